/*
 * Follows the search input screen from the home page. The test opens it from the search box and
 * compares the hot row with the home grid's first four titles. It rejects a blank keyword with a
 * toast, trims a keyword and searches, and opens the player from a result. It then reopens the
 * screen to check history order, re-search from history and delete records. calls() turns each
 * searchList request the stub server received into a "keywords/page/type" string, so request order
 * and paging are asserted as a plain list.
 */
package net.obdera.video.ui.activity;

import static java.util.Arrays.asList;
import static net.obdera.video.TestSupport.idle;
import static net.obdera.video.TestSupport.nextStarted;
import static net.obdera.video.TestSupport.texts;
import static net.obdera.video.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obdera.video.R;
import net.obdera.video.bean.BeanVideo;
import net.obdera.video.stub.StubApp;
import net.obdera.video.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class, qualifiers = "w360dp-h1200dp")
public class SearchInputActivityTest {

    @Test
    public void searchesPagesKeepsHistoryAndOpensThePlayer() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hot row copies the home grid's videos, so the grid must be loaded before the search
        // screen opens.
        waitFor(() -> !texts(main.getWindow().getDecorView(), R.id.tv_video_title).isEmpty());
        main.findViewById(R.id.et_search).performClick();
        idle(100);
        SearchInputActivity search = nextStarted();
        View root = search.getWindow().getDecorView();
        idle(100);
        // the hot row shows the home grid's videos
        assertEquals(texts(main.getWindow().getDecorView(), R.id.tv_video_title).subList(0, 4), texts(root, R.id.tv_video_title));

        EditText input = search.findViewById(R.id.et_search);
        // Two spaces count as empty: only the toast appears and no searchList request is sent,
        // which keeps the later call counts exact.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        // The surrounding spaces are trimmed, so the requests carry keyword 星, as the calls list
        // below shows.
        input.setText(" 星 ");
        search.findViewById(R.id.tv_search).performClick();
        // Two calls mean page 1 and then page 2 of 星, both with type 2 for a typed search.
        waitFor(() -> calls().size() == 2);
        assertEquals(asList("星河小镇", "星河小镇 剧场版", "星空下的面馆"), texts(root, R.id.tv_comic_title));
        input.setText("海");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // a first page as long as the one before still asks for the next
        waitFor(() -> calls().size() == 4);
        // After 海's two pages, calls 2 and 3 are 海/1/2 and 海/2/2.
        assertEquals(asList("山海行记", "深海之歌", "山海行记 第二季"), texts(root, R.id.tv_comic_title));
        row(search, R.id.recyclerView, 0).performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("山海行记", ((BeanVideo) player.getParcelableExtra("video")).getTitle());

        // the page again: history newest first; a tap searches it again, then delete one, then all
        SearchInputActivity again = Robolectric.buildActivity(SearchInputActivity.class).setup().get();
        idle(100);
        // 海 was searched after 星, so it is listed first.
        assertEquals(asList("海", "星"), texts(again.getWindow().getDecorView(), R.id.tv_history_record));
        // Row 1 is 星; a search started from a history row sends type 3, while typed searches above
        // sent type 2.
        row(again, R.id.rv_history, 1).performClick();
        waitFor(() -> calls().size() == 6);
        assertEquals(asList("星/1/2", "星/2/2", "海/1/2", "海/2/2", "星/1/3", "星/2/3"), calls());
        // tapped again after paging, it starts at page 1 once more
        row(again, R.id.rv_history, 1).performClick();
        waitFor(() -> calls().size() == 8);
        // Calls 6 and 7 repeat pages 1 and 2 rather than going on to page 3, so the page counter
        // resets on each history tap.
        assertEquals(asList("星/1/3", "星/2/3"), calls().subList(6, 8));
        assertEquals(asList("星河小镇", "星河小镇 剧场版", "星空下的面馆"), texts(again.getWindow().getDecorView(), R.id.tv_comic_title));
        // Deleting row 0 after confirming leaves only 星 in the history list.
        row(again, R.id.rv_history, 0).findViewById(R.id.iv_delete_record).performClick();
        confirm();
        assertEquals(asList("星"), texts(again.getWindow().getDecorView(), R.id.tv_history_record));
        // Clearing all history and confirming hides the whole history block, not just its rows.
        again.findViewById(R.id.iv_delete_history).performClick();
        confirm();
        assertEquals(View.GONE, again.findViewById(R.id.rl_history_layout).getVisibility());
    }

    /**
     * Builds strings such as 星/1/2 from every searchList request the stub server has received, in
     * arrival order.
     */
    private static List<String> calls() {
        List<String> out = new ArrayList<>();
        for (Map<String, String> p : StubServer.get().getReceived("/api/video/searchList")) {
            out.add(p.get("keywords") + "/" + p.get("page") + "/" + p.get("type"));
        }
        return out;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
     * position must be on screen or itemView throws.
     */
    private static View row(Activity activity, int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Presses the latest dialog's positive button, then idles so the deletion reaches the list
     * before the next assert.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }
}
