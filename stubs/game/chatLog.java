package game;

import unnamed.Notices;

/**
 * Stand-in for the game client's notices (see unnamed.Notices).
 */
public class chatLog {
    public static void print(String text, int kind) {
        Notices.add(text);
    }
}
