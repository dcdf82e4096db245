/*
 * Checks that analytics stay off until the privacy terms are accepted and the config request
 * supplies a channel, and that a later init keeps the first channel. The test walks the splash
 * flow: the agree click, the dismissal of the next dialog, then a wait for the AlertDialog that
 * follows the config. Only then does it read the app key and channel back from AnalyticsConfig.
 */
package net.obdera.video.app2;

import static net.obdera.video.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import androidx.appcompat.app.AlertDialog;
import com.umeng.analytics.AnalyticsConfig;
import net.obdera.video.R;
import net.obdera.video.app.AppIdConfig;
import net.obdera.video.stub.StubApp;
import net.obdera.video.ui.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class AnalyticsManagerTest {

    @Test
    public void startsOnceTheConfigSetsAChannel() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted up front so the splash can reach the config request without
        // stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("empty", ChannelManager.getInstance().getChannelOrDefault());
        AnalyticsManager.getInstance().init(splash);
        AnalyticsManager.getInstance().onEvent(splash, "logout");
        // Before agreement, init and onEvent leave no app key set, so analytics has not been
        // configured yet.
        assertNull(AnalyticsConfig.getAppkey(app));

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // The AlertDialog appears only after the config has been handled, so waiting for it orders
        // the checks below after analytics has started.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(AppIdConfig.getAppId(), AnalyticsConfig.getAppkey(app));
        assertEquals("official", AnalyticsConfig.getChannel(app));
        ChannelManager.getInstance().setChannel("later");
        // Calling init again after changing the channel keeps the channel set at the first start.
        AnalyticsManager.getInstance().init(splash);
        assertEquals("official", AnalyticsConfig.getChannel(app));
        AnalyticsManager.getInstance().onPageStart("Splash");
        AnalyticsManager.getInstance().onEvent(splash, "logout");
        AnalyticsManager.getInstance().onPageEnd("Splash");
        idle(1000);
    }
}
