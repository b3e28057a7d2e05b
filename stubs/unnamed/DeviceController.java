package unnamed;

/**
 * Stand-in for the game client's messages to the game server, the same sender as CommandSender.
 */
public class DeviceController extends GameService {

    public static DeviceController getInstance() {
        return sender();
    }
}
