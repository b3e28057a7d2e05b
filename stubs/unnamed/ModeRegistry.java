package unnamed;

/**
 * Stand-in for the game client's flag that holds back zone changes.
 */
public class ModeRegistry {
    public static boolean autoBongMongEnabled;
}
