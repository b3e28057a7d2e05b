package unnamed;

import java.util.Random;

/**
 * Stand-in for the game client's random numbers; both bounds are included.
 */
public class RandomUtil {
    private static final Random random = new Random();

    public static int nextInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public static int range(int min, int max) {
        return nextInt(min, max);
    }
}
