package unnamed;

/**
 * Stand-in for the game client's dialog session (its speed, item settings, title, mode and page),
 * and for its notices (see Notices).
 */
public class Session {
    public static Notices chatBox = Notices.board;
    public int gameSpeed, itemIds, itemCodes, itemEnabled;
    public boolean autoItemEnabled;
    public int timeoutMs = 3000;
    public String title;
    public int mode, page;
    public boolean menuShown;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void dispatch(Event event) {
        event.handledBy.addElement("session");
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void showMenu() {
        menuShown = true;
    }
}
