/*
 * Robolectric test of the index tab in MainActivity. The tiles list six titles in order, and
 * tapping one starts SearchInputActivity with that title as the keyword. The history icon leads to
 * login until a user is saved, and to BrowsingHistoryActivity after that.
 */
package net.obdera.video.ui.fragment;

import static net.obdera.video.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import java.util.Arrays;
import net.obdera.video.R;
import net.obdera.video.api.*;
import net.obdera.video.app2.UserManager;
import net.obdera.video.bean.*;
import net.obdera.video.stub.StubApp;
import net.obdera.video.ui.activity.*;
import net.obdera.video.ui.activity.user.UserLoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class, qualifiers = "w360dp-h1200dp")
public class MainIndexFragmentTest {

    /**
     * Returns and consumes the next activity intent that the application recorded.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void gridTileSearchesAndHistoryNeedsLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        waitFor(() -> !texts(root, R.id.tv_video_title).isEmpty());
        assertEquals(Arrays.asList("山海行记", "星河小镇", "雾港疑案", "追风少年", "深海之歌", "小城故事"), texts(root, R.id.tv_video_title));

        ((ViewGroup) main.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // The tile at child index 1 holds the second title, "星河小镇", which becomes the keyword.
        Intent search = next();
        assertEquals(SearchInputActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("星河小镇", search.getStringExtra("keyword"));

        main.findViewById(R.id.iv_history).performClick();
        assertEquals(UserLoginActivity.class.getName(), next().getComponent().getClassName());
        // The callback passes the registered user out through a one-element array. Saving that
        // user is what switches the history icon from login to history.
        BeanUser[] user = new BeanUser[1];
        AppApi.getInstance().register(null, "indexuser", "secret1", new PointsFormatter<JBeanUser>() {
            public void onResult(int code, String message) { }

            public void onLoaded(JBeanUser data) {
                user[0] = data.getUser();
            }
        });
        waitFor(() -> user[0] != null);
        UserManager.getInstance().saveUser(null, user[0]);
        // Waits more than a second before tapping the same icon again, as the other tests do
        // between repeated taps.
        Thread.sleep(1100);
        main.findViewById(R.id.iv_history).performClick();
        assertEquals(BrowsingHistoryActivity.class.getName(), next().getComponent().getClassName());
    }
}
