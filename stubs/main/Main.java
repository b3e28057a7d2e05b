package main;

/**
 * Stand-in for the game client's main object: the tick counter under its several names, the level
 * bounds and the active event dispatcher and mode.
 */
public class Main {
    private static final Main main = new Main();
    public static int tickCount;
    public static int maxLevel = 200;
    public static int levelOffset = 300;
    public static Object activeDispatcher;
    public static unnamed.GameMode activeMode = new unnamed.GameMode();

    public static Main getInstance() {
        return main;
    }

    // One frame: every tick counter the mod reads moves on together.
    public static void tick() {
        tickCount++;
        gameSpeed.tick = gameTimer.ticks = instance.gameTick = instance.tick = Particle.gameTick = tickCount;
        DrawHud.frameCounter = unnamed.GameState.tick = tickCount;
        drawHud.timestampMillis = unnamed.Clock.now();
        game.random = tickCount;
    }
}
