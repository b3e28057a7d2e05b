/*
 * Unit tests that drive the menu drawing and scrolling, the settings records, the image cache and
 * icon registry, the loading box, the homing dart, the particles and tiles, the event dispatcher,
 * the packet builder and small data holders. JUnit runs start before every test, so each test gets
 * a fresh world from Host.start and a new recording Renderer. The Renderer's overridden drawing
 * calls paint nothing and only log, which lets the assertions compare the exact order and
 * positions of draw calls and colours.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class EngineTest {
    /**
     * Draw calls in call order, as "text@x,y", "rect@x,y" or "image sx,sy wxh@dx,dy"; tests
     * compare sublists, so the order of the draw calls matters.
     */
    private final List<String> drawn = new ArrayList<>();
    /**
     * Colours in the order setColor got them; tests read them by index.
     */
    private final List<Integer> colors = new ArrayList<>();
    private Renderer canvas;

    @Before
    public void start() {
        Host.start();
        // The 240x320 image only supplies a Graphics for the constructor; the overrides below
        // replace the calls the tests check.
        canvas = new Renderer(Image.createImage(240, 320).getGraphics()) {
        @Override
        public void setColor(int color) {
            colors.add(color);
        }

        @Override
        public void drawString(String text, int x, int y, int anchor) {
            drawn.add(text + "@" + x + "," + y);
        }

        @Override
        public void fillRect(int x, int y, int w, int h) {
            drawn.add("rect@" + x + "," + y);
        }

        @Override
        public void drawImageRegion(Image image, int x, int y, int w, int h, int transform, int dx, int dy, int anchor) {
            drawn.add("image " + x + "," + y + " " + w + "x" + h + "@" + dx + "," + dy);
        }
        };
    }

    @Test
    public void menuRowsAreDrawnNameLeftValueRightWithTheSelectedRowHighlighted() {
        MenuBuilder.instance.newMenu().addItem("Xin Đậu", "Bật", 1, null).addItem("Cho Đậu", "Tắt", 2, null).show();
        assertEquals("Setup Mod", MenuBuilder.instance.getTitle());
        MenuBuilder.drawLabels(canvas);
        // The value is right-aligned: the row's left edge 10 plus width 219, minus the text width
        // and a 5-pixel margin; if "Bật" measured 20 pixels this gives 204.
        int valueX = 10 + 219 - FontManager.font.measureText("Bật") - 5;
        // Per row the expected order is the background rect, the name 5 pixels in and 5 down from
        // it, then the value; rows are 24 pixels apart (40, then 64), and subList(0, 5) stops
        // before the second row's value.
        assertEquals(Arrays.asList("rect@10,40", "Xin Đậu@15,45", "Bật@" + valueX + ",45", "rect@10,64", "Cho Đậu@15,69"),
                drawn.subList(0, 5));
        // The expected colours differ between index 0, the first (selected) row's fill, and index
        // 3, the second row's fill after the first row's three calls.
        assertEquals((Integer) 16383818, colors.get(0));
        assertEquals((Integer) 15196114, colors.get(3));

        // With two rows, 2 and -1 are both outside 0..1; the expected outcome is that no notice is
        // added.
        MenuBuilder.select(2);
        MenuBuilder.select(-1);
        assertTrue("a row out of range is ignored", Notices.lines.isEmpty());
    }

    @Test
    public void menuScrollStaysWithinItsBounds() {
        // The panel is shared static state; a 240-pixel viewport holds 10 rows of 24 pixels.
        main.MenuPanel panel = main.drawHud.gameState;
        panel.viewportHeight = 240;
        MenuBuilder menu = MenuBuilder.instance.newMenu();
        for (int i = 0; i < 20; i++) {
            menu.addItem("Row " + i, "", i, null);
        }
        // A scroll far past the end before show checks that showing a menu resets it to the first
        // row.
        panel.scrollX = 900;
        menu.show();
        // 20 rows of 24 pixels make 480; minus the 240-pixel viewport the scroll can reach 240.
        assertEquals(240, panel.maxScrollX);
        assertEquals("the selected first row is in view", 0, panel.scrollX);
        // Moving to the last row scrolls to the limit 240, which puts row 0 above the viewport so
        // it is not drawn.
        panel.moveTo(19);
        assertEquals(240, panel.scrollX);
        drawn.clear();
        MenuBuilder.drawLabels(canvas);
        assertFalse(drawn.toString().contains("Row 0@"));
        assertTrue(drawn.toString().contains("Row 19@"));
    }

    @Test
    public void settingsStoreKeepsRecords() {
        // A missing key gives null as a string and -1 as an int.
        assertNull(SettingsStore.loadString("acc"));
        assertEquals(-1, SettingsStore.loadInt("GobackX"));
        SettingsStore.saveRecord("acc", "Sôngôku");
        // A second save under the same key replaces the first.
        SettingsStore.saveRecord("acc", "Đệ tử");
        assertEquals("Đệ tử", SettingsStore.loadString("acc"));
        // "Đệ tử" is 10 bytes in UTF-8: Đ takes 2, ệ 3, the space and t 1 each, and ử 3.
        assertEquals("UTF-8", 10, SettingsStore.loadRecord("acc").length);
        // 70000 does not fit in 16 bits, so this checks that a wider int survives the round trip.
        SettingsStore.saveRecord("GobackX", 70000);
        assertEquals(70000, SettingsStore.loadInt("GobackX"));
        SettingsStore.deleteRecord("acc");
        assertNull(SettingsStore.loadString("acc"));
        // After clearAll every key reads as missing again, as at the start.
        SettingsStore.clearAll();
        assertEquals(-1, SettingsStore.loadInt("GobackX"));
    }

    @Test
    public void imageCacheLoadsStoredImagesAsksOncePer200AndPurgesIdleEntries() throws Exception {
        // A 7x5 PNG stored under "boss" with kind 4 should come back decoded from the store, with
        // no request to the server.
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(7, 5, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        ImageCache.saveImage("boss", (byte) 4, png.toByteArray());
        ImageCacheTable table = new ImageCacheTable("test");
        ImageEntry entry = ImageCache.getOrCreate("boss", table);
        assertEquals(4, entry.kind);
        assertEquals(7, entry.image.getWidth());
        assertTrue(CommandSender.sent.isEmpty());

        // "tree" is not stored: the first lookup sends one request and the next 199 send none,
        // then the 201st lookup asks again.
        ImageEntry missing = ImageCache.getOrCreate("tree", table);
        for (int i = 0; i < 199; i++) {
            ImageCache.getOrCreate("tree", table);
        }
        assertEquals(1, CommandSender.sent.size());
        table.put("tree", missing);
        ImageCache.getOrCreate("tree", table);
        assertEquals(Arrays.asList("> requestImage tree", "> requestImage tree"), CommandSender.sent);

        // The clock moves on 601000 ms; "boss" is then looked up again so only "tree" has stayed
        // idle, and purgeStale keeps just "boss".
        main.drawHud.timestampMillis += 601000;
        ImageCache.getOrCreate("boss", table);
        ImageCache.purgeStale(table, 0);
        assertEquals(Arrays.asList("boss"), new ArrayList<>(table.keySet()));

        // Registering icon 300 requests it from the server at once, and it is then found by its
        // short id; an id never added gives null.
        ImageRegistry image = new ImageRegistry();
        image.imageId = 300;
        ImageRegistry.addImage(image);
        assertEquals("> requestIcon 300", CommandSender.sent.lastElement());
        assertSame(image, ImageRegistry.findImage((short) 300));
        assertTrue(ImageRegistry.containsImage(300));
        assertNull(ImageRegistry.findImage((short) 44));
    }

    @Test
    public void loadingBoxIsShownOnAMapChangeAndCountedDown() {
        // Choosing map 26 opens the loading box; five frames later the map has changed and the box
        // is gone.
        AnchorLayout.setSelectedMap(26);
        assertTrue(PageLoader.hasPending);
        PageLoader.renderLayout(canvas);
        assertTrue(drawn.contains("Đang tải...@125,31"));
        Host.frames(5);
        assertEquals(26, Board.currentMap);
        assertFalse(PageLoader.hasPending);

        // The second call, with a null title, does not replace the first box: the drawing below
        // still shows "Chú ý" and "Bảo trì".
        PageLoader.setPending("Chú ý", "Bảo trì", 2);
        PageLoader.setPending(null, "x", 9);
        drawn.clear();
        PageLoader.renderLayout(canvas);
        // The box's rect is at (45,10), the title is centred at x 120 and the message 17 pixels
        // below it.
        assertEquals(Arrays.asList("rect@45,10", "Chú ý@120,23", "Bảo trì@120,40"), drawn);
        // The count of 2 from setPending runs out on the second tick.
        PageLoader.tick();
        assertTrue(PageLoader.hasPending);
        PageLoader.tick();
        assertFalse(PageLoader.hasPending);
    }

    /**
     * One sprite entry whose arrays are all shared, installed as GameState.spriteData[0]; the
     * darts below are built with 0 as their second argument.
     */
    private SpriteData darts() {
        SpriteData data = new SpriteData();
        data.startTime = 2048;
        data.count = 1;
        data.sprites = new short[]{1, 2, 3};
        data.ids = data.sparks = data.names = data.sprites;
        data.counts = data.frames = new short[][]{{5, 6, 7}};
        GameState.spriteData = new SpriteData[]{data};
        return data;
    }

    @Test
    public void dartTurnsAtMost15DegreesSpeedsUpAndEndsOnThePlayer() throws Exception {
        darts();
        // The dart starts at (0,100) aimed at the player at (300,100); moving the player to
        // (300,300) after construction forces the dart to turn.
        Context board = new Context();
        board.player = new Sprite();
        board.player.x = 300;
        board.player.y = 100;
        board.setPos(0, 100);
        DartsGame dart = new DartsGame(board, 0, new Game(), 0, 100);
        board.player.y = 300;
        // lastAngle and speed are private and read by reflection, so renaming either field breaks
        // this test.
        java.lang.reflect.Field angle = DartsGame.class.getDeclaredField("lastAngle");
        angle.setAccessible(true);
        dart.update();
        // The turn is capped at 15 degrees per update: 15 after one, 30 after two.
        assertEquals(15, angle.get(dart));
        dart.update();
        assertEquals(30, angle.get(dart));
        // The loop stops at the first hit or after 200 updates, whichever comes first.
        for (int i = 0; i < 200 && board.player.hits == 0; i++) {
            dart.update();
        }
        assertEquals(1, board.player.hits);
        java.lang.reflect.Field speed = DartsGame.class.getDeclaredField("speed");
        speed.setAccessible(true);
        assertEquals(8192, speed.get(dart));
        // An update after the hit must not hit again.
        dart.update();
        assertEquals("the dart has ended", 1, board.player.hits);

        colors.clear();
        dart.paint(canvas);
        // An ended dart paints nothing, so no colour is set.
        assertTrue("drawn after it ended", colors.isEmpty());
        // A fresh dart after one update paints in red with at least three draw calls.
        DartsGame flying = new DartsGame(board, 0, new Game(), 0, 100);
        flying.update();
        flying.paint(canvas);
        assertEquals((Integer) 0xFF0000, colors.get(colors.size() - 1));
        assertTrue(drawn.size() >= 3);
    }

    @Test
    public void particlesTilesAndResources() {
        // The expected 72 particles with the last at angle 355 fit steps of 5 degrees from 0: 71
        // times 5 is 355.
        ParticleSystem system = new ParticleSystem(50, 60, 240, 320);
        assertEquals(72, system.particles.size());
        Particle last = (Particle) system.particles.lastElement();
        assertEquals(355, last.angle);
        assertTrue(last.speed >= 3 && last.speed <= 10);
        List<Integer> table = Arrays.asList(0xff0000, 0xffff00, 0x00ff00, 0xffffff, 0x0000ff, 0x00ffff, 0xf0f0f0, 0xc0c0c0);
        for (Object particle : system.particles) {
            assertTrue(table.contains(((Particle) particle).color));
        }
        // A class file on the class path opens; a missing path gives null.
        assertNotNull(ParticleSystem.openResource("/java/lang/String.class"));
        assertNull(ParticleSystem.openResource("/missing.png"));

        // With a tile size of 24, the 24x72 image is a strip of three 24-pixel frames.
        TileRenderer tiles = new TileRenderer(Image.createImage(24, 72), 24);
        main.DrawHud.frameCounter = 1000;
        tiles.renderTile(canvas, 0, 10, 20, 0);
        // Frame 2 of the strip starts at y 48, that is 2 times 24, and is drawn as a 24x24 region
        // at (30,40).
        tiles.renderTile(canvas, 0, 2, 30, 40, 24, 24, 0);
        main.DrawHud.frameCounter = 1001;
        tiles.renderTile(canvas, 0, 30, 40, 0);
        assertEquals(Arrays.asList("image 0,0 24x72@10,20", "image 0,48 24x24@30,40", "image 0,0 24x72@30,40"), drawn);
        // The three calls above span counter values 1000 and 1001; the test expects both
        // batchCount and frameStart to be 2 after them.
        assertEquals(2, tiles.batchCount);
        assertEquals(2, tiles.frameStart);
        // A strip only 1 pixel wide with tile size 1 draws nothing for the 24x24 request and
        // leaves batchCount at 0.
        TileRenderer line = new TileRenderer(Image.createImage(1, 72), 1);
        main.DrawHud.frameCounter = 0;
        line.renderTile(canvas, 0, 0, 0, 0, 24, 24, 0);
        assertEquals(3, drawn.size());
        assertEquals(0, line.batchCount);
    }

    @Test
    public void dispatcherPacketsRewardsAndDataHolders() {
        // gameSpeed depends on Main.maxLevel: 50 at 200 and 20 at 150.
        main.Main.maxLevel = 200;
        EventDispatcher dispatcher = new EventDispatcher();
        assertEquals(50, dispatcher.session.gameSpeed);
        assertEquals(100, dispatcher.session.itemCodes);
        Request request = new Request(1, null, 2, null);
        dispatcher.open("một hai ba", request, 3);
        assertSame(request, dispatcher.pendingRequest);
        assertSame(dispatcher, main.Main.activeDispatcher);
        Event event = new Event();
        dispatcher.dispatch(event);
        // The event passes through the mode, then the session, then the base handler, in that
        // order.
        assertEquals(Arrays.asList("mode", "session", "base"), event.handledBy);
        assertArrayEquals(new int[]{40, 300 - 77 - Constants.MIN_CODE_2, 120, 69}, main.Main.activeMode.lastBounds);
        // reset shows the session's menu and drops the pending request.
        dispatcher.reset();
        assertTrue(dispatcher.session.menuShown);
        assertNull(dispatcher.pendingRequest);
        main.Main.maxLevel = 150;
        assertEquals(20, new EventDispatcher().session.gameSpeed);
        // maxLevel is static, so it is put back for the tests that follow.
        main.Main.maxLevel = 200;

        PacketBuilder packet = new PacketBuilder();
        // -1 is the payload size before configure is called.
        assertEquals(-1, packet.payloadSize);
        packet.configure(0, null, 5, 5);
        assertArrayEquals(new int[]{0, 1, 2, 1}, packet.opcodes);
        packet.configure(64, new int[]{9}, 5, 6);
        assertEquals(64, packet.payloadSize);
        packet.bodyLength = 10;
        // With the same bodyLength, pings at ticks 26 and 25 give 14 and 13 in the rule's third
        // field, so one tick of difference moves it by one.
        GameState.tick = 26;
        packet.sendPing();
        GameState.tick = 25;
        packet.sendPing();
        assertEquals(14, RuleBook.rules.get(RuleBook.rules.size() - 2)[2]);
        assertEquals(13, RuleBook.rules.lastElement()[2]);

        ResourceEntry gold = new ResourceEntry(22, 5);
        // Type 22 turns 5 into 5000 with the "vàng" key and imageRecords[6]; type 1 keeps 12 as
        // "12 ngọc".
        assertEquals(5000, gold.amount);
        assertSame(GameData.getInstance().imageRecords[6], gold.descriptor);
        assertEquals("5000 vàng", gold.toKey());
        assertEquals("12 ngọc", new ResourceEntry(1, 12).toKey());

        ResourceEntry2 resource = new ResourceEntry2();
        resource.type = 3;
        assertTrue(resource.isTypeThree() && !resource.isTypeTwo() && !resource.isTypeFour());
        TileSettings settings = new TileSettings();
        settings.gridY = 9;
        // Only the sixth argument lands in gridX; gridY keeps the 9 set before, and the flag goes
        // to transform.
        settings.applyState(1, 2, 3, 4, 5, 6, true);
        assertEquals(6, settings.gridX);
        assertEquals(9, settings.gridY);
        assertTrue(settings.transform);
        assertEquals(7, new ImageHeader((byte) 0, 0, 0, (short) 7).flags);
    }
}
