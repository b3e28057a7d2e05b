package unnamed;

/**
 * Stand-in for the game client's texts.
 */
public class GameText {
    public static String loadingMessage = "Đang tải...";
}
