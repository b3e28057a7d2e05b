package unnamed;

/**
 * Stand-in for the game client's item lying in the map: id is its owner's char id (-1 for anyone).
 */
public class EffectEntry {
    public int x, y, id, itemId;
    public ItemTemplate template;

    public EffectEntry(int itemId, int templateId, int owner, int x, int y) {
        this.itemId = itemId;
        this.template = new ItemTemplate(templateId, 9, 0, "");
        this.id = owner;
        this.x = x;
        this.y = y;
    }
}
