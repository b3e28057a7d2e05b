package unnamed;

/**
 * Stand-in for the game client's coloured fonts of the alert and HUD lines.
 */
public class AlertType extends GameFont {
    public static final int STANDARD = 0, outline = 1;
    public static final AlertType DEFAULT = new AlertType(0xFFFFFF), HIGHLIGHT = new AlertType(0xFFFF00);
    public static final AlertType normal = DEFAULT, ready = new AlertType(0x00FF00);
    public static final AlertType active = HIGHLIGHT, unavailable = new AlertType(0xFF4040);

    public AlertType(int color) {
        super(color);
    }

    public void drawText(Canvas canvas, String text, int x, int y, int align, int style) {
        drawString(canvas, text, x, y, align);
    }

    public void send(Canvas canvas, String text, int x, int y, int align, int style) {
        drawString(canvas, text, x, y, align);
    }
}
