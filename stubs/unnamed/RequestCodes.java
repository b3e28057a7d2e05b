package unnamed;

/**
 * Stand-in for the game client's request codes.
 */
public class RequestCodes {
    public static final int CODE_BASE = 1000;
}
