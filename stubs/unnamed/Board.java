package unnamed;

/**
 * Stand-in for the game client's map: the current map and zone, the map names and the map's tile
 * grid (24 px tiles, non-zero is solid). selectedIndex is the map chosen for travel.
 */
public class Board {
    public static int currentMap;
    public static int currentZone;
    public static int selectedIndex = -1;
    public static boolean requestEnabled;
    public static String[] mapNames = new String[0];
    public static int[][] tiles = new int[1][1];
}
