package unnamed;

/**
 * Stand-in for the game client's key code constants.
 */
public class Constants {
    public static final int KEY_BASE_2 = 50;
    public static final int MIN_CODE_2 = 10;
}
