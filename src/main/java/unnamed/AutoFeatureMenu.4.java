package unnamed;

public class AutoFeatureMenu
        implements MenuActionListener,
        MenuCallback {
    private long firstPhaseDeadline = 0L;
    private int count = 0;
    private int pendingSlot = -1;
    private long cacheStamp = 0L;
    private int retryCount = 0;
    private boolean busy = false;

    // One step of the item-selling cycle; does nothing until the deadline has passed.
    private void tick() {
        // Every path that acts sets a new deadline, so each tick performs at most one step. The
        // initial deadline of 0 lets the first tick run at once.
        if (Clock.now() < firstPhaseDeadline) {
            return;
        }
        switch (count) {
            case 0:
                // Stays in state 0, retrying every 3000 ms, until the emitter is both ready and
                // able to emit.
                if (!Emitter.isReady() || !Emitter.canEmit()) {
                    firstPhaseDeadline = Clock.now() + 3000L;
                    this.busy = false;
                    return;
                }
                this.fetchRemoteFlags();
                count = 1;
                Messenger.output.log("B\u1eaft \u0111\u1ea7u b\u00e1n \u0111\u1ed3", 0);
                break;
            case 1:
                // Requests map 26 again every second until it is reported as the current one.
                if (Board.lastCode != 26) {
                    ModeController.setSelectedMap(26);
                    firstPhaseDeadline = Clock.now() + 1000L;
                    return;
                }
                if (ModeController.sellEnabled) {
                    firstPhaseDeadline = Clock.now() + 500L;
                    return;
                }
                Emitter.emit(16);
                // Slots are scanned from the last index down to 0.
                pendingSlot = Context.getState().slots.length - 1;
                this.count = 2;
                firstPhaseDeadline = Clock.now() + 500L;
                break;
            case 2:
                if (!Emitter.canEmit()) {
                    Messenger.output.log("Ho\u00e0n th\u00e0nh b\u00e1n \u0111\u1ed3", 0);
                    this.finishSelling();
                    count = 0;
                    firstPhaseDeadline = Clock.now() + 3000L;
                    this.busy = false;
                    return;
                }
                // A finished pass restarts from the last slot after 1000 ms. The cycle ends only
                // when canEmit turns false.
                if (pendingSlot >= 0) {
                    EffectSet effect = Context.getState().slots[pendingSlot];
                    if (effect != null
                            && !Emitter.isBlocked(effect)
                            && !Emitter.isLocked(effect)
                            && !Emitter.isMarked(effect)
                            && effect.desc.weight < 200
                            && effect.desc.tier >= 0
                            && effect.desc.tier <= 4) {
                        // An eligible slot gets two sends and an 800 ms gap. A skipped slot waits
                        // only 100 ms.
                        CommandSender.getInstance().send((byte) 0, (byte) 1, (short) pendingSlot);
                        CommandSender.getInstance().send((byte) 1, (byte) 1, (short) pendingSlot);
                        firstPhaseDeadline = Clock.now() + 800L;
                    } else {
                        firstPhaseDeadline = Clock.now() + 100L;
                    }
                    pendingSlot--;
                    break;
                }
                pendingSlot = Context.getState().slots.length - 1;
                firstPhaseDeadline = Clock.now() + 1000L;
                break;
            default:
                break;
        }
    }
}
