package unnamed;

/**
 * Stand-in for the game client's text formatting.
 */
public class TextFormatter {

    // 12000 gives "12,000".
    public static String format(long value) {
        return String.format("%,d", value);
    }

    public static String format(String text, String key, String value) {
        return text.replace(key, value);
    }
}
