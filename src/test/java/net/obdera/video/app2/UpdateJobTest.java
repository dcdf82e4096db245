/*
 * Runs an update check from the Mine tab through download and install. The stub server offers
 * version 1.1.0, the positive button downloads it, and the test expects a VIEW intent for the
 * package served through the app's FileProvider. Package-manager state is set before the click so
 * the downloaded archive matches the installed package's name and signature.
 */
package net.obdera.video.app2;

import static net.obdera.video.TestSupport.idle;
import static net.obdera.video.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import net.obdera.video.R;
import net.obdera.video.stub.StubApp;
import net.obdera.video.stub.StubServer;
import net.obdera.video.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class UpdateJobTest {

    @Test
    public void checkUpdateFromMineDownloadsChecksAndInstalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        idle(100);
        main.findViewById(R.id.item_check_update).performClick();
        // The dialog appears only after the checkUpdate response, so the test must wait before
        // reading its message.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().startsWith("版本：1.1.0\n"));
        assertEquals(1, StubServer.get().getReceived("/api/index/checkUpdate").size());

        // the downloaded archive reads as this package, signed as the installed one
        Signature sig = new Signature("0a0b0c");
        PackageManager pm = app.getPackageManager();
        // The installed package and the archive get the same single signature.
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{sig};
        File apk = new File(FileUtils.getDiskDir(main, Environment.DIRECTORY_DOWNLOADS) + "update", "update.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{sig};
        // Archive info is keyed by absolute path, so this path must equal the download's target
        // and be registered before the click starts the download.
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download finishes asynchronously, so the test polls until an activity start is
        // recorded.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // handed on through the app's FileProvider, readable by the installer
        assertEquals("content://net.obdera.video.fileprovider/update/update.apk", install.getData().toString());
        // Without the read grant the installer could not open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver checks that the provider maps the URI back to the
        // downloaded file; its first line is the body the stub server returned for the download
        // path.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(app.getContentResolver().openInputStream(install.getData()), "UTF-8"))) {
            assertEquals("stand-in package /download/video-1.1.0.apk", in.readLine());
        }
    }
}
