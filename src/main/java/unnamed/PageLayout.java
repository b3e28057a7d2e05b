/*
 * Plain data holder for a page's title, position, size and grid of text cells.
 */
package unnamed;

public final class PageLayout {

   public int pageWidth;
   public String pageTitle;
   public int pageX;
   public int pageY;
   public int pageHeight;
   public String[][] pageCells;
}
