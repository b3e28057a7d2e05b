package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the game client's effect renderer, drawing on a Canvas.
 */
public class Renderer extends Canvas {

    public Renderer(Graphics g) {
        super(g);
    }
}
