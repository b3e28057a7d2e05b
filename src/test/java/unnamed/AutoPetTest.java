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
        Game.start();
        open();
    }

    private void open() {
        me = Pet.myChar();
        Game.open("Auto Pet");
    }

    @Test
    public void thePetsCallMakesItAttackByTheChosenMode() {
        Game.choose("Auto đệ");
        assertEquals("Auto đệ: Bật", Game.lastNotice());
        ServerChat.receive("Sao sư phụ không đánh đi?", (Pet) GameScreen.charsInMap.elementAt(1));
        Game.frames(1);
        assertFalse("only the own pet's call counts", Game.sent("> petAttack"));

        ServerChat.receive("Sao sư phụ không đánh đi?", Pet.myPet());
        Game.frames(1);
        assertTrue(Game.sent("> selectSkill 0"));
        assertTrue(Game.sent("> petAttack 1 0 1"));
        assertSame("the nearest mob by steps", GameScreen.mobs.elementAt(3), me.focusedMob);
        Game.frames(1);
        assertEquals("one attack per call", 1, Game.count("> petAttack"));

        Game.choose("Chế độ đánh");
        assertEquals("Chế độ đánh: bản thân", Game.lastNotice());
        assertEquals("Bản thân", Game.value("Chế độ đánh"));
        ServerChat.receive("Sao sư phụ không đánh đi?", Pet.myPet());
        Game.frames(1);
        assertTrue(Game.sent("> changeFlag 1 8"));
        assertTrue(Game.sent("> petAttack 0 1 2"));

        Game.choose("Chế độ đánh");
        Game.choose("Chế độ đánh");
        assertEquals("Quái gần nhất", Game.value("Chế độ đánh"));
    }

    @Test
    public void kokMovesUpAndDown() throws Exception {
        Game.choose("Auto kok");
        Game.frames(1);
        assertEquals(285, me.y);
        Thread.sleep(320);
        Game.frames(1);
        assertEquals(286, me.y);
        assertEquals(2, Game.count("> charMove"));
    }

    @Test
    public void antiPkFlagFollowsFlaggedCharsAndReviveNeedsGems() throws Exception {
        Game.choose("Treo cờ chống PK");
        Game.frames(1);
        assertEquals(8, me.flag);
        ((Pet) GameScreen.charsInMap.elementAt(1)).flag = 3;
        Thread.sleep(1010);
        Game.frames(1);
        assertEquals(0, me.flag);

        Game.choose("Tự hồi sinh ngọc");
        me.setGems(0, 0);
        me.setHp(0, 0);
        Game.frames(20);
        assertFalse(Game.sent("> reviveWithGems"));
        me.setGems(0, 1);
        Game.frames(20);
        assertEquals(1, Game.count("> reviveWithGems"));
        assertEquals(me.maxHp, me.hp);
        assertFalse(me.isDead);
    }

    @Test
    public void petBeanUnderTheHpShareAndFusionItemsWhenNotFused() {
        Game.choose("Dùng đậu HP đệ dưới");
        Game.type("abc");
        assertEquals("Nhập %HP Đệ", ChatTextField.getInstance().prompt);
        Game.type("150");
        assertEquals("Auto dùng đậu đệ khi HP dưới: [99%]", Game.lastNotice());
        Game.choose("Dùng đậu HP đệ dưới");
        Game.type("20");
        assertEquals("[20%]", Game.value("Dùng đậu HP đệ dưới"));
        Game.frames(20);
        assertEquals("the pet at 20% gets a bean", 1, Game.count("> usePetBean"));
        assertTrue(Game.sent("> attackTarget"));
        Pet.myPet().setHp(1050, 3000);
        Game.frames(40);
        assertEquals(1, Game.count("> usePetBean"));

        Game.choose("Tự hợp thể");
        Game.frames(100);
        assertEquals(1, Game.count("> useItem 0 1 1 -1"));
        me.fused = true;
        Game.frames(100);
        assertEquals(1, Game.count("> useItem 0 1 1 -1"));
    }

    @Test
    public void savedSettingsComeBackAfterARestart() {
        Game.choose("Lưu Cài Đặt");
        Game.choose("Auto đệ");
        Game.choose("Chế độ đánh");
        Game.choose("Dùng đậu HP đệ dưới");
        Game.type("35");

        Game.start(true);
        open();
        assertEquals("Bật", Game.value("Auto đệ"));
        assertEquals("Bản thân", Game.value("Chế độ đánh"));
        assertEquals("[35%]", Game.value("Dùng đậu HP đệ dưới"));
        assertEquals("Bật", Game.value("Lưu Cài Đặt"));
    }
}
