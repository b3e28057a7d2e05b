package unnamed;

/**
 * Stand-in for the game client's handling of chat lines from the game server: boss spawn lines go
 * to the boss alerts (when they pass the keyword filter), a char's line goes to Auto Pet.
 */
public class ServerChat {

    public static void receive(String text, Pet from) {
        System.out.println("[chat] " + (from != null ? from.name + ": " : "") + text);
        if (from != null) {
            AutoPetModule.getInstance().onChatMessage(text, from);
        } else if (text.startsWith("BOSS ") && BossSpawnAlert.containsAnyKeyword(text)) {
            BossSpawnAlert alert = new BossSpawnAlert(text);
            if (alert.spawnTime != null) {
                BossSpawnAlert.instances.add(alert);
            }
        }
    }
}
