package unnamed;

/**
 * Stand-in for the game client's base dialog dispatcher: its timeout, the pending request, the page.
 */
public class BaseEventDispatcher {
    public int timeout;
    public Request snapshot;
    public Request pendingRequest;
    public int page;

    public void dispatch(Event event) {
        event.handledBy.addElement("base");
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void reset() {
        pendingRequest = null;
    }
}
