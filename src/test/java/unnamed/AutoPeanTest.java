/*
 * Checks the Auto Pean menu: clan pean requests and donations, harvesting on the home map, eating
 * peans under HP or MP thresholds, and settings kept across a restart.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class AutoPeanTest {
    private Player me;

    @Before
    public void start() {
        Host.start();
        open();
    }

    private void open() {
        me = Player.getInstance();
        Host.open("Auto Pean");
    }

    @Test
    public void requestEvery301SecondsAndDonateToTheFirstOpenRequestNotMine() {
        Host.choose("Xin Đậu");
        Host.choose("Cho Đậu");
        assertEquals("Cho Đậu: Bật", Host.lastNotice());
        // One request goes out. Request 8 gets three donations, and request 7 gets none.
        Host.frames(100);
        assertEquals(1, Host.count("> clanMessage 1  -1"));
        assertEquals("request 8 lacks 3 peans", 3, Host.count("> clanDonate 8"));
        assertEquals(0, Host.count("> clanDonate 7"));

        // 300 s after the first request no new one is sent. One more second makes it 301 s, and
        // the second request follows.
        Clock.skew += 300000;
        Host.frames(1);
        assertEquals(1, Host.count("> clanMessage"));
        Clock.skew += 1000;
        Host.frames(1);
        assertEquals(2, Host.count("> clanMessage"));
    }

    @Test
    public void harvestOnTheHomeMapMovesPeanFromTheBoxAndPicksTheTree() {
        // On the home map, harvesting takes the box's stack once, then opens NPC 4's menu and
        // confirms its first option.
        GameState.peanCount = 5;
        Host.choose("Thu Đậu");
        Host.frames(200);
        assertEquals("the box's stack brings the bag to 35", 1, Host.count("> getItem 1 0"));
        assertEquals(30, me.bag[13].quantity);
        assertEquals(1, Host.count("> openMenuNpc 4"));
        assertEquals(1, Host.count("> confirmMenu 4 0"));

        CommandSender.sent.clear();
        // On map 5 the same frames take nothing from the box and open no NPC.
        Board.currentMap = 5;
        Host.frames(200);
        assertEquals(0, Host.count("> getItem"));
        assertEquals(0, Host.count("> openMenuNpc"));
    }

    @Test
    public void thresholdsAreClampedAndOnePeanIsEatenWhenHpOrMpIsLow() {
        // 150 is clamped to 99 and -5 to 0. 99999999999 is too large for an int, so it is refused
        // and the value stays unchanged.
        Host.choose("Ăn Đậu khi HP dưới");
        Host.type("150");
        assertEquals("Auto pean khi HP dưới: 99%", Host.lastNotice());
        Host.choose("Ăn Đậu khi MP dưới");
        Host.type("-5");
        assertEquals("[0%]", Host.value("Ăn Đậu khi MP dưới"));
        Host.choose("Ăn Đậu khi MP dưới");
        Host.type("99999999999");
        assertEquals("Giá trị không hợp lệ!", Host.lastNotice());
        assertEquals("[0%]", Host.value("Ăn Đậu khi MP dưới"));
        Host.choose("Ăn Đậu khi HP dưới");
        Host.type("59");
        assertEquals("[59%]", Host.value("Ăn Đậu khi HP dưới"));

        // The first HP setting does not cross the threshold and nothing is eaten. The lower one
        // makes two peans in 40 frames.
        me.setHp(6000, 8000);
        Host.frames(40);
        assertEquals("60% is not below 59%", 0, Host.count("> eatPean"));
        me.setHp(5900, 8000);
        Host.frames(40);
        assertEquals(2, Host.count("> eatPean"));

        Host.choose("Ăn Đậu khi MP dưới");
        Host.type("30");
        me.setHp(9000, 2400);
        Host.frames(20);
        assertEquals("MP at 30% eats too", 3, Host.count("> eatPean"));
        // With HP at zero nothing is eaten, whatever the MP.
        me.setHp(0, 2400);
        Host.frames(20);
        assertEquals("nothing while dead", 3, Host.count("> eatPean"));
    }

    @Test
    public void savedSettingsComeBackAfterARestart() {
        Host.choose("Xin Đậu");
        Host.choose("Thu Đậu");
        Host.choose("Cho Đậu");
        Host.choose("Ăn Đậu khi HP dưới");
        Host.type("45");
        Host.choose("Lưu cài đặt");
        assertEquals("Lưu cài đặt: Bật", Host.lastNotice());
        // MIDP limits record store names to 32 characters, so every store created by saving must
        // fit.
        for (String name : RecordStore.listRecordStores()) {
            assertTrue("MIDP keeps record store names to 32 characters: " + name, name.length() <= 32);
        }

        // The restart keeps the stores, so every switch and the 45% threshold return.
        Host.start(true);
        open();
        assertEquals("Bật", Host.value("Xin Đậu"));
        assertEquals("Bật", Host.value("Thu Đậu"));
        assertEquals("Bật", Host.value("Cho Đậu"));
        assertEquals("[45%]", Host.value("Ăn Đậu khi HP dưới"));
        assertEquals("Bật", Host.value("Lưu cài đặt"));
    }
}
