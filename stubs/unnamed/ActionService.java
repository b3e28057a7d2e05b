package unnamed;

/**
 * Stand-in for the game client's messages to the game server, the same sender as CommandSender.
 */
public class ActionService extends DeviceController {

    public static ActionService getInstance() {
        return sender();
    }
}
