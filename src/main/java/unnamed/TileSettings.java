/*
 * Holds the placement values for one tile, set together in a single applyState call.
 */
package unnamed;

public final class TileSettings {
  public int id;
  public int frameStart;
  public int pixelX;
  public int pixelY;
  public int spacing;
  public int gridX;
  public int gridY;
  public boolean transform = false;

  /**
   * gridY is not set here, so it keeps its earlier value, which is zero until assigned.
   */
  public final void applyState(int id, int frameStart, int pixelX, int pixelY, int spacing, int gridX, boolean transform) {
    this.id = id;
    this.frameStart = frameStart;
    this.pixelX = pixelX;
    this.pixelY = pixelY;
    this.spacing = spacing;
    this.gridX = gridX;
    this.transform = transform;
  }
}
