package unnamed;

public class AutoFeatureMenu implements MenuActionListener, MenuCallback {
    private boolean enabled = false;
    private long startTime = 0L;
    private int counter = 0;
    private long nextActionTime = 0L;
    private int step = 0;
    private int slotIndex = -1;
    private int itemCount = 0;
    private boolean running = false;

    // Steps: 0 = check whether storing can start, 1 = go home and open the box, 2 = move bag items into the box.
    private void tickStoreItems() {
        // Every step is gated by nextActionTime, so each tick performs at most one action and then
        // waits.
        if (TimeUtil.currentTimeMillis()
                < nextActionTime) {
            return;
        }
        switch (step) {
            case 0:
                if (GameUtils.canStart()
                        && GameUtils.hasFreeChestSlot()
                        && !GameUtils.isBusy()) {
                    prepareStore();
                    // nextActionTime is left as is (already past), so step 1 runs on the very next
                    // tick.
                    step = 1;
                    GameScreen.notice.addMessage("B\u1eaft \u0111\u1ea7u c\u1ea5t \u0111\u1ed3",
                            0);
                    break;
                }
                // When storing cannot start, the check is retried after 3 s.
                nextActionTime = TimeUtil.currentTimeMillis()
                        + 3000L;
                running = false;
                return;
            case 1:
                {
                    String s = Player.getMe()
                            .getPlanetName();
                    // Home map id of the player's planet.
                    int i = s.equals("T\u0110") ? 21 : s.equals("NM") ? 22 : 23;
                    // Travel is requested and rechecked every 1 s; the NPC is only selected once
                    // the player is on the home map and has stopped moving.
                    if (World.mapId
                            != i) {
                        Navigator.goToMap(i);
                        nextActionTime = TimeUtil.currentTimeMillis()
                                + 1000L;
                        return;
                    }
                    if (Navigator.isMoving) {
                        nextActionTime = TimeUtil.currentTimeMillis()
                                + 500L;
                        return;
                    }
                    GameUtils.selectNpc(3);
                    Service.getInstance()
                            .confirmMenu(3);
                    // The scan starts at the last bag index and moves down one slot per tick until
                    // it passes 0.
                    slotIndex = Player.getMe().bagItems.length
                            - 1;
                    step = 2;
                    nextActionTime = TimeUtil.currentTimeMillis()
                            + 500L;
                    break;
                }
            case 2:
                if (slotIndex
                        >= 0) {
                    Item item = Player.getMe().bagItems[slotIndex];
                    // Empty slots and items of type above 4 are skipped.
                    if (item != null
                            && item.template.type
                            <= 4
                            && (GameUtils.isRare(item)
                            || GameUtils.isUpgraded(item)
                            || GameUtils.hasSetOption(item)
                            || item.template.level
                            > 200)) {
                        Service.getInstance()
                                .moveItem((byte) 1,
                                (byte) slotIndex);
                        // A stored item waits 700 ms, a skipped slot 100 ms; for example, 3 stored
                        // items out of 10 slots take at least 3×700 + 7×100 = 2800 ms.
                        nextActionTime = TimeUtil.currentTimeMillis()
                                + 700L;
                    } else {
                        nextActionTime = TimeUtil.currentTimeMillis()
                                + 100L;
                    }
                    slotIndex--;
                    return;
                }
                GameScreen.notice.addMessage("Ho\u00e0n th\u00e0nh c\u1ea5t \u0111\u1ed3",
                        0);
                finishStore();
                // Returning to step 0 makes the next cycle check the start conditions again after
                // 2 s.
                step = 0;
                nextActionTime = TimeUtil.currentTimeMillis()
                        + 2000L;
                running = false;
                break;
            default:
                break;
        }
    }
}
