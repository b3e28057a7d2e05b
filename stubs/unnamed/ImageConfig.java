package unnamed;

/**
 * Stand-in for the game client's image settings: the record name prefix of stored images.
 */
public class ImageConfig {
    public static String root = "x4";
}
