package unnamed;

/**
 * Stand-in for the game client's distance helper (straight-line distance in pixels).
 */
public class MathUtil {

    public static int distance(int x1, int y1, int x2, int y2) {
        long dx = x2 - x1;
        long dy = y2 - y1;
        return (int) Math.sqrt(dx * dx + dy * dy);
    }
}
