package unnamed;

/**
 * Stand-in for the game client's item in a bag, box or worn slot.
 */
public class Item {
    public ItemTemplate template;
    public int index;
    public int quantity = 1;
    public ItemOption[] slots;
}
