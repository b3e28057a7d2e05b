package unnamed;

/**
 * Stand-in for the game client's stage that ends when its last dart leaves the screen.
 */
public class Stage {
    public static boolean finished;

    public static void finish() {
        finished = true;
    }
}
