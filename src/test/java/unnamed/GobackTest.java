package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class GobackTest {
    private Player me;

    @Before
    public void start() {
        Game.start();
        open();
    }

    private void open() {
        me = Player.getInstance();
        Game.open("Auto Train");
        Game.choose("Goback");
    }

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
        Game.choose("Goback");
        assertEquals("Goback: Bật [Map Nhà Gôhan] [Khu 3]", Game.lastNotice());
        assertEquals("Nhà Gôhan", Game.value("Goback"));

        Board.currentMap = 5;
        Board.currentZone = 1;
        Game.frames(210);

        assertEquals(21, Board.currentMap);
        assertEquals(3, Board.currentZone);
        assertTrue(sentAt("> goToMap 21") < sentAt("> changeZone 3"));
        assertEquals("the zone is asked once", sentAt("> changeZone"), CommandSender.sent.lastIndexOf("> changeZone 3"));
    }

    @Test
    public void gobackWithCoordinatesAlsoWalksBackToTheKeptPosition() {
        Game.choose("Goback Tọa Độ");
        assertEquals("Goback Tọa Độ: Bật [72-286]", Game.lastNotice());
        assertEquals("[72-286]", Game.value("Goback Tọa Độ"));

        Board.currentMap = 5;
        Board.currentZone = 1;
        me.setPos(300, 286);
        Game.frames(210);

        assertEquals(21, Board.currentMap);
        assertEquals(3, Board.currentZone);
        assertEquals(72, me.x);
        assertTrue(sentAt("> goToMap 21") < sentAt("> charMove 72 286"));
        assertTrue(sentAt("> charMove 72 286") < sentAt("> changeZone 3"));
    }

    @Test
    public void anAutoSkhRunPausesCoordinateGobackUntilItEnds() {
        Game.choose("Goback Tọa Độ");
        Game.open("Auto SKH");
        Game.choose("Tự mua TDLT");
        Game.frames(40, 1000);

        assertEquals("one trip out and one back", 2, Game.count("> goToMap"));
        assertTrue(sentAt("> goToMap 5") >= 0 && sentAt("> buyItem 1 1523 0") < sentAt("> goToMap 21"));
        assertEquals(21, Board.currentMap);
        assertEquals(72, me.x);
    }

    @Test
    public void mpShareIsClampedAndBelowItTheRaceHomeIsChosen() {
        Game.choose("Goback");
        Game.choose("Về Nhà Khi MP Dưới");
        Game.type("150");
        assertEquals("Về Nhà Khi MP Dưới: [99%]", Game.lastNotice());
        assertEquals("[99%]", Game.value("Về Nhà Khi MP Dưới"));
        Game.choose("Về Nhà Khi MP Dưới");
        Game.type("-4");
        assertEquals("[0%]", Game.value("Về Nhà Khi MP Dưới"));
        Game.choose("Về Nhà Khi MP Dưới");
        Game.type("6O");
        assertEquals("Giá trị không hợp lệ!", Game.lastNotice());
        assertEquals("[0%]", Game.value("Về Nhà Khi MP Dưới"));
        Game.choose("Về Nhà Khi MP Dưới");
        Game.type("65");

        me.setRace(1);
        Board.currentMap = 5;
        me.setHp(1000, 6000);
        Game.frames(70);
        assertTrue(Game.sent("> goToMap 21"));
        assertFalse(Game.sent("> goToMap 22"));

        CommandSender.sent.clear();
        AnchorLayout.resetState();
        Board.currentMap = 5;
        me.setHp(10000, 5000);
        Game.frames(70);
        assertTrue(Game.sent("> goToMap 22"));
        assertFalse(Game.sent("> goToMap 21"));
    }

    @Test
    public void savedSettingsComeBackAfterARestart() {
        Board.currentMap = 42;
        Board.currentZone = 7;
        me.setPos(500, 286);
        Game.choose("Goback Tọa Độ");
        Game.choose("Về Nhà Khi MP Dưới");
        Game.type("30");
        Game.choose("Lưu Cài Đặt");
        assertEquals("Lưu Cài Đặt: Bật", Game.lastNotice());

        Game.start(true);
        open();

        assertEquals("Núi khỉ đỏ", Game.value("Goback"));
        assertEquals("[500-286]", Game.value("Goback Tọa Độ"));
        assertEquals("[30%]", Game.value("Về Nhà Khi MP Dưới"));
        assertEquals("Bật", Game.value("Lưu Cài Đặt"));
        assertEquals(7, GobackController.getInstance().zoneId);
    }
}
