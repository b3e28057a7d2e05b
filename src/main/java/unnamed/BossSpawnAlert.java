/*
 * Parses boss-spawn chat lines into alerts that hold the boss name, the map name, that map's
 * position in Board.mapNames and the time the alert was built. The static instances list is drawn
 * by broadcast as a stack of text rows and scanned by dismissMatching, which rebuilds the same row
 * positions to find the row to act on. The static enabled flag gates drawing and dismissal, and
 * containsAnyKeyword checks text against the static keywords list.
 */
package unnamed;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class BossSpawnAlert {
    public static List<BossSpawnAlert> instances = new ArrayList<BossSpawnAlert>();
    public String bossName;
    public String mapName;
    public int bossIndex;
    public LocalDateTime spawnTime;
    public static List<String> keywords = new ArrayList<String>();
    public static boolean enabled = false;

    /**
     * Example: "BOSS Kuku appear at Forest" becomes "Kuku|Forest", giving bossName Kuku and
     * mapName Forest. Any exception is swallowed, so a bad message yields an object whose fields
     * are still null, or 0 for bossIndex.
     */
    public BossSpawnAlert(String message) {
        try {
            if (message == null || message.trim().isEmpty()) {
                throw new IllegalArgumentException("Chat message cannot be null or empty");
            }

            // Clean and handle both language formats
            String cleaned = message
                    .replace("BOSS ", "")
                    .replace(" vừa xuất hiện tại ", "|")  // Vietnamese format
                    .replace(" appear at ", "|");  // English format

            // The split takes only the first two pieces, so any text after a second separator is
            // ignored.
            String[] parts = cleaned.split("\\|");

            if (parts.length < 2) {
                throw new IllegalArgumentException("Invalid chat format: " + cleaned);
            }

            this.bossName = parts[0].trim();
            this.mapName = parts[1].trim();

            if (bossName.isEmpty() || mapName.isEmpty()) {
                throw new IllegalArgumentException("Boss name or map name cannot be empty");
            }
            // The map name must already be set here, because the index comes from an exact,
            // case-sensitive match in Board.mapNames, or -1 when nothing matches.
            this.bossIndex = indexOfName(this.mapName);
            this.spawnTime = LocalDateTime.now();
        } catch (Exception e) {
            // Fail silently
        }
    }

    /**
     * Returns the first matching index, so a duplicated map name always resolves to its earliest
     * slot.
     */
    public int indexOfName(String needle) {
        if (needle == null || Board.mapNames == null) {
            return -1;
        }
        for (int index = 0; index < Board.mapNames.length; index++) {
            if (Board.mapNames[index] != null && Board.mapNames[index].equals(needle)) {
                return index;
            }
        }
        return -1;
    }

    public static void broadcast(Canvas g) {
        if (!enabled) return;
        try {
            if (BossSpawnAlert.instances == null) return;
            // Rows start at y 115 and move down 10 per instance, so the third alert is drawn at y
            // 135.
            int notificationY = 115;
            int notificationX = main.instance.originX - 3;
            for (int i = 0; i < BossSpawnAlert.instances.size(); i++) {
                BossSpawnAlert instance = BossSpawnAlert.instances.get(i);
                instance.sendMessage(g, notificationX, notificationY, 1);
                notificationY += 10;
            }
        } catch (Exception e) {
            // Fail silently
        }
    }

    public static void dismissMatching() {
        if (!enabled) return;
        // The row positions repeat broadcast's layout, so a check at row i lines up with the i-th
        // drawn alert.
        int notificationY = 115;
        for (int i = 0; i < BossSpawnAlert.instances.size(); i++) {
            // The check covers a 27 by 10 area that ends 2 pixels left of broadcast's row x. Only
            // the first row that passes is handled, and the method returns after it.
            if (main.instance.isClearArea(main.instance.originX - 29, notificationY, 27, 10)
                    && main.instance.autoEnabled && main.instance.bossAlertOn) {
                BossSpawnAlert boss = BossSpawnAlert.instances.get(i);
                if (!AnchorLayout.enabledFlag) {
                    AnchorLayout.setSelectedMap(boss.bossIndex);
                } else {
                    AnchorLayout.resetState();
                }
                Context.getState().pendingBoss = null;
                main.instance.onBossCleared();
                return;
            }
            notificationY += 10;
        }
    }

    public void sendMessage(Canvas g, int xOffset, int yOffset, int landscapeMode) {
        if (!enabled) return;
        if (g == null) return;
        Duration timeAgo = Duration.between(this.spawnTime, LocalDateTime.now());
        // This is whole seconds, truncated toward zero.
        int secondsAgo = (int) timeAgo.getSeconds();

        AlertType alertType = AlertType.DEFAULT;
        if (Board.selectedIndex == this.bossIndex) {
            alertType = AlertType.HIGHLIGHT;
            if (AppContext.messages != null) {
                for (int i = 0; i < AppContext.messages.size(); i++) {
                    try {
                        Object obj = AppContext.messages.elementAt(i);
                        if (obj instanceof Context) {
                            Context pl = (Context) obj;
                            if (pl.name != null && pl.name.equals(bossName)) {
                                alertType = AlertType.HIGHLIGHT;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // Continue checking others
                    }
                }
            }
        }

        // Under a minute shows seconds, for example 45 gives "45s trước". Otherwise it shows whole
        // minutes, so 125 seconds gives "2ph trước".
        String timeDisplay = secondsAgo < 60 ?
                secondsAgo + "s trước" :
                timeAgo.toMinutes() + "ph trước";

        String message = bossName + " - " + mapName + " - " + timeDisplay;
        if (alertType != null) {
            alertType.send(g, message, xOffset, yOffset, landscapeMode, AlertType.STANDARD);
        }
    }

    static boolean containsAnyKeyword(String s) {
        // An empty keyword list or null text counts as a match. Otherwise the match is a
        // case-insensitive substring test against each non-empty keyword.
        if (keywords.size() <= 0 || s == null) return true;

        String lower = s.toLowerCase();
        for (String keyword : keywords) {
            if (keyword != null && !keyword.isEmpty() &&
                    lower.contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
