package unnamed;

/**
 * Stand-in for the game client's walk target.
 */
public class MovePoint extends Command {

    public MovePoint(int x, int y) {
        super(x, y);
    }
}
