package unnamed;

/**
 * Stand-in for the game client's firework particle, moving from its start along its angle.
 */
public class Particle {
    public int x, y, speed, angle, color;

    public Particle(int x, int y, int speed, int angle, int color) {
        this.x = x;
        this.y = y;
        this.speed = speed;
        this.angle = angle;
        this.color = color;
    }
}
