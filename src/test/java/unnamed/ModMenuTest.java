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
        ActionMenuHandler.getInstance().showMainMenu();
        Game.choose("Auto Pean");
        assertEquals("Auto Pean", MenuBuilder.instance.getTitle());
        assertEquals("Tắt", Game.value("Xin Đậu"));

        Game.choose("Xin Đậu");

        assertEquals("Xin Đậu: Bật", Game.lastNotice());
        assertEquals("Bật", Game.value("Xin Đậu"));
    }
}
