package unnamed;

import java.util.Vector;

/**
 * Menu state for the automatic features; each flag drives the "Bật"/"Tắt" label of its option when
 * the menu is rebuilt.
 */
public class AutoFeatureMenu implements MenuActionListener, MenuCallback {

    private boolean autoSellEnabled = false;
    private long firstPhaseDeadline = 0L;
    private boolean autoStoreEnabled = false;
    private int currentPhase = 0;
    private boolean autoBuyEnabled = false;
    /**
     * IDs shown and counted by the item menu; its "[n item]" label is this size.
     */
    private Vector<Integer> itemIds = new Vector<>();
    private boolean autoUpgradeOn = false;
    private boolean autoTrainOn = false;
    private boolean showSKH = false;

    public void showMainMenu() {
        MenuRegistry.menuFactory.createMenu()
                .setTitle("Auto SKH")
                .addOption("Tự bán đồ", autoSellEnabled ? "Bật" : "Tắt", 1, null)
                .addOption("Tự cất đồ", autoStoreEnabled ? "Bật" : "Tắt", 2, null)
                .addOption("Tự mua TDLT", autoBuyEnabled ? "Bật" : "Tắt", 3, null)
                .addOption("Tự động dùng TDLT", autoTrainOn ? "Bật" : "Tắt", 4, null)
                .addOption("Quản lý vứt đồ", "", 5, null)
                .addOption("Hiển thị SKH", showSKH ? "Bật" : "Tắt", 6, null)
                .addOption("Quay lại", "", 8, null)
                .setCallback(new MenuCallback() {
                    @Override
                    public void onMenuAction(int index, Object arg) {
                        // Codes overlap between the two menus: 8 means back here but "Xóa tất cả"
                        // in the item menu, so 8 and 5 must be handled before forwarding.
                        if (index == 8) {
                            ActionMenuHandler.getInstance().buildProMenu();
                        } else if (index == 5) {
                            AutoFeatureMenu.getInstance().showItemMenu();
                        } else {
                            AutoFeatureMenu.getInstance().onMenuAction(index, arg);
                            // Rebuilt after every toggle so the labels show the new state.
                            AutoFeatureMenu.getInstance().showMainMenu();
                        }
                    }
                })
                .applySettings();
    }

    private void showItemMenu() {
        MenuRegistry.menuFactory.createMenu()
                .setTitle("Remove Item")
                .addOption(!autoUpgradeOn ? "Bắt đầu" : "Dừng", "", 11, null)
                .addOption("Thêm ID item", "[" + itemIds.size() + " item]", 7, null)
                .addOption("Xem danh sách", "", 10, null)
                .addOption("Xóa 1 ID", "", 9, null)
                .addOption("Xóa tất cả", "", 8, null)
                .addOption("Quay lại", "", 15, null)
                .setCallback(new MenuCallback() {
                    @Override
                    public void onMenuAction(int index, Object arg) {
                        // 15 is reserved for back so it cannot collide with any forwarded code.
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
                .applySettings();
    }
}
