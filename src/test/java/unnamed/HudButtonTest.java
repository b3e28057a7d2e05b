/*
 * Tests for the three HUD buttons: their places relative to the HUD anchor, the item each one
 * uses, and when a press is ignored. The @Before step starts a fresh world and draws the buttons
 * once, recording only their text. A press is a pointer press inside a button followed by one
 * frame, and the results are read from the logged server messages and notices.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class HudButtonTest {
    private final List<String> texts = new ArrayList<>();

    @Before
    public void start() {
        Host.start();
        // Drawing once here also collects the text labels; only "[Khu]" is expected.
        HudButton.drawButtons(new Canvas(Image.createImage(240, 320).getGraphics()) {
            @Override
            public void drawString(String text, int x, int y, int anchor) {
                texts.add(text);
            }
        });
    }

    /**
     * The press lands 5 pixels inside the button's corner; the frame that follows runs the game
     * step after it.
     */
    private static void press(HudButton button) {
        main.game.press(button.posX + 5, button.posY + 5);
        Host.frames(1);
    }

    @Test
    public void buttonsAreDrawnWhereTheCodeSetsThemAndPressedUseTheirItems() {
        // With hudX 200 and hudY 260 from Host.start, the expected corners are (216,209),
        // (173,231) and (153,272).
        assertEquals(GameState.hudX + 16, HudButton.capsuleButton.posX);
        assertEquals(GameState.hudY - 51, HudButton.capsuleButton.posY);
        assertEquals(GameState.hudX + 3 - 30, HudButton.porataButton.posX);
        assertEquals(GameState.hudY - 14 - 15, HudButton.porataButton.posY);
        assertEquals(GameState.hudX - 47, HudButton.menuButton.posX);
        assertEquals(GameState.hudY + 12, HudButton.menuButton.posY);
        assertEquals("[Khu]", texts.toString());

        press(HudButton.capsuleButton);
        assertEquals("> useItem 0 1 0 -1", CommandSender.sent.lastElement());
        press(HudButton.porataButton);
        assertEquals("> useItem 0 1 1 -1", CommandSender.sent.lastElement());
        press(HudButton.menuButton);
        assertEquals("> openZoneUI", CommandSender.sent.lastElement());
        // One message per press, with no extra ones.
        assertEquals(3, CommandSender.sent.size());
    }

    @Test
    public void lowestSlotWinsAndMissingItemsGiveANotice() {
        // Earrings are put in slots 6 and 0 with slot 1 emptied; the expected use is of slot 0,
        // the lowest.
        EffectSet[] bag = Player.getMe().bag;
        bag[6] = new EffectSet(1411, 11, 0, "Bông tai cấp 3");
        bag[0] = new EffectSet(921, 11, 0, "Bông tai cấp 2");
        bag[1] = null;
        press(HudButton.porataButton);
        assertEquals("> useItem 0 1 0 -1", CommandSender.sent.lastElement());

        // With no earring left a notice is shown, and the capsule press also finds none, so only
        // the first press sent anything.
        bag[0] = bag[6] = null;
        press(HudButton.porataButton);
        assertEquals("Không tìm thấy bông tai", Host.lastNotice());
        press(HudButton.capsuleButton);
        assertEquals("Không tìm thấy capsule", Host.lastNotice());
        assertEquals(1, CommandSender.sent.size());
    }

    @Test
    public void aPressOutsideTheButtonsOrWhileChatIsOpenDoesNothing() {
        // (5,5) lies outside all three buttons.
        main.game.press(5, 5);
        Host.frames(1);
        assertTrue(CommandSender.sent.isEmpty());

        // While ready is set on the chat text field a press must send no item use; it is cleared
        // again so later frames are not affected.
        ChatTextField.getInstance().ready = true;
        press(HudButton.capsuleButton);
        ChatTextField.getInstance().ready = false;
        assertFalse(Host.sent("> useItem"));
    }
}
