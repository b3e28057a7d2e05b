package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class AutoChatTest {
    private Player me;

    @Before
    public void start() {
        Game.start();
        AutoChatModule.seenIds.clear();
        me = Player.getInstance();
        Game.open("Auto Chat");
    }

    @Test
    public void areaChatAsksTextThenDelayAndIsSentByItsDelay() {
        Game.choose("Auto Chat Khu Vực");
        assertEquals("Nhập nội dung chat", ChatTextField.getInstance().prompt());
        Game.type("bán đậu");
        assertEquals("Nhập delay (ms):", ChatTextField.getInstance().prompt());
        Game.type("6000");
        assertEquals("Auto Chat: 6,000ms", Game.lastNotice());
        assertEquals("[6,000ms]", Game.value("Auto Chat Khu Vực"));
        assertFalse("the box is closed", ChatTextField.getInstance().opening);

        Game.frames(3);
        assertEquals(1, Game.count("> chat bán đậu"));
        Clock.skew += 6001;
        Game.frames(1);
        assertEquals(2, Game.count("> chat bán đậu"));

        Game.choose("Auto Chat Khu Vực");
        assertEquals("Auto Chat: Tắt", Game.lastNotice());
        Clock.skew += 6001;
        Game.frames(1);
        assertEquals(2, Game.count("> chat"));
    }

    @Test
    public void wrongDelaysAndCountsAreRefused() {
        Game.choose("Auto Chat Thế Giới");
        Game.type("xin chào");
        Game.type("4999");
        assertEquals("Delay phải >= 5000ms!", Game.lastNotice());
        assertEquals("Tắt", Game.value("Auto Chat Thế Giới"));
        Game.choose("Auto Chat Thế Giới");
        Game.type("xin chào");
        Game.type("5s");
        assertEquals("Delay không hợp lệ!", Game.lastNotice());
        Game.choose("Spam Chat Thế Giới");
        Game.type("mua đồ");
        Game.type("0");
        assertEquals("Số lần phải > 0!", Game.lastNotice());
        Game.choose("Spam Chat Thế Giới");
        Game.type("mua đồ");
        Game.type("ba");
        assertEquals("Số lần không hợp lệ!", Game.lastNotice());
        assertEquals("Tắt", Game.value("Spam Chat Thế Giới"));

        Game.choose("Auto Chat Khu Vực");
        Game.type("");
        Game.choose("Auto Chat Thế Giới");
        Game.type("mua ban do");
        Game.type("7000");
        assertEquals("an empty text leaves no chat waiting", "Auto Chat Thế Giới: 7,000ms", Game.lastNotice());
    }

    @Test
    public void worldSpamStopsAfterItsCountedSendsOrUnderFiveGems() throws Exception {
        Game.choose("Spam Chat Thế Giới");
        Game.type("mua đồ");
        Game.type("3");
        assertEquals("Spam Chat Thế Giới: 3 lần", Game.lastNotice());
        assertEquals("[0/3]", Game.value("Spam Chat Thế Giới"));
        for (int i = 0; i < 20; i++) {
            Game.frames(1);
            Thread.sleep(50);
        }
        assertEquals(3, Game.count("> chatGlobal mua đồ"));
        Game.open("Auto Chat");
        assertEquals("Tắt", Game.value("Spam Chat Thế Giới"));

        me.setGems(3, 1);
        Game.choose("Auto Chat Thế Giới");
        Game.type("xin chào");
        Game.type("5000");
        Game.frames(1);
        assertEquals("Không đủ ngọc để chat!", Game.lastNotice());
        AutoChatModule.getInstance().showMenu();
        assertEquals("Tắt", Game.value("Auto Chat Thế Giới"));
        assertEquals(0, Game.count("> chatGlobal xin chào"));
    }

    @Test
    public void inboxMessagesEachValidCharOnceEveryTwoSeconds() {
        Pet friend = new Pet("bulma", 1005);
        friend.isFriend = true;
        GameScreen.charsInMap.addElement(friend);
        GameScreen.charsInMap.addElement(new Pet("songoku", 1006));
        Game.choose("Auto Inbox");
        Game.type("mua ngọc không?");
        assertEquals("Auto Inbox: Bật", Game.lastNotice());

        Game.frames(2);
        assertEquals(1, Game.count("> chatPlayer mua ngọc không? 1002"));
        assertEquals(1, Game.count("> chatPlayer"));
        Clock.skew += 2001;
        Game.frames(2);
        assertEquals(1, Game.count("> chatPlayer mua ngọc không? 1006"));
        Clock.skew += 2001;
        Game.frames(2);
        Clock.skew += 2001;
        Game.frames(2);
        assertEquals("capitals, friends, # and $ names are skipped", 2, Game.count("> chatPlayer"));
    }
}
