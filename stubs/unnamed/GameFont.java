package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the game client's bitmap fonts, drawn with a MIDP font in one colour. Align 0 is
 * left, 1 right, 2 and 3 centred.
 */
public class GameFont {
    private final int color;

    public GameFont(int color) {
        this.color = color;
    }

    private static Font font() {
        return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    public int stringWidth(String text) {
        return font().stringWidth(text);
    }

    public int measureText(String text) {
        return stringWidth(text);
    }

    public int getHeight() {
        return font().getHeight();
    }

    public void drawString(Canvas canvas, String text, int x, int y, int align) {
        canvas.g.setFont(font());
        canvas.setColor(color);
        int anchor = align == 1 ? Graphics.RIGHT : align >= 2 ? Graphics.HCENTER : Graphics.LEFT;
        canvas.drawString(text, x, y, anchor | Graphics.TOP);
    }

    public void drawText(Canvas canvas, String text, int x, int y, int align) {
        drawString(canvas, text, x, y, align);
    }
}
