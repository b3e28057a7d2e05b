package unnamed;

import java.util.Vector;

public class AutoFeatureMenu implements MenuActionListener, MenuCallback {

    private long firstPhaseDeadline = 0L;
    private Vector<Integer> itemIds = new Vector<>();
    private boolean autoUpgradeOn = false;

    private String[] addButtonLabels = { "Nhập ID", "Add Item" };
    private String[] idRemoveLabels = { "Xóa ID", "Remove Item" };

    private String formatCount(long n) {
        // Checked from the largest unit down so each value takes the biggest suffix; 1,500,000
        // gives "1.5M", 999 stays "999".
        if (n >= 1_000_000_000L) return String.format("%.1fB", n / 1_000_000_000.0);
        if (n >= 1_000_000L)     return String.format("%.1fM", n / 1_000_000.0);
        if (n >= 1_000L)         return String.format("%.1fK", n / 1_000.0);
        return String.valueOf(n);
    }

    @Override
    public void onItemInput(String itemId, String countStr) {
        String input = QuestAutomation.getQuestAutomation().instance.resetState();
        // Null or empty input, or a missing item ID, abandons the prompt instead of parsing.
        if (input == null || input.isEmpty() || itemId == null || itemId.isEmpty()) {
            clearState();
            return;
        }

        if (QuestAutomation.getQuestAutomation().chatState.equals(addButtonLabels[0])) {
            // Several IDs may be entered at once, separated by ';'
            String[] ids = input.split(";");
            int added = 0;
            for (String raw : ids) {
                raw = raw.trim();
                if (raw.equals("")) continue;
                // A non-numeric piece throws NumberFormatException and ends the loop; IDs added
                // before it stay in the list.
                int id = Integer.parseInt(raw);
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
                firstPhaseDeadline();
            }
            resetPhaseTwo();
            resetChatState();
        }

        // The add branch has already set chatState to "Chat", so this branch cannot also run for
        // the same input.
        if (QuestAutomation.getQuestAutomation().chatState.equals(idRemoveLabels[0])) {
            int id = Integer.parseInt(input);
            if (itemIds.contains(id)) {
                // The int is boxed here, so this removes the matching value, not the element at
                // that index.
                itemIds.removeElement(id);
                Logger.instance.log("Đã xóa ID " + id, 0);
                firstPhaseDeadline();
            } else {
                Logger.instance.log("ID không tồn tại trong danh sách", 0);
            }
            resetPhaseTwo();
            resetChatState();
        }
    }

    private void resetChatState() {
        QuestAutomation.getQuestAutomation().chatState = "Chat";
        QuestAutomation.getQuestAutomation().instance.bufferCache = "chat";
        QuestAutomation.getQuestAutomation().autoSellEnabled = false;
        QuestAutomation.getQuestAutomation().statusText = null;
    }

    @Override
    public void clearState() {
        QuestAutomation.getQuestAutomation().inputListener = null;
        QuestAutomation.getQuestAutomation().autoSellEnabled = false;
    }
}
