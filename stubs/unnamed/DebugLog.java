package unnamed;

/**
 * Stand-in for the game client's debug log and its fixed-point angle maths (degrees, sine and
 * cosine scaled by 1024).
 */
public class DebugLog {

    public static void log(String text) {
        System.out.println("[debug] " + text);
    }

    public static int normalize(int angle) {
        return (angle % 360 + 360) % 360;
    }

    public static int getAngle(int dx, int dy) {
        return normalize((int) Math.round(Math.toDegrees(Math.atan2(dy, dx))));
    }

    public static int getCos(int angle) {
        return (int) Math.round(Math.cos(Math.toRadians(angle)) * 1024);
    }

    public static int getSin(int angle) {
        return (int) Math.round(Math.sin(Math.toRadians(angle)) * 1024);
    }

    public static int getDistance(int value) {
        return Math.abs(value);
    }
}
