/*
 * Drives the Auto Chat menu through Host and checks what it sends and shows. The tests cover text
 * and delay prompts, refused input, the counted world spam, the gem check and the inbox.
 * Clock.skew moves time forward so delayed sends come due without waiting.
 */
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
        Host.start();
        // seenIds is static, so it is cleared to keep one test's entries out of the next.
        AutoChatModule.seenIds.clear();
        me = Player.getInstance();
        Host.open("Auto Chat");
    }

    @Test
    public void areaChatAsksTextThenDelayAndIsSentByItsDelay() {
        Host.choose("Auto Chat Khu Vực");
        assertEquals("Nhập nội dung chat", ChatTextField.getInstance().prompt());
        Host.type("bán đậu");
        assertEquals("Nhập delay (ms):", ChatTextField.getInstance().prompt());
        Host.type("6000");
        assertEquals("Auto Chat: 6,000ms", Host.lastNotice());
        assertEquals("[6,000ms]", Host.value("Auto Chat Khu Vực"));
        assertFalse("the box is closed", ChatTextField.getInstance().opening);

        // The first send happens within a few frames. A 6001 ms skew passes the 6000 ms delay, so
        // exactly one more send follows.
        Host.frames(3);
        assertEquals(1, Host.count("> chat bán đậu"));
        Clock.skew += 6001;
        Host.frames(1);
        assertEquals(2, Host.count("> chat bán đậu"));

        // Choosing the row again turns it off. After another full delay the count of "> chat"
        // stays at 2.
        Host.choose("Auto Chat Khu Vực");
        assertEquals("Auto Chat: Tắt", Host.lastNotice());
        Clock.skew += 6001;
        Host.frames(1);
        assertEquals(2, Host.count("> chat"));
    }

    @Test
    public void wrongDelaysAndCountsAreRefused() {
        Host.choose("Auto Chat Thế Giới");
        Host.type("xin chào");
        // 4999 is below the 5000 ms minimum, and "5s" is not a number. Both are refused and the
        // row stays "Tắt".
        Host.type("4999");
        assertEquals("Delay phải >= 5000ms!", Host.lastNotice());
        assertEquals("Tắt", Host.value("Auto Chat Thế Giới"));
        Host.choose("Auto Chat Thế Giới");
        Host.type("xin chào");
        Host.type("5s");
        assertEquals("Delay không hợp lệ!", Host.lastNotice());
        Host.choose("Spam Chat Thế Giới");
        Host.type("mua đồ");
        Host.type("0");
        assertEquals("Số lần phải > 0!", Host.lastNotice());
        Host.choose("Spam Chat Thế Giới");
        Host.type("mua đồ");
        Host.type("ba");
        assertEquals("Số lần không hợp lệ!", Host.lastNotice());
        assertEquals("Tắt", Host.value("Spam Chat Thế Giới"));

        // An empty text is typed for area chat. The next notice seen is then the one from the
        // world chat setup.
        Host.choose("Auto Chat Khu Vực");
        Host.type("");
        Host.choose("Auto Chat Thế Giới");
        Host.type("mua ban do");
        Host.type("7000");
        assertEquals("an empty text leaves no chat waiting", "Auto Chat Thế Giới: 7,000ms", Host.lastNotice());
    }

    @Test
    public void worldSpamStopsAfterItsCountedSendsOrUnderFiveGems() throws Exception {
        Host.choose("Spam Chat Thế Giới");
        Host.type("mua đồ");
        Host.type("3");
        assertEquals("Spam Chat Thế Giới: 3 lần", Host.lastNotice());
        assertEquals("[0/3]", Host.value("Spam Chat Thế Giới"));
        // Real sleeps run between frames. Only three sends come out, and the row reads "Tắt"
        // afterwards.
        for (int i = 0; i < 20; i++) {
            Host.frames(1);
            Thread.sleep(50);
        }
        assertEquals(3, Host.count("> chatGlobal mua đồ"));
        Host.open("Auto Chat");
        assertEquals("Tắt", Host.value("Spam Chat Thế Giới"));

        // With this gem count the world chat is refused on its first frame, switched off, and
        // never sent.
        me.setGems(3, 1);
        Host.choose("Auto Chat Thế Giới");
        Host.type("xin chào");
        Host.type("5000");
        Host.frames(1);
        assertEquals("Không đủ ngọc để chat!", Host.lastNotice());
        AutoChatModule.getInstance().showMenu();
        assertEquals("Tắt", Host.value("Auto Chat Thế Giới"));
        assertEquals(0, Host.count("> chatGlobal xin chào"));
    }

    @Test
    public void inboxMessagesEachValidCharOnceEveryTwoSeconds() {
        // The friend 1005 is skipped. 1002 comes from the map Host sets up, and 1006 is reached
        // after one 2001 ms step. Later steps add no one.
        Pet friend = new Pet("bulma", 1005);
        friend.isFriend = true;
        GameScreen.charsInMap.addElement(friend);
        GameScreen.charsInMap.addElement(new Pet("songoku", 1006));
        Host.choose("Auto Inbox");
        Host.type("mua ngọc không?");
        assertEquals("Auto Inbox: Bật", Host.lastNotice());

        Host.frames(2);
        assertEquals(1, Host.count("> chatPlayer mua ngọc không? 1002"));
        assertEquals(1, Host.count("> chatPlayer"));
        Clock.skew += 2001;
        Host.frames(2);
        assertEquals(1, Host.count("> chatPlayer mua ngọc không? 1006"));
        Clock.skew += 2001;
        Host.frames(2);
        Clock.skew += 2001;
        Host.frames(2);
        assertEquals("capitals, friends, # and $ names are skipped", 2, Host.count("> chatPlayer"));
    }
}
