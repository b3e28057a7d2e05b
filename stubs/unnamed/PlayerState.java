package unnamed;

/**
 * Stand-in for the game client's player char, the same object as Context.getPlayer().
 */
public class PlayerState extends Player {

    public static PlayerState current() {
        return me;
    }

    public String getRaceName() {
        return getRace();
    }
}
