/*
 * Robolectric test of UserRegisterActivity's checks in order: empty name, too-short name,
 * mismatched confirmation. A valid form then registers and leaves the user logged in. tap keeps
 * each press more than a second after the last.
 */
package net.obdera.video.ui.activity.user;

import static net.obdera.video.TestSupport.idle;
import static net.obdera.video.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import net.obdera.video.R;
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
public class UserRegisterActivityTest {

    @Test
    public void checksThenRegistersAndIsLoggedIn() throws Exception {
        UserRegisterActivity a = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        EditText name = a.findViewById(R.id.et_username);
        EditText password = a.findViewById(R.id.et_password);
        EditText confirm = a.findViewById(R.id.et_sure_password);
        View register = a.findViewById(R.id.btn_register);
        tap(register);
        assertEquals("请输入用户名", name.getError().toString());
        // "abcde" has five characters, one short of the six the error asks for.
        name.setText("abcde");
        tap(register);
        assertEquals("用户名不能小于6位", name.getError().toString());
        name.setText("newuser1");
        password.setText("secret1");
        confirm.setText("secret2");
        // Passwords that differ only in their last character still fail the match, and the error
        // is set on the confirmation field.
        tap(register);
        assertEquals("确认密码与密码不一致，请重新输入", confirm.getError().toString());
        confirm.setText("secret1");
        tap(register);
        waitFor(a::isFinishing);
        // The password sent must be the typed one, read from the first register request StubServer
        // recorded.
        assertEquals("secret1", StubServer.get().getReceived("/api/user/register").get(0).get("password"));
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("newuser1", UserManager.getInstance().loadUser().getUsername());
    }

    /** Taps after RxView's one-second throttle has let go of the last tap. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(1100);
        view.performClick();
        idle(100);
    }
}
