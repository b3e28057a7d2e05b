/*
 * Tests Auto Train through its menu, the PathFinder grid search and frames run by Host. Each test
 * starts with the Auto Train menu open. The tests cover targeting one mob kind or all, skipping
 * super mobs, walk versus teleport movement, recovery items and skills, and changing zone when
 * stuck. mob() reads GameScreen.mobs by index for identity checks against the player's focus.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class AutoTrainTest {
    private Player me;

    @Before
    public void start() {
        Host.start();
        me = Player.getInstance();
        Host.open("Auto Train");
    }

    private Mob mob(int index) {
        return (Mob) GameScreen.mobs.elementAt(index);
    }

    @Test
    public void menuListsEachMobKindOnceAndHuntingOneKindWalksThePathAndAttacks() throws Exception {
        // Each mob kind is listed once, followed by the fixed options and "Quay lại".
        assertEquals(Arrays.asList("Tàn Sát Khủng long", "Tàn Sát Lợn lòi", "Tàn Sát Khủng long mẹ", "Tàn Sát Quỷ bay",
                "Tàn Sát Tất Cả", "Né Siêu Quái", "Di Chuyển Thông Minh", "Check Stuck", "Goback", "Quay lại"),
                Host.names());
        assertEquals("[ID_1]", Host.value("Tàn Sát Khủng long"));

        Host.choose("Tàn Sát Khủng long");

        assertEquals("Tàn Sát Danh Sách Đã Bật!", Host.lastNotice());
        assertEquals("Tắt Tàn Sát", Host.names().get(0));
        // The hunt walks the grid path before attacking, so at least one charMove is sent. The
        // player ends on column 8, since coordX / 24 gives 8.
        assertTrue(Host.framesUntil("> sendAttack 1 0 -1", 100, 20));
        assertTrue(Host.sent("> charMove"));
        assertSame(mob(0), me.focusedMob);
        assertEquals(8, me.coordX / 24);

        Host.choose("Tắt Tàn Sát");
        assertEquals("Đã Tắt Tàn Sát!", Host.lastNotice());
        assertFalse(AutoHuntController.getInstance().running);
    }

    @Test
    public void pathIsFoundOnTheGridAndNullWhenWalledOff() {
        // The path includes both ends: from column 3 to column 8 on row 11 gives 6 nodes. Targets
        // that cannot be reached return null.
        List<PathFinder.Node> path = PathFinder.findPath(new PathFinder.Node(3, 11), new PathFinder.Node(8, 11));
        assertEquals(6, path.size());
        assertEquals(3, path.get(0).x);
        assertEquals(8, path.get(5).x);
        assertNull(PathFinder.findPath(new PathFinder.Node(3, 11), new PathFinder.Node(22, 10)));
        assertNull(PathFinder.findPath(new PathFinder.Node(3, 11), new PathFinder.Node(5, 12)));

        // The "Quỷ bay" mob cannot be reached, so 40 frames bring no move and no attack.
        Host.choose("Tàn Sát Quỷ bay");
        Host.frames(40);
        assertFalse(Host.sent("> charMove"));
        assertFalse(Host.sent("> sendAttack"));
    }

    @Test
    public void superMobsAreSkippedWhileAvoidedExceptInTeleportMode() throws Exception {
        // With super mobs avoided by default, the target is mob 0. In teleport mode the target is
        // mob 3 even while avoiding, and the player stands at its x. With avoiding switched off,
        // mob 3 is also chosen.
        Host.choose("Tàn Sát Tất Cả");
        assertTrue(Host.framesUntil("> sendAttack", 100, 20));
        assertSame(mob(0), me.focusedMob);

        start();
        Host.choose("Di Chuyển Thông Minh");
        assertEquals("Dịch Chuyển Đã Bật!", Host.lastNotice());
        Host.choose("Tàn Sát Tất Cả");
        assertTrue(Host.framesUntil("> sendAttack", 100, 20));
        assertSame(mob(3), me.focusedMob);
        assertEquals(mob(3).coordX, me.x);

        start();
        Host.choose("Né Siêu Quái");
        assertEquals("Né Siêu Quái: Tắt", Host.lastNotice());
        Host.choose("Tàn Sát Tất Cả");
        assertTrue(Host.framesUntil("> sendAttack", 100, 20));
        assertSame(mob(3), me.focusedMob);
    }

    @Test
    public void walkModeWalksToTheMobAndAttacksWithin70Pixels() throws Exception {
        Host.choose("Di Chuyển Thông Minh");
        Host.choose("Dịch Chuyển Vào Quái");
        assertEquals("Đi Bộ Đã Bật!", Host.lastNotice());
        Host.choose("Tàn Sát Lợn lòi");
        // Starting 120 px from the mob, the first frame sets a move target and does not attack.
        // The attack comes only when the player is between 50 and 70 px away.
        me.setPos(mob(2).coordX - 120, mob(2).coordY);
        Host.frames(1);
        assertFalse(Host.sent("> sendAttack"));
        assertNotNull(me.moveTarget);

        assertTrue(Host.framesUntil("> sendAttack 1 0 -1", 100, 20));
        int distance = mob(2).coordX - me.x;
        assertTrue(distance + " px", distance <= 70 && distance >= 50);
    }

    @Test
    public void recoveryItemAtFivePercentHpAndSkillsByCooldownAndMana() {
        Host.choose("Di Chuyển Thông Minh");
        Host.choose("Dịch Chuyển Vào Quái");
        Host.choose("Tàn Sát Quỷ bay");
        // The first values trigger neither the recovery item nor the shield. The second trigger
        // item 2 and a single cast of skill 9, and the shield then waits for its cooldown.
        me.setHp(600, 50);
        Host.frames(100);
        assertFalse(Host.sent("> useItem"));
        assertFalse("shield needs 100 mana", Host.sent("> castSkill"));

        me.setHp(500, 5000);
        Host.frames(100);
        assertTrue(Host.sent("> useItem 0 1 2 -1"));
        assertEquals(1, Host.count("> castSkill 9"));
        Host.frames(100);
        assertEquals("shield waits for its cooldown", 1, Host.count("> castSkill 9"));
    }

    @Test
    public void zoneIsChangedAfterTenSecondsWithoutProgressOffTheHomeMap() {
        Board.currentMap = 5;
        Host.choose("Di Chuyển Thông Minh");
        Host.choose("Dịch Chuyển Vào Quái");
        Host.choose("Tàn Sát Quỷ bay");
        Host.frames(5);
        assertFalse(Host.sent("> changeZone"));
        // More than 10 seconds without progress on map 5 sends changeZone 3. On map 21 the same
        // wait sends nothing.
        Clock.skew += 10001;
        Host.frames(1);
        assertTrue(Host.sent("> changeZone 3"));

        CommandSender.sent.clear();
        Board.currentMap = 21;
        Clock.skew += 10001;
        Host.frames(1);
        assertFalse(Host.sent("> changeZone"));
    }

}
