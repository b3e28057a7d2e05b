package unnamed;

/**
 * Stand-in for the game client's mob; getTemplate() is the mob kind, named by id and name.
 */
public class MonsterEntry {
    public int id, level;
    public String name;
    public long hp;
    public boolean isDead;
    public int coordX, coordY;
    public boolean superMob;

    public boolean isSuperMob() {
        return superMob;
    }

    public MonsterEntry getTemplate() {
        return this;
    }
}
