/*
 * Checks three things about saved users: a user counts as logged in only once it carries a token,
 * and refreshUser answers null without a request when there is none. It also checks that logout
 * clears both user and token before calling back.
 */
package net.obdera.video.app2;

import static net.obdera.video.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import net.obdera.video.bean.BeanUser;
import net.obdera.video.stub.StubApp;
import net.obdera.video.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class UserManagerTest {

    @Test
    public void tokenlessUserIsLoggedOutAndLogoutClearsUserAndToken() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserManager users = UserManager.getInstance();
        BeanUser user = new BeanUser();
        user.setUsername("keeper1");
        users.saveUser(activity, user);
        assertFalse(users.isLoggedIn());
        // The holder starts as "none", so a null afterwards shows the callback ran with null
        // rather than not at all.
        Object[] refreshed = {"none"};
        users.refreshUser(activity, u -> refreshed[0] = u);
        assertNull("refresh answers null without asking the server", refreshed[0]);
        assertTrue(StubServer.get().getReceived("/api/user/info").isEmpty());

        user.setToken("token1");
        users.saveUser(activity, user);
        assertTrue(users.isLoggedIn());
        assertEquals("token1", users.getToken());
        // Array holders let the lambdas write results the test can read afterwards.
        boolean[] called = {false};
        users.logout(activity, () -> called[0] = true);
        // The idle lets the logout work finish before the flag and the cleared state are checked.
        idle(100);
        assertTrue(called[0]);
        assertFalse(users.isLoggedIn());
        assertNull(users.loadUser());
        assertNull(users.getToken());
    }
}
