/*
 * Drives the country picker from a blank host activity whose callback stores the chosen country in
 * a one-slot array. It checks that the hot group heads the list and that a country inserted with
 * empty pinyin gets no letter. It then touches the letter side bar at R and taps the first visible
 * row. The pick must reach the callback with code 81 and finish the picker.
 */
package net.obdera.video.ui.activity;

import static net.obdera.video.TestSupport.idle;
import static net.obdera.video.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.obdera.video.R;
import net.obdera.video.adapter.CountryCodeAdapter;
import net.obdera.video.bean.BeanCountry;
import net.obdera.video.stub.StubApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class CountryCodeActivityTest {

    @Test
    public void letterIndexJumpsAndTheChosenCodeGoesBackToTheCaller() {
        BeanCountry[] chosen = new BeanCountry[1];
        // The lambda cannot assign a local variable, so it writes into the array's only slot.
        CountryCodeActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), c -> chosen[0] = c);
        CountryCodeActivity a = nextStarted();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals("热门", text(list.getChildAt(0), R.id.tvPinYin));
        assertEquals("中国", text(list.getChildAt(0), R.id.tvCountryName));
        assertEquals("A", text(list.getChildAt(1), R.id.tvPinYin));
        // a country without pinyin shows no letter, and the letter index passes over it
        CountryCodeAdapter adapter = (CountryCodeAdapter) list.getAdapter();
        List<BeanCountry> items = new ArrayList<>(adapter.getItems());
        // Inserted at index 2, right after the first A row, with countryPinYin empty so its letter
        // header text stays empty.
        items.add(2, GsonUtils.getGson().fromJson("{\"z_country\":\"某地\",\"code\":999,\"countryPinYin\":\"\"}", BeanCountry.class));
        adapter.setItems(items);
        // Setting new items only schedules a rebind, so idling lets the RecyclerView lay out the
        // inserted row before it is read.
        idle(100);
        assertEquals("某地", text(list.getChildAt(2), R.id.tvCountryName));
        assertEquals("", text(list.getChildAt(2), R.id.tvPinYin));

        View bar = a.findViewById(R.id.letterSideBar);
        // The bar is split into 27 equal slots, and adding 0.5 aims at the middle of slot 18; for
        // a bar 270 pixels tall, y = 270 × 18.5 / 27 = 185.
        float y = bar.getHeight() * (18 + 0.5f) / 27; // 热, A..Z: R is the 19th
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        idle(100);
        // After the jump, the first visible position should be the first country under R, which
        // shows that the empty-pinyin row did not shift the index.
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        View row = list.getLayoutManager().findViewByPosition(first);
        assertEquals("日本", text(row, R.id.tvCountryName));
        assertEquals("R", text(row, R.id.tvPinYin));

        // Tapping the row hands its BeanCountry to the callback; 日本's code is 81.
        row.performClick();
        assertEquals(81, chosen[0].getCountryCode());
        assertTrue(a.isFinishing());
    }

    /**
     * Reads a row's TextView as a String; a missing id in that row would throw here.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
