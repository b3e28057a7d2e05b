package unnamed;

import java.util.Vector;

/**
 * Stand-in for the game client's list type.
 */
public class SimpleVector extends Vector {
}
