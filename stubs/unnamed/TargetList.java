package unnamed;

import java.util.Vector;

/**
 * Stand-in for the game client's named list type.
 */
public class TargetList extends Vector {
    public String name;

    public TargetList(String name) {
        this.name = name;
    }
}
