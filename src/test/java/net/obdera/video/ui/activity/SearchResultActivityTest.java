/*
 * Tests the search results screen. Starting with an empty keyword only toasts and starts nothing,
 * while a keyword start loads two pages. A new keyword from the search bar replaces the results
 * and is stored in search history. A blank keyword toasts without leaving the refresh spinner
 * turning, and a pull to refresh reloads from page 1. Requests are checked through calls() as
 * "keywords/page/type", and every search here sends type 0.
 */
package net.obdera.video.ui.activity;

import static java.util.Arrays.asList;
import static net.obdera.video.TestSupport.nextStarted;
import static net.obdera.video.TestSupport.texts;
import static net.obdera.video.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obdera.video.R;
import net.obdera.video.app2.DatabaseManager;
import net.obdera.video.stub.StubApp;
import net.obdera.video.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class, qualifiers = "w360dp-h1200dp")
public class SearchResultActivityTest {

    @Test
    public void showsResultsSearchesAgainRefreshesAndLoadsMore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The empty keyword is rejected before any activity starts, so nothing is queued on the
        // application.
        SearchResultActivity.start(app, "");
        assertEquals("缺少参数", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        SearchResultActivity.start(app, "海");
        SearchResultActivity page = nextStarted();
        View root = page.getWindow().getDecorView();
        // Page 1 and page 2 of 海 are both requested before the three titles are complete.
        waitFor(() -> calls().size() == 2);
        assertEquals(asList("山海行记", "深海之歌", "山海行记 第二季"), texts(root, R.id.tv_comic_title));

        ((EditText) page.findViewById(R.id.et_search)).setText("星");
        page.findViewById(R.id.tv_search).performClick();
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeRefreshLayout);
        // Waiting for the spinner to stop as well as for the calls makes sure the second page has
        // been bound before the titles are read.
        waitFor(() -> calls().size() == 4 && !swipe.isRefreshing());
        assertEquals(asList("星河小镇", "星河小镇 剧场版", "星空下的面馆"), texts(root, R.id.tv_comic_title));
        // The keyword typed in the bar is written to the search history table; the first row the
        // DAO loads holds 星.
        assertEquals("星", DatabaseManager.getInstance().getDaoSession().getLBeanSearchHistoryDao().loadAll().get(0).getSearchKey());
        // an empty keyword asks nothing and leaves no spinner turning
        ((EditText) page.findViewById(R.id.et_search)).setText(" ");
        ((EditText) page.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isRefreshing());

        // pull to refresh: page 1 again, the list replaced; a first page as long as the one before asks for the next
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Setting refreshing first puts the layout in the state a real pull leaves it in before
        // the listener runs.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> calls().size() == 6);
        // The calls come in three pairs: 海 from start, 星 from the search bar, then 星 again from
        // the refresh, each pair being page 1 and then page 2.
        assertEquals(asList("海/1/0", "海/2/0", "星/1/0", "星/2/0", "星/1/0", "星/2/0"), calls());
        assertEquals(asList("星河小镇", "星河小镇 剧场版", "星空下的面馆"), texts(root, R.id.tv_comic_title));
    }

    private static List<String> calls() {
        List<String> out = new ArrayList<>();
        for (Map<String, String> p : StubServer.get().getReceived("/api/video/searchList")) {
            out.add(p.get("keywords") + "/" + p.get("page") + "/" + p.get("type"));
        }
        return out;
    }
}
