/*
 * Keeps persisted on/off switches for several item automations and runs them from a per-tick
 * update. The update drives one of three timed step machines (storing, selling, buying) or the
 * continuous drop and use actions. A shared busy flag keeps more than one cycle from running at
 * once, and each machine waits on its own next-run timestamp. When a cycle starts, the auto hunt
 * and go-back features are paused, and they are restored when it ends. Menus toggle the switches
 * and edit the drop id list through a chat prompt, and a HUD draws set counts per category, the
 * TDLT state and the gem total.
 */
package unnamed;

import java.util.Vector;

/**
 * Serves as its own menu and chat-prompt callback: menu cases 7 and 9 register this instance as
 * the prompt target, and the menu callbacks route selections into onMenuAction.
 */
public class AutoFeatureMenu implements MenuActionListener, MenuCallback {
    /**
     * Created on the first getInstance call, and the constructor loads persisted settings at that
     * point, so toggles reflect storage before any update or menu call.
     */
    private static AutoFeatureMenu instance;
    /**
     * Persisted under the key "isBanDo"; this switch gates starting and continuing the selling
     * cycle in update.
     */
    private boolean autoSellEnabled = false;
    private long lastPollTime = 0L;
    private int errorCount = 0;
    private int activeSlot = -1;
    private boolean autoStoreEnabled = false;
    private long cacheStamp = 0L;
    private int retryCount = 0;
    private int selectedIndex = -1;
    private boolean autoBuyEnabled = false;
    private long lastRefreshTime = 0L;
    private int failureCount = 0;
    private int cursor = 0;
    private boolean autoSkillOn = false;
    private boolean dirtyFlag = false;
    /**
     * Template ids that the drop action removes from the bag. Ids are never negative when added
     * through loadSettings or the chat prompt. The list is persisted as one ';'-joined string
     * under "listVutDo".
     */
    private Vector<Integer> itemIds = new Vector<>();
    private boolean autoDropEnabled = false;
    private String[] addItemLabels = {"Nh\u1eadp ID",
            "Add Item"};
    private String[] removeItemLabels = {"X\u00f3a ID",
            "Remove Item"};
    private long lastActionTime = 0L;
    private int actionCount = 0;
    private boolean autoUseEnabled = false;
    private boolean showSKH = false;
    private boolean pendingRefresh = false;
    /**
     * True while a storing, selling or buying cycle owns the tick; update then resumes that cycle
     * rather than starting another or running the continuous actions.
     */
    private boolean busy;
    /**
     * Bag slot the selling scan looks at next; counts down from the last slot and is reset when it
     * drops below zero.
     */
    private int pendingSlot = -1;
    /**
     * Current step of the selling cycle: 0 checks, 1 travels and opens, 2 scans slots.
     */
    private int count = 0;
    private long lastSellTime = 0L;
    private boolean enabled = false;
    private long startTime = 0L;
    /**
     * Earliest time the storing cycle may run its next step; compared against
     * TimeUtil.currentTimeMillis.
     */
    private long nextActionTime = 0L;
    /**
     * Current step of the storing cycle; update only resumes storing while this is above 0.
     */
    private int step = 0;
    /**
     * Bag slot the storing scan handles next, starting at the last slot and counting down.
     */
    private int slotIndex = -1;
    private int itemCount = 0;
    /**
     * Earliest time the selling cycle may run its next step; read against Clock.now rather than
     * TimeUtil.
     */
    private long firstPhaseDeadline = 0L;

    private AutoFeatureMenu() {
        // Reads the switches and the id list from SettingsStore before the instance is handed out.
        this.loadSettings();
    }

    public static AutoFeatureMenu getInstance() {
        if (instance == null) {
            instance = new AutoFeatureMenu();
        }

        return instance;
    }

    /**
     * Each switch is true only when its stored int is exactly 1, so any other stored value reads
     * as off.
     */
    public void loadSettings() {
        autoSellEnabled = SettingsStore.loadInt("isBanDo") == 1;
        autoStoreEnabled = SettingsStore.loadInt("isCatDo") == 1;
        autoBuyEnabled = SettingsStore.loadInt("isBuyTDLT") == 1;
        autoUseEnabled = SettingsStore.loadInt("isUseTDLT") == 1;
        showSKH = SettingsStore.loadInt("isShowSKH") == 1;
        autoDropEnabled = SettingsStore.loadInt("isAutoVutDo") == 1;
        // item ids are stored as a ';'-separated list
        String raw = SettingsStore.loadString("listVutDo");
        // A null or empty stored string leaves itemIds as it is, so earlier ids stay in memory; a
        // non-empty one replaces the whole list.
        if (raw != null && !raw.equals("")) {
            String[] parts = raw.split(";");
            itemIds.removeAllElements();
            String[] entries = parts;
            int count = parts.length;

            // Example: "12; 40;-3" gives 12 and 40 after trimming, and -3 is dropped by the check
            // below. An entry that is not an integer makes parseInt throw NumberFormatException
            // out of this method, and the ids read before it stay in the list.
            for (int index = 0; index < count; ++index) {
                String s = entries[index];
                int id = Integer.parseInt(s.trim());
                if (id >= 0) {
                    itemIds.addElement(id);
                }
            }
        }

    }

    /**
     * Writes every switch as 1 or 0, matching the exactly-1 test in loadSettings.
     */
    public void saveSettings() {
        SettingsStore.saveRecord("isBanDo", autoSellEnabled ? 1 : 0);
        SettingsStore.saveRecord("isCatDo", autoStoreEnabled ? 1 : 0);
        SettingsStore.saveRecord("isBuyTDLT", autoBuyEnabled ? 1 : 0);
        SettingsStore.saveRecord("isUseTDLT", autoUseEnabled ? 1 : 0);
        SettingsStore.saveRecord("isShowSKH", showSKH ? 1 : 0);
        SettingsStore.saveRecord("isAutoVutDo", autoDropEnabled ? 1 : 0);
        // Ids [12, 40, 7] are saved as "12;40;7". An empty list saves "", which loadSettings
        // skips.
        if (itemIds.size() > 0) {
            StringBuilder sb = new StringBuilder("");

            for (int i = 0; i < itemIds.size(); ++i) {
                if (i > 0) {
                    sb.append(";");
                }

                sb.append(itemIds.elementAt(i));
            }

            SettingsStore.saveRecord("listVutDo", sb.toString());
        } else {
            SettingsStore.saveRecord("listVutDo", "");
        }

    }

    /* Entry point: prioritized tick handling of maintenance actions */
    public void update() {
        // Handle active processing cycles first
        if (this.busy) {
            // Resumption is checked in priority order: storing, then selling, then buying. Each is
            // tested by its switch and a step above 0, so a cycle whose switch was turned off
            // mid-run is not resumed.
            if (this.autoStoreEnabled && this.step > 0) {
                tickStoreItems();
                return;
            } else if (this.autoSellEnabled && this.count > 0) {
                tickSellItems();
                return;
            } else if (this.autoBuyEnabled && this.buyPracticeBooksStep > 0) {
                tickBuyItems();
                return;
            }
            // The running cycle's switch was turned off: end the run and hand the features back.
            this.count = this.step = this.buyPracticeBooksStep = 0;
            // Clearing busy and calling the restore here lets the same tick go on to start a new
            // cycle.
            this.busy = false;
            // Turns auto hunt and go-back back on if the ended cycle had paused them.
            handleDisabledAutofeatures();
        }

        // Start new bulk operations
        if (!this.busy) {
            // At most one cycle is started per tick, and selling has first claim, then storing,
            // then buying. A start returns at once, so the drop and use actions wait for the next
            // tick.
            if (this.autoSellEnabled && Emitter.isReady() && Emitter.hasPending()) {
                startSelling();
                return;
            } else if (this.autoStoreEnabled && Emitter.isReady() && Emitter.hasTarget() && !Emitter.isEmpty()) {
                startStoring();
                return;
            } else if (this.autoBuyEnabled && !Emitter.isBusy() && !Emitter.isFull() && Context.getPlayer().gems + Context.getPlayer().pendingGems > 9 && !Emitter.isReady()) {
                startBuying();
                return;
            }
        }

        // Continuous operations
        if (this.autoDropEnabled) dropListedItems();
        // This line and the drop call above are reached only when no cycle step ran and none was
        // started on this tick.
        if (this.autoUseEnabled) Emitter.useTdlt();
    }

    /* Bulk selling initialization: triggers sell cycle */
    private void startSelling() {
        // Resetting the step and the deadline to 0 makes the first tick below run its check step
        // at once.
        this.count = 0;
        this.firstPhaseDeadline = 0;
        this.busy = true;
        tickSellItems();
    }

    /* Bulk purchase initialization: resets and starts buy cycle */
    private void startBuying() {
        // Clears the buy step, the wait stamp and the retry count, so the buy cycle starts from
        // its gem check.
        this.buyPracticeBooksStep = 0;
        this.buyPracticeBooksStamp = 0;
        this.retryCount = 0;
        this.busy = true;
        tickBuyItems();
    }

    /* Storage initialization: starts item transfer cycle */
    private void startStoring() {
        // Step 0 and a zero wait let the first storing tick run immediately.
        this.step = 0;
        this.nextActionTime = 0;
        this.busy = true;
        tickStoreItems();
    }

    // Steps: 0 = check whether storing can start, 1 = go home and open the box, 2 = move bag items into the box.
    private void tickStoreItems() {
        // Until the wait time has passed, each call returns without changing state; busy stays
        // set, so update keeps routing here.
        if (TimeUtil.currentTimeMillis()
                < nextActionTime) {
            return;
        }
        switch (step) {
            case 0:
                if (GameUtils.canStart()
                        && GameUtils.hasFreeChestSlot()
                        && !GameUtils.isBusy()) {
                    // Pausing hunt and go-back before travelling keeps them from taking the
                    // character elsewhere mid-cycle. After the break, step 1 runs on the next tick
                    // with no added wait.
                    checkDisabledAutofeatures();
                    step = 1;
                    GameScreen.notice.addMessage("B\u1eaft \u0111\u1ea7u c\u1ea5t \u0111\u1ed3",
                            0);
                    break;
                }
                // When the start conditions fail, busy is cleared so update may try other work,
                // and the cycle waits 3 s before it checks again.
                nextActionTime = TimeUtil.currentTimeMillis()
                        + 3000L;
                busy = false;
                return;
            case 1:
                {
                    String s = Player.getMe()
                            .getPlanetName();
                    // Home map id of the player's planet.
                    int i = s.equals("T\u0110") ? 21 : s.equals("NM") ? 22 : 23;
                    // Map 21, 22 or 23 is picked from the planet name, with any name other than
                    // the first two giving 23. While the player is elsewhere, a travel request is
                    // made and this step is rechecked after 1 s.
                    if (Board.currentMap
                            != i) {
                        AnchorLayout.setSelectedMap(i);
                        nextActionTime = TimeUtil.currentTimeMillis()
                                + 1000L;
                        return;
                    }
                    // While AnchorLayout.enabledFlag is set, the step waits 500 ms at a time
                    // before it talks to the NPC.
                    if (AnchorLayout.enabledFlag) {
                        nextActionTime = TimeUtil.currentTimeMillis()
                                + 500L;
                        return;
                    }
                    // Selects NPC 3 and confirms menu 3, then sets up the bag scan from the
                    // highest slot.
                    GameUtils.selectNpc(3);
                    Service.getInstance()
                            .confirmMenu(3);
                    slotIndex = Player.getMe().bagItems.length
                            - 1;
                    step = 2;
                    nextActionTime = TimeUtil.currentTimeMillis()
                            + 500L;
                    break;
                }
            case 2:
                // Handles one slot per call, walking down the bag. There is a 700 ms wait after a
                // move and 100 ms after a skipped slot, so a 20-slot bag takes at least 20 ticks.
                if (slotIndex
                        >= 0) {
                    Item item = Player.getMe().bagItems[slotIndex];
                    if (Emitter.isValuable(item)) {
                        Service.getInstance()
                                .moveItem((byte) 1,
                                (byte) slotIndex);
                        nextActionTime = TimeUtil.currentTimeMillis()
                                + 700L;
                    } else {
                        nextActionTime = TimeUtil.currentTimeMillis()
                                + 100L;
                    }
                    slotIndex--;
                    return;
                }
                // Once every slot is passed, the cycle shows its done notice, restores paused
                // features, returns to step 0 and releases busy with a 2 s wait.
                GameScreen.notice.addMessage("Ho\u00e0n th\u00e0nh c\u1ea5t \u0111\u1ed3",
                        0);
                handleDisabledAutofeatures();
                step = 0;
                nextActionTime = TimeUtil.currentTimeMillis()
                        + 2000L;
                busy = false;
                break;
            default:
                break;
        }
    }

    // One step of the item-selling cycle; does nothing until the deadline has passed.
    private void tickSellItems() {
        // Holds off until the selling deadline passes; the selling steps mirror the storing ones
        // but use Clock.now.
        if (Clock.now() < firstPhaseDeadline) {
            return;
        }
        switch (count) {
            case 0:
                // If either Emitter check fails, the cycle releases busy and retries no sooner
                // than 3 s.
                if (!Emitter.isReady() || !Emitter.canEmit()) {
                    firstPhaseDeadline = Clock.now() + 3000L;
                    this.busy = false;
                    return;
                }
                this.checkDisabledAutofeatures();
                count = 1;
                Messenger.output.log("B\u1eaft \u0111\u1ea7u b\u00e1n \u0111\u1ed3", 0);
                break;
            case 1:
                // Selling happens on map 26, so the cycle travels there first and rechecks every 1
                // s until it arrives.
                if (Board.currentMap != 26) {
                    AnchorLayout.setSelectedMap(26);
                    firstPhaseDeadline = Clock.now() + 1000L;
                    return;
                }
                if (AnchorLayout.enabledFlag) {
                    firstPhaseDeadline = Clock.now() + 500L;
                    return;
                }
                // After emit(16), the scan starts at the last entry of Context.getState().slots,
                // one entry per tick.
                Emitter.emit(16);
                pendingSlot = Context.getState().slots.length - 1;
                this.count = 2;
                firstPhaseDeadline = Clock.now() + 500L;
                break;
            case 2:
                // The only exit from the selling cycle is Emitter.canEmit() turning false. It is
                // checked before each slot, so the cycle ends mid-scan as soon as that happens.
                if (!Emitter.canEmit()) {
                    Messenger.output.log("Ho\u00e0n th\u00e0nh b\u00e1n \u0111\u1ed3", 0);
                    this.handleDisabledAutofeatures();
                    count = 0;
                    firstPhaseDeadline = Clock.now() + 3000L;
                    this.busy = false;
                    return;
                }
                if (pendingSlot >= 0) {
                    EffectSet effect = Context.getState().slots[pendingSlot];
                    if (Emitter.isSellable(effect)) {
                        // A sellable entry gets two sends with the same slot index, first type 0
                        // and then type 1, followed by an 800 ms wait; an entry that is not
                        // sellable costs only 100 ms.
                        CommandSender.getInstance().send((byte) 0, (byte) 1, (short) pendingSlot);
                        CommandSender.getInstance().send((byte) 1, (byte) 1, (short) pendingSlot);
                        firstPhaseDeadline = Clock.now() + 800L;
                    } else {
                        firstPhaseDeadline = Clock.now() + 100L;
                    }
                    pendingSlot--;
                    break;
                }
                // After a full pass, the scan restarts from the last slot 1 s later, so the list
                // is swept repeatedly until canEmit turns false.
                pendingSlot = Context.getState().slots.length - 1;
                firstPhaseDeadline = Clock.now() + 1000L;
                break;
            default:
                break;
        }
    }

	/**
	 * Item ids sent by buy step 2: the base id while Emitter is not ready, and the enhanced id
	 * once it is.
	 */
	private static final int BASE_SCROLL_ID = 521;
	private static final int ENHANCED_SCROLL_ID = 1523;
	private static final String NOTICE_BASE_SCROLL = "Mua TDLT c\u01a1 b\u1ea3n x10";
	private static final String NOTICE_ENHANCED_SCROLL = "Mua TDLT n\u00e2ng c\u1ea5p x10";
	// Khung thoi gian (ms) de thuc hien moi buoc mua sach luyen tap
	private long buyPracticeBooksStamp = 0L;
	// Buoc hien tai cua luong mua sach luyen tap
	private int buyPracticeBooksStep = 0;
	private int remoteBookChecks = 0;

	// Cac buoc mua TDLT x10, moi buoc cho den moc thoi gian tiep theo
	private void tickBuyItems() {
		if (Clock.now()
				< this.buyPracticeBooksStamp) {
			return;
		}

		switch (this.buyPracticeBooksStep) {
			case 0:
				// The gem check here only rejects a zero or negative total, while update needs at
				// least 10 to start a buy.
				if (Context.getPlayer().gems + Context.getPlayer().pendingGems <= 0) {
					Session.chatBox.showMessage("Không đủ ngọc để mua TDLT x10", 0);
					this.buyPracticeBooksStamp = Clock.now() + 3000L;
					this.busy = false;
					return;
				}

				checkDisabledAutofeatures();
				this.buyPracticeBooksStep = 1;
				Session.chatBox.showMessage("Bắt đầu mua TDLT x10", 0);
				break;
			case 1:
				// Buying happens on map 5, reached the same way as in the other cycles: a travel
				// request, then waits of 500 ms while AnchorLayout.enabledFlag is set.
				if (Board.currentMap != 5) {
					AnchorLayout.setSelectedMap(5);
					this.buyPracticeBooksStamp = Clock.now() + 1000L;
					return;
				}

				if (AnchorLayout.enabledFlag) {
					this.buyPracticeBooksStamp = Clock.now() + 500L;
					return;
				}

				// Emits 39 and then sends three writes tagged 39 before moving to the buy step 1 s
				// later.
				Emitter.emit(39);
				CommandSender.getInstance()
						.write(39);
				CommandSender.getInstance()
						.write((short) 39, (byte) 0);
				CommandSender.getInstance()
						.write((short) 39, (byte) 0);
				this.buyPracticeBooksStep = 2;
				this.buyPracticeBooksStamp = Clock.now() + 1000L;
				break;
			case 2:
				// While Emitter.isReady() is false, the base item is bought again every 800 ms,
				// staying at step 2. The first tick that finds it ready buys the enhanced item
				// once and ends the cycle.
				if (!Emitter.isReady()) {
					CommandSender.getInstance()
							.write((byte) 1, BASE_SCROLL_ID, 0);
					this.buyPracticeBooksStep = 2;
					this.buyPracticeBooksStamp = Clock.now() + 800L;
					Session.chatBox.showMessage(NOTICE_BASE_SCROLL, 0);
				} else {
					CommandSender.getInstance()
							.write((byte) 1, ENHANCED_SCROLL_ID, 0);
					// Ending resets the step, waits 2 s, releases busy and restores paused
					// features.
					this.buyPracticeBooksStep = 0;
					this.buyPracticeBooksStamp = Clock.now() + 2000L;
					this.busy = false;
					Session.chatBox.showMessage(NOTICE_ENHANCED_SCROLL, 0);
					handleDisabledAutofeatures();
				}
				break;
			default:
				break;
		}
	}

    private int showMaster = -1;
    private int disableState = 0;
    /**
     * Records that the cycle, not the user, switched auto hunt off, so only a feature this code
     * paused is switched back on.
     */
    private boolean huntWasRunning = false;
    private boolean gobackWasEnabled = false;
    /**
     * Entry ids that showMaster goes through in order.
     */
    private Vector<Integer> counters = new Vector<>();
    private long lastShowMaster = 0L;
    /**
     * Index into counters of the next entry to select.
     */
    private int counter = 0;

    /**
     * Records and switches off only the features that are on. A second call while they are already
     * off leaves the flags set, so the later restore still turns them back on.
     */
    private void checkDisabledAutofeatures() {
        if (AutoHuntController.getInstance().running) {
            huntWasRunning = true;
            AutoHuntController.getInstance().running = false;
        }
        if (GobackController.getInstance().gobackEnabled) {
            gobackWasEnabled = true;
            GobackController.getInstance().gobackEnabled = false;
        }
    }

    /**
     * Turns each recorded feature back on once and clears its flag, so repeated calls after the
     * first do nothing.
     */
    private void handleDisabledAutofeatures() {
        if (huntWasRunning) {
            AutoHuntController.getInstance().running = true;
            huntWasRunning = false;
        }
        if (gobackWasEnabled) {
            GobackController.getInstance().gobackEnabled = true;
            gobackWasEnabled = false;
        }
    }

    // Cycles through the queued entries, selecting one at most every 5 seconds
    public void showMaster() {
        long currentTime = TimeUtil.currentTimeMillis();
        // Runs at most once per 5 s and only when counters is non-empty. The index wraps to 0 when
        // it reaches the size, which also covers a list that shrank.
        if (currentTime - lastShowMaster >= 5000L && counters.size() != 0) {
            if (this.counter >= counters.size()) {
                this.counter = 0;
            }
            // While Context.getInstance().busy is set, neither the index nor the timestamp moves,
            // so the same entry is tried on the next call. With 3 entries and free calls 5 s
            // apart, the order is 0, 1, 2, 0.
            if (!Context.getInstance().busy) {
                int counter = counters.elementAt(this.counter);
                selectMenuEntry(counter);
                this.counter++;
                lastShowMaster = currentTime;
            }
        }
    }

    private void selectMenuEntry(int entryId) {
        // Sends the action for the first effect-set slot whose entry id matches; no match sends
        // nothing.
        for (int slotIndex = 0; slotIndex < Context.getInstance().effectSets.length; slotIndex++) {
            EffectSet effectSet = Context.getInstance().effectSets[slotIndex];
            if (effectSet != null && effectSet.entry.id == entryId) {
                ActionService.getInstance().sendAction((byte) 2, (byte) 1, (byte) slotIndex, (short) -1);
                return;
            }
        }
    }

    // Status HUD (top-left overlay)

    public void drawHud(Canvas canvas) {
        // The HUD is drawn only while showSKH is set, and is skipped whenever showDisciple or
        // showMaster is set.
        if (!showSKH || ActionMenuHandler.getInstance().showDisciple
                     || ActionMenuHandler.getInstance().showMaster) return;

        // Text is drawn from x = 10 with rows 10 px apart. The first row lands at y = 135 after
        // the 15 px step below.
        int startX = 10;

        int line = 120;
        int lineH = 10;

        // --- Classify items into categories per target ---
        int[] gokuHP = new int[5];
        // Five counts per category, indexed by the set's template index, which must be 0 to 4.
        int[] gokuKi = new int[5];
        int[] gokuST = new int[5];
        int[] allyHP = new int[5];
        int[] allyKi = new int[5];

        // Equipped, bag and box sets all add into the same arrays, so each row sums all three
        // sources.
        distributeItems(PlayerState.current().equippedItems, gokuHP, gokuKi, gokuST, allyHP, allyKi);
        distributeItems(PlayerState.current().bagItems, gokuHP, gokuKi, gokuST, allyHP, allyKi);
        distributeItems(PlayerState.current().boxItems, gokuHP, gokuKi, gokuST, allyHP, allyKi);

        line += 15;

        // --- Per-race breakdown ---
        if (PlayerState.current().getRaceName().equals("T\u0110")) {
            // The labels depend on the race name. Each of the three branches prints five rows in
            // the same order (first to fifth category), and each row lists counts 0 to 4.
            AlertType.normal.drawText(canvas, "Songoku: [" + gokuHP[0] + ", " + gokuHP[1] + ", " + gokuHP[2] + ", " + gokuHP[3] + ", " + gokuHP[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Kaioken: [" + gokuKi[0] + ", " + gokuKi[1] + ", " + gokuKi[2] + ", " + gokuKi[3] + ", " + gokuKi[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Tenshinhan: [" + gokuST[0] + ", " + gokuST[1] + ", " + gokuST[2] + ", " + gokuST[3] + ", " + gokuST[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Gohan: [" + allyHP[0] + ", " + allyHP[1] + ", " + allyHP[2] + ", " + allyHP[3] + ", " + allyHP[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Kirin: [" + allyKi[0] + ", " + allyKi[1] + ", " + allyKi[2] + ", " + allyKi[3] + ", " + allyKi[4] + "]", startX, line, 0, AlertType.outline);
        } else if (PlayerState.current().getRaceName().equals("XD")) {
            AlertType.normal.drawText(canvas, "Kakalot: [" + gokuHP[0] + ", " + gokuHP[1] + ", " + gokuHP[2] + ", " + gokuHP[3] + ", " + gokuHP[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Ca \u0110\u00edc: [" + gokuKi[0] + ", " + gokuKi[1] + ", " + gokuKi[2] + ", " + gokuKi[3] + ", " + gokuKi[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Ca\u0111ic M: [" + gokuST[0] + ", " + gokuST[1] + ", " + gokuST[2] + ", " + gokuST[3] + ", " + gokuST[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Gohan: [" + allyHP[0] + ", " + allyHP[1] + ", " + allyHP[2] + ", " + allyHP[3] + ", " + allyHP[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Nappa: [" + allyKi[0] + ", " + allyKi[1] + ", " + allyKi[2] + ", " + allyKi[3] + ", " + allyKi[4] + "]", startX, line, 0, AlertType.outline);
        } else {
            AlertType.normal.drawText(canvas, "Picolo: [" + gokuHP[0] + ", " + gokuHP[1] + ", " + gokuHP[2] + ", " + gokuHP[3] + ", " + gokuHP[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Daimao: [" + gokuKi[0] + ", " + gokuKi[1] + ", " + gokuKi[2] + ", " + gokuKi[3] + ", " + gokuKi[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "\u1ed0c ti\u00eau: [" + gokuST[0] + ", " + gokuST[1] + ", " + gokuST[2] + ", " + gokuST[3] + ", " + gokuST[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Gohan: [" + allyHP[0] + ", " + allyHP[1] + ", " + allyHP[2] + ", " + allyHP[3] + ", " + allyHP[4] + "]", startX, line, 0, AlertType.outline);
            line += lineH;
            AlertType.normal.drawText(canvas, "Nail: [" + allyKi[0] + ", " + allyKi[1] + ", " + allyKi[2] + ", " + allyKi[3] + ", " + allyKi[4] + "]", startX, line, 0, AlertType.outline);
        }

        // Leaves a 10 px step before the TDLT state row.
        line += 10;

        // --- TDLT state ---
        if (Emitter.isInUse()) {
            // In-use takes precedence over ready, and any other state is shown as none, each with
            // its own AlertType style.
            AlertType.active.drawText(canvas, "TDLT: \u0110ang s\u1eed d\u1ee5ng", startX, line, 0, AlertType.outline);
        } else if (Emitter.isReady()) {
            AlertType.ready.drawText(canvas, "TDLT: S\u1eb5n s\u00e0ng s\u1eed d\u1ee5ng", startX, line, 0, AlertType.outline);
        } else {
            AlertType.unavailable.drawText(canvas, "TDLT: Kh\u00f4ng c\u00f3", startX, line, 0, AlertType.outline);
        }

        line += lineH;

        // --- Gems left ---
        long ingameTime = PlayerState.current().gemBalance
                        + PlayerState.current().bonusGemBalance;
        // The total is gemBalance plus bonusGemBalance. Zero or less shows the out-of-gems text in
        // the unavailable style.
        if (ingameTime <= 0) {
            AlertType.unavailable.drawText(canvas, "Ng\u1ecdc: H\u1ebft r\u1ed3i!", startX, line, 0, AlertType.outline);
        } else {
            AlertType.normal.drawText(canvas, "Ng\u1ecdc: " + formatCount(ingameTime), startX, line, 0, AlertType.outline);
        }
    }

    private void incrementTally(int[] row, EffectSet def) {
        // Throws ArrayIndexOutOfBoundsException if template.index is outside 0 to 4 for these
        // five-element rows.
        row[def.template.index]++;
    }

    /**
     * Itera sobre o array de Sets que foi passado no parâmetro e conta cada
     * Set no array correspondente ao seu nome, conforme o reino atual.
     */
    private void distributeItems(
            EffectSet[] effectSets,
            int[] first,
            int[] second,
            int[] third,
            int[] fourth,
            int[] fifth) {

        // The category names are chosen by the realm name from Context, while drawHud picks its
        // labels from PlayerState's race name.
        if (Context.getCurrentRealm().getName().equals("TĐ")) {
            for (EffectSet eSet : effectSets) {
                // Skips null sets and sets without both slot 1 and slot 2, and counts only sets
                // whose info.size is 4 or less.
                if (eSet != null
                        && eSet.slots[1] != null
                        && eSet.slots[2] != null) {
                    if (eSet.info.size <= 4) {
                        // The prefixes are tested in order, and slot 1 or slot 2 may match. The
                        // first match wins, so each set is counted in at most one category.
                        if (eSet.slots[1].item.name.startsWith("Set Sôngôku")
                                || eSet.slots[2].item.name.startsWith("Set Sôngôku")) {
                            incrementTally(first, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Thần Vũ Trụ")
                                || eSet.slots[2].item.name.startsWith("Set Thần Vũ Trụ")) {
                            incrementTally(second, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Thên")
                                || eSet.slots[2].item.name.startsWith("Set Thên")) {
                            incrementTally(third, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Gohan")
                                || eSet.slots[2].item.name.startsWith("Set Gohan")) {
                            incrementTally(fourth, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Kirin")
                                || eSet.slots[2].item.name.startsWith("Set Kirin")) {
                            incrementTally(fifth, eSet);
                        }
                    }
                }
            }
        } else if (Context.getCurrentRealm().getName().equals("XD")) {
            for (EffectSet eSet : effectSets) {
                if (eSet != null
                        && eSet.slots[1] != null
                        && eSet.slots[2] != null) {
                    if (eSet.info.size <= 4) {
                        if (eSet.slots[1].item.name.startsWith("Set Kakarot")
                                || eSet.slots[2].item.name.startsWith("Set Kakarot")) {
                            incrementTally(first, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Ca Đíc")
                                || eSet.slots[2].item.name.startsWith("Set Ca Đíc")) {
                            incrementTally(second, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Cađic M")
                                || eSet.slots[2].item.name.startsWith("Set Cađic M")) {
                            incrementTally(third, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Gohan")
                                || eSet.slots[2].item.name.startsWith("Set Gohan")) {
                            incrementTally(fourth, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Nappa")
                                || eSet.slots[2].item.name.startsWith("Set Nappa")) {
                            incrementTally(fifth, eSet);
                        }
                    }
                }
            }
        } else {
            for (EffectSet eSet : effectSets) {
                if (eSet != null
                        && eSet.slots[1] != null
                        && eSet.slots[2] != null) {
                    if (eSet.info.size <= 4) {
                        if (eSet.slots[1].item.name.startsWith("Set Picolo")
                                || eSet.slots[2].item.name.startsWith("Set Picolo")) {
                            incrementTally(first, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Pikkoro Daimao")
                                || eSet.slots[2].item.name.startsWith("Set Pikkoro Daimao")) {
                            incrementTally(second, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Ốc tiêu")
                                || eSet.slots[2].item.name.startsWith("Set Ốc tiêu")) {
                            incrementTally(third, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Gohan")
                                || eSet.slots[2].item.name.startsWith("Set Gohan")) {
                            incrementTally(fourth, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Nail chiến binh")
                                || eSet.slots[2].item.name.startsWith("Set Nail chiến binh")) {
                            incrementTally(fifth, eSet);
                        }
                    }
                }
            }
        }
    }

    /**
     * onChatMessage and onMenuAction compare chatState against index 0 of these arrays and use
     * index 1 as the prompt text.
     */
    private String[] addButtonLabels = { "Nhập ID", "Add Item" };
    private String[] idRemoveLabels = { "Xóa ID", "Remove Item" };

    /**
     * Uses one decimal with a B, M or K suffix. For example, 1234567 gives "1.2M", 1500 gives
     * "1.5K" and 999 gives "999". String.format follows the default locale, so the decimal mark
     * may differ.
     */
    private String formatCount(long n) {
        if (n >= 1_000_000_000L) return String.format("%.1fB", n / 1_000_000_000.0);
        if (n >= 1_000_000L)     return String.format("%.1fM", n / 1_000_000.0);
        if (n >= 1_000L)         return String.format("%.1fK", n / 1_000.0);
        return String.valueOf(n);
    }

    @Override
    public void onChatMessage(String text, String to) {
        // Reads the typed input. If the input or the text is null or empty, the prompt is dropped
        // through onUnload and nothing is parsed.
        String input = QuestAutomation.getQuestAutomation().instance.resetState();
        // Null or empty input or text abandons the prompt instead of parsing.
        if (input == null || input.isEmpty() || text == null || text.isEmpty()) {
            onUnload();
            return;
        }

        // Only the branch whose label matches chatState runs. resetChatState sets chatState to
        // "Chat" at its end, so the add branch and the remove branch never both run on one
        // message.
        if (QuestAutomation.getQuestAutomation().chatState.equals(addButtonLabels[0])) {
            // Several IDs may be entered at once, separated by ';'
            String[] ids = input.split(";");
            int added = 0;
            // Example: "5; 5;x;-2" adds 5 once, logs the second 5 as already present, and logs x
            // and -2 as invalid, so added is 1 and the list is saved once.
            for (String raw : ids) {
                raw = raw.trim();
                if (raw.equals("")) continue;
                int id;
                try {
                    id = Integer.parseInt(raw);
                } catch (NumberFormatException e) {
                    Logger.instance.log("ID " + raw + " không hợp lệ", 0);
                    continue;
                }
                if (itemIds.contains(id)) {
                    Logger.instance.log("ID " + id + " đã tồn tại", 0);
                } else if (id >= 0) {
                    itemIds.addElement(id);
                    added++;
                } else {
                    Logger.instance.log("ID " + id + " không hợp lệ", 0);
                }
            }
            if (added > 0) {
                Logger.instance.log("Đã thêm " + added + " item", 0);
                saveSettings();
            }
            showItemMenu();
            resetChatState();
        }

        if (QuestAutomation.getQuestAutomation().chatState.equals(idRemoveLabels[0])) {
            int id;
            try {
                // The whole input is one id, so "5;6" fails to parse and is reported as not in the
                // list.
                id = Integer.parseInt(input.trim());
            } catch (NumberFormatException e) {
                // Not a number, so not in the list either (the list holds no negative ids).
                id = -1;
            }
            // Vector.removeElement(Object) is used with the boxed id, so it removes by value
            // rather than by index.
            if (itemIds.contains(id)) {
                itemIds.removeElement(id);
                Logger.instance.log("Đã xóa ID " + id, 0);
                saveSettings();
            } else {
                Logger.instance.log("ID không tồn tại trong danh sách", 0);
            }
            showItemMenu();
            resetChatState();
        }
    }

    /**
     * Returns the shared chat state to plain chat and clears the registered callback and the
     * autoSellEnabled field on QuestAutomation.
     */
    private void resetChatState() {
        QuestAutomation.getQuestAutomation().chatState = "Chat";
        QuestAutomation.getQuestAutomation().instance.bufferCache = "chat";
        QuestAutomation.getQuestAutomation().autoSellEnabled = false;
        QuestAutomation.getQuestAutomation().statusText = null;
    }

    @Override
    public void onUnload() {
        // Detaches the input listener and clears the autoSellEnabled field on QuestAutomation
        // without touching chatState.
        QuestAutomation.getQuestAutomation().inputListener = null;
        QuestAutomation.getQuestAutomation().autoSellEnabled = false;
    }

    /**
     * Toggle rows show the state at build time, so after any toggle the callback rebuilds this
     * menu to show the new value.
     */
    public void showMainMenu() {
        MenuBuilder.instance.newMenu()
                .setTitle("Auto SKH")
                .addItem("Tự bán đồ", autoSellEnabled ? "Bật" : "Tắt", 1, null)
                .addItem("Tự cất đồ", autoStoreEnabled ? "Bật" : "Tắt", 2, null)
                .addItem("Tự mua TDLT", autoBuyEnabled ? "Bật" : "Tắt", 3, null)
                .addItem("Tự động dùng TDLT", autoUseEnabled ? "Bật" : "Tắt", 4, null)
                .addItem("Quản lý vứt đồ", "", 5, null)
                .addItem("Hiển thị SKH", showSKH ? "Bật" : "Tắt", 6, null)
                .addItem("Quay lại", "", 8, null)
                .setCallback(new MenuCallback() {
                    @Override
                    public void onMenuAction(int index, Object arg) {
                        // Id 8 means "back" here and is handled before onMenuAction, where 8 would
                        // clear the whole id list.
                        if (index == 8) {
                            ActionMenuHandler.getInstance().showMainMenu();
                        } else if (index == 5) {
                            AutoFeatureMenu.getInstance().showItemMenu();
                        } else {
                            AutoFeatureMenu.getInstance().onMenuAction(index, arg);
                            AutoFeatureMenu.getInstance().showMainMenu();
                        }
                    }
                })
                .show();
    }

    private void showItemMenu() {
        // The first row's label follows autoDropEnabled, and the second row shows the current id
        // count.
        MenuBuilder.instance.newMenu()
                .setTitle("Remove Item")
                .addItem(!autoDropEnabled ? "Bắt đầu" : "Dừng", "", 11, null)
                .addItem("Thêm ID item", "[" + itemIds.size() + " item]", 7, null)
                .addItem("Xem danh sách", "", 10, null)
                .addItem("Xóa 1 ID", "", 9, null)
                .addItem("Xóa tất cả", "", 8, null)
                .addItem("Quay lại", "", 15, null)
                .setCallback(new MenuCallback() {
                    @Override
                    public void onMenuAction(int index, Object arg) {
                        if (index == 15) {
                            AutoFeatureMenu.getInstance().showMainMenu();
                        } else {
                            AutoFeatureMenu.getInstance().onMenuAction(index, arg);
                            // adding or removing a single ID opens its own prompt, so the menu is not reopened
                            if (index != 7 && index != 9) {
                                AutoFeatureMenu.getInstance().showItemMenu();
                            }
                        }
                    }
                })
                .show();
    }

    @Override
    public void onMenuAction(int id, Object arg) {
        // Ids 1 to 4, 6 and 11 flip a switch, log its state and save. Ids 7 and 9 open prompts, 8
        // clears the list and 10 lists it. Id 5 is not handled here.
        switch (id) {
            case 1: // Auto bán đồ
                autoSellEnabled = !autoSellEnabled;
                game.chatLog.print("Auto bán đồ: " + (autoSellEnabled ? "Bật" : "Tắt"), 0);
                saveSettings();
                break;
            case 2: // Auto cất đồ
                autoStoreEnabled = !autoStoreEnabled;
                game.chatLog.print("Auto cất đồ: " + (autoStoreEnabled ? "Bật" : "Tắt"), 0);
                saveSettings();
                break;
            case 3: // Auto mua TDLT
                autoBuyEnabled = !autoBuyEnabled;
                game.chatLog.print("Auto mua TDLT: " + (autoBuyEnabled ? "Bật" : "Tắt"), 0);
                saveSettings();
                break;
            case 4: // Dùng tự động luyện tập
                autoUseEnabled = !autoUseEnabled;
                game.chatLog.print("Dùng tự động luyện tập: " + (autoUseEnabled ? "Bật" : "Tắt"), 0);
                saveSettings();
                break;
            case 6: // Hiển thị SKH
                showSKH = !showSKH;
                game.chatLog.print("Hiển thị SKH: " + (showSKH ? "Bật" : "Tắt"), 0);
                saveSettings();
                break;
            case 7: // Add Item: open the ID input with this menu as its callback
                // Stores the prompt label in chatState so onChatMessage can tell an add from a
                // remove, and makes this instance the prompt's callback.
                QuestAutomation.getQuestAutomation().chatState = addButtonLabels[0];
                QuestAutomation.getQuestAutomation().instance.bufferCache = addButtonLabels[1];
                QuestAutomation.getQuestAutomation().classifyTask("");
                QuestAutomation.getQuestAutomation().statusText = this;
                break;
            case 8: // Removes all items
                // Clearing and saving happen only when the list has ids, otherwise only a message
                // is shown, so an empty list is not written again.
                if (itemIds.size() > 0) {
                    itemIds.removeAllElements();
                    game.chatLog.print("Đã xóa tất cả item", 0);
                    saveSettings();
                } else
                    game.chatLog.print("Danh sách đã trống", 0);
                break;
            case 9: // Remove Item: open the ID input with this menu as its callback
                QuestAutomation.getQuestAutomation().chatState = idRemoveLabels[0];
                QuestAutomation.getQuestAutomation().instance.bufferCache = idRemoveLabels[1];
                QuestAutomation.getQuestAutomation().classifyTask("");
                QuestAutomation.getQuestAutomation().statusText = this;
                break;
            case 10: // Xem list
                if (itemIds.size() == 0) {
                    game.chatLog.print("Danh sách trống!", 0);
                } else {
                    StringBuilder sb = new StringBuilder("ID: ");
                    // Shows at most 10 ids. For example, 13 ids print the first 10 plus a "+3"
                    // suffix.
                    for (int i = 0; i < itemIds.size() && i < 10; i++) {
                        if (i > 0) sb.append(", ");
                        sb.append(itemIds.elementAt(i));
                    }
                    if (itemIds.size() > 10)
                        sb.append("... (+" + (itemIds.size() - 10) + " khác)");
                    game.chatLog.print(sb.toString(), 0);
                }
                break;
            case 11: // Auto vứt
                autoDropEnabled = !autoDropEnabled;
                game.chatLog.print("Auto vứt: " + (autoDropEnabled ? "Bật" : "Tắt"), 0);
                saveSettings();
                break;
            default:
                break;
        }
    }

    // "Auto vứt": drops one listed bag item per call, at most every 500 ms
    private void dropListedItems() {
        // lastPollTime is only updated when a drop is sent, so the bag is rescanned on every call
        // until something matches, and then again no sooner than 500 ms later.
        if (TimeUtil.currentTimeMillis() - lastPollTime < 500L) {
            return;
        }
        Item[] bag = Player.getMe().bagItems;
        // Scans from the last slot down and sends one use command for the first slot whose
        // template id is listed, then stops for this call.
        for (int i = bag.length - 1; i >= 0; i--) {
            if (bag[i] != null && itemIds.contains(bag[i].template.id)) {
                CommandSender.getInstance().useItem((byte) 1, (byte) 1, (byte) i, (short) -1);
                lastPollTime = TimeUtil.currentTimeMillis();
                return;
            }
        }
    }
}
