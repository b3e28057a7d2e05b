/*
 * Tests that the main mod menu opens each feature's menu and comes back, and that simple rows
 * toggle. Every test starts a fresh world; menus are opened and rows chosen by name through Host,
 * and titles and values are read as drawn.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class ModMenuTest {

    @Before
    public void start() {
        Host.start();
    }

    @Test
    public void autoPeanRowOpensItsMenuAndXinDauTurnsOn() {
        Host.open("Auto Pean");
        assertEquals("Auto Pean", MenuBuilder.instance.getTitle());
        assertEquals("Tắt", Host.value("Xin Đậu"));

        Host.choose("Xin Đậu");

        assertEquals("Xin Đậu: Bật", Host.lastNotice());
        assertEquals("Bật", Host.value("Xin Đậu"));
    }

    @Test
    public void aMenuChosenFromScrolledRowsOpensWithItsFirstRowInView() {
        // A 100-pixel viewport forces scrolling; row 7 is Auto SKH, the eighth in the order listed
        // below.
        main.drawHud.gameState.viewportHeight = 100;
        ActionMenuHandler.getInstance().showMainMenu();
        main.drawHud.gameState.moveTo(7);
        MenuBuilder.select(main.drawHud.gameState.selectedRow);
        assertEquals("Auto SKH", MenuBuilder.instance.getTitle());
        // The new menu must show its first row, so the old scroll is not carried over.
        assertEquals("Tự bán đồ", Host.names().get(0));
    }

    @Test
    public void everyFeatureRowOpensItsMenuAndQuayLaiComesBack() {
        // Each pair holds the row to choose and the title expected after it.
        String[][] features = {{"Auto Train", "Auto Train"}, {"Auto Pick", "Auto Pick"}, {"Auto Pean", "Auto Pean"},
                {"Auto Pet", "Auto Pet"}, {"Auto Skill", "Auto Skill"}, {"Auto Item", "Auto Item"},
                {"Auto Chat", "Auto Chat"}, {"Auto SKH", "Auto SKH"}};
        ActionMenuHandler.getInstance().showMainMenu();
        for (String[] feature : features) {
            Host.choose(feature[0]);
            assertEquals(feature[1], MenuBuilder.instance.getTitle());
            Host.choose("Quay lại");
            assertEquals("Mod Menu", MenuBuilder.instance.getTitle());
        }
        // After the loop the main menu is open again, so its own toggles can be chosen.
        assertEquals("Tắt", Host.value("Thông báo Boss"));
        Host.choose("Thông báo Boss");
        Host.choose("Tự đăng nhập");
        assertEquals("Bật", Host.value("Thông báo Boss"));
        assertEquals("Bật", Host.value("Tự đăng nhập"));
        assertTrue(BossSpawnAlert.enabled);
        // The alert flag is static and is left off after the test.
        BossSpawnAlert.enabled = false;
    }
}
