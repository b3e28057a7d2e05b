package unnamed;

/**
 * Stand-in for the game client's messages to the game server, the same sender as CommandSender.
 */
public class GameService extends Service {

    public static GameService getInstance() {
        return sender();
    }
}
