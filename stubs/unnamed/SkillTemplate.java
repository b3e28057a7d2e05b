package unnamed;

/**
 * Stand-in for the game client's skill template (type 1 attacks the focus; manaUseType / costType 1
 * costs a share of max mana, 2 costs nothing).
 */
public class SkillTemplate {
    public byte id;
    public int type;
    public int manaUseType, costType;

    public boolean isSupport() {
        return type == 2;
    }

    public boolean isAttack() {
        return type != 2;
    }
}
