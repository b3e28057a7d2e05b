package unnamed;

/**
 * Stand-in for the game client's messages to the game server, the same sender as CommandSender.
 */
public class Service extends CommandSender {

    public static Service getInstance() {
        return sender();
    }
}
