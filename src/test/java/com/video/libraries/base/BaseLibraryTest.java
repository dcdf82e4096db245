/*
 * Robolectric tests for three library base classes. The first checks that HMFragmentPagerAdapter
 * keeps pages and can limit its count to the first page. The second checks that a MainActivity tab
 * whose view is destroyed and made again is still bound. The third checks that ActivityStack
 * finishes activities by exact class.
 */
package com.video.libraries.base;

import static net.obdera.video.TestSupport.idle;
import static org.junit.Assert.*;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import java.util.Collections;
import net.obdera.video.R;
import net.obdera.video.stub.StubApp;
import net.obdera.video.ui.activity.*;
import net.obdera.video.ui.base.BaseActivity;
import net.obdera.video.ui.fragment.VideoRecommendFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class BaseLibraryTest {

    @Test
    public void pagerKeepsDestroyedPagesAndShowsFirstOnly() {
        // AboutUsActivity serves only as a host whose content is replaced by the pager.
        AboutUsActivity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(R.id.viewpager);
        host.setContentView(pager);
        HMFragmentPagerAdapter adapter = new HMFragmentPagerAdapter(host.getSupportFragmentManager());
        HMBaseFragment[] pages = {new VideoRecommendFragment(), new VideoRecommendFragment(), new VideoRecommendFragment()};
        for (HMBaseFragment page : pages) {
            adapter.addItem(page, "p");
        }
        pager.setAdapter(adapter);
        idle(0);
        pager.setCurrentItem(2, false);
        idle(0);
        // ViewPager's default off-screen limit is one, so with page 2 current, page 0 lies outside
        // the kept range. The test still expects page 0 to be added and to have its view.
        assertTrue(pages[0].isAdded() && pages[0].getView() != null);
        // Turning the flag on reports a count of 1 even though three pages are held. Turning it
        // off restores the full count.
        adapter.setJustShowFirst(true);
        assertEquals(1, adapter.getCount());
        adapter.setJustShowFirst(false);
        assertEquals(3, adapter.getCount());

        // fewer pages while the third is current; with none there is no first page to show
        adapter.setItems(Collections.singletonList(new HMFragmentPagerAdapter.PageItem(new VideoRecommendFragment(), "q")));
        idle(0);
        assertEquals(1, adapter.getCount());
        adapter.setItems(null);
        // With a null list, turning the flag on still reports 0 pages, not 1.
        adapter.setJustShowFirst(true);
        idle(0);
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void aFragmentViewMadeAgainIsBoundAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment mine = fm.findFragmentByTag("tab2");
        // Detaching and then attaching destroys the fragment's view and creates it again.
        fm.beginTransaction().detach(mine).commitNow();
        fm.beginTransaction().attach(mine).commitNow();
        main.findViewById(R.id.tab_index).performClick();
        // Switching away and back shows the recreated view. The expected login text proves that it
        // was bound again.
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.tv_login)).getText().toString());
    }

    @Test
    public void activityStackFinishesByExactClass() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // Passing the base class finishes neither activity, because matching is by exact class,
        // not subclass.
        ActivityStack.getInstance().finishActivities(BaseActivity.class);
        assertFalse(about.isFinishing() || debug.isFinishing());
        // finishOthers keeps only activities of exactly the named class and finishes the rest.
        ActivityStack.getInstance().finishOthers(AboutUsActivity.class);
        assertTrue(debug.isFinishing());
        assertFalse(about.isFinishing());
        ActivityStack.getInstance().finishActivities(AboutUsActivity.class);
        assertTrue(about.isFinishing());
    }
}
