package unnamed;

import java.util.Vector;

public class AutoFeatureMenu
    implements ChatListener,
    MenuCallback {
    private int showMaster = -1;
    private int disableState = 0;
    private boolean pendingReload = false;
    private boolean doAutoFeatureSelling = false;
    private Vector<Integer> counters = new Vector<>();
    private long lastShowMaster = 0L;
    private int counter = 0;

    /**
     * Remembers which features were on before switching them off, so handleDisabledAutofeatures
     * restores only those.
     */
    private void checkDisabledAutofeatures() {
        if (AutoHuntController.getInstance().running) {
            pendingReload = true;
            AutoHuntController.getInstance().running = false;
        }
        if (GobackController.getInstance().gobackEnabled) {
            doAutoFeatureSelling = true;
            GobackController.getInstance().gobackEnabled = false;
        }
    }

    private void handleDisabledAutofeatures() {
        if (pendingReload) {
            AutoHuntController.getInstance().running = true;
            pendingReload = false;
        }
        if (doAutoFeatureSelling) {
            GobackController.getInstance().gobackEnabled = true;
            doAutoFeatureSelling = false;
        }
    }

    // Cycles through the queued entries, selecting one at most every 5 seconds
    public void showMaster() {
        long currentTime = TimeUtil.currentTimeMillis();
        if (currentTime - lastShowMaster >= 5000L && counters.size() != 0) {
            // Also wraps when the list has shrunk since the last call.
            if (this.counter >= counters.size()) {
                this.counter = 0;
            }
            // While busy, neither the index nor the timestamp moves, so the same entry is retried
            // on the next call rather than 5 s later.
            if (!Context.getInstance().busy) {
                int counter = counters.elementAt(this.counter);
                selectMenuEntry(counter);
                this.counter++;
                lastShowMaster = currentTime;
            }
        }
    }

    private void selectMenuEntry(int entryId) {
        for (int slotIndex = 0; slotIndex < Context.getInstance().effectSets.length; slotIndex++) {
            EffectSet effectSet = Context.getInstance().effectSets[slotIndex];
            // Only the first matching slot is used; with no match nothing is sent, yet the index
            // still advances.
            if (effectSet != null && effectSet.entry.id == entryId) {
                // Sends the slot index, not the entry id.
                ActionService.getInstance().sendAction((byte) 2, (byte) 1, (byte) slotIndex, (short) -1);
                return;
            }
        }
    }
}
