package main;

/**
 * Stand-in for the game client's screen state: the time of the frame and the menu's list panel.
 */
public class drawHud {
    public static long timestampMillis;
    public static MenuPanel gameState = new MenuPanel();
}
