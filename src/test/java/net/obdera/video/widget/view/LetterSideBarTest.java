/*
 * Lays out a LetterSideBar 540 px high and touches it at several heights, recording the letters it
 * reports and the touch actions it passes on. Heights inside the bar must map to entries in order,
 * with 热 first and then A to Z. Heights outside the bar, and the lift, must report no letter.
 */
package net.obdera.video.widget.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.obdera.video.stub.StubApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class LetterSideBarTest {

    @Test
    public void touchHeightPicksTheLetterAndOutsideOrLiftPicksNone() {
        LetterSideBar bar = new LetterSideBar(RuntimeEnvironment.getApplication(), null);
        bar.layout(0, 0, 30, 540); // 27 entries of 20 px
        List<String> letters = new ArrayList<>();
        List<Integer> actions = new ArrayList<>();
        bar.setOnLetterChangedListener(new LetterSideBar.LetterChangedListener() {
            public void onLetterSelected(String letter) { letters.add(letter); }
            public void onTouchAction(int action) { actions.add(action); }
        });
        touch(bar, MotionEvent.ACTION_DOWN, 5);
        touch(bar, MotionEvent.ACTION_MOVE, 25);
        // At 20 px per entry, y=379 is index 18, counting 热 as 0 and A as 1, which is R. y=539 is
        // index 26, which is Z.
        touch(bar, MotionEvent.ACTION_MOVE, 379);
        touch(bar, MotionEvent.ACTION_MOVE, 539);
        // y=560 and y=-30 lie outside 0 to 540 and add no letter. The count of seven actions shows
        // that each event is still passed to onTouchAction.
        touch(bar, MotionEvent.ACTION_MOVE, 560);
        touch(bar, MotionEvent.ACTION_MOVE, -30);
        touch(bar, MotionEvent.ACTION_UP, 100);
        assertEquals(Arrays.asList("热", "A", "R", "Z"), letters);
        assertEquals(7, actions.size());
    }

    private static void touch(LetterSideBar bar, int action, float y) {
        bar.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }
}
