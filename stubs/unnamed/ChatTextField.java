package unnamed;

/**
 * Stand-in for the game client's chat text box. A feature sets a prompt, opens the box and sets
 * itself as listener; each feature does so under its own names, which are all fields of this one
 * object. The host (main.GameMidlet) shows the prompt in a TextBox and hands the typed text to the
 * listener (submit) or tells it the box was closed (cancel). The box stays open until the feature
 * clears its name for "visible", or opens it again with a new prompt.
 */
public class ChatTextField {
    private static final ChatTextField box = new ChatTextField();

    public String chatState = "Chat", title = "Chat", prompt = "Chat";
    public final TextField textField = new TextField();
    public TextField chatHandler = textField, chatField = textField, inputPanel = textField;
    public TextField instance = textField;
    public MenuActionListener chatTarget, listener, statusText;
    public boolean chatActive, isShow, inputActive, visible, autoSellEnabled, ready;
    public Object attachment, chatOwner, target, pendingInput, inputListener, inbox;
    public boolean opening;

    public static ChatTextField getInstance() {
        return box;
    }

    public void startChat(String text) {
        textField.text = text;
        opening = true;
        chatActive = isShow = inputActive = visible = autoSellEnabled = true;
    }

    public void setInput(String text) {
        startChat(text);
    }

    public void chatInput(String text) {
        startChat(text);
    }

    public void setText(String text) {
        startChat(text);
    }

    public void classifyTask(String text) {
        startChat(text);
    }

    // The prompt of the feature that opened the box.
    public String prompt() {
        return !"Chat".equals(chatState) ? chatState : !"Chat".equals(title) ? title : prompt;
    }

    public MenuActionListener listener() {
        return chatTarget != null ? chatTarget : listener != null ? listener : statusText;
    }

    public void submit(String text) {
        MenuActionListener target = listener();
        opening = false;
        textField.text = text;
        if (target != null) {
            target.onChatMessage(text, "");
        }
        // A feature closes the box by clearing its own name for "visible"; otherwise it stays open.
        if (!opening && chatActive && isShow && inputActive && visible && autoSellEnabled) {
            opening = true;
        }
        if (!opening) {
            close();
        }
    }

    public void cancel() {
        MenuActionListener target = listener();
        opening = false;
        if (target != null) {
            target.onUnload();
        }
        close();
    }

    private void close() {
        chatState = title = prompt = "Chat";
        chatTarget = listener = statusText = null;
        chatActive = isShow = inputActive = visible = autoSellEnabled = ready = false;
    }
}
