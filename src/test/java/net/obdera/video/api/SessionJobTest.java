/*
 * Runs a whole session through the UI and StubServer. Registering logs the user in and shows a
 * dialog with the points earned. A second login to the same account leaves this device's token
 * stale. Opening the profile from the mine tab then triggers logout, a toast and the closing of
 * the profile. The token carried by each request is checked last.
 */
package net.obdera.video.api;

import static net.obdera.video.TestSupport.idle;
import static net.obdera.video.TestSupport.nextStarted;
import static net.obdera.video.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;
import java.util.Map;

import net.obdera.video.R;
import net.obdera.video.app2.UserManager;
import net.obdera.video.stub.StubApp;
import net.obdera.video.stub.StubServer;
import net.obdera.video.ui.activity.MainActivity;
import net.obdera.video.ui.activity.user.UserRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class SessionJobTest {

    @Test
    public void pointsShownTokenSentStaleTokenLogsOut() {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        // The same text goes into username, password and confirmation, so the two passwords match.
        for (int id : new int[]{R.id.et_username, R.id.et_password, R.id.et_sure_password}) {
            ((EditText) register.findViewById(id)).setText("session01");
        }
        register.findViewById(R.id.btn_register).performClick();
        // Registration answers on background threads; waitFor keeps running the main looper until
        // login is recorded.
        waitFor(() -> UserManager.getInstance().isLoggedIn());
        AlertDialog points = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message is the points text formatted from the register response.
        assertEquals("每日登录，积分+5", ((TextView) points.findViewById(android.R.id.message)).getText().toString());
        String token = UserManager.getInstance().getToken();

        // the account logs in on another device: this device's token goes stale
        AppApi.getInstance().userLogin(null, "session01", "session01", null);
        // The server must see exactly one login call, so registering did not call userLogin.
        waitFor(() -> StubServer.get().getReceived("/api/user/userLogin").size() == 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        // Lets the mine tab settle before its login row is clicked.
        idle(100);
        main.findViewById(R.id.ll_login).performClick();
        // Builds and shows the activity that the click started. The assertion requires one.
        Activity profile = nextStarted();
        assertNotNull(profile);
        waitFor(() -> !UserManager.getInstance().isLoggedIn());
        assertEquals("登录失效", ShadowToast.getTextOfLatestToast());
        // The profile screen that opened with the stale token must be finishing.
        assertTrue(profile.isFinishing());
        for (String path : new String[]{"/api/user/userLogin", "/api/index/index", "/api/user/info"}) {
            List<Map<String, String>> calls = StubServer.get().getReceived(path);
            // The last call to each path carried the first session's token, including the second
            // login call.
            assertEquals(path, token, calls.get(calls.size() - 1).get("token"));
        }
    }
}
