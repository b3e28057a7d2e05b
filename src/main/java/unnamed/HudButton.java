/*
 * Draws three fixed heads-up buttons and turns taps inside them into calls to their action
 * handlers. Each frame, drawButtons places every button relative to GameState.hudX and hudY and
 * draws it. updateButtons then hit-tests the positions from the last draw with tryPress and calls
 * onClick on each button that reports a press. The static enabled flag gates both paths, and each
 * button's hit area is the size of GameState.offImage.
 */
package unnamed;

public class HudButton {

    //--------------------------------------------------------------------------
    //                             public variables
    //--------------------------------------------------------------------------
    public int         posX;
    public int         posY;
    public String      label;
    /**
     * The value -1 means the button has no icon, and draw skips the icon step.
     */
    public int         imageIndex = -1;
    public ActionHandler action;
    //--------------------------------------------------------------------------
    //                             some other variables
    //--------------------------------------------------------------------------
    private    boolean clicked;
    //--------------------------------------------------------------------------
    //                             static variables
    //--------------------------------------------------------------------------
    public static boolean   enabled        = true;
    /**
     * Each button gets its own handler id and name, and onClick always calls the handler with 0
     * and null.
     */
    public static HudButton capsuleButton = new HudButton("",0x440,new ActionHandler(0,"useCapsule"));
    public static HudButton porataButton  = new HudButton("",0x1F39,new ActionHandler(1,"usePorata"));
    public static HudButton menuButton    = new HudButton("Khu",-1,  new ActionHandler(2, "menuZone"));

    //------------------------------------------------------------------------------------

    public HudButton(String label, int image, ActionHandler action) {
        this.label      = label;
        this.imageIndex = image;
        this.action     = action;
    }

    public void draw(Canvas g) {
        // The clicked flag from the last tryPress picks the pressed or unpressed background.
        g.drawLabel(clicked ? GameState.onImage : GameState.offImage, posX, posY, 0);
        if(!label.equals("")) {
            // The text is centred on the background, shifted one pixel right, and raised by half
            // the font height so it sits vertically centred.
            TextRenderer.labelRenderer.drawText(g, label, posX + 1 + GameState.offImage.getWidth()/2, posY + GameState.offImage.getHeight()/2 - TextRenderer.font.getHeight()/2, 3);
        }
        if (imageIndex != -1) {
            IconRenderer.drawIcon(g, imageIndex, posX + GameState.offImage.getWidth()/2, posY + GameState.offImage.getHeight()/2, 0, 3);
        }
    }

    public boolean tryPress() {
        // The flag is reset on every poll, so the pressed image shows only while the last poll
        // found the pointer inside.
        clicked = false;

        int w = GameState.offImage.getWidth();
        int h = GameState.offImage.getHeight();

        if(main.game.isInside(posX, posY, w, h)) {
            if(main.game.enabledFlag) {
                clicked = true;
            }

            // The button can be drawn as clicked and still return false when enabledFlag is set
            // but either press flag is not.
            if(main.game.pressEnabled && main.game.pressReady ) {
                Context.chatHandler().inbox = null;
                return true;
            }
        }

        return false;
    }

    public void onClick() {
        // Slots are polled before the handler runs.
        main.game.pollSlots();
        action.onMenuAction(0, null);
    }

    //---------------------------------------Static functions-----------------------------------------------

    //***********************
    //buttons handler Method
    //***********************
    public static void updateButtons() {
        if(enabled) {
            // Polling stops when chat is ready, when GameState.count is not 1, or when
            // GameState.level is not 0.
            if ((Context.chatHandler().ready) || (GameState.count != 1) || (GameState.level != 0))
                return;

            // Each button is tested on its own, so several can fire in one call.
            if (capsuleButton != null) {
                if(capsuleButton.tryPress()) {
                    capsuleButton.onClick();
                }
            }

            if (porataButton != null) {
                if(porataButton.tryPress()) {
                    porataButton.onClick();
                }
            }

            if (menuButton != null) {
                if(menuButton.tryPress()) {
                    menuButton.onClick();
                }
            }
        }
    }

    //***********************
    //buttons drawing Method
    //***********************
    public static void drawButtons(Canvas il) {
        if (enabled) {
            int w = GameState.offImage.getWidth();
            int h = GameState.offImage.getHeight();

            capsuleButton.posX = GameState.hudX + 16;
            capsuleButton.posY = GameState.hudY - 51;
            capsuleButton.draw(il);

            // This puts the right edge at hudX+3 and centres the button on hudY-14; with w=40 and
            // h=20 that gives hudX-37 and hudY-24.
            porataButton.posX = GameState.hudX + 3 - w;
            porataButton.posY = GameState.hudY - 14 - h/2;
            porataButton.draw(il);

            menuButton.posX =  GameState.hudX - 47;
            menuButton.posY =  GameState.hudY + 12;
            menuButton.draw(il);
        }
    }
}
