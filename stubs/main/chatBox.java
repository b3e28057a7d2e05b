package main;

import unnamed.Notices;

/**
 * Stand-in for the game client's notices (see unnamed.Notices).
 */
public class chatBox {
    public static void showMessage(String text) {
        Notices.add(text);
    }
}
