/*
 * Robolectric test of AccountProfileActivity for a user logged in by SMS code through AppApi and
 * UserManager. The stored user first gets a stale nickname, so the test can tell the cached values
 * shown after create from the refreshed ones shown after resume. It then unbinds the phone, binds
 * a new one through the same dialog, and checks that the password row starts
 * ResetPasswordActivity. Login codes are read from StubServer under type "3", and the bind
 * dialog's codes under type "1".
 */
package net.obdera.video.ui.activity.user;

import static net.obdera.video.TestSupport.idle;
import static net.obdera.video.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.video.libraries.widget.SettingItem;

import net.obdera.video.R;
import net.obdera.video.api.AppApi;
import net.obdera.video.app2.UserManager;
import net.obdera.video.bean.BeanUser;
import net.obdera.video.stub.StubApp;
import net.obdera.video.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class AccountProfileActivityTest {

    @Test
    public void showsRefreshesUnbindsAndBindsPhoneAndOpensChangePassword() throws Exception {
        String mobile = "13700000013";
        // A plain Activity serves as the context for API calls made before the screen under test
        // exists.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppApi.getInstance().sendSms(host, "3", mobile, null);
        waitFor(() -> sms(mobile) != null);
        UserManager.getInstance().login(host, sms(mobile), mobile, "86", null);
        waitFor(UserManager.getInstance()::isLoggedIn);
        BeanUser stored = UserManager.getInstance().loadUser();
        stored.setNickname("stale");
        UserManager.getInstance().saveUser(host, stored);

        // Only create runs at first, so the assertions see what is drawn from the stored user
        // before any refresh.
        ActivityController<AccountProfileActivity> c = Robolectric.buildActivity(AccountProfileActivity.class).create();
        AccountProfileActivity a = c.get();
        assertEquals("stale", right(a, R.id.item_nickname));
        assertEquals(mobile, right(a, R.id.item_username));
        // After resume the stale nickname gives way to the mobile, which shows the row was
        // refreshed from the server's copy of the user.
        c.start().resume().visible();
        waitFor(() -> mobile.equals(right(a, R.id.item_nickname)));
        assertEquals(mobile, right(a, R.id.item_bind_phone));

        // Passing null keeps whatever the phone field already holds, here the bound number, so the
        // code is requested for it. Confirming the dialog that follows unbinds the phone.
        commitCode(a, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "点此绑定".equals(right(a, R.id.item_bind_phone)));
        commitCode(a, "13700000014");
        waitFor(() -> "13700000014".equals(right(a, R.id.item_bind_phone)));
        assertEquals("13700000014", UserManager.getInstance().loadUser().getMobile());

        a.findViewById(R.id.item_change_password).performClick();
        idle(100);
        assertEquals(ResetPasswordActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the phone dialog, types the phone when given, gets the SMS code and commits it. */
    private static void commitCode(Activity a, String phone) throws InterruptedException {
        // Keeps more than a second between taps on the row, the same gap the throttled buttons in
        // the other tests need.
        Thread.sleep(1100);
        a.findViewById(R.id.item_bind_phone).performClick();
        idle(100);
        Dialog d = ShadowDialog.getLatestDialog();
        if (phone != null) {
            ((EditText) d.findViewById(R.id.edt_phone)).setText(phone);
        }
        // The mobile is read back after any typing, so the code lookup uses exactly the text the
        // dialog holds.
        String mobile = ((EditText) d.findViewById(R.id.edt_phone)).getText().toString();
        d.findViewById(R.id.btn_get_code).performClick();
        // Codes for this dialog are looked up under type "1", unlike the login's "3".
        waitFor(() -> StubServer.get().getSmsCode(mobile, "1") != null);
        ((EditText) d.findViewById(R.id.edt_code)).setText(StubServer.get().getSmsCode(mobile, "1"));
        d.findViewById(R.id.btn_commit).performClick();
        idle(100);
    }

    /**
     * Reads the right-hand text of the SettingItem row with the given view id.
     */
    private static String right(Activity a, int id) {
        return ((SettingItem) a.findViewById(id)).getTvRight().getText().toString();
    }

    private static String sms(String mobile) {
        return StubServer.get().getSmsCode(mobile, "3");
    }
}
