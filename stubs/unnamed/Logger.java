package unnamed;

/**
 * Stand-in for the game client's notices (see Notices).
 */
public class Logger {
    public static Notices instance = Notices.board;
}
