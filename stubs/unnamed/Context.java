package unnamed;

import java.util.Vector;

/**
 * Stand-in for the game client's character (the player, the pet and the other chars in the map).
 * The mod reaches the player under several names (Context, Player, PlayerState, Pet); they are one
 * object, and the field aliases it reads (x/coordX/posX, mp/mana, ...) are kept equal by the setters.
 */
public class Context extends Sprite {
    static Pet me;
    public static Vector itemCatalogs = new Vector();

    public String name;
    public int id;
    public int charId;
    // The race index (0 TĐ, 1 NM, 2 XD); the mod also reads it as level, for the home map 21 + level.
    public int race;
    public int level;
    public int coordX, coordY, posX, posY;
    public long hp, maxHp, mp, maxMp, mana, maxMana;
    public int hpPercent;
    public int gems, gemBalance, bonusGems, boundGems, pendingGems, bonusGemBalance;
    public boolean isDead, isFriend, busy, isBusy, isMoving, isFighting, isInvalid;
    public int status = 1, phase, kind;
    public long progress;
    public EffectSet[] slots, bag, bagItems, effectSets, entries, boxItems, equippedItems;
    public Skill mySkill;
    public SkillSlot currentSkill;
    public Vector skills = new Vector();
    public MonsterEntry focusedMob;
    public Context focusedChar;
    public Object focusedItem, command, moveTarget, pendingBoss;
    public Integer pending;
    public Sprite target, player;
    public boolean active, flag, hasItem, targetFlag;
    public int count, index;
    public Object attackTarget, attackSource, sprite;
    public Mode mode = new Mode();

    public static class Mode {
        public int value;
    }

    public static Context getInstance() {
        return me;
    }

    public static Context getPlayer() {
        return me;
    }

    public static Context getState() {
        return me;
    }

    public static Context getItemCatalog() {
        return me;
    }

    public static Context getCurrentRealm() {
        return me;
    }

    public static ChatTextField chatHandler() {
        return ChatTextField.getInstance();
    }

    // The host walks the char 8 px a frame toward its walk target (moveTarget, else command).
    public void walk() {
        Command to = (Command) (moveTarget != null ? moveTarget : command);
        if (to != null) {
            setPos(x + Math.max(-8, Math.min(8, to.x - x)), y);
            if (x == to.x) {
                command = null;
            }
        }
    }

    public void setRace(int race) {
        this.race = level = race;
    }

    public void setPos(int x, int y) {
        this.x = coordX = posX = x;
        this.y = coordY = posY = y;
    }

    public void setHp(long hp, long mp) {
        this.hp = hp;
        this.mp = mana = mp;
        maxMana = maxMp;
        hpPercent = (int) (hp * 100 / maxHp);
        isDead = hp <= 0;
    }

    public void setGems(int gems, int bound) {
        this.gems = gemBalance = gems;
        bonusGems = boundGems = pendingGems = bonusGemBalance = bound;
    }

    public void setBag(EffectSet[] bag, EffectSet[] box) {
        slots = this.bag = bagItems = effectSets = entries = bag;
        boxItems = box;
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] != null) {
                bag[i].index = i;
            }
        }
    }

    public String getRace() {
        return new String[]{"TĐ", "NM", "XD"}[race];
    }

    public String getName() {
        return getRace();
    }

    public Skill getSkill(SkillTemplate template) {
        for (Skill skill : GameScreen.keySkills) {
            if (skill != null && skill.template.id == template.id) {
                return skill;
            }
        }
        return null;
    }

    public void resetState() {
        target = null;
    }

    public void reset() {
        active = false;
    }

    public void focus(Object target) {
        focusedChar = target instanceof Context ? (Context) target : null;
        focusedMob = target instanceof MonsterEntry ? (MonsterEntry) target : null;
    }
}
