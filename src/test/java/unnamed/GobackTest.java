/*
 * Tests for the Goback settings reached from the Auto Train menu. Before every test a fresh world
 * is started and open() leaves the menu shown after choosing the Goback row of Auto Train. Tests
 * choose rows and type values through Host, run frames, and then check the map, zone and position
 * against the order of messages logged in CommandSender.sent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class GobackTest {
    /**
     * The player singleton of the current world; open() fetches it again after a restart.
     */
    private Player me;

    @Before
    public void start() {
        Host.start();
        open();
    }

    private void open() {
        me = Player.getInstance();
        Host.open("Auto Train");
        Host.choose("Goback");
    }

    /**
     * The index of the first logged message with the prefix, or -1; order checks compare these
     * indices.
     */
    private static int sentAt(String prefix) {
        for (int i = 0; i < CommandSender.sent.size(); i++) {
            if (CommandSender.sent.get(i).startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void gobackTravelsToTheKeptMapThenChangesToTheKeptZone() {
        Host.choose("Goback");
        // Turning Goback on keeps the current map and zone of the fresh world, Nhà Gôhan (21) and
        // zone 3.
        assertEquals("Goback: Bật [Map Nhà Gôhan] [Khu 3]", Host.lastNotice());
        assertEquals("Nhà Gôhan", Host.value("Goback"));

        Board.currentMap = 5;
        Board.currentZone = 1;
        // The player is moved away to map 5, zone 1, and 210 frames give the feature time to
        // travel back.
        Host.frames(210);

        assertEquals(21, Board.currentMap);
        assertEquals(3, Board.currentZone);
        assertTrue(sentAt("> goToMap 21") < sentAt("> changeZone 3"));
        // The first changeZone is also the last "changeZone 3", so the zone is asked for only
        // once.
        assertEquals("the zone is asked once", sentAt("> changeZone"), CommandSender.sent.lastIndexOf("> changeZone 3"));
    }

    @Test
    public void gobackWithCoordinatesAlsoWalksBackToTheKeptPosition() {
        Host.choose("Goback Tọa Độ");
        assertEquals("Goback Tọa Độ: Bật [72-286]", Host.lastNotice());
        assertEquals("[72-286]", Host.value("Goback Tọa Độ"));

        Board.currentMap = 5;
        Board.currentZone = 1;
        // The kept point is (72,286); starting at x 300 the player must walk back, between the map
        // change and the zone change.
        me.setPos(300, 286);
        Host.frames(210);

        assertEquals(21, Board.currentMap);
        assertEquals(3, Board.currentZone);
        assertEquals(72, me.x);
        assertTrue(sentAt("> goToMap 21") < sentAt("> charMove 72 286"));
        assertTrue(sentAt("> charMove 72 286") < sentAt("> changeZone 3"));
    }

    @Test
    public void anAutoSkhRunPausesCoordinateGobackUntilItEnds() {
        Host.choose("Goback Tọa Độ");
        Host.open("Auto SKH");
        Host.choose("Tự mua TDLT");
        // 40 frames with the clock moving on 1000 ms each cover the SKH run.
        Host.frames(40, 1000);

        // Exactly two map trips: out to map 5 to buy, then back to 21, with the purchase before
        // the return.
        assertEquals("one trip out and one back", 2, Host.count("> goToMap"));
        assertTrue(sentAt("> goToMap 5") >= 0 && sentAt("> buyItem 1 1523 0") < sentAt("> goToMap 21"));
        assertEquals(21, Board.currentMap);
        assertEquals(72, me.x);
    }

    @Test
    public void mpShareIsClampedAndBelowItTheRaceHomeIsChosen() {
        Host.choose("Goback");
        Host.choose("Về Nhà Khi MP Dưới");
        // 150 is clamped to 99 and -4 to 0; "6O" has a letter, gives the error notice and leaves 0
        // in place.
        Host.type("150");
        assertEquals("Về Nhà Khi MP Dưới: [99%]", Host.lastNotice());
        assertEquals("[99%]", Host.value("Về Nhà Khi MP Dưới"));
        Host.choose("Về Nhà Khi MP Dưới");
        Host.type("-4");
        assertEquals("[0%]", Host.value("Về Nhà Khi MP Dưới"));
        Host.choose("Về Nhà Khi MP Dưới");
        Host.type("6O");
        assertEquals("Giá trị không hợp lệ!", Host.lastNotice());
        assertEquals("[0%]", Host.value("Về Nhà Khi MP Dưới"));
        Host.choose("Về Nhà Khi MP Dưới");
        Host.type("65");

        // With the threshold at 65, setHp(1000, 6000) is expected to lead to map 21, and after a
        // reset setHp(10000, 5000) to map 22.
        me.setRace(1);
        Board.currentMap = 5;
        me.setHp(1000, 6000);
        Host.frames(70);
        assertTrue(Host.sent("> goToMap 21"));
        assertFalse(Host.sent("> goToMap 22"));

        // The log and the layout state are cleared so the second run is judged on its own
        // messages.
        CommandSender.sent.clear();
        AnchorLayout.resetState();
        Board.currentMap = 5;
        me.setHp(10000, 5000);
        Host.frames(70);
        assertTrue(Host.sent("> goToMap 22"));
        assertFalse(Host.sent("> goToMap 21"));
    }

    @Test
    public void savedSettingsComeBackAfterARestart() {
        // Map 42, zone 7 and point (500,286) are kept and a 30% threshold is set before saving.
        Board.currentMap = 42;
        Board.currentZone = 7;
        me.setPos(500, 286);
        Host.choose("Goback Tọa Độ");
        Host.choose("Về Nhà Khi MP Dưới");
        Host.type("30");
        Host.choose("Lưu Cài Đặt");
        assertEquals("Lưu Cài Đặt: Bật", Host.lastNotice());

        // start(true) keeps the stored records, so the reopened menu must show what was saved.
        Host.start(true);
        open();

        assertEquals("Núi khỉ đỏ", Host.value("Goback"));
        assertEquals("[500-286]", Host.value("Goback Tọa Độ"));
        assertEquals("[30%]", Host.value("Về Nhà Khi MP Dưới"));
        assertEquals("Bật", Host.value("Lưu Cài Đặt"));
        assertEquals(7, GobackController.getInstance().zoneId);
    }
}
