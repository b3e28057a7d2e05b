package unnamed;

/**
 * Stand-in for the game client's chat text box, reached under several names (see ChatTextField).
 */
public class BotApi {

    public static ChatTextField getState() {
        return ChatTextField.getInstance();
    }

    public static ChatTextField getInstance() {
        return ChatTextField.getInstance();
    }

    public static ChatTextField getSettings() {
        return ChatTextField.getInstance();
    }
}
