package unnamed;

/**
 * Stand-in for the game client's drawn object with a position and size that a dart can hit.
 */
public class Sprite {
    public int x, y;
    public int height = 40;
    public boolean isAlive = true;
    public int damage, delay;
    public Object effect;
    public int hits;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getHeight() {
        return height;
    }

    public void onHit(int damage, long time, int delay, Object effect) {
        hits++;
    }
}
