/*
 * Builds the mod's main menu on the shared MenuBuilder and sends each chosen row to a feature's
 * own menu or to a switch. showMainMenu registers this handler as the callback, so
 * MenuBuilder.handleSelect calls onMenuAction with the chosen row's id, which runs from 1 to 10.
 * Ids 1 to 8 hand control to another module's menu. Ids 9 and 10 flip the boss alert flag or the
 * login manager's switch, show a notice, and rebuild the menu.
 */
package unnamed;

/**
 * The main mod menu: opens each feature's menu, and switches the boss alerts and the auto login.
 */
public class ActionMenuHandler implements MenuCallback {
    /**
     * Created on the first call to getInstance and reused after that.
     */
    private static ActionMenuHandler instance;
    public boolean showDisciple;
    public boolean showMaster;
    public boolean suspended;
    /**
     * The menu's "Tự đăng nhập" row shows this manager's switch, and id 10 flips it.
     */
    public LoginManager loginManager = new LoginManager();

    public static ActionMenuHandler getInstance() {
        if (instance == null) {
            instance = new ActionMenuHandler();
        }
        return instance;
    }

    public void showMainMenu() {
        // Each row uses the four-argument addItem, which marks it enabled, so handleSelect passes
        // its id to onMenuAction. The ids must match the switch cases. The value text is read only
        // at build time.
        MenuBuilder.instance.newMenu()
                .setTitle("Mod Menu")
                .addItem("Auto Train", "", 1, null)
                .addItem("Auto Pick", "", 2, null)
                .addItem("Auto Pean", "", 3, null)
                .addItem("Auto Pet", "", 4, null)
                .addItem("Auto Skill", "", 5, null)
                .addItem("Auto Item", "", 6, null)
                .addItem("Auto Chat", "", 7, null)
                .addItem("Auto SKH", "", 8, null)
                .addItem("Thông báo Boss", BossSpawnAlert.enabled ? "Bật" : "Tắt", 9, null)
                .addItem("Tự đăng nhập", loginManager.getLoggedIn() ? "Bật" : "Tắt", 10, null)
                .setCallback(this)
                .show();
    }

    @Override
    public void onMenuAction(int id, Object data) {
        switch (id) {
            case 1:
                AutoHuntController.getInstance().buildMenu();
                break;
            case 2:
                AutoPickSettings.getInstance().showMenu();
                break;
            case 3:
                AutoPeanController.getInstance().showMenu();
                break;
            case 4:
                AutoPetModule.getInstance().updateMenu();
                break;
            case 5:
                SkillBot.getInstance().buildMenu();
                break;
            case 6:
                AutoItemManager.getInstance().buildMenu();
                break;
            case 7:
                AutoChatModule.getInstance().showMenu();
                break;
            case 8:
                AutoFeatureMenu.getInstance().showMainMenu();
                break;
            case 9:
                // The menu is rebuilt after the flip because the row's "Bật"/"Tắt" text was fixed
                // when the menu was built.
                BossSpawnAlert.enabled = !BossSpawnAlert.enabled;
                GameState.notifier.show("Thông báo Boss: " + (BossSpawnAlert.enabled ? "Bật" : "Tắt"), 0);
                showMainMenu();
                break;
            case 10:
                loginManager.setLoggedIn(!loginManager.getLoggedIn());
                GameState.notifier.show("Tự đăng nhập: " + (loginManager.getLoggedIn() ? "Bật" : "Tắt"), 0);
                showMainMenu();
                break;
            // An id outside 1 to 10 does nothing.
            default:
                break;
        }
    }
}
