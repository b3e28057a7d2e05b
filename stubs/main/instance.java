package main;

/**
 * Stand-in for the game client's screen object: tick counters, the boss alert column's x and its
 * pointer test, and the auto target and pet switch locks.
 */
public class instance {
    public static int gameTick, tick;
    public static int originX = 236;
    public static boolean autoEnabled = true, bossAlertOn = true;
    public static Lock autoTargetLock = new Lock(), autoSwapPet = new Lock();

    public static class Lock {
        public boolean enabled;
    }

    public static boolean isClearArea(int x, int y, int w, int h) {
        return game.isInside(x, y, w, h) && game.pressEnabled;
    }

    public static void onBossCleared() {
        game.pollSlots();
    }
}
