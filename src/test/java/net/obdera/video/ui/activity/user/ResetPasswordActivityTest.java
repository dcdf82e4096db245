/*
 * Robolectric test that resetting the password with an SMS code logs the user out, and that the
 * new password then works in UserLoginActivity. The user is first created by logging in with a
 * type "3" code, and the reset then asks for a type "4" code for the same mobile.
 */
package net.obdera.video.ui.activity.user;

import static net.obdera.video.TestSupport.nextStarted;
import static net.obdera.video.TestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import net.obdera.video.R;
import net.obdera.video.api.AppApi;
import net.obdera.video.app2.UserManager;
import net.obdera.video.stub.StubApp;
import net.obdera.video.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class ResetPasswordActivityTest {

    @Test
    public void resetsWithSmsCodeLogsOutAndTheNewPasswordLogsIn() {
        String mobile = "13900000012";
        ResetPasswordActivity a = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // The activity under test also serves as the context for the setup calls, so no separate
        // host activity is needed.
        AppApi.getInstance().sendSms(a, "3", mobile, null);
        waitFor(() -> sms(mobile, "3") != null);
        UserManager.getInstance().login(a, sms(mobile, "3"), mobile, "86", null);
        waitFor(UserManager.getInstance()::isLoggedIn);

        ((EditText) a.findViewById(R.id.et_phone)).setText(mobile);
        a.findViewById(R.id.btn_getCode).performClick();
        waitFor(() -> sms(mobile, "4") != null);
        ((EditText) a.findViewById(R.id.et_security_code)).setText(sms(mobile, "4"));
        ((EditText) a.findViewById(R.id.et_password)).setText("newpass1");
        // A successful reset finishes the screen and leaves no user logged in.
        a.findViewById(R.id.btn_ok).performClick();
        waitFor(a::isFinishing);
        assertFalse(UserManager.getInstance().isLoggedIn());

        // The login screen started after the reset is taken next, and logging in with the new
        // password must succeed there.
        UserLoginActivity login = nextStarted();
        ((EditText) login.findViewById(R.id.et_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("newpass1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    /**
     * Looks up the code StubServer holds for the given mobile and business type, or null before
     * one exists.
     */
    private static String sms(String mobile, String bizType) {
        return StubServer.get().getSmsCode(mobile, bizType);
    }
}
