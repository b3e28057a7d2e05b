/*
 * Wraps the base dispatcher around a Session built from Main's level values, and forwards events,
 * page changes and resets to the session before the base class. open fills names and must run
 * before dispatch, which passes names on.
 */
package unnamed;

import main.Main;

public final class EventDispatcher
extends BaseEventDispatcher
{
    private String[] names;
    public Session session;
    private int delay;
    public EventDispatcher() {
        delay = 40;
        // smaller delay when maxLevel is low
        if (Main.maxLevel <= 176) {
            delay = 10;
        }
        session = new Session();
        session.gameSpeed = delay + 10;
        session.itemIds = Main.levelOffset - Constants.KEY_BASE_2 - 43;
        session.itemCodes = Main.maxLevel - (delay + 10) * 2;
        session.itemEnabled = Constants.KEY_BASE_2 + 2;
        session.autoItemEnabled = true;
        // Read only after the session is set up.
        timeout = session.timeoutMs;
    }

    public final void open(final String s, final Request request, final int mode) {
        session.setTitle("");
        session.setMode(mode);
        // Same limit dispatch recomputes: maxLevel 200 with delay 40 gives 120.
        names = RequestFactory.instance.build(s, Main.maxLevel - (delay << 1));
        snapshot = new Request(RequestCodes.CODE_BASE, Main.getInstance(), 8882, null);
        pendingRequest = request;
        Main.activeDispatcher = this;
    }

    @Override
    public final void dispatch(final Event event) {
        final int delay = this.delay;
        final int max = Main.levelOffset - 77 - Constants.MIN_CODE_2;
        final int maxLevel = Main.maxLevel - (delay << 1);
        final int maxPath = 69;
        final String[] names = this.names;
        // The active mode gets the event before the session and the base dispatcher.
        Main.activeMode.dispatch(event, delay, max, maxLevel, maxPath, names);
        session.dispatch(event);
        super.dispatch(event);
    }

    @Override
    public final void setPage(final int page) {
        session.setPage(page);
        super.setPage(page);
    }

    @Override
    public final void reset() {
        // The session's menu is shown before the base reset.
        session.showMenu();
        super.reset();
    }
}
