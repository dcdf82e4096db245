package com.video.libraries.base;

import static net.obdera.video.TestSupport.idle;
import static org.junit.Assert.*;

import androidx.viewpager.widget.ViewPager;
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
        assertTrue(pages[0].isAdded() && pages[0].getView() != null);
        adapter.setJustShowFirst(true);
        assertEquals(1, adapter.getCount());
        adapter.setJustShowFirst(false);
        assertEquals(3, adapter.getCount());
    }

    @Test
    public void activityStackFinishesByExactClass() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        ActivityStack.getInstance().finishActivities(BaseActivity.class);
        assertFalse(about.isFinishing() || debug.isFinishing());
        ActivityStack.getInstance().finishOthers(AboutUsActivity.class);
        assertTrue(debug.isFinishing());
        assertFalse(about.isFinishing());
        ActivityStack.getInstance().finishActivities(AboutUsActivity.class);
        assertTrue(about.isFinishing());
    }
}
