package unnamed;

/**
 * Stand-in for the game client's map travel: setSelectedMap starts travelling (enabledFlag) with
 * the loading box, and a few ticks later the map is changed and the box cleared.
 */
public class AnchorLayout {
    public static boolean enabledFlag;
    public static int ticksLeft;

    public static void setSelectedMap(int mapId) {
        if (enabledFlag && Board.selectedIndex == mapId) {
            return;
        }
        Board.selectedIndex = mapId;
        enabledFlag = true;
        ticksLeft = 5;
        PageLoader.scheduleLoad();
        CommandSender.getInstance().out("goToMap", mapId);
    }

    public static void resetState() {
        enabledFlag = false;
        Board.selectedIndex = -1;
    }

    public static void update() {
        if (enabledFlag && --ticksLeft <= 0) {
            Board.currentMap = Board.selectedIndex;
            resetState();
            PageLoader.reset();
        }
    }
}
