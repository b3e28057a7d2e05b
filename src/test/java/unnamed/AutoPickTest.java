package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class AutoPickTest {
    private Player me;

    @Before
    public void start() {
        Game.start();
        open();
    }

    private void open() {
        me = Player.getInstance();
        Game.open("Auto Pick");
    }

    // Auto Train hunting the walled-off mob in walk mode, away from the home map.
    private void hunt() {
        Board.currentMap = 5;
        Game.open("Auto Train");
        Game.choose("Di Chuyển Thông Minh");
        Game.choose("Dịch Chuyển Vào Quái");
        Game.choose("Tàn Sát Quỷ bay");
    }

    private boolean onGround(int itemId) {
        for (int i = 0; i < GameState.list.size(); i++) {
            if (((EffectEntry) GameState.list.elementAt(i)).itemId == itemId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void whileHuntingItemsInRangeArePickedAndTheSpecialOnesDropped() {
        Game.choose("Nhặt Item");
        assertEquals("Auto Nhặt: Bật", Game.lastNotice());
        assertEquals("Bật", Game.value("Nhặt Item"));
        hunt();

        Game.frames(1);
        assertTrue(Game.sent("> pickItem 2"));
        assertFalse("special template ids leave the list", onGround(3));
        assertTrue(AutoPickSettings.getInstance().isPickPending());
        Game.frames(1);
        assertFalse("one pick per 550 ms", Game.sent("> pickItem 1"));

        Clock.skew += 600;
        Game.frames(1);
        assertTrue(Game.sent("> pickItem 1"));
        assertFalse("another char's item is not picked", Game.sent("> pickItem 4"));
        Clock.skew += 600;
        Game.frames(1);
        assertFalse(AutoPickSettings.getInstance().isPickPending());
    }

    @Test
    public void ownItemsFarAwayAreApproachedAndOthersOnlyInTheirDistance() {
        Game.choose("Nhặt Item");
        hunt();
        GameState.list.removeAllElements();
        GameState.list.addElement(new EffectEntry(11, 76, me.charId, me.x + 200, me.y));
        Game.frames(1);
        assertTrue("teleported to the item", Game.sent("> charMove 272 286"));
        assertTrue(Game.sent("> pickItem 11"));

        GameState.list.removeAllElements();
        GameState.list.addElement(new EffectEntry(12, 76, me.charId, me.x + 80, me.y));
        GameState.list.addElement(new EffectEntry(13, 5, -1, me.x + 80, me.y));
        Clock.skew += 600;
        Game.frames(1);
        assertTrue(Game.sent("> pickItem 12"));
        assertFalse("an item of anyone is picked within 60 px", Game.sent("> pickItem 13"));
    }

    @Test
    public void blacklistDistanceAndTheListView() {
        Game.choose("Thêm ID không nhặt");
        Game.type("5;7");
        assertEquals("Đã thêm 2 item vào danh sách đen", Game.lastNotice());
        Game.choose("Thêm ID không nhặt");
        Game.type("7;x; 9;");
        assertEquals("Đã thêm 1 item vào danh sách đen", Game.lastNotice());
        assertEquals("[3 item]", Game.value("Danh sách đen"));
        Game.choose("Thêm ID không nhặt");
        Game.type("1;2;3;4;6;8;10;11");
        Game.choose("Danh sách đen");
        assertEquals("ID không nhặt: 5, 7, 9, 1, 2, 3, 4, 6, 8, 10...", Game.lastNotice());

        Game.choose("Khoảng cách");
        Game.type("-3");
        assertEquals("Khoảng cách nhặt: Toàn map", Game.lastNotice());
        Game.choose("Khoảng cách");
        Game.type("4O");
        assertEquals("Khoảng cách không hợp lệ!", Game.lastNotice());
        assertEquals("[Toàn map]", Game.value("Khoảng cách"));
        Game.choose("Khoảng cách");
        Game.type(" 40 ");
        assertEquals("[40px]", Game.value("Khoảng cách"));

        Game.choose("Nhặt Item");
        hunt();
        Clock.skew += 600;
        Game.frames(1);
        assertFalse("template 5 is blacklisted", Game.sent("> pickItem 2"));
        assertFalse("the own item lies 48 px away", Game.sent("> pickItem 1"));

        open();
        Game.choose("Xóa danh sách đen");
        assertEquals("Đã xóa danh sách đen", Game.lastNotice());
        Clock.skew += 600;
        Game.frames(1);
        assertTrue(Game.sent("> pickItem 2"));
    }

    @Test
    public void savedSettingsComeBackAfterARestart() {
        Game.choose("Nhặt Item");
        Game.choose("Thêm ID không nhặt");
        Game.type("5;7");
        Game.choose("Khoảng cách");
        Game.type("200");
        Game.choose("Lưu cài đặt");

        Game.start(true);
        open();
        assertEquals("Bật", Game.value("Nhặt Item"));
        assertEquals("[2 item]", Game.value("Danh sách đen"));
        assertEquals("[200px]", Game.value("Khoảng cách"));
        assertEquals("Bật", Game.value("Lưu cài đặt"));
    }
}
