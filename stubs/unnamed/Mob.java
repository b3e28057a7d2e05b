package unnamed;

/**
 * Stand-in for the game client's mob as Auto Pet names it (dead, status, x, y).
 */
public class Mob extends MonsterEntry {
    public boolean dead;
    public int status = 2;
    public int x, y;

    public Mob(int id, String name, int level, long hp, int x, int y, boolean superMob) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.hp = hp;
        this.coordX = this.x = x;
        this.coordY = this.y = y;
        this.superMob = superMob;
    }
}
