package unnamed;

/**
 * Stand-in for the game client's visual effects.
 */
public class EffectManager {

    public static void addEffect(int id, Context target, int loop) {
    }
}
