/*
 * Holds one static on-screen notice: setPending or scheduleLoad stores it with a tick count,
 * renderLayout draws it over a box centred on main.hud.mapX, and tick counts down until reset
 * clears it.
 */
package unnamed;

public final class PageLoader {

   public static boolean hasPending;
   private static String pendingName;
   private static String pendingValue;
   private static int remaining;
   public static boolean done;

   public static void setPending(String name, String value, int ticks) {
      // A null name leaves any existing notice unchanged.
      if(name != null) {
         hasPending = true;
         pendingName = name;
         pendingValue = value;
         remaining = ticks;
      }
   }

   public static void scheduleLoad() {
      setPending(GameText.loadingMessage, null, 1000);
      done = true;
   }

   public static void renderLayout(Canvas canvas) {
      // With done set, nothing draws until remaining is at most 4990; that layout adds a hud icon
      // left of the title.
      if(hasPending && (!done || remaining <= 4990)) {
         Shapes.drawBox(main.hud.mapX - 75, 10, 150, 55, canvas);
         if(done) {
            main.hud.drawHud(main.hud.mapX - Fonts.titleFont.stringWidth(pendingName) / 2 - 10, 38, canvas);
            Fonts.titleFont.drawString(canvas, pendingName, main.hud.mapX + 5, 31, 2);
         } else if(pendingValue != null) {
            Fonts.titleFont.drawString(canvas, pendingName, main.hud.mapX, 23, 2);
            Fonts.textFont.drawString(canvas, pendingValue, main.hud.mapX, 40, 2);
         } else {
            Fonts.titleFont.drawString(canvas, pendingName, main.hud.mapX, 31, 2);
         }
      }

   }

   // Counts down once per tick and clears the message when time runs out.
   public static void tick() {
      // Zero or negative ticks never expire here, only through reset.
      if(hasPending && remaining > 0 && --remaining <= 0) {
         reset();
      }

   }

   public static void reset() {
      pendingName = "";
      pendingValue = null;
      done = false;
      remaining = 0;
      hasPending = false;
   }
}
