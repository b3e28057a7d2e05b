package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class AutoItemTest {

    @Before
    public void start() {
        Game.start();
        open();
    }

    private void open() {
        Game.open("Auto Item");
    }

    @Test
    public void aSwitchedOnItemIsUsedEvery120TicksWhileItsEffectIsMissing() {
        assertEquals(12, Game.names().size());
        Game.choose("Auto Máy dò");
        assertEquals("Auto Máy dò: Bật", Game.lastNotice());
        assertEquals("Bật", Game.value("Auto Máy dò"));
        Game.choose("Auto Bổ huyết");
        Game.frames(240);
        assertEquals("its effect starts, so it is used once", 1, Game.count("> useItem 0 1 3 -1"));
        assertEquals("no Bổ huyết in the bag", 1, Game.count("> useItem"));

        Context.itemCatalogs.removeAllElements();
        Game.frames(120);
        assertEquals("used again once its effect is gone", 2, Game.count("> useItem 0 1 3 -1"));
    }

    @Test
    public void switchesAreSavedOnlyWithSaving() {
        Game.choose("Auto Máy dò");
        Game.start(true);
        open();
        assertEquals("Tắt", Game.value("Auto Máy dò"));

        Game.choose("Lưu cài đặt");
        assertEquals("Lưu cài đặt: Bật", Game.lastNotice());
        Game.choose("Auto Cỏ 4 lá");
        Game.start(true);
        open();
        assertEquals("Bật", Game.value("Auto Cỏ 4 lá"));
        assertEquals("Bật", Game.value("Lưu cài đặt"));
    }
}
