package main;

import unnamed.Canvas;

/**
 * Stand-in for the game client's HUD: the screen's centre x and the loading icon.
 */
public class hud {
    public static int mapX = 120;

    public static void drawHud(int x, int y, Canvas canvas) {
        canvas.setColor(0xFFA000);
        canvas.fillRect(x - 5, y - 5, 10, 10);
    }
}
