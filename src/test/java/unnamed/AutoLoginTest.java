/*
 * Checks LoginManager against the simulated Connection: one connect and login with the saved
 * account, no action without an account, and reconnects spaced by two seconds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;

public class AutoLoginTest {

    @Before
    public void start() {
        Host.start();
        // The connection starts neither ready nor busy, so the first attempt has to connect.
        Connection.getInstance().ready = false;
        Connection.getInstance().busy = false;
    }

    @Test
    public void logsInOnceWithTheSavedAccountWhenTheConnectionIsReady() {
        SettingsStore.saveRecord("acc", "sieuxayda");
        SettingsStore.saveRecord("pass", "123456");
        Host.open("Tự đăng nhập");
        assertEquals("Tự đăng nhập: Bật", Host.lastNotice());

        Host.frames(10);
        assertEquals(1, Host.count("> connect"));
        assertEquals(1, Host.count("> login sieuxayda 123456 local 0"));
    }

    @Test
    public void reconnectsAtMostEveryTwoSecondsAndNeverWithoutAnAccount() throws Exception {
        LoginManager login = new LoginManager();
        login.setLoggedIn(true);
        login.attemptLogin();
        // With no saved account, attemptLogin sends nothing.
        assertEquals("an empty account does nothing", 0, CommandSender.sent.size());

        SettingsStore.saveRecord("acc", "sieuxayda");
        SettingsStore.saveRecord("pass", "123456");
        login.attemptLogin();
        assertEquals(1, Host.count("> connect"));
        // Clearing busy is not enough. A second connect within two seconds is refused, and the
        // 2001 ms sleep allows it.
        Connection.getInstance().busy = false;
        login.attemptLogin();
        assertEquals(1, Host.count("> connect"));
        Thread.sleep(2001);
        login.attemptLogin();
        assertEquals(2, Host.count("> connect"));

        // Once the connection is ready, two attempts log in only once. Switching off stops any
        // further login.
        Connection.getInstance().ready = true;
        login.attemptLogin();
        login.attemptLogin();
        assertEquals(1, Host.count("> login"));
        login.setLoggedIn(false);
        login.attemptLogin();
        assertFalse(Host.count("> login") > 1);
    }
}
