package unnamed;

public class AutoFeatureMenu
        implements MenuActionListener,
        MenuCallback {

    private boolean busy;
    private boolean autoUpgradeOn;
    private boolean autoTrainOn;
    private int activeSlot = -1;
    private int pendingSlot = -1;
    private long lastRefreshTime = 0L;
    private long cacheStamp = 0L;
    private int failureCount = 0;
    private boolean autoStoreEnabled = false;
    private int count = 0;
    private boolean autoSellEnabled = false;
    private long lastSellTime = 0L;
    private boolean autoBuyEnabled = false;
    private int errorCount = 0;
    private int retryCount = 0;

    /* Entry point: prioritized tick handling of maintenance actions */
    public void update() {
        // Handle active processing cycles first
        if (this.busy) {
            // A running cycle continues only while its counter is above zero. The reset methods
            // zero it, so the first step is taken there rather than here.
            if (this.autoStoreEnabled && this.failureCount > 0) {
                advanceState();
                return;
            } else if (this.autoSellEnabled && this.count > 0) {
                tick();
                return;
            } else if (this.autoBuyEnabled && this.errorCount > 0) {
                update2();
                return;
            }
        }

        // Start new bulk operations
        if (!this.busy) {
            // Cycles start in the order sell, store, buy, unlike the continue order above, and
            // only one starts per call.
            if (this.autoSellEnabled && Emitter.isReady() && Emitter.hasPending()) {
                resetPhaseTwo();
                return;
            } else if (this.autoStoreEnabled && Emitter.isReady() && Emitter.hasTarget() && !Emitter.isEmpty()) {
                resetPhaseOne();
                return;
            } else if (this.autoBuyEnabled && !Emitter.isBusy() && !Emitter.isFull() && Canvas.getPanel().count + Canvas.getPanel().limit > 9 && !Emitter.isReady()) {
                resetPhaseThree();
                return;
            }
        }

        // Continuous operations
        if (this.autoUpgradeOn) pollSlots();
        if (this.autoTrainOn) Emitter.flush();
    }

    /* Bulk selling initialization: triggers sell cycle */
    private void resetPhaseTwo() {
        this.count = 0;
        this.lastSellTime = 0;
        this.busy = true;
        tick();
    }

    /* Bulk purchase initialization: resets and starts buy cycle */
    private void resetPhaseThree() {
        this.errorCount = 0;
        this.cacheStamp = 0;
        this.retryCount = 0;
        this.busy = true;
        update2();
    }

    /* Storage initialization: starts item transfer cycle */
    private void resetPhaseOne() {
        this.failureCount = 0;
        this.lastRefreshTime = 0;
        this.busy = true;
        advanceState();
    }
}
