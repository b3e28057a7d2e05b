package unnamed;

/**
 * Stand-in for the game client's fonts (see GameFont).
 */
public class Fonts {
    public static GameFont titleFont = new GameFont(0xFFFF00);
    public static GameFont textFont = new GameFont(0xFFFFFF);
}
