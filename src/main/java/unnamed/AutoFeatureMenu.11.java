package unnamed;

import java.util.Vector;

/**
 * Menu of feature toggles plus an item ID list; every action reports its result in the chat log.
 */
public class AutoFeatureMenu implements ChatListener, MenuCallback {
    private boolean autoSellEnabled = false;    // Auto bán đồ
    private long firstPhaseDeadline = 0L;
    private boolean autoStoreEnabled = false;   // Auto cất đồ
    private boolean autoBuyEnabled = false;     // Auto mua TDLT
    private Vector<Integer> itemIds = new Vector<>();
    private boolean autoUpgradeOn = false;      // Auto vứt
    /**
     * Element 0 goes to isMoving and element 1 to activeSlot, so the order of these labels
     * matters.
     */
    private String[] addButtonLabels = new String[]{"Nhập ID", "Add Item"};
    private String[] idRemoveLabels = new String[]{"Xóa ID", "Remove Item"};
    private boolean autoTrainOn = false;
    private boolean showSKH = false; // SKH overlay info

    @Override
    public void onMenuAction(int id, Object arg) {
        // Id 5 and any id not listed here fall to default and change nothing.
        switch (id) {
            case 1: // Auto bán đồ
                // Each toggle flips its flag, prints Bật or Tắt for the new value, then rebuilds
                // the menu.
                autoSellEnabled = !autoSellEnabled;
                game.chatLog.print("Auto bán đồ: " + (autoSellEnabled ? "Bật" : "Tắt"), 0);
                buildMenu();
                break;
            case 2: // Auto cất đồ
                autoStoreEnabled = !autoStoreEnabled;
                game.chatLog.print("Auto cất đồ: " + (autoStoreEnabled ? "Bật" : "Tắt"), 0);
                buildMenu();
                break;
            case 3: // Auto mua TDLT
                autoBuyEnabled = !autoBuyEnabled;
                game.chatLog.print("Auto mua TDLT: " + (autoBuyEnabled ? "Bật" : "Tắt"), 0);
                buildMenu();
                break;
            case 4: // Dùng tự động luyện tập
                autoTrainOn = !autoTrainOn;
                game.chatLog.print("Dùng tự động luyện tập: " + (autoTrainOn ? "Bật" : "Tắt"), 0);
                buildMenu();
                break;
            case 6: // Hiển thị SKH
                showSKH = !showSKH;
                game.chatLog.print("Hiển thị SKH: " + (showSKH ? "Bật" : "Tắt"), 0);
                buildMenu();
                break;
            case 7: // Add Item: open the ID input with this menu as its callback
                // Add and remove open the same input flow; only the label pair differs, and this
                // menu is set as the callback last.
                BotApi.getQuestAutomation().isMoving = addButtonLabels[0];
                BotApi.getQuestAutomation().instance.activeSlot = addButtonLabels[1];
                BotApi.getQuestAutomation().classifyTask("");
                BotApi.getQuestAutomation().level = this;
                break;
            case 8: // Removes all items
                // The menu is rebuilt only when something was cleared; an empty list just gets a
                // message.
                if (itemIds.size() > 0) {
                    itemIds.removeAllElements();
                    game.chatLog.print("Đã xóa tất cả item", 0);
                    buildMenu();
                } else
                    game.chatLog.print("Danh sách đã trống", 0);
                break;
            case 9: // Remove Item: open the ID input with this menu as its callback
                BotApi.getQuestAutomation().isMoving = idRemoveLabels[0];
                BotApi.getQuestAutomation().instance.activeSlot = idRemoveLabels[1];
                BotApi.getQuestAutomation().classifyTask("");
                BotApi.getQuestAutomation().level = this;
                break;
            case 10: // Xem list
                if (itemIds.size() == 0) {
                    game.chatLog.print("Danh sách trống!", 0);
                } else {
                    StringBuilder sb = new StringBuilder("ID: ");
                    // At most the first 10 IDs are listed; with 14 IDs the line ends with "... (+4
                    // khác)".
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
                autoUpgradeOn = !autoUpgradeOn;
                game.chatLog.print("Auto vứt: " + (autoUpgradeOn ? "Bật" : "Tắt"), 0);
                buildMenu();
                break;
            default:
                break;
        }
    }
}
