/*
 * Drives FavoriteVideoAdapter through clicks on real rows. The test records each (checked count,
 * all checked) report from the check listener and reads back the selected items.
 */
package net.obdera.video.adapter;

import static net.obdera.video.TestSupport.idle;
import static org.junit.Assert.*;

import androidx.recyclerview.widget.*;
import java.util.*;
import net.obdera.video.R;
import net.obdera.video.bean.BeanVideo;
import net.obdera.video.stub.StubApp;
import net.obdera.video.ui.activity.AboutUsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class FavoriteVideoAdapterTest {

    @Test
    public void checksCountSelectAllAndClear() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        FavoriteVideoAdapter adapter = new FavoriteVideoAdapter(activity);
        List<String> reports = new ArrayList<>();
        adapter.setOnCheckListener((count, all) -> reports.add(count + "/" + all));
        adapter.checkAll(true);
        // Selecting all on an empty list reports 0 checked, and the all-checked flag is true.
        assertEquals(Arrays.asList("0/true"), reports);

        List<BeanVideo> videos = new ArrayList<>();
        for (String title : new String[]{"a", "b", "c"}) {
            BeanVideo video = new BeanVideo();
            video.setId(title);
            video.setTitle(title);
            videos.add(video);
        }
        adapter.setItems(videos);
        adapter.setShowCheck(true);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling lets the RecyclerView lay out its rows, so getChildAt returns them.
        idle(0);
        // A click on the row toggles its check, just as a click on the checkbox does.
        list.getChildAt(2).performClick();
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        // c was checked before a, yet the selection comes back in list order.
        assertEquals(Arrays.asList(videos.get(0), videos.get(2)), adapter.getSelectedItems());
        list.getChildAt(1).performClick();
        list.getChildAt(0).performClick();
        // Trace: row 2 gives 1/false, row 0's checkbox gives 2/false, row 1 gives 3/true, and row
        // 0 again unchecks to 2/false.
        assertEquals(Arrays.asList("0/true", "1/false", "2/false", "3/true", "2/false"), reports);
        adapter.checkAll(false);
        assertTrue(adapter.getSelectedItems().isEmpty());
        adapter.checkAll(true);
        assertEquals(videos, adapter.getSelectedItems());
        // Clearing reports 0/false, and selecting all reports 3/true with every video in list
        // order.
        assertEquals(Arrays.asList("0/false", "3/true"), reports.subList(5, 7));
    }
}
