/*
 * Pairs an amount with the image record for its type, and builds a key by passing the image name,
 * "#" and the amount to TextFormatter.format.
 */
package unnamed;

public final class ResourceEntry {
    public int amount;
    public byte tier;
    public ImageRecord descriptor;

    public ResourceEntry() {
    }

    public ResourceEntry(int t, int a) {
        // Types 22 and 23 are shown as types 6 and 7 with the amount scaled by 1000
        if (t == 22) {
            t = 6;
            // Example: type 22 with amount 5 becomes type 6 with amount 5000.
            a *= 1000;
        }
        if (t == 23) {
            t = 7;
            a *= 1000;
        }
        this.amount = a;
        // After remapping, the type must be a valid index into imageRecords; tier stays 0 here.
        this.descriptor = GameData.getInstance().imageRecords[t];
    }

    public final String toKey() {
        return TextFormatter.format(this.descriptor.imageName, "#",
                String.valueOf(this.amount));
    }
}
