package main;

import javax.microedition.lcdui.Graphics;

import unnamed.ActionMenuHandler;
import unnamed.AnchorLayout;
import unnamed.AutoChatModule;
import unnamed.AutoFeatureMenu;
import unnamed.AutoHuntController;
import unnamed.AutoItemManager;
import unnamed.AutoPeanController;
import unnamed.AutoPetModule;
import unnamed.Board;
import unnamed.BossSpawnAlert;
import unnamed.ChatTextField;
import unnamed.Connection;
import unnamed.Context;
import unnamed.EffectEntry;
import unnamed.GameScreen;
import unnamed.GameState;
import unnamed.HudButton;
import unnamed.ImageCache;
import unnamed.ImageEntry;
import unnamed.MenuBuilder;
import unnamed.Mob;
import unnamed.Notices;
import unnamed.PageLoader;
import unnamed.Pet;
import unnamed.ServerChat;
import unnamed.SkillBot;
import unnamed.TileRenderer;

/**
 * Stand-in for the game client's game canvas. Every frame the tick counters move on, each feature's
 * tick runs, and the world, the HUD buttons, the boss alerts, the loading box, the SKH HUD, the open
 * menu and the last notices are painted. Keys: * opens the mod menu, # closes it, up / down (2 / 8)
 * move the selected row, fire (5) chooses it, 0 opens the login form; a pointer press goes first
 * to the boss alert rows, which are drawn over the HUD buttons, then to the buttons.
 */
public class GameCanvas extends javax.microedition.lcdui.Canvas implements Runnable {
    static final Object lock = new Object();
    private final GameMidlet midlet;
    volatile boolean running = true;
    private boolean menuOpen;
    private TileRenderer tiles;

    GameCanvas(GameMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    public void run() {
        while (running) {
            synchronized (lock) {
                frame();
            }
            repaint();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    void frame() {
        step();
        if (ChatTextField.getInstance().opening) {
            midlet.showTextBox();
        }
    }

    // One frame of the game without the screen.
    public static void step() {
        Main.tick();
        AnchorLayout.update();
        Connection connection = Connection.getInstance();
        if (connection.busy) {
            connection.busy = false;
            connection.ready = true;
        }
        // The game server's chat: the disciple asks to fight, and bosses appear.
        if (Main.tickCount % 300 == 0 && Pet.myPet() != null) {
            ServerChat.receive("Sao sư phụ không đánh đi?", Pet.myPet());
        }
        if (Main.tickCount % 1200 == 600) {
            ServerChat.receive(Main.tickCount % 2400 == 600 ? "BOSS Fide vừa xuất hiện tại Núi khỉ đỏ"
                    : "BOSS Cell appear at Trạm tàu vũ trụ", null);
        }
        AutoHuntController.getInstance().tick();
        AutoPeanController.getInstance().tick();
        AutoPetModule.getInstance().tick();
        SkillBot.getInstance().update();
        AutoItemManager.getInstance().runAutoItems();
        AutoChatModule.getInstance().runScheduled();
        AutoFeatureMenu.getInstance().update();
        ActionMenuHandler.getInstance().loginManager.attemptLogin();
        Context.getPlayer().walk();
        BossSpawnAlert.dismissMatching();
        HudButton.updateButtons();
        PageLoader.tick();
        game.pollSlots();
    }

    protected void paint(Graphics g) {
        synchronized (lock) {
            GameState.width = getWidth();
            GameState.hudX = getWidth() - 50;
            GameState.hudY = getHeight() - 50;
            hud.mapX = getWidth() / 2;
            instance.originX = getWidth() - 4;
            unnamed.Canvas canvas = new unnamed.Canvas(g);
            paintWorld(g, canvas);
            HudButton.drawButtons(canvas);
            BossSpawnAlert.broadcast(canvas);
            PageLoader.renderLayout(canvas);
            AutoFeatureMenu.getInstance().drawHud(canvas);
            if (menuOpen) {
                g.setColor(0x000040);
                g.fillRect(0, 0, getWidth(), drawHud.gameState.startY);
                g.setColor(0xFFFFFF);
                g.drawString(MenuBuilder.instance.getTitle(), getWidth() / 2, 12, Graphics.TOP | Graphics.HCENTER);
                MenuBuilder.drawLabels(canvas);
            }
            g.setColor(0xFFFFFF);
            int n = Notices.lines.size();
            for (int i = Math.max(0, n - 3); i < n; i++) {
                g.drawString(Notices.lines.elementAt(i), 2, getHeight() - 14 * (n - i) - 2, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    // The map around the player: tiles, items on the ground, mobs (a super mob is larger), chars and
    // the player.
    private void paintWorld(Graphics g, unnamed.Canvas canvas) {
        g.setColor(0x6090D0);
        g.fillRect(0, 0, getWidth(), getHeight());
        Context me = Context.getPlayer();
        int camX = Math.max(0, Math.min(me.x - getWidth() / 2, Board.tiles[0].length * 24 - getWidth()));
        int camY = Math.max(0, Board.tiles.length * 24 - getHeight());
        g.translate(-camX, -camY);
        ImageEntry tile = ImageCache.getOrCreate("tile", ImageCache.cache);
        if (tile.image != null && (tiles == null || tiles.image != tile.image)) {
            tiles = new TileRenderer(tile.image, 24);
        }
        g.setColor(0x806040);
        for (int y = 0; y < Board.tiles.length; y++) {
            for (int x = 0; x < Board.tiles[y].length; x++) {
                if (Board.tiles[y][x] != 0 && tiles != null) {
                    tiles.renderTile(canvas, 0, x * 24, y * 24, 0);
                } else if (Board.tiles[y][x] != 0) {
                    g.fillRect(x * 24, y * 24, 24, 24);
                }
            }
        }
        g.setColor(0xFFE000);
        for (int i = 0; i < GameState.list.size(); i++) {
            EffectEntry item = (EffectEntry) GameState.list.elementAt(i);
            g.fillRect(item.x - 3, item.y - 6, 6, 6);
        }
        for (int i = 0; i < GameScreen.mobs.size(); i++) {
            Mob mob = (Mob) GameScreen.mobs.elementAt(i);
            int size = mob.isSuperMob() ? 20 : 12;
            g.setColor(mob.isDead ? 0x404040 : 0xC02020);
            g.fillRect(mob.x - size / 2, mob.y - size, size, size);
        }
        g.setColor(0x2040C0);
        for (int i = 0; i < GameScreen.charsInMap.size(); i++) {
            Pet pet = (Pet) GameScreen.charsInMap.elementAt(i);
            g.fillRect(pet.x - 5, pet.y - 20, 10, 20);
        }
        g.setColor(0x20C020);
        g.fillRect(me.x - 5, me.y - 22, 10, 22);
        g.setColor(0xFFFFFF);
        g.drawString(Board.mapNames[Board.currentMap] + " - khu " + Board.currentZone, camX + 2, camY + 2,
                Graphics.TOP | Graphics.LEFT);
        g.translate(camX, camY);
    }

    protected void keyPressed(int keyCode) {
        synchronized (lock) {
            int action = getGameAction(keyCode);
            if (keyCode == KEY_STAR) {
                drawHud.gameState.colCount = getWidth() - 20;
                drawHud.gameState.viewportHeight = getHeight() - drawHud.gameState.startY - 50;
                menuOpen = true;
                ActionMenuHandler.getInstance().showMainMenu();
            } else if (keyCode == KEY_POUND) {
                menuOpen = false;
            } else if (keyCode == KEY_NUM0) {
                midlet.showLoginForm();
            } else if (menuOpen && (action == UP || keyCode == KEY_NUM2)) {
                drawHud.gameState.moveTo(drawHud.gameState.selectedRow - 1);
            } else if (menuOpen && (action == DOWN || keyCode == KEY_NUM8)) {
                drawHud.gameState.moveTo(drawHud.gameState.selectedRow + 1);
            } else if (menuOpen && (action == FIRE || keyCode == KEY_NUM5)) {
                MenuBuilder.select(drawHud.gameState.selectedRow);
            }
        }
        repaint();
    }

    protected void pointerPressed(int x, int y) {
        synchronized (lock) {
            game.press(x, y);
        }
    }
}
