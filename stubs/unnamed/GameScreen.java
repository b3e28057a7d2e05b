package unnamed;

import java.util.Vector;

/**
 * Stand-in for the game client's game screen: the mobs and chars in the map, the skill bar and the
 * pet's beans.
 */
public class GameScreen {
    private static final GameScreen screen = new GameScreen();
    public static Vector mobs = new Vector();
    public static Vector charsInMap = new Vector();
    public static Skill[] keySkills = new Skill[0];
    public static Skill[] skillBar = keySkills;
    public static int beanCount;
    public static boolean refreshNeeded;
    public static Notices uiLogger = Notices.board;
    public static Notices info = Notices.board;
    public static Notices notice = Notices.board;
    public Object selectedObject;

    public static GameScreen getInstance() {
        return screen;
    }

    public void selectSkill(Skill skill, boolean send) {
        Context.me.mySkill = skill;
    }

    public void useBean() {
        beanCount--;
        CommandSender.getInstance().out("usePetBean");
    }
}
