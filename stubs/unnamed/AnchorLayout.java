package unnamed;

/**
 * Stand-in for the game client's map travel: setSelectedMap starts travelling (enabledFlag) and a
 * few ticks later the map is changed; the host shows the loading box on the change.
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
            PageLoader.scheduleLoad();
        }
    }
}
