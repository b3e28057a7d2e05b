package unnamed;

/**
 * Stand-in for the game client's clock: the system time plus skew, which lets a test move it on.
 */
public class Clock {
    public static long skew;

    public static long now() {
        return System.currentTimeMillis() + skew;
    }

    public static long getTime() {
        return now();
    }

    public static long currentTimeMillis() {
        return now();
    }
}
