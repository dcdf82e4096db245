/*
 * Checks how handleUpdate chooses between showing an update dialog and calling the callback so the
 * caller goes on. The cases are a version no newer than the installed one, the per-update alert
 * cap stored in LBeanUpdateAlert rows, the Wi-Fi-only flag and forced updates. later counts
 * callback calls. The shown-dialog count grows across the whole test, so each assertion includes
 * dialogs from earlier steps.
 */
package net.obdera.video.app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import net.obdera.video.bean.BeanUpdate;
import net.obdera.video.bean.local.LBeanUpdateAlertDao;
import net.obdera.video.stub.StubApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class UpdateCheckerTest {

    /**
     * Raised by the callback. JUnit makes a new instance for each test method, so it starts at 0.
     */
    private int later;

    @Test
    public void handleUpdateCountsAlertsKeepsWifiOnlyAndForcesOldVersions() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UpdateChecker checker = new UpdateChecker(activity).setCallback(() -> later++);
        LBeanUpdateAlertDao alerts = DatabaseManager.getInstance().getDaoSession().getLBeanUpdateAlertDao();
        network(activity, ConnectivityManager.TYPE_MOBILE);

        // the installed version (1) is current: nothing shown, the caller goes on
        checker.handleUpdate(update(1, 1, 0, 0, 0), false);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        assertEquals(1, later);

        // at most two alerts; the third is put off and the caller goes on
        BeanUpdate capped = update(11, 2, 2, 0, 0);
        for (int i = 0; i < 3; i++) {
            // Calls 1 and 2 show a dialog and raise the stored count to 2. Call 3 finds the cap of
            // 2 reached and calls the callback instead.
            checker.handleUpdate(capped, false);
        }
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(2, alerts.load(11L).getAlertCount());
        assertEquals(2, later);
        // a manual check shows it anyway, without counting
        checker.handleUpdate(capped, true);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        assertEquals(2, alerts.load(11L).getAlertCount());

        // Wi-Fi only: the first alert shows, a repeat on mobile data is put off, on Wi-Fi it shows
        BeanUpdate wifiOnly = update(12, 2, 0, 1, 0);
        checker.handleUpdate(wifiOnly, false);
        // alertMaximum is 0 here, yet the first call still shows. The second is put off on mobile
        // data, raising later from 2 to 3.
        checker.handleUpdate(wifiOnly, false);
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        assertEquals(3, later);
        network(activity, ConnectivityManager.TYPE_WIFI);
        checker.handleUpdate(wifiOnly, false);
        assertEquals(5, ShadowDialog.getShownDialogs().size());

        // below the forced version: shown past the maximum, cannot be put off
        BeanUpdate forced = update(13, 2, 1, 0, 2);
        // versionNoForce 2 is above the installed 1, so both calls show even though alertMaximum
        // is 1. That takes the dialog count from 5 to 7, and the callback is not called.
        checker.handleUpdate(forced, false);
        checker.handleUpdate(forced, false);
        assertEquals(7, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(3, later);
    }

    /**
     * Arguments set id, versionCode, alertMaximum, alertOnlyWifi and versionNoForce, in that
     * order.
     */
    private static BeanUpdate update(int id, int versionCode, int max, int wifiOnly, int noForce) {
        BeanUpdate update = new BeanUpdate();
        update.setId(id);
        update.setVersionCode(versionCode);
        update.setAlertMaximum(max);
        update.setAlertOnlyWifi(wifiOnly);
        update.setVersionNoForce(noForce);
        return update;
    }

    private static void network(AppCompatActivity activity, int type) {
        // Replaces the active network with a connected one of the given type; the Wi-Fi-only case
        // changes its outcome with this type.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
