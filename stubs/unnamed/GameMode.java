package unnamed;

/**
 * Stand-in for the game client's active screen mode, which sees each event first.
 */
public class GameMode {
    public int[] lastBounds;

    public void dispatch(Event event, int delay, int max, int maxLevel, int maxPath, String[] names) {
        lastBounds = new int[]{delay, max, maxLevel, maxPath};
        event.handledBy.addElement("mode");
    }
}
