package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the game client's game state: the screen size, the HUD position and button images,
 * the skill slots, the items lying in the map, the pean tree, the tick counter and the connection's
 * reset.
 */
public class GameState {
    private static final GameState state = new GameState();
    public static int width = 240;
    public static int hudX = 200, hudY = 260;
    public static Image onImage, offImage;
    public static int count = 1, level;
    public static int tick;
    public static int peanCount;
    public static SkillSlot[] slots = new SkillSlot[0];
    public static SpriteData[] spriteData = new SpriteData[0];
    public static Vector list = new Vector();
    public static Vector monsters = GameScreen.charsInMap;
    public static GameState target;
    public static Notices notifier = Notices.board;
    public static Notices chatBox = Notices.board;
    public static Notices uiLogger = Notices.board;
    public static Notices menu = Notices.board;
    public boolean isActive;
    public PeanTree peanTree = new PeanTree();

    public static class PeanTree {
        public int currentPeans;
    }

    public static GameState getInstance() {
        return state;
    }

    // The host reconnects to the game server.
    public static void resetState() {
        Connection.getInstance().busy = true;
        CommandSender.getInstance().out("connect");
    }

    public static void saveSettings() {
    }

    public static boolean canAttackMob(MonsterEntry mob) {
        return mob != null && !mob.isDead && mob.hp > 0;
    }

    public boolean isBusy() {
        return Context.me.isBusy;
    }

    public void sendSlot(SkillSlot slot, boolean send) {
        slot.lastCastAt = Clock.now();
        CommandSender.getInstance().out("useSkill", slot.skill.id);
    }

    public void sendMessage(int x, int y) {
        CommandSender.getInstance().out("dartHit", x, y);
    }

    public void eatPean() {
        peanCount--;
        CommandSender.getInstance().out("eatPean");
    }
}
