package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class AutoSkillTest {
    private Player me;

    @Before
    public void start() {
        Game.start();
        open();
    }

    private void open() {
        me = Player.getInstance();
        Game.open("Auto Skill");
    }

    @Test
    public void autoAttackHitsTheFocusedMobOnceItsCooldownHasPassed() throws Exception {
        Game.choose("Tự đánh");
        assertEquals("Tự đánh: Bật", Game.lastNotice());
        assertEquals("Bật", Game.value("Tự đánh"));
        Game.frames(3);
        assertFalse(Game.sent("> sendSkill"));

        me.focusedMob = (MonsterEntry) GameScreen.mobs.elementAt(0);
        Game.frames(3);
        assertEquals(1, Game.count("> sendSkill 1 0 1"));
        Thread.sleep(650);
        Game.frames(1);
        assertEquals(2, Game.count("> sendSkill 1 0 1"));

        me.focusedMob = null;
        Pet other = (Pet) GameScreen.charsInMap.elementAt(1);
        me.focusedChar = other;
        Thread.sleep(650);
        Game.frames(1);
        assertFalse("a char of the same status is not attacked", Game.sent("> sendSkill 0 1 2"));
        other.status = 8;
        Game.frames(1);
        assertEquals(1, Game.count("> sendSkill 0 1 2"));
    }

    @Test
    public void buffsAreCastWhenReadyAndAffordableByTheirCostType() {
        Game.choose("Auto Ttnl");
        Game.choose("Auto khiên");
        me.setHp(6000, 700);
        Game.frames(1);
        assertFalse("TTNL costs 10% of max mana", Game.sent("> useSkill 8"));
        assertTrue("the shield costs 100 mana", Game.sent("> useSkill 19"));

        me.setHp(6000, 800);
        Clock.skew += 200;
        Game.frames(1);
        assertTrue(Game.sent("> useSkill 8"));
        Clock.skew += 5000;
        Game.frames(5);
        assertEquals("both wait for their cooldown", 1, Game.count("> useSkill 8"));
        assertEquals(1, Game.count("> useSkill 19"));
        Clock.skew += 10000;
        Game.frames(1);
        assertEquals(2, Game.count("> useSkill 8"));
    }

    @Test
    public void raceDecidesHealAndSkillNine() {
        Game.choose("Auto trị thương");
        assertEquals("Chỉ Namek mới có thể dùng !!", Game.lastNotice());
        assertEquals("Tắt", Game.value("Auto trị thương"));
        Game.choose("Auto Skill 9");
        assertEquals("Auto skill Super Kamejoko: Bật", Game.lastNotice());
        Game.frames(1);
        assertTrue(Game.sent("> useSkill 24"));

        me.setRace(1);
        Game.choose("Auto Skill 9");
        Game.choose("Auto Skill 9");
        assertEquals("Auto skill Ma phong ba: Bật", Game.lastNotice());
        Game.choose("Auto trị thương");
        assertEquals("Auto trị thương Namek: Bật", Game.lastNotice());
        CommandSender.sent.clear();
        Game.frames(1);
        assertEquals("> selectSkill 7", CommandSender.sent.get(0));
        assertEquals("> sendSkill 0 1 -1", CommandSender.sent.get(1));
        assertEquals("> selectSkill 0", CommandSender.sent.get(2));
    }

    @Test
    public void slotsNotYetLoadedOrMoreThanTenLeaveTheBuffsWorking() {
        SkillSlot[] slots = GameState.slots;
        GameState.slots = null;
        Game.frames(1);
        GameState.slots = Arrays.copyOf(slots, 12);
        Game.choose("Auto khiên");
        Game.frames(1);
        assertTrue(Game.sent("> useSkill 19"));
    }

    @Test
    public void earringEvery100Ticks() {
        Game.choose("Auto bông tai");
        Game.frames(200);
        assertEquals(2, Game.count("> useItem 0 1 1 -1"));
    }
}
