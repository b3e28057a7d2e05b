package unnamed;

import java.util.Random;

/**
 * Stand-in for the game client's direction table: an angle maps to one of eight frames with its
 * transform.
 */
public class Direction {
    public static Random random = new Random();
    public static byte[] frames = {0, 1, 2, 1, 0, 1, 2, 1};
    public static int[] transforms = {0, 0, 0, 2, 2, 3, 3, 1};

    public static int indexOf(int angle) {
        return DebugLog.normalize(angle + 22) / 45;
    }
}
