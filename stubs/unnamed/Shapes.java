package unnamed;

/**
 * Stand-in for the game client's frame drawing.
 */
public class Shapes {

    public static void drawBox(int x, int y, int w, int h, Canvas canvas) {
        canvas.setColor(0x202040);
        canvas.fillRect(x, y, w, h);
        canvas.g.setColor(0xFFFFFF);
        canvas.g.drawRect(x, y, w, h);
    }
}
