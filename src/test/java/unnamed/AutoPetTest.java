/*
 * Checks the Auto Pet menu: attacking when the own pet calls, cycling the attack mode, the
 * up-and-down move, the anti-PK flag, gem revive, pet beans under an HP share, fusion items, and
 * saved settings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class AutoPetTest {
    private Pet me;

    @Before
    public void start() {
        Host.start();
        open();
    }

    private void open() {
        me = Pet.myChar();
        Host.open("Auto Pet");
    }

    @Test
    public void thePetsCallMakesItAttackByTheChosenMode() {
        Host.choose("Auto đệ");
        assertEquals("Auto đệ: Bật", Host.lastNotice());
        // The same call from another character sends no attack.
        ServerChat.receive("Sao sư phụ không đánh đi?", (Pet) GameScreen.charsInMap.elementAt(1));
        Host.frames(1);
        assertFalse("only the own pet's call counts", Host.sent("> petAttack"));

        // The own pet's call selects skill 0 and sends one attack on the mob nearest by steps. A
        // later frame does not repeat it.
        ServerChat.receive("Sao sư phụ không đánh đi?", Pet.myPet());
        Host.frames(1);
        assertTrue(Host.sent("> selectSkill 0"));
        assertTrue(Host.sent("> petAttack 1 0 1"));
        assertSame("the nearest mob by steps", GameScreen.mobs.elementAt(3), me.focusedMob);
        Host.frames(1);
        assertEquals("one attack per call", 1, Host.count("> petAttack"));

        // In self mode the flag changes to 8 before the pet attacks.
        Host.choose("Chế độ đánh");
        assertEquals("Chế độ đánh: bản thân", Host.lastNotice());
        assertEquals("Bản thân", Host.value("Chế độ đánh"));
        ServerChat.receive("Sao sư phụ không đánh đi?", Pet.myPet());
        Host.frames(1);
        assertTrue(Host.sent("> changeFlag 1 8"));
        assertTrue(Host.sent("> petAttack 0 1 2"));

        // Two more choices bring the mode back to "Quái gần nhất".
        Host.choose("Chế độ đánh");
        Host.choose("Chế độ đánh");
        assertEquals("Quái gần nhất", Host.value("Chế độ đánh"));
    }

    @Test
    public void kokMovesUpAndDown() throws Exception {
        // y goes from 285 to 286 after a 320 ms pause, and each step sends its own charMove.
        Host.choose("Auto kok");
        Host.frames(1);
        assertEquals(285, me.y);
        Thread.sleep(320);
        Host.frames(1);
        assertEquals(286, me.y);
        assertEquals(2, Host.count("> charMove"));
    }

    @Test
    public void antiPkFlagFollowsFlaggedCharsAndReviveNeedsGems() throws Exception {
        // The own flag is raised to 8. About a second after another character shows flag 3, it
        // drops to 0.
        Host.choose("Treo cờ chống PK");
        Host.frames(1);
        assertEquals(8, me.flag);
        ((Pet) GameScreen.charsInMap.elementAt(1)).flag = 3;
        Thread.sleep(1010);
        Host.frames(1);
        assertEquals(0, me.flag);

        // With no gems there is no revive. After setGems(0, 1) one revive restores full HP.
        Host.choose("Tự hồi sinh ngọc");
        me.setGems(0, 0);
        me.setHp(0, 0);
        Host.frames(20);
        assertFalse(Host.sent("> reviveWithGems"));
        me.setGems(0, 1);
        Host.frames(20);
        assertEquals(1, Host.count("> reviveWithGems"));
        assertEquals(me.maxHp, me.hp);
        assertFalse(me.isDead);
    }

    @Test
    public void petBeanUnderTheHpShareAndFusionItemsWhenNotFused() {
        // "abc" is refused and the prompt asked again. 150 is then clamped to 99.
        Host.choose("Dùng đậu HP đệ dưới");
        Host.type("abc");
        assertEquals("Nhập %HP Đệ", ChatTextField.getInstance().prompt);
        Host.type("150");
        assertEquals("Auto dùng đậu đệ khi HP dưới: [99%]", Host.lastNotice());
        Host.choose("Dùng đậu HP đệ dưới");
        Host.type("20");
        assertEquals("[20%]", Host.value("Dùng đậu HP đệ dưới"));
        // The pet is at 20% and gets one bean. 1050 of 3000 is 35%, above the threshold, so no
        // more beans follow.
        Host.frames(20);
        assertEquals("the pet at 20% gets a bean", 1, Host.count("> usePetBean"));
        assertTrue(Host.sent("> attackTarget"));
        Pet.myPet().setHp(1050, 3000);
        Host.frames(40);
        assertEquals(1, Host.count("> usePetBean"));

        // One fusion item is used while not fused. Setting fused stops further use.
        Host.choose("Tự hợp thể");
        Host.frames(100);
        assertEquals(1, Host.count("> useItem 0 1 1 -1"));
        me.fused = true;
        Host.frames(100);
        assertEquals(1, Host.count("> useItem 0 1 1 -1"));
    }

    @Test
    public void savedSettingsComeBackAfterARestart() {
        // Saving is switched on first, so the later changes are stored without choosing it again.
        Host.choose("Lưu Cài Đặt");
        Host.choose("Auto đệ");
        Host.choose("Chế độ đánh");
        Host.choose("Dùng đậu HP đệ dưới");
        Host.type("35");

        Host.start(true);
        open();
        assertEquals("Bật", Host.value("Auto đệ"));
        assertEquals("Bản thân", Host.value("Chế độ đánh"));
        assertEquals("[35%]", Host.value("Dùng đậu HP đệ dưới"));
        assertEquals("Bật", Host.value("Lưu Cài Đặt"));
    }
}
