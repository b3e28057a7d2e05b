/*
 * Tests BossSpawnAlert as it handles server chat lines. It parses boss spawns written in two
 * language forms, lists them with their age, and travels on a tap. The tests also cover rejecting
 * malformed lines and filtering by keyword. draw() paints the alerts into a recording Canvas,
 * keeping each string with its y and each color set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class BossAlertTest {
    private final List<String> texts = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();

    @Before
    public void start() {
        Host.start();
    }

    /**
     * Clears both lists first, so each call holds only one paint. Texts are tagged with their y so
     * that rows can be matched to tap positions.
     */
    private void draw() {
        texts.clear();
        colors.clear();
        BossSpawnAlert.broadcast(new Canvas(Image.createImage(240, 320).getGraphics()) {
            @Override
            public void setColor(int color) {
                colors.add(color);
            }

            @Override
            public void drawString(String text, int x, int y, int anchor) {
                texts.add(text + " @" + y);
            }
        });
    }

    @Test
    public void spawnLinesInBothLanguagesAreListedWithTheirAgeAndATapTravels() {
        Host.open("Thông báo Boss");
        assertEquals("Thông báo Boss: Bật", Host.lastNotice());
        ServerChat.receive("BOSS Fide vừa xuất hiện tại Núi khỉ đỏ", null);
        ServerChat.receive("BOSS Cell appear at Trạm tàu vũ trụ", null);
        // Shifting the second spawn 125 seconds back makes its age show as "2ph" while the first
        // shows "0s".
        BossSpawnAlert.instances.get(1).spawnTime = BossSpawnAlert.instances.get(1).spawnTime.minusSeconds(125);

        draw();
        assertEquals("[Fide - Núi khỉ đỏ - 0s trước @115, Cell - Trạm tàu vũ trụ - 2ph trước @125]", texts.toString());

        // A tap at y 127 falls on the second row, drawn at 125, and travels to map 24. While
        // travelling, the first color set is white and the next yellow.
        main.game.press(main.instance.originX - 20, 127);
        Host.frames(1);
        assertTrue(Host.sent("> goToMap 24"));
        assertTrue(AnchorLayout.enabledFlag);
        draw();
        assertEquals("the selected map's row is highlighted", (Integer) 0xFFFFFF, colors.get(0));
        assertEquals((Integer) 0xFFFF00, colors.get(1));

        // A tap while travelling turns travelling off.
        main.game.press(main.instance.originX - 20, 117);
        Host.frames(1);
        assertTrue("a tap while travelling stops it", !AnchorLayout.enabledFlag);
    }

    @Test
    public void aTapGoesToTheAlertRowDrawnOverTheCapsuleAndBelowTheRowsToTheCapsule() {
        // The start's 176x220 screen, laid out as the host's paint does.
        GameState.hudX = 126;
        // The screen layout is fixed before drawing the buttons.
        GameState.hudY = 170;
        main.instance.originX = 172;
        HudButton.drawButtons(new Canvas(Image.createImage(176, 220).getGraphics()));
        Host.open("Thông báo Boss");
        ServerChat.receive("BOSS Fide vừa xuất hiện tại Núi khỉ đỏ", null);

        // A tap at y 119 lands on the alert row and travels to map 42. A tap at y 140 lands below
        // the rows on the capsule and uses item 0.
        main.game.press(157, 119);
        Host.frames(1);
        assertEquals("[> goToMap 42]", CommandSender.sent.toString());
        main.game.press(157, 140);
        Host.frames(1);
        assertEquals("> useItem 0 1 0 -1", CommandSender.sent.lastElement());
    }

    @Test
    public void badLinesAddNothingAndTheKeywordFilterChoosesBosses() {
        // A line without the location phrase, a line with an empty boss name, and a constructor
        // given null all add nothing.
        ServerChat.receive("BOSS Fide xuất hiện rồi", null);
        ServerChat.receive("BOSS  vừa xuất hiện tại Núi khỉ đỏ", null);
        new BossSpawnAlert(null);
        assertEquals(0, BossSpawnAlert.instances.size());

        // With the keyword "cell" set, only the Cell line is kept, so the match ignores case. Its
        // boss index is 24.
        BossSpawnAlert.keywords.add("cell");
        ServerChat.receive("BOSS Fide vừa xuất hiện tại Núi khỉ đỏ", null);
        ServerChat.receive("BOSS Cell appear at Trạm tàu vũ trụ", null);
        assertEquals(1, BossSpawnAlert.instances.size());
        assertEquals(24, BossSpawnAlert.instances.get(0).bossIndex);

        draw();
        // The alerts were never switched on in this test, so nothing is painted.
        assertEquals("alerts are drawn only when switched on", 0, texts.size());
    }
}
