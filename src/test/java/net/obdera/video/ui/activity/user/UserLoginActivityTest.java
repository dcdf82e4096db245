/*
 * Robolectric tests of UserLoginActivity. One covers the field checks and a login that stores the
 * name, plus the password only while the save-password box is checked. The other covers the links
 * to registration, password reset and the two legal pages. The account is registered through
 * AppApi first, and the test waits until StubServer has recorded the register request. tap spaces
 * presses more than a second apart, and next idles before reading the following launched intent.
 */
package net.obdera.video.ui.activity.user;

import static net.obdera.video.TestSupport.idle;
import static net.obdera.video.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import net.obdera.video.R;
import net.obdera.video.api.AppApi;
import net.obdera.video.app2.AppPrefs;
import net.obdera.video.app2.UserManager;
import net.obdera.video.stub.StubApp;
import net.obdera.video.stub.StubServer;
import net.obdera.video.utils.URLSpanUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class UserLoginActivityTest {

    @Test
    public void checksThenLogsInRememberingThePasswordAsChosen() throws Exception {
        UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        AppApi.getInstance().register(a, "loginuser1", "secret1", null);
        waitFor(() -> !StubServer.get().getReceived("/api/user/register").isEmpty());
        EditText name = a.findViewById(R.id.et_username);
        EditText password = a.findViewById(R.id.et_password);
        // An empty name fails first. A five-character password then fails the six-character
        // minimum.
        tap(a.findViewById(R.id.btn_login));
        assertEquals("请输入用户名", name.getError().toString());
        name.setText("loginuser1");
        password.setText("12345");
        tap(a.findViewById(R.id.btn_login));
        assertEquals("密码不能小于6位", password.getError().toString());
        password.setText("secret1");
        tap(a.findViewById(R.id.btn_login));
        // The activity finishing means UserManager now holds this user.
        waitFor(a::isFinishing);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("loginuser1", UserManager.getInstance().loadUser().getUsername());

        // A fresh instance should prefill both fields from the first login, which ran with the
        // checkbox left as it started.
        UserLoginActivity b = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        assertEquals("loginuser1", ((EditText) b.findViewById(R.id.et_username)).getText().toString());
        assertEquals("secret1", ((EditText) b.findViewById(R.id.et_password)).getText().toString());
        ((CheckBox) b.findViewById(R.id.cb_savePassword)).setChecked(false);
        // With the box unchecked, the login keeps the name in AppPrefs but stores an empty
        // password.
        tap(b.findViewById(R.id.btn_login));
        waitFor(b::isFinishing);
        assertEquals("loginuser1", AppPrefs.getInstance().getLoginUsername());
        assertEquals("", AppPrefs.getInstance().getLoginPassword());
    }

    @Test
    public void linksOpenRegisterResetPasswordAgreementAndPrivacy() {
        UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        a.findViewById(R.id.tv_register).performClick();
        assertEquals(UserRegisterActivity.class.getName(), next().getComponent().getClassName());
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The toolbar's action item has its own view, and its first child is a second control that
        // also opens registration.
        View signUp = MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.action_text));
        ((ViewGroup) signUp).getChildAt(0).performClick();
        assertEquals(UserRegisterActivity.class.getName(), next().getComponent().getClassName());
        a.findViewById(R.id.tv_forget_password).performClick();
        assertEquals(ResetPasswordActivity.class.getName(), next().getComponent().getClassName());
        TextView terms = a.findViewById(R.id.tv_agree_and_privacy);
        // Two URLSpanUtil spans are expected: the first opens the agreement page and the second
        // the privacy page, both under StubServer's base URL.
        URLSpanUtil[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), URLSpanUtil.class);
        String base = StubServer.get().getBaseUrl();
        links[0].onClick(terms);
        assertTrue(next().getStringExtra("url").startsWith(base + "/h5/html/agreement/c/"));
        links[1].onClick(terms);
        assertTrue(next().getStringExtra("url").startsWith(base + "/h5/html/privacy/c/"));
    }

    /**
     * Idles first so that posted launches are recorded before the next started intent is read.
     */
    private static android.content.Intent next() {
        idle(100);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps after RxView's one-second throttle has let go of the last tap. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(1100);
        view.performClick();
        idle(100);
    }
}
