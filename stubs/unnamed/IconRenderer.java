package unnamed;

/**
 * Stand-in for the game client's item icons: a small square with the icon number's colour.
 */
public class IconRenderer {

    public static void drawIcon(Canvas canvas, int iconId, int x, int y, int transform, int anchor) {
        canvas.setColor(iconId * 2654435 & 0xFFFFFF);
        canvas.fillRect(x - 6, y - 6, 12, 12);
    }
}
