package unnamed;

/**
 * Stand-in for the game client's pause of automatic actions.
 */
public class BotControl {
    public static boolean paused;
}
