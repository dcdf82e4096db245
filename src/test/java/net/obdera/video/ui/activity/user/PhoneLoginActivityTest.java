/*
 * Robolectric test of PhoneLoginActivity's whole path: picking a country code in
 * CountryCodeActivity, asking for an SMS code, and logging in with the code StubServer issued.
 * nextStarted fetches each activity that the previous step launched.
 */
package net.obdera.video.ui.activity.user;

import static net.obdera.video.TestSupport.idle;
import static net.obdera.video.TestSupport.nextStarted;
import static net.obdera.video.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.obdera.video.R;
import net.obdera.video.app2.UserManager;
import net.obdera.video.stub.StubApp;
import net.obdera.video.stub.StubServer;
import net.obdera.video.ui.activity.CountryCodeActivity;
import net.obdera.video.widget.view.GetCodeButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class PhoneLoginActivityTest {

    @Test
    public void picksCountryCodeSendsSmsCodeAndLogsInWithIt() {
        // start is given a throwaway host activity, and nextStarted then returns the login screen
        // it launched.
        PhoneLoginActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        PhoneLoginActivity a = nextStarted();
        a.findViewById(R.id.ll_country_area).performClick();
        CountryCodeActivity picker = nextStarted();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Tapping the second row should finish the picker and show +971 on the login screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(100);
        assertTrue(picker.isFinishing());
        assertEquals("+971", ((TextView) a.findViewById(R.id.tv_country_code)).getText().toString());

        String mobile = "13800000011";
        ((EditText) a.findViewById(R.id.et_phone)).setText(mobile);
        GetCodeButton getCode = a.findViewById(R.id.btn_getCode);
        // Once the send succeeds, the button is disabled and its text starts with the resend
        // countdown label.
        getCode.performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().startsWith("重新发送("));
        ((EditText) a.findViewById(R.id.et_security_code)).setText(StubServer.get().getSmsCode(mobile, "3"));
        // The code typed above is the type "3" code StubServer holds for this mobile. The activity
        // finishing is the sign that login went through.
        a.findViewById(R.id.btn_login).performClick();
        waitFor(a::isFinishing);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals(mobile, UserManager.getInstance().loadUser().getMobile());
    }
}
