/*
 * Robolectric test of the mine tab in MainActivity, checking where each row leads with and without
 * a login. The index config is stored in AppPrefs before the activity is built. A 4096-byte file
 * is written to the cache dir so the clear-cache row has something to count and remove. click taps
 * a view, idles and returns the next started intent, and opens checks that intent's target class.
 */
package net.obdera.video.ui.fragment;

import static net.obdera.video.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.video.libraries.widget.SettingItem;
import java.io.File;
import java.nio.file.Files;
import net.obdera.video.R;
import net.obdera.video.api.*;
import net.obdera.video.app2.*;
import net.obdera.video.bean.*;
import net.obdera.video.stub.*;
import net.obdera.video.ui.activity.*;
import net.obdera.video.ui.activity.user.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class, qualifiers = "w360dp-h1200dp")
public class MainMineFragmentTest {
    private MainActivity main;

    private Intent click(int id) {
        main.findViewById(id).performClick();
        idle(0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void opens(int id, Class<?> screen) {
        assertEquals(screen.getName(), click(id).getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheirScreensLoginFirst() throws Exception {
        // The config is fetched through load and stored before the activity is built, so the tab
        // has it from the start.
        AppPrefs.getInstance().setConfig(load((PointsFormatter<JBeanIndexConfig> f) -> AppApi.getInstance().getIndexConfig(null, f)).getData());
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        Files.write(junk.toPath(), new byte[4096]);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.tv_login)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.btn_debug).getVisibility());
        opens(R.id.ll_login, UserLoginActivity.class);
        opens(R.id.item_setting, SettingActivity.class);
        assertEquals("mqqwpa://card/show_pslcard?card_type=group&uin=123456789", click(R.id.item_qq_group).getDataString());

        SettingItem cache = main.findViewById(R.id.item_clear_cache);
        // Before clearing, the cache row must not read "0.0B", which shows the junk file is
        // counted.
        assertNotEquals("0.0B", cache.getTvRight().getText().toString());
        click(R.id.item_clear_cache);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(junk.exists());
        assertEquals("0.0B", cache.getTvRight().getText().toString());

        // The update check should report a newer version with a toast and leave a dialog showing.
        click(R.id.item_check_update);
        waitFor(() -> "发现新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        BeanUser user = load((PointsFormatter<JBeanUser> f) -> AppApi.getInstance().register(null, "mineuser", "secret1", f)).getUser();
        // The debug button should be shown only for an official user. Switching to the index tab
        // and back makes the mine tab pick up each newly saved flag.
        for (boolean official : new boolean[]{false, true}) {
            user.setIsOfficial(official);
            UserManager.getInstance().saveUser(null, user);
            main.findViewById(R.id.tab_index).performClick();
            main.findViewById(R.id.tab_mine).performClick();
            assertEquals(official, main.findViewById(R.id.btn_debug).isShown());
        }
        assertEquals("mineuser", ((TextView) main.findViewById(R.id.tv_login)).getText().toString());
        opens(R.id.btn_debug, DebugActivity.class);
        opens(R.id.item_browse_record, BrowsingHistoryActivity.class);
        Intent feedback = click(R.id.item_feed_back);
        assertEquals(SimpleWebViewActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback row opens SimpleWebViewActivity on the feedback page under StubServer's
        // base URL.
        assertEquals(StubServer.get().getBaseUrl() + "/h5/feedback/index/c/empty", feedback.getStringExtra("url"));
        click(R.id.item_sync);
        waitFor(() -> "同步完成".equals(ShadowToast.getTextOfLatestToast()));
        // Waits over a second before tapping the login row again. Now that a user is logged in, it
        // opens AccountProfileActivity instead of login.
        Thread.sleep(1100);
        opens(R.id.ll_login, AccountProfileActivity.class);
    }
}
