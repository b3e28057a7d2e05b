/*
 * Checks the Auto Item menu: its 12 rows, automatic item use while an effect is missing, and that
 * switches outlast a restart only when saving is on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class AutoItemTest {

    @Before
    public void start() {
        Host.start();
        open();
    }

    private void open() {
        Host.open("Auto Item");
    }

    @Test
    public void aSwitchedOnItemIsUsedEvery120TicksWhileItsEffectIsMissing() {
        assertEquals(12, Host.names().size());
        Host.choose("Auto Máy dò");
        assertEquals("Auto Máy dò: Bật", Host.lastNotice());
        assertEquals("Bật", Host.value("Auto Máy dò"));
        Host.choose("Auto Bổ huyết");
        // 240 frames cover two 120-tick periods, but the effect starts after the first use, so
        // only one use happens.
        Host.frames(240);
        assertEquals("its effect starts, so it is used once", 1, Host.count("> useItem 0 1 3 -1"));
        assertEquals("no Bổ huyết in the bag", 1, Host.count("> useItem"));

        // Clearing itemCatalogs removes the active effect, so the next period uses the item again.
        Context.itemCatalogs.removeAllElements();
        Host.frames(120);
        assertEquals("used again once its effect is gone", 2, Host.count("> useItem 0 1 3 -1"));
    }

    @Test
    public void switchesAreSavedOnlyWithSaving() {
        Host.choose("Auto Máy dò");
        // Host.start(true) restarts while keeping stored records. With saving off, the choice is
        // lost.
        Host.start(true);
        open();
        assertEquals("Tắt", Host.value("Auto Máy dò"));

        Host.choose("Lưu cài đặt");
        assertEquals("Lưu cài đặt: Bật", Host.lastNotice());
        Host.choose("Auto Cỏ 4 lá");
        Host.start(true);
        open();
        assertEquals("Bật", Host.value("Auto Cỏ 4 lá"));
        assertEquals("Bật", Host.value("Lưu cài đặt"));
    }
}
