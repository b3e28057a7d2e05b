package unnamed;

import java.util.Vector;

/**
 * Stand-in for the game client's one-line info notices. Every name the mod prints a notice under
 * is this one object; each notice is printed on standard output and kept for the screen.
 */
public class Notices {
    public static final Notices board = new Notices();
    public static final Vector<String> lines = new Vector<>();

    public static void add(String text) {
        System.out.println("[notice] " + text);
        lines.addElement(text);
    }

    public void show(String text, int kind) {
        add(text);
    }

    public void send(String text, int kind) {
        add(text);
    }

    public void log(String text, int kind) {
        add(text);
    }

    public void addLine(String text, int kind) {
        add(text);
    }

    public void addMessage(String text, int kind) {
        add(text);
    }

    public void addInfo(String text, int kind) {
        add(text);
    }

    public void showMessage(String text, int kind) {
        add(text);
    }
}
