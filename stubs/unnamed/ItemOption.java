package unnamed;

/**
 * Stand-in for the game client's item option (its name is what the mod reads).
 */
public class ItemOption {
    public ItemTemplate item;

    public ItemOption(String name) {
        item = new ItemTemplate(0, 0, 0, name);
    }
}
