package unnamed;

/**
 * Auto SKH's bag and TDLT checks, read from the player's bag and active effects, and the moves and
 * NPC openings it asks for.
 */
public class Emitter {
    public static final int TDLT_ID = 521;
    public static final int TDLT_PLUS_ID = 1523;

    // Opens the menu of an NPC (16 is the shop, 39 the TDLT seller).
    public static void emit(int npcId) {
        Service.getInstance().openMenu(npcId);
    }

    public static void emit(int x, int y) {
        MoveHelper.teleportTo(x, y);
    }

    public static void moveTo(int x, int y) {
        MoveHelper.teleportTo(x, y);
    }

    // A TDLT lies in the bag.
    public static boolean isReady() {
        return tdltSlot() >= 0;
    }

    // The effect of either TDLT is active.
    public static boolean isInUse() {
        return AutoItemManager.hasItemId(TDLT_ID) || AutoItemManager.hasItemId(TDLT_PLUS_ID);
    }

    // Uses the TDLT from the bag while its effect is not active.
    public static void useTdlt() {
        int slot = tdltSlot();
        if (slot >= 0 && !isInUse()) {
            CommandSender.getInstance().useItem((byte) 0, (byte) 1, (byte) slot, (short) -1);
        }
    }

    private static int tdltSlot() {
        Item[] bag = Player.getMe().bagItems;
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] != null && (bag[i].template.id == TDLT_ID || bag[i].template.id == TDLT_PLUS_ID)) {
                return i;
            }
        }
        return -1;
    }

    // Selling starts once the bag is full and something in it can be sold.
    public static boolean hasPending() {
        return isFull() && canEmit();
    }

    public static boolean isFull() {
        return GameUtils.filled(Player.getMe().bagItems) == Player.getMe().bagItems.length;
    }

    public static boolean isEmpty() {
        return GameUtils.filled(Player.getMe().bagItems) == 0;
    }

    // Some bag item is worth storing, and the box has room for it.
    public static boolean hasTarget() {
        for (Item item : Player.getMe().bagItems) {
            if (isValuable(item)) {
                return GameUtils.hasFreeChestSlot();
            }
        }
        return false;
    }

    // Some bag item can be sold.
    public static boolean canEmit() {
        for (EffectSet effect : Context.getState().slots) {
            if (isSellable(effect)) {
                return true;
            }
        }
        return false;
    }

    // The store cycle's rule: worn items (types 0 to 4) that are rare, upgraded, of a set or above
    // level 200.
    public static boolean isValuable(Item item) {
        return item != null && item.template.type <= 4 && (GameUtils.isRare(item) || GameUtils.isUpgraded(item)
                || GameUtils.hasSetOption(item) || item.template.level > 200);
    }

    // The sell cycle's rule: worn items under level 200 that are neither rare, upgraded nor of a set.
    public static boolean isSellable(EffectSet effect) {
        return effect != null && !isBlocked(effect) && !isLocked(effect) && !isMarked(effect)
                && effect.desc.weight < 200 && effect.desc.tier >= 0 && effect.desc.tier <= 4;
    }

    public static boolean isBlocked(EffectSet effect) {
        return GameUtils.isRare(effect);
    }

    public static boolean isLocked(EffectSet effect) {
        return GameUtils.isUpgraded(effect);
    }

    public static boolean isMarked(EffectSet effect) {
        return GameUtils.hasSetOption(effect);
    }

    public static boolean isBusy() {
        return GameUtils.isBusy();
    }
}
