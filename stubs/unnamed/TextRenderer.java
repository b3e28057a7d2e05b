package unnamed;

/**
 * Stand-in for the game client's fonts (see GameFont).
 */
public class TextRenderer {
    public static GameFont labelRenderer = new GameFont(0xFFFFFF);
    public static GameFont font = labelRenderer;
}
