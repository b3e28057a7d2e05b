package main;

/**
 * Stand-in for the game client's tick counter (see Main.tick).
 */
public class gameSpeed {
    public static int tick;
}
