package unnamed;

/**
 * Stand-in for the game client's walk order to a point.
 */
public class Command {
    public int x, y;

    public Command(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
