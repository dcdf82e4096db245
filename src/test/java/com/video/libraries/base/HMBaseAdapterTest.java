/*
 * Tests the position arithmetic of HMBaseAdapter: a header at position 0, an optional footer at
 * the end, and items in between. It also checks the change events that addItems fires and the rate
 * limiting of isTooFrequent.
 */
package com.video.libraries.base;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HMBaseAdapterTest {

    private static HMBaseAdapter<String> adapter() {
        // The test only counts positions and view types and never binds a row, so item holders can
        // be null.
        return new HMBaseAdapter<String>(null) {
            @Override
            protected HMBaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return null;
            }
        };
    }

    @Test
    public void positionsCountTheHeaderAndFooter() {
        HMBaseAdapter<String> adapter = adapter();
        List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                events.add("all");
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add(start + "+" + count);
            }
        });
        adapter.setHeaderViewHolder(new HMBaseViewHolder(new View(RuntimeEnvironment.getApplication())) {
            @Override
            protected void bind(int position) {
            }
        });
        // Trace with a header and the default footer. The first add to an empty list fires a full
        // change. Adding "c" after a and b inserts at position 3 (header 0, a 1, b 2). Passing
        // true replaces the list with [d] and fires a full change. Adding e and f then inserts at
        // 2, count 2.
        adapter.addItems(asList("a", "b"), false);
        adapter.addItems(asList("c"), false);
        adapter.addItems(asList("d"), true);
        adapter.addItems(asList("e", "f"), false);
        assertEquals(asList("all", "3+1", "all", "2+2"), events);
        // Count 5 is the header, the three items d, e and f, and the footer.
        assertEquals(5, adapter.getItemCount());
        // The header's type is -1, each item's is 0 and the footer's is -2.
        assertEquals(asList(-1, 0, 0, 0, -2), asList(adapter.getItemViewType(0), adapter.getItemViewType(1),
                adapter.getItemViewType(2), adapter.getItemViewType(3), adapter.getItemViewType(4)));
        // getItem takes an adapter position: position 1 is list index 0. getNextItem at position
        // 3, the last item f, returns null.
        assertEquals("d", adapter.getItem(1));
        assertEquals("e", adapter.getNextItem(1));
        assertNull(adapter.getNextItem(3));

        HMBaseAdapter<String> plain = adapter();
        // With no footer and no header, adapter positions equal list indexes.
        plain.hasFooter = false;
        plain.addItems(asList("x", "y"), false);
        assertEquals(2, plain.getItemCount());
        assertEquals(0, plain.getItemViewType(1));
        assertEquals("x", plain.getItem(0));
    }

    @Test
    public void isTooFrequentCountsFromTheLastPass() throws Exception {
        HMBaseAdapter<String> adapter = adapter();
        // Trace with a 2000 ms window. The first call passes at t=0. At 1200 ms the call is
        // rejected. At 2200 ms it passes: it is 2200 ms from the last passing call, so the
        // rejected call did not reset the timestamp.
        assertFalse(adapter.isTooFrequent(2000));
        Thread.sleep(1200);
        assertTrue(adapter.isTooFrequent(2000));
        Thread.sleep(1000);
        assertFalse(adapter.isTooFrequent(2000));
        // isClickTooFast reports true right after a passing call to isTooFrequent.
        assertTrue(adapter.isClickTooFast());
    }
}
