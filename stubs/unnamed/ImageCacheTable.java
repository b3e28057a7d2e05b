package unnamed;

import java.util.Hashtable;

/**
 * Stand-in for the game client's named table type.
 */
public class ImageCacheTable extends Hashtable {
    public String name;

    public ImageCacheTable(String name) {
        this.name = name;
    }
}
