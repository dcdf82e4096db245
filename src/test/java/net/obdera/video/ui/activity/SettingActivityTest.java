/*
 * Registers a user through AppApi, saves it as the logged-in user, and toggles the two settings
 * switches. It checks that both values land in the "hxyy" shared preferences and are shown again
 * on a fresh settings screen. It then opens About to read its version text and logs out through a
 * confirm dialog, which must clear the user and finish the screen.
 */
package net.obdera.video.ui.activity;

import static net.obdera.video.TestSupport.*;
import static org.junit.Assert.*;

import android.content.*;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.video.libraries.widget.SettingItem;
import net.obdera.video.R;
import net.obdera.video.api.*;
import net.obdera.video.app2.UserManager;
import net.obdera.video.bean.*;
import net.obdera.video.stub.StubApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class SettingActivityTest {

    @Test
    public void switchesPersistAboutShowsVersionLogoutClearsUser() {
        // The callback runs asynchronously, so it stores the user in an array slot that waitFor
        // polls until it is set.
        BeanUser[] user = new BeanUser[1];
        AppApi.getInstance().register(null, "setuser", "secret1", new PointsFormatter<JBeanUser>() {
            public void onResult(int code, String message) { }

            public void onLoaded(JBeanUser data) {
                user[0] = data.getUser();
            }
        });
        waitFor(() -> user[0] != null);
        // The settings screen needs a logged-in user for the exit item to have something to clear.
        UserManager.getInstance().saveUser(null, user[0]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((SettingItem) settings.findViewById(R.id.item_auto_play_video)).getSwitchRight().performClick();
        ((SettingItem) settings.findViewById(R.id.item_auto_rotate)).getSwitchRight().performClick();
        // The getBoolean defaults are the opposite of the expected values, so these asserts pass
        // only if the clicks actually wrote both keys.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("hxyy", Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("auto_play_video_wifi", true));
        assertTrue(prefs.getBoolean("video_auto_rotate", false));
        // A second instance reads the stored values back into its switches, which shows that the
        // state survives recreation.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((SettingItem) again.findViewById(R.id.item_auto_play_video)).getSwitchRight().isChecked());
        assertTrue(((SettingItem) again.findViewById(R.id.item_auto_rotate)).getSwitchRight().isChecked());

        settings.findViewById(R.id.item_about_us).performClick();
        AboutUsActivity about = nextStarted();
        View root = about.getWindow().getDecorView();
        assertTrue(texts(root, View.NO_ID).contains("视频"));
        // The version label is built from the version name, giving "版本 1.0.0".
        assertEquals("版本 1.0.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());

        // Exit asks for confirmation first; after the positive button and idle(0), the user is
        // gone from memory and from storage.
        settings.findViewById(R.id.item_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNull(UserManager.getInstance().loadUser());
        assertTrue(settings.isFinishing());
    }
}
