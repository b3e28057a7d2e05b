package unnamed;

/**
 * Stand-in for the game client's learned skill. selectedKey is the key of the skill being cast.
 */
public class Skill {
    public static int selectedKey;
    public SkillTemplate template;
    public long lastUseTime;
    public long coolDown;
    public long manaUse;
}
