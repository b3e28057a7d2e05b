/*
 * Drives the auto-pick menu end to end through Host. Each test toggles options, advances frames
 * while Clock.skew moves time forward, and checks the command lines recorded as sent. Every test
 * starts from a fresh Host.start() with the "Auto Pick" menu opened by open(). hunt() switches
 * Auto Train into a hunting mode so picking happens while hunting. The tests cover the pick rate,
 * distance and ownership rules, parsing of blacklist and distance input, and settings that survive
 * a restart.
 */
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
        Host.start();
        open();
    }

    /**
     * Re-reads Player.getInstance() on every call, so me follows the player after a restart. It is
     * also called after hunt() has left the Auto Train menu open, to get back to the Auto Pick
     * entries.
     */
    private void open() {
        me = Player.getInstance();
        Host.open("Auto Pick");
    }

    // Auto Train hunting the walled-off mob in walk mode, away from the home map.
    private void hunt() {
        Board.currentMap = 5;
        Host.open("Auto Train");
        // Choosing both movement entries in this order leaves walk mode on. AutoTrainTest's
        // walk-mode test shows this through the notice "Đi Bộ Đã Bật!".
        Host.choose("Di Chuyển Thông Minh");
        Host.choose("Dịch Chuyển Vào Quái");
        Host.choose("Tàn Sát Quỷ bay");
    }

    /**
     * Scans GameState.list for an EffectEntry with this item id. It returns false when the list is
     * empty.
     */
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
        Host.choose("Nhặt Item");
        assertEquals("Auto Nhặt: Bật", Host.lastNotice());
        assertEquals("Bật", Host.value("Nhặt Item"));
        hunt();

        // The first frame picks item 2 and removes item 3 from the ground list without picking it.
        // Pending stays true because more work is left.
        Host.frames(1);
        assertTrue(Host.sent("> pickItem 2"));
        assertFalse("special template ids leave the list", onGround(3));
        assertTrue(AutoPickSettings.getInstance().isPickPending());
        // A second frame at the same clock time sends nothing, because picks are spaced at least
        // 550 ms apart.
        Host.frames(1);
        assertFalse("one pick per 550 ms", Host.sent("> pickItem 1"));

        // Moving the clock 600 ms clears the 550 ms gap, so the next frame picks item 1. Item 4
        // belongs to another character and is never sent.
        Clock.skew += 600;
        Host.frames(1);
        assertTrue(Host.sent("> pickItem 1"));
        assertFalse("another char's item is not picked", Host.sent("> pickItem 4"));
        // After one more gap nothing is left to pick, so the pending flag clears.
        Clock.skew += 600;
        Host.frames(1);
        assertFalse(AutoPickSettings.getInstance().isPickPending());
    }

    @Test
    public void ownItemsFarAwayAreApproachedAndOthersOnlyInTheirDistance() {
        Host.choose("Nhặt Item");
        hunt();
        GameState.list.removeAllElements();
        // An own item 200 px away is out of reach, so the player is moved onto it (the charMove
        // line) before the pick is sent.
        GameState.list.addElement(new EffectEntry(11, 76, me.charId, me.x + 200, me.y));
        Host.frames(1);
        assertTrue("teleported to the item", Host.sent("> charMove 272 286"));
        assertTrue(Host.sent("> pickItem 11"));

        GameState.list.removeAllElements();
        GameState.list.addElement(new EffectEntry(12, 76, me.charId, me.x + 80, me.y));
        // Item 13 has owner -1 and lies 80 px away. Items that are not the player's own are picked
        // only within 60 px, so only item 12 goes out.
        GameState.list.addElement(new EffectEntry(13, 5, -1, me.x + 80, me.y));
        Clock.skew += 600;
        Host.frames(1);
        assertTrue(Host.sent("> pickItem 12"));
        assertFalse("an item of anyone is picked within 60 px", Host.sent("> pickItem 13"));
    }

    @Test
    public void blacklistDistanceAndTheListView() {
        Host.choose("Thêm ID không nhặt");
        // "5;7" adds two ids. The next input "7;x; 9;" adds only 9, because 7 is already listed,
        // "x" is not a number and empty pieces are ignored. That makes three ids in all.
        Host.type("5;7");
        assertEquals("Đã thêm 2 item vào danh sách đen", Host.lastNotice());
        Host.choose("Thêm ID không nhặt");
        Host.type("7;x; 9;");
        assertEquals("Đã thêm 1 item vào danh sách đen", Host.lastNotice());
        assertEquals("[3 item]", Host.value("Danh sách đen"));
        Host.choose("Thêm ID không nhặt");
        Host.type("1;2;3;4;6;8;10;11");
        Host.choose("Danh sách đen");
        // After adding eight more ids, the view shows the first ten in insertion order and ends
        // with "...".
        assertEquals("ID không nhặt: 5, 7, 9, 1, 2, 3, 4, 6, 8, 10...", Host.lastNotice());

        Host.choose("Khoảng cách");
        // A negative distance means the whole map. "4O", with a letter O, is rejected and the old
        // value stays. " 40 " is accepted after trimming.
        Host.type("-3");
        assertEquals("Khoảng cách nhặt: Toàn map", Host.lastNotice());
        Host.choose("Khoảng cách");
        Host.type("4O");
        assertEquals("Khoảng cách không hợp lệ!", Host.lastNotice());
        assertEquals("[Toàn map]", Host.value("Khoảng cách"));
        Host.choose("Khoảng cách");
        Host.type(" 40 ");
        assertEquals("[40px]", Host.value("Khoảng cách"));

        Host.choose("Nhặt Item");
        hunt();
        Clock.skew += 600;
        // With template 5 blacklisted and a 40 px range, neither item 2 nor the own item 48 px
        // away is picked.
        Host.frames(1);
        assertFalse("template 5 is blacklisted", Host.sent("> pickItem 2"));
        assertFalse("the own item lies 48 px away", Host.sent("> pickItem 1"));

        // open() returns to Auto Pick from the Auto Train menu that hunt() left open. Clearing the
        // blacklist lets item 2 be picked on the next gap.
        open();
        Host.choose("Xóa danh sách đen");
        assertEquals("Đã xóa danh sách đen", Host.lastNotice());
        Clock.skew += 600;
        Host.frames(1);
        assertTrue(Host.sent("> pickItem 2"));
    }

    @Test
    public void savedSettingsComeBackAfterARestart() {
        Host.choose("Nhặt Item");
        Host.choose("Thêm ID không nhặt");
        Host.type("5;7");
        Host.choose("Khoảng cách");
        Host.type("200");
        Host.choose("Lưu cài đặt");

        // Restarting with true keeps the stored records. The switch, the two-id blacklist and the
        // 200 px distance all come back, and "Lưu cài đặt" itself reads "Bật".
        Host.start(true);
        open();
        assertEquals("Bật", Host.value("Nhặt Item"));
        assertEquals("[2 item]", Host.value("Danh sách đen"));
        assertEquals("[200px]", Host.value("Khoảng cách"));
        assertEquals("Bật", Host.value("Lưu cài đặt"));
    }
}
