/*
 * Drives the splash screen through its steps: the privacy dialog, the permission tips, the
 * permission request, the config request and the update offer, then the countdown that opens
 * MainActivity. AppPrefs flags skip the first two dialogs where a test starts past them. configs()
 * counts config requests at the stub server, and each test compares it with a value read at its
 * own start.
 */
package net.obdera.video.ui;

import static net.obdera.video.TestSupport.idle;
import static net.obdera.video.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.DialogInterface;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import net.obdera.video.R;
import net.obdera.video.api.AppApi;
import net.obdera.video.app2.AppPrefs;
import net.obdera.video.stub.*;
import net.obdera.video.ui.activity.MainActivity;
import net.obdera.video.ui.dialog.UserPrivacyDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    private static void click(int id) {
        // Each click targets the latest shown dialog, so it must come while that dialog is on top.
        // idle(0) then lets the click's posted work run before the next lookup.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(0);
    }

    private static AlertDialog alert() {
        // Requires an AlertDialog that is still showing, so a dismissed one is never returned.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static int configs() {
        return StubServer.get().getReceived("/api/index/config").size();
    }

    @Test
    public void agreeGrantLaterCountsDownToMain() {
        int configs = configs();
        SplashActivity splash = launch();
        click(R.id.tv_agree);
        click(R.id.tv_cancel);
        // The second click closes the permission tips, after which the activity has requested
        // permissions. The test grants them and delivers the result itself, because nothing
        // answers the request automatically.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Cleared so the null check below sees only starts caused by the countdown.
        shadowOf(app).clearNextStartedActivities();
        // A zero-filled array reports every result as PERMISSION_GRANTED, whose value is 0.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);

        AlertDialog offer = alert();
        assertEquals(configs + 1, configs());
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().startsWith("版本：1.1.0"));
        // Putting off the update starts the countdown. It shows 3 after 150 ms and 2 a second
        // later, with nothing started yet. 2000 ms more reach 0, which opens MainActivity and
        // finishes the splash.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TextView skip = splash.findViewById(R.id.tv_skip);
        idle(150);
        assertEquals("3 跳过", skip.getText().toString());
        idle(1000);
        assertEquals("2 跳过", skip.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(2000);
        assertEquals("0 跳过", skip.getText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // agreed once: the next start asks no more and goes on to the config
        launch();
        // The privacy dialog is not shown again, and a second config request follows without any
        // clicks.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UserPrivacyDialog);
        waitFor(() -> configs() == configs + 2);
    }

    @Test
    public void declineLeavesAndTheNextStartAsksAgain() {
        AppPrefs.getInstance().setShowPermissionTips(false); // the tips were read on an earlier start
        Activity splash = launch();
        // With the tips flag off, the privacy dialog is the only one, and cancelling it ends the
        // splash without opening anything.
        click(R.id.tv_cancel);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        int configs = configs();
        launch();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserPrivacyDialog && ShadowDialog.getLatestDialog().isShowing());
        // The idle gives a config request time to be sent; none is, because the privacy terms are
        // still unanswered.
        idle(100);
        assertEquals(configs, configs());
    }

    @Test
    public void leavingDuringTheCountDownOpensNothing() {
        AppPrefs.getInstance().setShowUserPrivacy(false);
        AppPrefs.getInstance().setShowPermissionTips(false);
        // With both prompts off and permissions granted, launching goes straight to the config
        // request and the update offer.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.android.controller.ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1000);
        // The user leaves one second into the countdown; idling past its end then shows that no
        // activity was started.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        idle(3000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void configErrorRetriesThenExits() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Points the API at a local address where the config request fails, so an error dialog
        // with a retry button appears.
        AppApi.getInstance().init(app, "http://127.0.0.1:1");
        Activity splash = launch();
        click(R.id.tv_agree);
        click(R.id.tv_cancel);
        AlertDialog error = alert();
        assertEquals("重试", error.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Retrying fails again and shows a new dialog instance, while the splash stays open.
        waitFor(() -> alert() != error);
        assertFalse(splash.isFinishing());
        // The negative button of the repeated error dialog exits the splash.
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(splash.isFinishing());
    }
}
