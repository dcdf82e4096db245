package net.obdera.video.stub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.obdera.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test (its name keeps it out of `mvn -B test`): runs the app under Robolectric against the
 * stand-in server as its host would, and prints what the main screen shows. Run it with
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class, qualifiers = "w360dp-h1200dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        click(ShadowDialog.getLatestDialog(), R.id.tv_agree);
        click(ShadowDialog.getLatestDialog(), R.id.tv_cancel);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);

        // the config from the stand-in offers its newest version: later
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Splash: " + ((TextView) offer.findViewById(android.R.id.message)).getText());
        Button later = offer.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("以后再说", later.getText().toString());
        later.performClick();

        // the countdown, then the main screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity main = launch(shadowOf(app).getNextStartedActivity());
        List<String> tabs = new ArrayList<>();
        for (int id : new int[]{R.id.tab_index, R.id.tab_favorite, R.id.tab_mine}) {
            tabs.add(((TextView) main.findViewById(id)).getText().toString());
        }
        List<String> titles = new ArrayList<>();
        waitFor(() -> !texts(main.getWindow().getDecorView(), R.id.tv_video_title, titles).isEmpty());
        System.out.println(main.getClass().getSimpleName() + " tabs: " + tabs);
        System.out.println("Home grid: " + titles);
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the stand-in answer and the main looper run, until done (10 s at most).
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static List<String> texts(View view, int id, List<String> out) {
        if (view.getId() == id && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
        return out;
    }
}
