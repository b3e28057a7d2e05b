package unnamed;

/**
 * Receives the text typed into the chat text box, or the box being closed.
 */
public interface MenuActionListener {
    void onChatMessage(String text, String to);

    void onUnload();
}
