/*
 * Keeps on/off flags for ten items, shows them as a toggle menu, and periodically requests use of
 * each enabled item that is not already present. The single shared instance loads its flags from
 * SettingsStore when first created, and each toggle persists them only while saving is on.
 * runAutoItems must be called repeatedly, since it acts only on ticks divisible by 120.
 */
package unnamed;

public class AutoItemManager implements MenuCallback {
  private static AutoItemManager instance;

  /**
   * The three arrays are parallel by index and need at least ten entries, because buildMenu and
   * onMenuAction address indexes 0 to 9 directly.
   */
  private int[] itemIds = { 379, 380, 381, 382, 383, 384, 385, 764, 1628, 1635 };
  /**
   * Matched against ids in Context.itemCatalogs to test presence, while itemIds is matched against
   * catalog codes when activating.
   */
  private int[] itemCodes = { 2758, 2759, 2754, 2755, 2756, 2757, 2760, 7149, 13540, 13618 };
  private String[] itemNames = { "Máy dò", "Mở cskb", "Cuồng nộ", "Bổ huyết", 
                               "Bổ khí", "Giáp xên", "Ẩn danh", "Khẩu trang", 
                               "Bùa x2 đệ", "Cỏ 4 lá" };
  private boolean[] itemEnabled;
  private boolean saveEnabled;

  private AutoItemManager() {
    itemEnabled = new boolean[itemIds.length];
    saveEnabled = false;
    for (int i = 0; i < itemIds.length; i++) {
      itemEnabled[i] = false;
    }
    loadSettings();
  }

  public static AutoItemManager getInstance() {
    if (instance == null) {
      instance = new AutoItemManager();
    }
    return instance;
  }

  private void loadSettings() {
    // Item flags are read only when the stored flag is 1, so after saving is turned off the old
    // item records are ignored.
    saveEnabled = SettingsStore.loadInt("AutoItemSaveData") == 1;
    if (saveEnabled) {
      for (int i = 0; i < itemIds.length; i++) {
        itemEnabled[i] = SettingsStore.loadInt("AutoItem_" + i) == 1;
      }
    }
  }

  private void saveSettings() {
    try {
      if (!saveEnabled) return;
      SettingsStore.saveRecord("AutoItemSaveData", 1);
      for (int i = 0; i < itemIds.length; i++) {
        SettingsStore.saveRecord("AutoItem_" + i, itemEnabled[i] ? 1 : 0);
      }
    } catch (Exception e) {
      // A failed save leaves the in-memory flags as they are.
      Logger.instance.log("Lỗi lưu cài đặt AutoItem!", 0);
    }
  }

  public void buildMenu() {
    // Labels reflect the flags at build time, which is why the callback rebuilds the menu after
    // each action.
    MenuBuilder.instance.newMenu()
      .setTitle("Auto Item")
      .addItem("Auto " + itemNames[0], itemEnabled[0] ? "Bật" : "Tắt", 0, null)
      .addItem("Auto " + itemNames[1], itemEnabled[1] ? "Bật" : "Tắt", 1, null)
      .addItem("Auto " + itemNames[2], itemEnabled[2] ? "Bật" : "Tắt", 2, null)
      .addItem("Auto " + itemNames[3], itemEnabled[3] ? "Bật" : "Tắt", 3, null)
      .addItem("Auto " + itemNames[4], itemEnabled[4] ? "Bật" : "Tắt", 4, null)
      .addItem("Auto " + itemNames[5], itemEnabled[5] ? "Bật" : "Tắt", 5, null)
      .addItem("Auto " + itemNames[6], itemEnabled[6] ? "Bật" : "Tắt", 6, null)
      .addItem("Auto " + itemNames[7], itemEnabled[7] ? "Bật" : "Tắt", 7, null)
      .addItem("Auto " + itemNames[8], itemEnabled[8] ? "Bật" : "Tắt", 8, null)
      .addItem("Auto " + itemNames[9], itemEnabled[9] ? "Bật" : "Tắt", 9, null)
      .addItem("Lưu cài đặt", saveEnabled ? "Bật" : "Tắt", 20, null)
      .addItem("Quay lại", "", 21, null)
      .setCallback(new MenuCallback() {
        @Override
        public void onMenuAction(int key, Object context) {
          // 21 is the "back" entry
          if (key == 21) {
            ActionMenuHandler.getInstance().showMainMenu();
            return;
          }
          AutoItemManager.getInstance().onMenuAction(key, context);
          AutoItemManager.getInstance().buildMenu();
        }
      })
      .show();
  }

  @Override
  public void onMenuAction(int key, Object context) {
    switch (key) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        // The key is the array index, e.g. key 3 flips itemEnabled[3] and logs itemNames[3].
        itemEnabled[key] = !itemEnabled[key];
        Logger.instance.log("Auto " + itemNames[key] + ": " + (itemEnabled[key] ? "Bật" : "Tắt"), 0);
        saveSettings();
        break;

      case 20:
        saveEnabled = !saveEnabled;
        if (saveEnabled) {
          saveSettings();
          Logger.instance.log("Lưu cài đặt: Bật", 0);
        } else {
          // Only the master flag is cleared; item records stay stored.
          SettingsStore.saveRecord("AutoItemSaveData", 0);
          Logger.instance.log("Lưu cài đặt: Tắt", 0);
        }
        break;
    }
  }

  /**
   * For example, tick 240 runs the check and tick 241 returns at once.
   */
  public void runAutoItems() {
    // Only check once every 120 ticks
    if (main.gameTimer.ticks % 120 != 0) return;

    for (int i = 0; i < itemIds.length; i++) {
      if (itemEnabled[i] && !hasItemId(itemCodes[i])) {
        activateItem(itemIds[i]);
      }
    }
  }

  static boolean hasItemId(int id) {
    for (int i = 0; i < Context.itemCatalogs.size(); i++) {
      if (((ItemCatalog) Context.itemCatalogs.elementAt(i)).id == id) return true;
    }
    return false;
  }

  /**
   * Uses the first non-null entry whose code matches, passing its index; if none matches, nothing
   * is sent.
   */
  private void activateItem(int id) {
    for (byte i = 0; i < Context.getItemCatalog().entries.length; i++) {
      if (Context.getItemCatalog().entries[i] != null &&
          Context.getItemCatalog().entries[i].catalog.code == id) {
        CommandSender.getInstance().setItemState((byte) 0, (byte) 1, i, (short) -1);
        break;
      }
    }
  }
}
