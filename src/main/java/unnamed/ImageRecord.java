/*
 * Holds an image's numeric id and name as plain public fields.
 */
package unnamed;

public final class ImageRecord {
    public int imageId;
    public String imageName;
}
