package unnamed;

/**
 * Stand-in for the game client's dart trail piece: a position and an animation frame.
 */
public class Dart {
    public int x, y, frame;

    public Dart(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
