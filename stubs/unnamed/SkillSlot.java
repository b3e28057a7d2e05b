package unnamed;

/**
 * Stand-in for the game client's learned skill as Auto Skill names it (skill, cooldown, manaCost,
 * ready while it is being cast).
 */
public class SkillSlot extends Skill {
    public SkillTemplate skill;
    public long cooldown;
    public long manaCost;
    public long lastCastAt;
    public int range = 100;
    public boolean ready;

    public SkillSlot(int id, int type, int costType, long cooldown, long manaCost) {
        template = skill = new SkillTemplate();
        skill.id = (byte) id;
        skill.type = type;
        skill.manaUseType = skill.costType = costType;
        this.coolDown = this.cooldown = cooldown;
        this.manaUse = this.manaCost = manaCost;
    }
}
