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
        Game.start();
        open();
    }

    private void open() {
        me = Player.getInstance();
        Game.open("Auto Pean");
    }

    @Test
    public void requestEvery301SecondsAndDonateToTheFirstOpenRequestNotMine() {
        Game.choose("Xin Đậu");
        Game.choose("Cho Đậu");
        assertEquals("Cho Đậu: Bật", Game.lastNotice());
        Game.frames(100);
        assertEquals(1, Game.count("> clanMessage 1  -1"));
        assertEquals("request 8 lacks 3 peans", 3, Game.count("> clanDonate 8"));
        assertEquals(0, Game.count("> clanDonate 7"));

        Clock.skew += 300000;
        Game.frames(1);
        assertEquals(1, Game.count("> clanMessage"));
        Clock.skew += 1000;
        Game.frames(1);
        assertEquals(2, Game.count("> clanMessage"));
    }

    @Test
    public void harvestOnTheHomeMapMovesPeanFromTheBoxAndPicksTheTree() {
        GameState.peanCount = 5;
        Game.choose("Thu Đậu");
        Game.frames(200);
        assertEquals("the box's stack brings the bag to 35", 1, Game.count("> getItem 1 0"));
        assertEquals(30, me.bag[13].quantity);
        assertEquals(1, Game.count("> openMenuNpc 4"));
        assertEquals(1, Game.count("> confirmMenu 4 0"));

        CommandSender.sent.clear();
        Board.currentMap = 5;
        Game.frames(200);
        assertEquals(0, Game.count("> getItem"));
        assertEquals(0, Game.count("> openMenuNpc"));
    }

    @Test
    public void thresholdsAreClampedAndOnePeanIsEatenWhenHpOrMpIsLow() {
        Game.choose("Ăn Đậu khi HP dưới");
        Game.type("150");
        assertEquals("Auto pean khi HP dưới: 99%", Game.lastNotice());
        Game.choose("Ăn Đậu khi MP dưới");
        Game.type("-5");
        assertEquals("[0%]", Game.value("Ăn Đậu khi MP dưới"));
        Game.choose("Ăn Đậu khi MP dưới");
        Game.type("99999999999");
        assertEquals("Giá trị không hợp lệ!", Game.lastNotice());
        assertEquals("[0%]", Game.value("Ăn Đậu khi MP dưới"));
        Game.choose("Ăn Đậu khi HP dưới");
        Game.type("59");
        assertEquals("[59%]", Game.value("Ăn Đậu khi HP dưới"));

        me.setHp(6000, 8000);
        Game.frames(40);
        assertEquals("60% is not below 59%", 0, Game.count("> eatPean"));
        me.setHp(5900, 8000);
        Game.frames(40);
        assertEquals(2, Game.count("> eatPean"));

        Game.choose("Ăn Đậu khi MP dưới");
        Game.type("30");
        me.setHp(9000, 2400);
        Game.frames(20);
        assertEquals("MP at 30% eats too", 3, Game.count("> eatPean"));
        me.setHp(0, 2400);
        Game.frames(20);
        assertEquals("nothing while dead", 3, Game.count("> eatPean"));
    }

    @Test
    public void savedSettingsComeBackAfterARestart() {
        Game.choose("Xin Đậu");
        Game.choose("Thu Đậu");
        Game.choose("Cho Đậu");
        Game.choose("Ăn Đậu khi HP dưới");
        Game.type("45");
        Game.choose("Lưu cài đặt");
        assertEquals("Lưu cài đặt: Bật", Game.lastNotice());
        for (String name : RecordStore.listRecordStores()) {
            assertTrue("MIDP keeps record store names to 32 characters: " + name, name.length() <= 32);
        }

        Game.start(true);
        open();
        assertEquals("Bật", Game.value("Xin Đậu"));
        assertEquals("Bật", Game.value("Thu Đậu"));
        assertEquals("Bật", Game.value("Cho Đậu"));
        assertEquals("[45%]", Game.value("Ăn Đậu khi HP dưới"));
        assertEquals("Bật", Game.value("Lưu cài đặt"));
    }
}
