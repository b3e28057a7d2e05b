package unnamed;

/**
 * Stand-in for the game client's chat text box, reached under another name (see ChatTextField).
 */
public class QuestAutomation {

    public static ChatTextField getQuestAutomation() {
        return ChatTextField.getInstance();
    }
}
