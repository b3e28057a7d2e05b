package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the game client's graphics wrapper over MIDP's Graphics.
 */
public class Canvas {
    public final Graphics g;

    public Canvas(Graphics g) {
        this.g = g;
    }

    public static int imageWidth(Image image) {
        return image.getWidth();
    }

    public static int imageHeight(Image image) {
        return image.getHeight();
    }

    public void drawImageRegion(Image image, int x, int y, int w, int h, int transform, int dx, int dy, int anchor) {
        g.drawRegion(image, x, y, w, h, transform, dx, dy, anchor == 3 ? Graphics.HCENTER | Graphics.VCENTER : Graphics.TOP | Graphics.LEFT);
    }

    public void drawLabel(Image image, int x, int y, int anchor) {
        g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void setClip(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    public void translate(int x, int y) {
        g.translate(x, y);
    }

    public void setColor(int color) {
        g.setColor(color);
    }

    public void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public void drawString(String text, int x, int y, int anchor) {
        g.drawString(text, x, y, anchor);
    }
}
