package unnamed;

/**
 * Stand-in for the game client's notices (see Notices).
 */
public class Messenger {
    public static Notices chat = Notices.board;
    public static Notices output = Notices.board;
}
