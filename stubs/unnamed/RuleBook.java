package unnamed;

import java.util.Vector;

/**
 * Stand-in for the game client's queue of timed packet rules; each rule is kept as {id, key, delay,
 * count}.
 */
public class RuleBook {
    public static Vector<int[]> rules = new Vector<>();

    public static void addRule(int id, int key, int delay, int count) {
        rules.addElement(new int[]{id, key, delay, count});
    }
}
