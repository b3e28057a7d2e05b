package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class ModMenuTest {

    @Before
    public void start() {
        Game.start();
    }

    @Test
    public void autoPeanRowOpensItsMenuAndXinDauTurnsOn() {
        Game.open("Auto Pean");
        assertEquals("Auto Pean", MenuBuilder.instance.getTitle());
        assertEquals("Tắt", Game.value("Xin Đậu"));

        Game.choose("Xin Đậu");

        assertEquals("Xin Đậu: Bật", Game.lastNotice());
        assertEquals("Bật", Game.value("Xin Đậu"));
    }

    @Test
    public void aMenuChosenFromScrolledRowsOpensWithItsFirstRowInView() {
        main.drawHud.gameState.viewportHeight = 100;
        ActionMenuHandler.getInstance().showMainMenu();
        main.drawHud.gameState.moveTo(7);
        MenuBuilder.select(main.drawHud.gameState.selectedRow);
        assertEquals("Auto SKH", MenuBuilder.instance.getTitle());
        assertEquals("Tự bán đồ", Game.names().get(0));
    }

    @Test
    public void everyFeatureRowOpensItsMenuAndQuayLaiComesBack() {
        String[][] features = {{"Auto Train", "Auto Train"}, {"Auto Pick", "Auto Pick"}, {"Auto Pean", "Auto Pean"},
                {"Auto Pet", "Auto Pet"}, {"Auto Skill", "Auto Skill"}, {"Auto Item", "Auto Item"},
                {"Auto Chat", "Auto Chat"}, {"Auto SKH", "Auto SKH"}};
        ActionMenuHandler.getInstance().showMainMenu();
        for (String[] feature : features) {
            Game.choose(feature[0]);
            assertEquals(feature[1], MenuBuilder.instance.getTitle());
            Game.choose("Quay lại");
            assertEquals("Mod Menu", MenuBuilder.instance.getTitle());
        }
        assertEquals("Tắt", Game.value("Thông báo Boss"));
        Game.choose("Thông báo Boss");
        Game.choose("Tự đăng nhập");
        assertEquals("Bật", Game.value("Thông báo Boss"));
        assertEquals("Bật", Game.value("Tự đăng nhập"));
        assertTrue(BossSpawnAlert.enabled);
        BossSpawnAlert.enabled = false;
    }
}
