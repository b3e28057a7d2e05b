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
        Game.start();
        me = Player.getInstance();
        Game.open("Auto Train");
    }

    private Mob mob(int index) {
        return (Mob) GameScreen.mobs.elementAt(index);
    }

    @Test
    public void menuListsEachMobKindOnceAndHuntingOneKindWalksThePathAndAttacks() throws Exception {
        assertEquals(Arrays.asList("Tàn Sát Khủng long", "Tàn Sát Lợn lòi", "Tàn Sát Khủng long mẹ", "Tàn Sát Quỷ bay",
                "Tàn Sát Tất Cả", "Né Siêu Quái", "Di Chuyển Thông Minh", "Check Stuck", "Goback", "Quay lại"),
                Game.names());
        assertEquals("[ID_1]", Game.value("Tàn Sát Khủng long"));

        Game.choose("Tàn Sát Khủng long");

        assertEquals("Tàn Sát Danh Sách Đã Bật!", Game.lastNotice());
        assertEquals("Tắt Tàn Sát", Game.names().get(0));
        assertTrue(Game.framesUntil("> sendAttack 1 0 -1", 100, 20));
        assertTrue(Game.sent("> charMove"));
        assertSame(mob(0), me.focusedMob);
        assertEquals(8, me.coordX / 24);

        Game.choose("Tắt Tàn Sát");
        assertEquals("Đã Tắt Tàn Sát!", Game.lastNotice());
        assertFalse(AutoHuntController.getInstance().running);
    }

    @Test
    public void pathIsFoundOnTheGridAndNullWhenWalledOff() {
        List<PathFinder.Node> path = PathFinder.findPath(new PathFinder.Node(3, 11), new PathFinder.Node(8, 11));
        assertEquals(6, path.size());
        assertEquals(3, path.get(0).x);
        assertEquals(8, path.get(5).x);
        assertNull(PathFinder.findPath(new PathFinder.Node(3, 11), new PathFinder.Node(22, 10)));
        assertNull(PathFinder.findPath(new PathFinder.Node(3, 11), new PathFinder.Node(5, 12)));

        Game.choose("Tàn Sát Quỷ bay");
        Game.frames(40);
        assertFalse(Game.sent("> charMove"));
        assertFalse(Game.sent("> sendAttack"));
    }

    @Test
    public void superMobsAreSkippedWhileAvoidedExceptInTeleportMode() throws Exception {
        Game.choose("Tàn Sát Tất Cả");
        assertTrue(Game.framesUntil("> sendAttack", 100, 20));
        assertSame(mob(0), me.focusedMob);

        start();
        Game.choose("Di Chuyển Thông Minh");
        assertEquals("Dịch Chuyển Đã Bật!", Game.lastNotice());
        Game.choose("Tàn Sát Tất Cả");
        assertTrue(Game.framesUntil("> sendAttack", 100, 20));
        assertSame(mob(3), me.focusedMob);
        assertEquals(mob(3).coordX, me.x);

        start();
        Game.choose("Né Siêu Quái");
        assertEquals("Né Siêu Quái: Tắt", Game.lastNotice());
        Game.choose("Tàn Sát Tất Cả");
        assertTrue(Game.framesUntil("> sendAttack", 100, 20));
        assertSame(mob(3), me.focusedMob);
    }

    @Test
    public void walkModeWalksToTheMobAndAttacksWithin70Pixels() throws Exception {
        Game.choose("Di Chuyển Thông Minh");
        Game.choose("Dịch Chuyển Vào Quái");
        assertEquals("Đi Bộ Đã Bật!", Game.lastNotice());
        Game.choose("Tàn Sát Lợn lòi");
        me.setPos(mob(2).coordX - 120, mob(2).coordY);
        Game.frames(1);
        assertFalse(Game.sent("> sendAttack"));
        assertNotNull(me.moveTarget);

        assertTrue(Game.framesUntil("> sendAttack 1 0 -1", 100, 20));
        int distance = mob(2).coordX - me.x;
        assertTrue(distance + " px", distance <= 70 && distance >= 50);
    }

    @Test
    public void recoveryItemAtFivePercentHpAndSkillsByCooldownAndMana() {
        Game.choose("Di Chuyển Thông Minh");
        Game.choose("Dịch Chuyển Vào Quái");
        Game.choose("Tàn Sát Quỷ bay");
        me.setHp(600, 50);
        Game.frames(100);
        assertFalse(Game.sent("> useItem"));
        assertFalse("shield needs 100 mana", Game.sent("> castSkill"));

        me.setHp(500, 5000);
        Game.frames(100);
        assertTrue(Game.sent("> useItem 0 1 2 -1"));
        assertEquals(1, Game.count("> castSkill 9"));
        Game.frames(100);
        assertEquals("shield waits for its cooldown", 1, Game.count("> castSkill 9"));
    }

    @Test
    public void zoneIsChangedAfterTenSecondsWithoutProgressOffTheHomeMap() {
        Board.currentMap = 5;
        Game.choose("Di Chuyển Thông Minh");
        Game.choose("Dịch Chuyển Vào Quái");
        Game.choose("Tàn Sát Quỷ bay");
        Game.frames(5);
        assertFalse(Game.sent("> changeZone"));
        Clock.skew += 10001;
        Game.frames(1);
        assertTrue(Game.sent("> changeZone 3"));

        CommandSender.sent.clear();
        Board.currentMap = 21;
        Clock.skew += 10001;
        Game.frames(1);
        assertFalse(Game.sent("> changeZone"));
    }

}
