/*
 * Keeps the auto-pick options (on/off flag, pick distance, ID blacklist, save flag), shows them in
 * a menu, and picks up ground items on each tick. Menu choices reach onMenuAction through the
 * callback in showMenu. Choices 2 and 5 point BotApi's chat input at this object, so the typed
 * text comes back through onChatMessage, which updates the state and reopens the menu. Whenever
 * the save flag is on, each change is written through SettingsStore and read back by the
 * constructor. onTick drives tryAutoPick, which uses shouldPick and the stored distance and leaves
 * its result in pickPending.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * AutoPick Settings - Menu và logic
 * Quản lý toàn bộ settings liên quan đến auto pick item
 */
public class AutoPickSettings implements MenuActionListener, MenuCallback{
    // Instance singleton
    private static AutoPickSettings instance;

    // Auto pick settings
    public boolean autoPick = false;
    /**
     * Zero means no distance limit; onChatMessage turns negative input into zero.
     */
    private int pickDistance = 0;
    /**
     * Gates both loading and saving, so the other keys are only read and written while this is on.
     */
    private boolean autoPickSave = false;
    /**
     * Starts at zero, so the first pick is not held back by the 550 gap in tryAutoPick.
     */
    private long lastPickTime;
    private boolean pickPending = false;

    // Các biến khác
    private List<Integer> blackList = new ArrayList<>();

    // Chat input hints
    private String[] blackListHints = {"Nhập ID item không muốn nhặt (cách nhau bằng ;)", "ID Item"};
    private String[] distanceHints = {"Nhập khoảng cách nhặt (0 = toàn map)", "Khoảng cách"};

    /**
     * Settings are loaded once, the first time getInstance creates the object.
     */
    private AutoPickSettings() {
        loadSettings();
    }

    public static AutoPickSettings getInstance() {
        if (instance == null) {
            instance = new AutoPickSettings();
        }
        return instance;
    }

    /**
     * Load settings đã lưu
     */
    private void loadSettings() {
        // The other keys are read only when the saved flag is 1; otherwise the field defaults
        // stay.
        autoPickSave = SettingsStore.loadInt("SimpleAutoPickSave") == 1;
        if (autoPickSave) {
            autoPick = SettingsStore.loadInt("SimpleIsAutoPick") == 1;
            pickDistance = SettingsStore.loadInt("SimplePickDistance");

            String blackListStr = SettingsStore.loadString("SimpleBlackList");
            if (blackListStr != null && !blackListStr.isEmpty()) {
                blackList.clear();
                // Parses the form saveSettings writes, for example "12;7" becomes [12, 7].
                String[] items = blackListStr.split(";");
                for (String item : items) {
                    int itemId = Integer.parseInt(item.trim());
                    blackList.add(itemId);
                }
            }
        }
    }

    /**
     * Save settings
     */
    private void saveSettings() {
        // When saving is off nothing is written, which is why case 6 writes the 0 flag itself.
        if (!autoPickSave) return;

        SettingsStore.saveRecord("SimpleAutoPickSave", 1);
        SettingsStore.saveRecord("SimpleIsAutoPick", autoPick ? 1 : 0);
        SettingsStore.saveRecord("SimplePickDistance", pickDistance);

        // Build blackList string
        StringBuilder sb = new StringBuilder();
        // Joins IDs with ";" and no trailing separator, for example [12, 7] becomes "12;7", which
        // loadSettings splits again.
        for (int i = 0; i < blackList.size(); i++) {
            if (i > 0) sb.append(";");
            sb.append(blackList.get(i));
        }
        SettingsStore.saveRecord("SimpleBlackList", sb.toString());
    }

    /**
     * Show menu
     */
    public void showMenu() {
        MenuBuilder.instance
            .newMenu()
            .setTitle("Auto Pick")
            .addItem("Nhặt Item", autoPick ? "Bật" : "Tắt", 1, null)
            .addItem("Thêm ID không nhặt", "", 2, null)
            .addItem("Danh sách đen", "[" + blackList.size() + " item]", 3, null)
            .addItem("Xóa danh sách đen", "", 4, null)
            .addItem("Khoảng cách", "[" + (pickDistance == 0 ? "Toàn map" : pickDistance + "px") + "]", 5, null)
            .addItem("Lưu cài đặt", autoPickSave ? "Bật" : "Tắt", 6, null)
            .addItem("Quay lại", "", 8, null)
            .setCallback(new MenuCallback() {
                @Override
                public void onMenuAction(int action, Object value) {
                    // Choice 8 leaves for the main menu without touching settings.
                    if (action == 8) { // Quay lại
                        ActionMenuHandler.getInstance().showMainMenu();
                    } else {
                        // Choices 2 and 5 open a chat input instead, so the menu is not shown
                        // again here; onChatMessage reopens it once the value is entered.
                        AutoPickSettings.getInstance().onMenuAction(action, value);
                        // Chỉ reshow menu nếu đây không phải là custom input screen
                        if (action != 2 && action != 5) {
                            AutoPickSettings.getInstance().showMenu();
                        }
                    }
                }
            })
            .show();
    }

    @Override
    public void onChatMessage(String text, String from) {
        String userInput = BotApi.getInstance().chatField.getChatSource();
        // Empty or missing input just closes the chat box and leaves chatState and chatTarget as
        // they are.
        if (userInput == null || userInput.isEmpty() || text == null || text.isEmpty()) {
            BotApi.getInstance().chatActive = false;
            return;
        }

        // Xử lý blacklist
        if (BotApi.getInstance().chatState.equals(blackListHints[0])) {
            // Tokens that fail to parse are skipped and duplicates are ignored, for example "5;
            // 7;x;5" adds 5 and 7 and reports 2.
            String[] ids = userInput.split(";");
            int added = 0;
            for (String idStr : ids) {
                int id;
                try {
                    id = Integer.parseInt(idStr.trim());
                } catch (NumberFormatException e) {
                    continue;
                }
                if (!blackList.contains(id)) {
                    blackList.add(id);
                    added++;
                }
            }
            if (added > 0) {
                GameState.uiLogger.log("Đã thêm " + added + " item vào danh sách đen", 0);
                saveSettings();
            }
            showMenu();
            // resetState sets chatState back to "Chat", so the distance check below does not also
            // match this input.
            resetState();
        }

        // Xử lý khoảng cách
        if (BotApi.getInstance().chatState.equals(distanceHints[0])) {
            int distance;
            try {
                distance = Integer.parseInt(userInput.trim());
            } catch (NumberFormatException e) {
                GameState.uiLogger.log("Khoảng cách không hợp lệ!", 0);
                resetState();
                return;
            }
            // A negative value becomes 0, which means the whole map, for example "-3" gives "Toàn
            // map".
            if (distance < 0) distance = 0;
            pickDistance = distance;
            GameState.uiLogger.log("Khoảng cách nhặt: " + (distance == 0 ? "Toàn map" : distance + "px"), 0);
            saveSettings();
            showMenu();
            resetState();
        }
    }

    /**
     * Returns chat to normal mode and clears chatTarget, so later chat messages are no longer
     * routed here.
     */
    private void resetState() {
        BotApi.getInstance().chatState = "Chat";
        BotApi.getInstance().chatField.chatMode = "chat";
        BotApi.getInstance().chatActive = false;
        BotApi.getInstance().chatTarget = null;
    }

    @Override
    public void onUnload() {
        BotApi.getInstance().chatTarget = null;
        BotApi.getInstance().chatActive = false;
    }

    @Override
    public void onMenuAction(int action, Object value) {
        switch (action) {
            case 1: // Toggle nhặt item
                autoPick = !autoPick;
                GameState.uiLogger.log("Auto Nhặt: " + (autoPick ? "Bật" : "Tắt"), 0);
                saveSettings();
                break;

            case 2: // Thêm ID không nhặt
                // Sets chatState to the hint text that onChatMessage later compares against, and
                // makes this object the receiver of the typed input.
                BotApi.getInstance().chatState = blackListHints[0];
                BotApi.getInstance().chatField.chatMode = blackListHints[1];
                BotApi.getInstance().chatInput("");
                BotApi.getInstance().chatTarget = this;
                break;

            case 3: // Xem danh sách đen
                if (blackList.size() == 0) {
                    GameState.uiLogger.log("Danh sách đen trống!", 0);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("ID không nhặt: ");
                    // Logs at most the first 10 IDs and marks the rest with "...".
                    for (int i = 0; i < blackList.size() && i < 10; i++) {
                        if (i > 0) sb.append(", ");
                        sb.append(blackList.get(i));
                    }
                    if (blackList.size() > 10) sb.append("...");
                    GameState.uiLogger.log(sb.toString(), 0);
                }
                break;

            case 4: // Xóa danh sách đen
                if (blackList.size() > 0) {
                    blackList.clear();
                    GameState.uiLogger.log("Đã xóa danh sách đen", 0);
                    saveSettings();
                } else {
                    GameState.uiLogger.log("Danh sách đen đã trống", 0);
                }
                break;

            case 5: // Chỉnh khoảng cách
                BotApi.getInstance().chatState = distanceHints[0];
                BotApi.getInstance().chatField.chatMode = distanceHints[1];
                BotApi.getInstance().chatInput("");
                BotApi.getInstance().chatTarget = this;
                break;

            case 6: // Lưu cài đặt
                // Turning saving on writes all current values at once; turning it off only stores
                // the flag as 0, leaving the other saved keys in place but unread on the next
                // load.
                autoPickSave = !autoPickSave;
                if (autoPickSave) {
                    saveSettings();
                    GameState.uiLogger.log("Lưu cài đặt: Bật", 0);
                } else {
                    SettingsStore.saveRecord("SimpleAutoPickSave", 0);
                    GameState.uiLogger.log("Lưu cài đặt: Tắt", 0);
                }
                break;
        }
    }

    // ==================== AUTO PICK LOGIC ====================

    /**
     * Logic auto pick item
     */
    public void onTick() {
        // While AnchorLayout.enabledFlag is set, no picking is attempted.
        if (AnchorLayout.enabledFlag) return;

        // Auto pick item
        tryAutoPick();
    }

    private boolean tryAutoPick() {
        // Bỏ qua map 21 + level
        int trainingMap = 21 + Context.getInstance().level;
        // On this map the method returns true without touching pickPending or the item list.
        if (Board.currentMap == trainingMap) {
            return true;
        }

        if (!autoPick || GameState.list.size() == 0) {
            pickPending = false;
            return false;
        }

        boolean hasItem = false;
        // Walks the list from the end so removeElementAt(i) does not shift items that have not
        // been visited yet.
        for (int i = GameState.list.size() - 1; i >= 0; i--) {
            EffectEntry item = (EffectEntry) GameState.list.elementAt(i);
            if (item == null) continue;

            int dis = MathUtil.distance(Context.getInstance().x, Context.getInstance().y, item.x, item.y);
            // For example, with pickDistance 150 an item 200 away is out of range, while with 0
            // every item is in range.
            boolean inDist = pickDistance == 0 || dis <= pickDistance;
            boolean shouldPickItem = shouldPick(item) && inDist;

            if (shouldPickItem) {
                hasItem = true;
            }
            // Xóa các item thuộc nhóm ID này khỏi danh sách
            if ((item.template.id >= 828 && item.template.id <= 842) || item.template.id == 859 ||
                item.template.id == 362 || (item.template.id >= 353 && item.template.id <= 360)) {
                // Items with these template IDs are dropped from the shared list instead of being
                // picked.
                GameState.list.removeElementAt(i);
            }
            // Nhặt item
            else if (Clock.getTime() - lastPickTime > 550 && shouldPickItem) {
                pickPending = true;
                Context.getInstance().pending = null;
                // For an item whose id matches the character: at 80 away a Command toward the item
                // is set, at 100 or more Emitter.emit is called, and the pick is sent in every
                // case.
                if (item.id == Context.getInstance().charId) {
                    if (dis > 60 && dis < 100) {
                        Context.getInstance().command = new Command(item.x, item.y);
                    }
                    if (dis >= 100) {
                        Emitter.emit(item.x, item.y);
                    }
                    CommandSender.getInstance().pickItem(item.itemId);
                    lastPickTime = Clock.getTime();
                } else if ((item.id == -1 && dis <= 60) || item.template.id == 74) {
                    CommandSender.getInstance().pickItem(item.itemId);
                    lastPickTime = Clock.getTime();
                }
            }
        }
        // pickPending stays true only while some in-range, non-blacklisted item was seen this
        // tick.
        if (!hasItem) pickPending = false;
        return hasItem;
    }

    /**
     * Check item có nên auto nhặt không (dựa vào blacklist)
     */
    private boolean shouldPick(EffectEntry item) {
        // Check blacklist - không nhặt nếu ID trong danh sách đen
        for (Integer id : blackList) {
            // Any blacklisted template ID rejects the item, even with avoidSuperMob off.
            if (id == item.template.id) {
                return false;  // Không nhặt item trong blacklist
            }
        }

        // Nếu bật thì chỉ nhặt item có id trùng charId hoặc id == -1
        if (AutoHuntController.getInstance().avoidSuperMob) {
            // With avoidSuperMob on, only items whose id matches the character or is -1 are
            // accepted.
            if (item.id == Context.getInstance().charId || item.id == -1) {
                return true;
            }
            return false;
        }

        return true;
    }

    /**
     * Trạng thái đang chờ nhặt item
     */
    public boolean isPickPending() {
        // Reports what the last tryAutoPick left: true while a wanted item is in range.
        return pickPending;
    }
}
