package main;

/**
 * Stand-in for the game client's pointer state: the last pointer press, which is a press for one
 * frame, and the screen margin and frame random.
 */
public class game {
    public static int margin = 20;
    public static int random;
    public static int pointerX = -1, pointerY = -1;
    public static boolean enabledFlag, pressEnabled, pressReady;

    public static boolean isInside(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    public static void press(int x, int y) {
        pointerX = x;
        pointerY = y;
        enabledFlag = pressEnabled = pressReady = true;
    }

    // The press is used up at the end of the frame.
    public static void pollSlots() {
        enabledFlag = pressEnabled = pressReady = false;
    }
}
