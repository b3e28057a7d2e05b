package unnamed;

import java.util.Vector;

/**
 * Stand-in for the game client's input event; each handler that receives it is noted in handledBy.
 */
public class Event {
    public Vector<String> handledBy = new Vector<>();
}
