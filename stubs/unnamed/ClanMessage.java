package unnamed;

import java.util.Vector;

/**
 * Stand-in for the game client's clan pean requests.
 */
public class ClanMessage {
    public static Vector messages = new Vector();
    public int id, maxCount, receivedCount;
    public String playerName;

    public ClanMessage(int id, String playerName, int receivedCount, int maxCount) {
        this.id = id;
        this.playerName = playerName;
        this.receivedCount = receivedCount;
        this.maxCount = maxCount;
    }
}
