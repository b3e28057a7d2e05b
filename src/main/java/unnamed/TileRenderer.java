/*
 * Draws an image onto a Canvas, either whole or as one frame of a vertical strip; each draw on a
 * frame whose shared HUD counter is a multiple of 1000 bumps batchCount and copies it into
 * frameStart.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class TileRenderer {
  public Image image;
  public int stride;
  public int batchCount;
  public int frameStart;

  public TileRenderer(Image image, int stride) {
    this.image = image;
    this.stride = stride;
    this.batchCount = 0;
    this.frameStart = 0;
  }

  public final void renderTile(Canvas canvas, int transform, int x, int y, int anchor) {
    canvas.drawImageRegion(image, 0, 0, Canvas.imageWidth(image), Canvas.imageHeight(image), transform, x, y, anchor);

    // Counts 0, 1000 and 2000 all match, and every call made during such a frame increments again.
    if(main.DrawHud.frameCounter % 1000 == 0) 
    {
        batchCount++;
        frameStart = batchCount;
    }
  }

  public final void renderTile(Canvas canvas, int transform, int frame, int x, int y, int tileSize, int tileHeight, int anchor) {
    // A one-pixel-wide image skips both the drawing and the counting.
    if(Canvas.imageWidth(image) != 1)
    {
        // source region: frames are stacked vertically, offset by frame * tileSize
        canvas.drawImageRegion(image, 0, (frame * tileSize), (tileSize), (tileHeight), transform, x, y, anchor);

        if(main.DrawHud.frameCounter % 1000 == 0) 
        {
            batchCount++;
            frameStart = batchCount;
        }
    }
  }
}
