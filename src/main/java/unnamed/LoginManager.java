/*
 * Drives an automatic login from the stored account and password, proceeding only while the
 * loggedIn flag is set. Until the connection is ready, attemptLogin resets game state at most once
 * per 2000 ms; once it is ready, it sends one login and then waits.
 */
package unnamed;

import main.GameMidlet;
import unnamed.GameState;

public class LoginManager {
    private boolean loggedIn;
    private boolean awaitingRetry;
    private long lastAttemptTime;
    private static final long RETRY_DELAY_MS = 2000L;

    public boolean getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean flag) {
        loggedIn = flag;
        if (flag) {
            resetState();
        } else {
            awaitingRetry = false;
        }
    }

    public void resetState() {
        awaitingRetry = false;
        lastAttemptTime = 0L;
    }

    public void attemptLogin() {
        if (!loggedIn) {
            return;
        }
        String acc = SettingsStore.loadString("acc");
        String pass = SettingsStore.loadString("pass");
        if (acc == null || acc.equals("") || pass == null || pass.equals("")) {
            return;
        }
        Connection manager = Connection.getInstance();
        // Clearing awaitingRetry here lets a new login be sent once the connection becomes ready
        // again.
        if (!manager.isReady()) {
            awaitingRetry = false;
            // Example: with the last reset at 10000 ms, a call at 11500 ms gives 1500 < 2000, so
            // nothing happens; a call at 12000 ms resets.
            if (!manager.busy
                    && System.currentTimeMillis() - lastAttemptTime
                            >= RETRY_DELAY_MS) {
                GameState.resetState();
                lastAttemptTime = System.currentTimeMillis();
            }
            return;
        }
        if (awaitingRetry) {
            return;
        }
        boolean hasTarget = GameState.target != null
                && GameState.target.isActive;
        CommandSender.getInstance().sendLogin(acc, pass,
                GameMidlet.serverKey, (byte) (hasTarget ? 1 : 0));
        GameState.saveSettings();
        // Blocks further sends until setLoggedIn, resetState or a not-ready connection clears it.
        awaitingRetry = true;
    }
}
