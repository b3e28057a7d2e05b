package unnamed;

/**
 * Stand-in for the game client's active item effect (Context.itemCatalogs).
 */
public class ItemCatalog {
    public int id;

    public ItemCatalog(int id) {
        this.id = id;
    }
}
