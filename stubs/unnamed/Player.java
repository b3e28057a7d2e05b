package unnamed;

/**
 * Stand-in for the game client's player char, the same object as Context.getPlayer().
 */
public class Player extends Context {

    public static Player getInstance() {
        return me;
    }

    public static Player getMe() {
        return me;
    }

    public static Player getMyPlayer() {
        return me;
    }

    public String getPlanetName() {
        return getRace();
    }
}
