/*
 * Tests the "Auto SKH" menu. It covers the switches and the item-id list, the sell, store and buy
 * cycles run over many frames, automatic TDLT use, dropping listed items, and the HUD text. Sent
 * commands are checked through sent(prefix), which filters CommandSender.sent. HUD text is
 * captured by hud(), which paints into a Canvas that records strings instead of drawing them. The
 * cycles pause Auto Train and Goback while they run, and the tests check that both are handed back
 * at the end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class AutoSkhTest {
    private Player me;

    @Before
    public void start() {
        Host.start();
        open();
    }

    private void open() {
        me = Player.getInstance();
        Host.open("Auto SKH");
    }

    /**
     * Returns the rest of every sent line that begins with prefix, in send order. For example, ">
     * goToMap 26" with prefix "> goToMap " gives "26". Lines with other prefixes are skipped.
     */
    private static List<String> sent(String prefix) {
        List<String> lines = new ArrayList<>();
        for (String line : CommandSender.sent) {
            if (line.startsWith(prefix)) {
                lines.add(line.substring(prefix.length()));
            }
        }
        return lines;
    }

    /**
     * Fills only the empty bag slots with plain items whose ids are 1000 plus the slot index, with
     * the second argument cycling 0 to 4. It then puts TDLT into slot 13, replacing whatever was
     * there.
     */
    private void fillBagWithTdlt() {
        for (int i = 0; i < me.bag.length; i++) {
            if (me.bag[i] == null) {
                me.bag[i] = new EffectSet(1000 + i, i % 5, 1, "Đồ cũ");
            }
        }
        me.bag[13] = new EffectSet(Emitter.TDLT_ID, 27, 0, "TDLT");
    }

    /**
     * Paints the HUD onto a 240x320 off-screen image. The overridden drawString records each text,
     * so the returned list is in draw order.
     */
    private List<String> hud() {
        final List<String> texts = new ArrayList<>();
        AutoFeatureMenu.getInstance().drawHud(new Canvas(Image.createImage(240, 320).getGraphics()) {
            @Override
            public void drawString(String text, int x, int y, int anchor) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void switchesAndTheItemIdListAreShownSavedAndLoaded() {
        Host.choose("Tự bán đồ");
        assertEquals("Auto bán đồ: Bật", Host.lastNotice());
        assertEquals("Bật", Host.value("Tự bán đồ"));
        Host.choose("Hiển thị SKH");
        assertEquals("Hiển thị SKH: Bật", Host.lastNotice());

        // The submenu opens under its own title, and its list of ids starts empty.
        Host.choose("Quản lý vứt đồ");
        assertEquals("Remove Item", MenuBuilder.instance.getTitle());
        assertEquals("[0 item]", Host.value("Thêm ID item"));
        Host.choose("Thêm ID item");
        assertEquals("Nhập ID", ChatTextField.getInstance().prompt());
        Host.type("3;17");
        assertEquals("Đã thêm 2 item", Host.lastNotice());
        assertEquals("[2 item]", Host.value("Thêm ID item"));
        Host.choose("Thêm ID item");
        // Each id gets its own notice: 17 is already listed and -2 is rejected. Then one summary
        // notice counts only the ids that were added, here 5.
        Host.type("17;-2;5");
        assertEquals(Arrays.asList("ID 17 đã tồn tại", "ID -2 không hợp lệ", "Đã thêm 1 item"),
                Notices.lines.subList(Notices.lines.size() - 3, Notices.lines.size()));
        Host.choose("Thêm ID item");
        Host.type("x;8");
        assertEquals(Arrays.asList("ID x không hợp lệ", "Đã thêm 1 item"),
                Notices.lines.subList(Notices.lines.size() - 2, Notices.lines.size()));
        Host.choose("Xóa 1 ID");
        // Removal handles only a single id, so "3;8" as a whole is reported missing. "8 " with a
        // trailing space is accepted. 9 was never added.
        Host.type("3;8");
        assertEquals("ID không tồn tại trong danh sách", Host.lastNotice());
        Host.choose("Xóa 1 ID");
        Host.type("8 ");
        assertEquals("Đã xóa ID 8", Host.lastNotice());
        Host.choose("Xóa 1 ID");
        Host.type("9");
        assertEquals("ID không tồn tại trong danh sách", Host.lastNotice());
        Host.choose("Xóa 1 ID");
        Host.type("5");
        assertEquals("Đã xóa ID 5", Host.lastNotice());
        assertEquals("[2 item]", Host.value("Thêm ID item"));
        // The remaining ids are stored under "listVutDo", joined by semicolons in insertion order.
        assertEquals("3;17", SettingsStore.loadString("listVutDo"));

        // After a restart that keeps records, both switched-on options return. "Tự cất đồ", never
        // touched, stays off.
        Host.start(true);
        open();
        assertEquals("Bật", Host.value("Tự bán đồ"));
        assertEquals("Bật", Host.value("Hiển thị SKH"));
        assertEquals("Tắt", Host.value("Tự cất đồ"));
        Host.choose("Quản lý vứt đồ");
        Host.choose("Xem danh sách");
        assertEquals("ID: 3, 17", Host.lastNotice());
        Host.choose("Thêm ID item");
        // Twelve new ids make fourteen in all. The view shows the first ten and counts the other 4
        // as "(+4 khác)".
        Host.type("1;2;4;5;6;7;8;9;10;11;12;13");
        Host.choose("Xem danh sách");
        assertEquals("ID: 3, 17, 1, 2, 4, 5, 6, 7, 8, 9... (+4 khác)", Host.lastNotice());
        Host.choose("Xóa tất cả");
        assertEquals("Đã xóa tất cả item", Host.lastNotice());
        // Clearing an already empty list reports that instead of clearing again.
        Host.choose("Xóa tất cả");
        assertEquals("Danh sách đã trống", Host.lastNotice());

        // Each "Quay lại" goes up one menu level, from the submenu to Auto SKH and then to the mod
        // menu.
        Host.choose("Quay lại");
        assertEquals("Auto SKH", MenuBuilder.instance.getTitle());
        Host.choose("Quay lại");
        assertEquals("Mod Menu", MenuBuilder.instance.getTitle());
    }

    @Test
    public void sellCycleTravelsSellsEligibleSlotsFromTheLastDownAndRestoresAutoTrain() {
        fillBagWithTdlt();
        // Goback and a hunt are set up first, so the sell run has both to pause and later restore.
        Host.open("Auto Train");
        Host.choose("Goback");
        Host.choose("Goback");
        Host.choose("Quay lại");
        Host.choose("Tàn Sát Quỷ bay");
        open();
        Host.choose("Tự bán đồ");

        // The first frame starts the run, and the run switches off Auto Train and Goback.
        Host.frames(1, 0);
        assertEquals("Bắt đầu bán đồ", Host.lastNotice());
        assertFalse(AutoHuntController.getInstance().running);
        assertFalse(GobackController.getInstance().gobackEnabled);
        Host.frames(60, 1000);

        assertEquals("Hoàn thành bán đồ", Host.lastNotice());
        // The run travels to map 26 to sell. Once Goback is restored, it brings the player back to
        // map 21.
        assertEquals("Goback brings the player back once restored", Arrays.asList("26", "21"), sent("> goToMap "));
        assertEquals(Arrays.asList("16"), sent("> openMenuNpc "));
        // Slots are sold from the highest index down. Slot 13 (TDLT) and slots 9 and 10 are kept,
        // and slots below 5 do not appear.
        assertEquals(Arrays.asList("19", "18", "17", "16", "15", "14", "12", "11", "8", "7", "6", "5"),
                sent("> saleItem 1 1 "));
        // All sale commands total 24, twice the twelve lines that carry the "1 1" prefix.
        assertEquals(24, sent("> saleItem ").size());
        assertEquals("rare, upgraded and set items stay", 230, me.bag[9].template.id);
        assertEquals(233, me.bag[10].template.id);
        assertTrue(AutoHuntController.getInstance().running);
        assertTrue(GobackController.getInstance().gobackEnabled);
    }

    @Test
    public void aRunSwitchedOffMidwayEndsAndCanStartAgain() {
        fillBagWithTdlt();
        Host.open("Auto Train");
        Host.choose("Tàn Sát Quỷ bay");
        open();
        Host.choose("Tự bán đồ");
        // Three frames into the run, Auto Train is still paused. Switching the option off ends the
        // run on the next frame and hands Auto Train back. Switching it on again starts a fresh
        // run.
        Host.frames(3, 1000);
        assertFalse(AutoHuntController.getInstance().running);
        Host.choose("Tự bán đồ");
        Host.frames(1, 1000);
        assertTrue("Auto Train is handed back", AutoHuntController.getInstance().running);
        Host.choose("Tự bán đồ");
        Host.frames(1, 1000);
        assertEquals("Bắt đầu bán đồ", Host.lastNotice());
        assertFalse(AutoHuntController.getInstance().running);
    }

    @Test
    public void storeCycleGoesHomeOpensTheBoxAndMovesValuableItems() {
        // Slot 14 holds an item that should be stored. With race 2 on map 5, the run goes to map
        // 23, confirms menu entry 3 and moves slots 14, 10 and 9 into the box.
        me.bag[13] = new EffectSet(Emitter.TDLT_ID, 27, 0, "TDLT");
        me.bag[14] = new EffectSet(7, 1, 210, "Quần cấp cao");
        me.setRace(2);
        Board.currentMap = 5;
        Host.choose("Tự cất đồ");
        Host.frames(80, 1000);

        assertEquals("Hoàn thành cất đồ", Host.lastNotice());
        // The store run must have started at least once.
        assertEquals(1, Notices.lines.indexOf("Bắt đầu cất đồ") >= 0 ? 1 : 0);
        assertEquals(Arrays.asList("23"), sent("> goToMap "));
        assertEquals(Arrays.asList("3"), sent("> confirmMenu "));
        assertEquals(Arrays.asList("1 14", "1 10", "1 9"), sent("> getItem "));
        assertNull(me.bag[9]);
        assertEquals(233, me.boxItems[3].template.id);
        // The first and last start notices are the same entry, so the run started exactly once.
        assertEquals("nothing valuable is left, so the cycle does not start again", 1,
                Notices.lines.lastIndexOf("Bắt đầu cất đồ") - Notices.lines.indexOf("Bắt đầu cất đồ") + 1);
    }

    @Test
    public void aRunThatCannotWorkDoesNotStartAndLeavesTheOthersTheirTicks() {
        for (int i = 0; i < me.bag.length; i++) {
            // Every bag item carries "Sao pha lê 1", so nothing is sellable. The sell run does not
            // start, and TDLT auto-use still gets its turn and uses slot 13.
            me.bag[i] = new EffectSet(1000 + i, i % 5, 1, "Đồ cũ", "Sao pha lê 1");
        }
        me.bag[13] = new EffectSet(Emitter.TDLT_ID, 27, 0, "TDLT");
        Host.choose("Tự bán đồ");
        Host.choose("Tự động dùng TDLT");
        Host.frames(2, 100);
        assertEquals("nothing can be sold", Arrays.asList("0 1 13 -1"), sent("> useItem "));

        Host.start();
        open();
        // With every box slot filled, the store run cannot start either, and TDLT is again used.
        for (int i = 0; i < me.boxItems.length; i++) {
            me.boxItems[i] = new EffectSet(2000 + i, 27, 0, "Đồ cất");
        }
        me.bag[13] = new EffectSet(Emitter.TDLT_ID, 27, 0, "TDLT");
        Host.choose("Tự cất đồ");
        Host.choose("Tự động dùng TDLT");
        Host.frames(2, 100);
        assertEquals("the box is full", Arrays.asList("0 1 13 -1"), sent("> useItem "));
        assertFalse(Notices.lines.contains("Bắt đầu cất đồ"));
    }

    @Test
    public void buyCycleBuysTheBaseBookUntilReadyThenTheEnhancedOne() {
        Host.open("Auto Train");
        Host.choose("Goback");
        Host.choose("Goback");
        // The notices are cleared so the exact list below holds only the buy run's notices.
        Notices.lines.clear();
        open();
        Host.choose("Tự mua TDLT");
        Host.frames(40, 1000);

        assertEquals(Arrays.asList("Auto mua TDLT: Bật", "Bắt đầu mua TDLT x10", "Mua TDLT cơ bản x10",
                "Mua TDLT nâng cấp x10"), Notices.lines);
        assertEquals(Arrays.asList("5", "21"), sent("> goToMap "));
        assertTrue("Goback is handed back when the run ends",
                CommandSender.sent.indexOf("> buyItem 1 1523 0") < CommandSender.sent.indexOf("> goToMap 21"));
        assertEquals(Arrays.asList("39"), sent("> openMenuNpc "));
        // The base book (521) is bought before the enhanced one (1523), both at NPC 39 on map 5.
        // The return to map 21 comes after the last buy.
        assertEquals(Arrays.asList("1 521 0", "1 1523 0"), sent("> buyItem "));

        Host.start();
        // With no gems, no buy command is sent, since each buy needs 10 gems.
        Player.getInstance().setGems(0, 0);
        open();
        Host.choose("Tự mua TDLT");
        Host.frames(10, 1000);
        assertTrue("a buy needs 10 gems", sent("> buyItem ").isEmpty());
    }

    @Test
    public void tdltIsUsedOnceAndListedItemsAreDropped() {
        // The enhanced TDLT in slot 13 is used exactly once over five frames, and the HUD status
        // changes from ready to in use.
        me.bag[13] = new EffectSet(Emitter.TDLT_PLUS_ID, 27, 0, "TDLT");
        Host.choose("Tự động dùng TDLT");
        Host.choose("Hiển thị SKH");
        assertTrue(hud().contains("TDLT: Sẵn sàng sử dụng"));
        Host.frames(5, 100);
        assertEquals(Arrays.asList("0 1 13 -1"), sent("> useItem "));
        assertTrue(hud().contains("TDLT: Đang sử dụng"));

        Host.choose("Quản lý vứt đồ");
        Host.choose("Thêm ID item");
        Host.type("3;17");
        // "Bắt đầu" starts dropping, and the first menu entry becomes "Dừng". Within three frames,
        // slots 12 and 11, holding the listed ids, are dropped and slot 11 empties.
        Host.choose("Bắt đầu");
        assertEquals("Auto vứt: Bật", Host.lastNotice());
        assertEquals("Dừng", Host.names().get(0));
        Host.frames(3, 600);
        assertEquals(Arrays.asList("0 1 13 -1", "1 1 12 -1", "1 1 11 -1"), sent("> useItem "));
        assertNull(me.bag[11]);
    }

    @Test
    public void skhHudCountsTheSetItemsOfTheRaceAndFormatsGems() {
        Host.choose("Hiển thị SKH");
        // The HUD draws five set counts for the player's race, then the TDLT status, then the gems
        // as the seventh line.
        assertEquals(Arrays.asList("Songoku: [1, 1, 0, 0, 0]", "Kaioken: [0, 0, 0, 0, 0]", "Tenshinhan: [0, 0, 0, 0, 0]",
                "Gohan: [0, 0, 0, 1, 0]", "Kirin: [0, 0, 1, 0, 0]", "TDLT: Không có", "Ngọc: 150"), hud());

        // The values 1,499,000 and 1,000 are shown as "1.5M". Zero gems shows a fixed text instead
        // of a number.
        me.setGems(1499000, 1000);
        assertEquals("Ngọc: 1.5M", hud().get(6));
        me.setGems(0, 0);
        assertEquals("Ngọc: Hết rồi!", hud().get(6));

        // Race 2 changes the five set names. The equipped piece with Kakarot set options is
        // counted in the last column of the first row.
        me.setRace(2);
        me.equippedItems[2] = new EffectSet(558, 4, 60, "Rada Thần Linh", "Hợp thể", "Set Kakarot 1", "Set Kakarot 2");
        assertEquals(Arrays.asList("Kakalot: [0, 0, 0, 0, 1]", "Ca Đíc: [0, 0, 0, 0, 0]", "Cađic M: [0, 0, 0, 0, 0]",
                "Gohan: [0, 0, 0, 1, 0]", "Nappa: [0, 0, 0, 0, 0]"), hud().subList(0, 5));
    }
}
