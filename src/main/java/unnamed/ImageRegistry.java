package unnamed;

public final class ImageRegistry {
    public static TargetList ModeController = new TargetList("vClanImage");
    public static ImageCacheTable drawHud = new ImageCacheTable("h id images");

    public int width, height, imageId;
    public String imageName;
    public short[] pixels;

    public static void addImage(ImageRegistry imgc) {
        // Only the low 8 bits of imageId are sent, so id 300 goes out as 44, while the full id is
        // stored.
        CommandSender.getInstance().sendImageId((byte) imgc.imageId);
        ModeController.addElement(imgc);
    }

    /**
     * Returns the first entry with a matching id, or null if none matches.
     */
    public static ImageRegistry findImage(short id) {
        for(int i = 0; i < ModeController.size(); i++) {
            ImageRegistry string = (ImageRegistry) ModeController.elementAt(i);
            if(string.imageId == id) {
                return string;
            }
        }

        return null;
    }

    public static boolean containsImage(int id) {
        for(int i = 0; i < ModeController.size(); i++) {
            ImageRegistry string = (ImageRegistry) ModeController.elementAt(i);
            if(string.imageId == id) {
                return true;
            }
        }

        return false;
    }


}
