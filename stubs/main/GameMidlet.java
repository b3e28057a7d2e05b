package main;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the game client's MIDlet.
 */
public class GameMidlet extends MIDlet {
    public static String serverKey = "local";

    protected void startApp() {
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
