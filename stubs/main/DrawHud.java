package main;

/**
 * Stand-in for the game client's tick counter (see Main.tick).
 */
public class DrawHud {
    public static int frameCounter;
}
