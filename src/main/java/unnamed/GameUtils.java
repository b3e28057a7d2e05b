package unnamed;

/**
 * Auto SKH's store checks and item value rules, read from the player and the item options.
 */
public class GameUtils {

    // Alive and not travelling.
    public static boolean canStart() {
        return !Context.getPlayer().isDead && !AnchorLayout.enabledFlag;
    }

    public static boolean hasFreeChestSlot() {
        return filled(Player.getMe().boxItems) < Player.getMe().boxItems.length;
    }

    // How many places of a bag or box hold an item.
    static int filled(Item[] items) {
        int count = 0;
        for (Item item : items) {
            if (item != null) {
                count++;
            }
        }
        return count;
    }

    public static boolean isBusy() {
        return Context.getInstance().busy;
    }

    public static void selectNpc(int npcId) {
        Service.getInstance().openMenu(npcId);
    }

    // Star crystal options ("Sao pha lê ...").
    public static boolean isRare(Item item) {
        return hasOption(item, "Sao pha lê");
    }

    // Upgrade options ("+1" ... "+8").
    public static boolean isUpgraded(Item item) {
        return hasOption(item, "+");
    }

    // Set options ("Set Sôngôku ..." and the others that the SKH HUD counts).
    public static boolean hasSetOption(Item item) {
        return hasOption(item, "Set ");
    }

    private static boolean hasOption(Item item, String prefix) {
        if (item.slots != null) {
            for (ItemOption option : item.slots) {
                if (option != null && option.item.name.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }
}
