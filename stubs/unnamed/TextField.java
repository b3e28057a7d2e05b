package unnamed;

/**
 * Stand-in for the game client's text field inside the chat text box: the typed text and the
 * field's name, which the mod sets under several names.
 */
public class TextField {
    public String text = "";
    public String name = "chat", chatText, chatMode, hint, bufferCache;

    public String getText() {
        return text;
    }

    public String getChatSource() {
        return text;
    }

    public String resetState() {
        return text;
    }
}
