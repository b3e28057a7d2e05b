package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the game client's image cache entry.
 */
public class ImageEntry {
    public Image image;
    public byte kind;
    public long lastAccessSeconds;
    public int countdown;

    public ImageEntry() {
    }

    public ImageEntry(Image image, byte kind) {
        this.image = image;
        this.kind = kind;
    }
}
