/*
 * Keeps a shared static list of images, each with size, id, name and 16-bit pixels. Registering
 * one reports its id through the command sender, then appends it; lookups scan that list by id.
 */
package unnamed;

public final class ImageRegistry {
    public static TargetList images = new TargetList("vClanImage");
    public static ImageCacheTable drawHud = new ImageCacheTable("h id images");

    public int width, height, imageId;
    public String imageName;
    public short[] pixels;

    public static void addImage(ImageRegistry imgc) {
        // The id is narrowed to short here, while the stored int stays unchanged.
        CommandSender.getInstance().sendImageId((short) imgc.imageId);
        images.addElement(imgc);
    }

    public static ImageRegistry findImage(short id) {
        // Linear scan; addImage never rejects duplicates, so the earliest match wins, else null.
        for(int i = 0; i < images.size(); i++) {
            ImageRegistry string = (ImageRegistry) images.elementAt(i);
            if(string.imageId == id) {
                return string;
            }
        }

        return null;
    }

    public static boolean containsImage(int id) {
        // Takes an int id, so values beyond short range can match here.
        for(int i = 0; i < images.size(); i++) {
            ImageRegistry string = (ImageRegistry) images.elementAt(i);
            if(string.imageId == id) {
                return true;
            }
        }

        return false;
    }


}
