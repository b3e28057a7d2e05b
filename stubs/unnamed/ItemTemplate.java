package unnamed;

/**
 * Stand-in for the game client's item template; the mod reads the same value under several names
 * (id / itemIndex / code, type / tier / size / index, level / weight).
 */
public class ItemTemplate {
    public int id, itemIndex, code;
    public int type, tier, size, index;
    public int level, weight;
    public String name;

    public ItemTemplate(int id, int type, int level, String name) {
        this.id = itemIndex = code = id;
        this.type = tier = size = index = type;
        this.level = weight = level;
        this.name = name;
    }
}
