package unnamed;

/**
 * Stand-in for the game client's fonts (see GameFont).
 */
public class FontManager {
    public static GameFont font = new GameFont(0x000000);
}
