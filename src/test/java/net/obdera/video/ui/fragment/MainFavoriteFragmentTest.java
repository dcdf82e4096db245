/*
 * Robolectric test of the favorites tab inside MainActivity. A user is registered and saved, and
 * three videos from VideoCache are saved as collected. Opening the tab should list them and send a
 * history sync. A fourth saved video shows up only after a refresh, which adds exactly one
 * collectedList request. Manage mode, selecting one item, check all and a confirmed delete then
 * empty both the grid and VideoCacheManager.
 */
package net.obdera.video.ui.fragment;

import static net.obdera.video.TestSupport.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.view.*;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import java.lang.reflect.Field;
import java.util.*;
import net.obdera.video.R;
import net.obdera.video.api.*;
import net.obdera.video.app2.*;
import net.obdera.video.bean.*;
import net.obdera.video.stub.*;
import net.obdera.video.ui.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class, qualifiers = "w360dp-h1200dp")
public class MainFavoriteFragmentTest {

    @Test
    public void collectedListedCheckedDeletedAndPullSyncs() throws Exception {
        // The one-element array lets the anonymous callback hand the registered user out to the
        // test.
        BeanUser[] user = new BeanUser[1];
        AppApi.getInstance().register(null, "favuser", "secret1", new PointsFormatter<JBeanUser>() {
            public void onResult(int code, String message) { }

            public void onLoaded(JBeanUser data) {
                user[0] = data.getUser();
            }
        });
        waitFor(() -> user[0] != null);
        UserManager.getInstance().saveUser(null, user[0]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loops below take videos by index from VideoCache, so its list must be loaded, and it
        // must hold at least four entries for the later refresh step.
        waitFor(() -> VideoCache.getInstance().getVideos() != null);
        for (int i = 0; i < 3; i++) {
            VideoCacheManager.getInstance().saveVideo(VideoCache.getInstance().getVideos().get(i));
        }

        main.findViewById(R.id.tab_favorite).performClick();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root, R.id.tv_name).size() == 3);
        // Sets are compared, so the order in which the tab lists the titles does not matter.
        assertEquals(new HashSet<>(Arrays.asList("山海行记", "星河小镇", "雾港疑案")), new HashSet<>(texts(root, R.id.tv_name)));
        assertFalse(StubServer.get().getReceived("/api/video/syncHistory").isEmpty());
        int pulls = StubServer.get().getReceived("/api/video/collectedList").size();
        VideoCacheManager.getInstance().saveVideo(VideoCache.getInstance().getVideos().get(3));
        SwipeRefreshLayout swipe = main.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection and called just as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> texts(root, R.id.tv_name).size() == 4);
        assertEquals(pulls + 1, StubServer.get().getReceived("/api/video/collectedList").size());

        main.findViewById(R.id.btn_manage).performClick();
        idle(0);
        ViewGroup content = main.findViewById(android.R.id.content);
        // The delete bar is taken as the last child of the content view, where it sits once manage
        // mode is on.
        TextView delete = (TextView) content.getChildAt(content.getChildCount() - 1);
        ViewGroup grid = swipe.findViewById(R.id.recyclerView);
        grid.getChildAt(0).performClick();
        // The label counts the selection: (1) after tapping the first cell, (4) after check all.
        assertEquals("删除（1）", delete.getText().toString());
        main.findViewById(R.id.tv_check_all).performClick();
        idle(0);
        assertEquals("删除（4）", delete.getText().toString());
        delete.performClick();
        idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Confirming removes every collected video, and the bar hides once the list is empty.
        assertEquals(0, VideoCacheManager.getInstance().count());
        waitFor(() -> texts(root, R.id.tv_name).isEmpty());
        assertEquals(View.GONE, delete.getVisibility());
    }
}
