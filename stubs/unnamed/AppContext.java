package unnamed;

import java.util.Vector;

/**
 * Stand-in for the game client's list of chars in the map (the same list as GameScreen.charsInMap).
 */
public class AppContext {
    public static Vector messages = GameScreen.charsInMap;
}
