package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Image;

/**
 * Starts the mod on a new stand-in world, as the host does, and reads the open menu the way it is
 * drawn.
 */
final class Host {
    /**
     * Features whose single instance is dropped between tests; one not listed keeps its state
     * across tests.
     */
    private static final Class<?>[] FEATURES = {ActionMenuHandler.class, AutoHuntController.class,
            GobackController.class, AutoPickSettings.class, AutoPeanController.class, AutoPetModule.class,
            SkillBot.class, AutoItemManager.class, AutoChatModule.class, AutoFeatureMenu.class};

    // A new world and new features; with keepRecords the saved settings stay, as after a restart.
    static void start(boolean keepRecords) {
        if (keepRecords) {
            // Records stay; everything else in the world is new.
            Emulator.keep();
        } else {
            Emulator.start();
        }
        restart();
        GameWorld.build();
        Notices.lines.clear();
        CommandSender.sent.clear();
        Clock.skew = 0;
        main.Main.tickCount = 0;
        // A tall viewport draws every row, so rows() sees the whole menu and a drawn index is a
        // menu index.
        main.drawHud.gameState.viewportHeight = 2000;
        BossSpawnAlert.instances.clear();
        BossSpawnAlert.keywords.clear();
        BossSpawnAlert.enabled = false;
        // 236 is 240 - 4, what paint sets for a 240-wide screen.
        main.instance.originX = 236;
        GameState.hudX = 200;
        GameState.hudY = 260;
    }

    static void start() {
        start(false);
    }

    // Drops the features' single instances, so the next use loads the saved settings again.
    static void restart() {
        try {
            for (Class<?> type : FEATURES) {
                for (Field field : type.getDeclaredFields()) {
                    // Only static fields of the class's own type are cleared; other static state
                    // stays.
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    // The open menu's rows as drawn: {name, value}.
    static List<String[]> rows() {
        final List<String[]> rows = new ArrayList<>();
        // A new y starts a row with its name; a second string at the same y is its value, so a row
        // with no value keeps "".
        final int[] lastY = {Integer.MIN_VALUE};
        MenuBuilder.drawLabels(new Canvas(Image.createImage(240, 320).getGraphics()) {
            @Override
            public void drawString(String text, int x, int y, int anchor) {
                if (y != lastY[0]) {
                    rows.add(new String[]{text, ""});
                    lastY[0] = y;
                } else {
                    rows.get(rows.size() - 1)[1] = text;
                }
            }
        });
        return rows;
    }

    static String value(String name) {
        for (String[] row : rows()) {
            if (row[0].equals(name)) {
                return row[1];
            }
        }
        throw new AssertionError("no row " + name);
    }

    // Chooses a row of the open menu by its name, as the fire key does.
    static void choose(String name) {
        List<String[]> rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i)[0].equals(name)) {
                // The index counts drawn rows, which equals the menu index only while every row is
                // drawn.
                MenuBuilder.select(i);
                return;
            }
        }
        throw new AssertionError("no row " + name + " in " + names());
    }

    static List<String> names() {
        List<String> names = new ArrayList<>();
        for (String[] row : rows()) {
            names.add(row[0]);
        }
        return names;
    }

    // Types text into the chat text box that a feature opened, and presses OK.
    static void type(String text) {
        if (!ChatTextField.getInstance().opening) {
            throw new AssertionError("the chat text box is not open");
        }
        ChatTextField.getInstance().submit(text);
    }

    // Runs frames of the game, as the host's canvas does.
    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            main.GameCanvas.step();
        }
    }

    // Runs frames with the game clock moving on by millis each frame.
    static void frames(int count, long millis) {
        for (int i = 0; i < count; i++) {
            // The skew adds up until the next start.
            Clock.skew += millis;
            main.GameCanvas.step();
        }
    }

    // Runs frames, pausing between them, until a message to the server starts with prefix.
    static boolean framesUntil(String prefix, int max, long pauseMillis) throws InterruptedException {
        for (int i = 0; i < max; i++) {
            main.GameCanvas.step();
            if (sent(prefix)) {
                return true;
            }
            // Sleeps real time between frames, for code that reads the wall clock.
            Thread.sleep(pauseMillis);
        }
        return false;
    }

    /**
     * Matches by prefix, so "> goToMap 2" also counts "> goToMap 21".
     */
    static int count(String prefix) {
        int n = 0;
        for (String line : CommandSender.sent) {
            if (line.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    // Opens a feature's menu from the main mod menu.
    static void open(String feature) {
        ActionMenuHandler.getInstance().showMainMenu();
        choose(feature);
    }

    static boolean sent(String prefix) {
        for (String line : CommandSender.sent) {
            if (line.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    static String lastNotice() {
        return Notices.lines.isEmpty() ? null : Notices.lines.lastElement();
    }
}
