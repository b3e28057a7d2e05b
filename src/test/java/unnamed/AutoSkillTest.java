/*
 * Tests the "Auto Skill" menu through Host frames and the commands recorded as sent. It covers
 * auto attack on the focused mob or character, buff casting by cost and cooldown, race-only skills
 * and healing, tolerance of missing or oversized skill slot arrays, and the earring timer.
 * Cooldowns are stepped with Clock.skew, except in the attack test, which sleeps real time.
 */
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
        Host.start();
        open();
    }

    private void open() {
        me = Player.getInstance();
        Host.open("Auto Skill");
    }

    @Test
    public void autoAttackHitsTheFocusedMobOnceItsCooldownHasPassed() throws Exception {
        Host.choose("Tự đánh");
        assertEquals("Tự đánh: Bật", Host.lastNotice());
        assertEquals("Bật", Host.value("Tự đánh"));
        Host.frames(3);
        // With nothing focused, no skill is sent.
        assertFalse(Host.sent("> sendSkill"));

        me.focusedMob = (MonsterEntry) GameScreen.mobs.elementAt(0);
        Host.frames(3);
        assertEquals(1, Host.count("> sendSkill 1 0 1"));
        // After a real 650 ms sleep, the focused mob is hit a second time.
        Thread.sleep(650);
        Host.frames(1);
        assertEquals(2, Host.count("> sendSkill 1 0 1"));

        me.focusedMob = null;
        Pet other = (Pet) GameScreen.charsInMap.elementAt(1);
        me.focusedChar = other;
        Thread.sleep(650);
        Host.frames(1);
        // A focused character with the same status as the player is not attacked. Setting its
        // status to 8 lets the next frame attack it.
        assertFalse("a char of the same status is not attacked", Host.sent("> sendSkill 0 1 2"));
        other.status = 8;
        Host.frames(1);
        assertEquals(1, Host.count("> sendSkill 0 1 2"));
    }

    @Test
    public void buffsAreCastWhenReadyAndAffordableByTheirCostType() {
        Host.choose("Auto Ttnl");
        Host.choose("Auto khiên");
        // With the second value at 700, the shield, which costs 100 mana, is cast but TTNL is not.
        // Raising it to 800 lets TTNL go out.
        me.setHp(6000, 700);
        Host.frames(1);
        assertFalse("TTNL costs 10% of max mana", Host.sent("> useSkill 8"));
        assertTrue("the shield costs 100 mana", Host.sent("> useSkill 19"));

        me.setHp(6000, 800);
        Clock.skew += 200;
        Host.frames(1);
        assertTrue(Host.sent("> useSkill 8"));
        // Five seconds later neither buff has repeated. Ten more seconds bring TTNL round a second
        // time.
        Clock.skew += 5000;
        Host.frames(5);
        assertEquals("both wait for their cooldown", 1, Host.count("> useSkill 8"));
        assertEquals(1, Host.count("> useSkill 19"));
        Clock.skew += 10000;
        Host.frames(1);
        assertEquals(2, Host.count("> useSkill 8"));
    }

    @Test
    public void raceDecidesHealAndSkillNine() {
        Host.choose("Auto trị thương");
        // At the default race, healing is refused and stays off, while skill 9 sends useSkill 24.
        assertEquals("Chỉ Namek mới có thể dùng !!", Host.lastNotice());
        assertEquals("Tắt", Host.value("Auto trị thương"));
        Host.choose("Auto Skill 9");
        assertEquals("Auto skill Super Kamejoko: Bật", Host.lastNotice());
        Host.frames(1);
        assertTrue(Host.sent("> useSkill 24"));

        me.setRace(1);
        // After switching to race 1, the first choice turns skill 9 off and the second turns it on
        // again under the new race's name. Healing is then allowed.
        Host.choose("Auto Skill 9");
        Host.choose("Auto Skill 9");
        assertEquals("Auto skill Ma phong ba: Bật", Host.lastNotice());
        Host.choose("Auto trị thương");
        assertEquals("Auto trị thương Namek: Bật", Host.lastNotice());
        CommandSender.sent.clear();
        Host.frames(1);
        // A heal selects skill 7, sends it, and then selects skill 0 again, in that order.
        assertEquals("> selectSkill 7", CommandSender.sent.get(0));
        assertEquals("> sendSkill 0 1 -1", CommandSender.sent.get(1));
        assertEquals("> selectSkill 0", CommandSender.sent.get(2));
    }

    @Test
    public void slotsNotYetLoadedOrMoreThanTenLeaveTheBuffsWorking() {
        SkillSlot[] slots = GameState.slots;
        // A frame with no slot array must not stop the feature. Arrays.copyOf then pads the slots
        // to 12 with nulls, and the shield still casts.
        GameState.slots = null;
        Host.frames(1);
        GameState.slots = Arrays.copyOf(slots, 12);
        Host.choose("Auto khiên");
        Host.frames(1);
        assertTrue(Host.sent("> useSkill 19"));
    }

    @Test
    public void earringEvery100Ticks() {
        Host.choose("Auto bông tai");
        // 200 frames give exactly two earring uses, one per 100 ticks.
        Host.frames(200);
        assertEquals(2, Host.count("> useItem 0 1 1 -1"));
    }
}
