/*
 * Checks that the main screen keeps one fragment per tab under tags tab0 to tab2, showing the
 * tapped tab and hiding the others. It then checks that back first leaves the favorite tab's
 * manage mode and only a second back finishes the activity.
 */
package net.obdera.video.ui.activity;

import static net.obdera.video.TestSupport.idle;
import static org.junit.Assert.*;

import android.view.View;
import androidx.fragment.app.Fragment;
import net.obdera.video.R;
import net.obdera.video.stub.StubApp;
import net.obdera.video.ui.fragment.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class MainActivityTest {

    @Test
    public void tabsSwitchAndBackLeavesEditModeFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(home instanceof MainIndexFragment && home.isVisible());
        // Tag order does not follow button order here: the mine button shows tab2 and the favorite
        // button shows tab1.
        main.findViewById(R.id.tab_mine).performClick();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("tab2");
        assertTrue(mine instanceof MainMineFragment && mine.isVisible());
        // Switching tabs hides earlier fragments rather than removing them, so the same home
        // instance is still found and reported hidden.
        assertTrue(home.isHidden());
        main.findViewById(R.id.tab_favorite).performClick();
        Fragment favorite = main.getSupportFragmentManager().findFragmentByTag("tab1");
        assertTrue(favorite instanceof MainFavoriteFragment && favorite.isVisible());
        assertTrue(home.isHidden() && mine.isHidden());

        // The manage button enters edit mode, which shows the delete bar; idle(0) runs the posted
        // visibility change before it is read.
        main.findViewById(R.id.btn_manage).performClick();
        idle(0);
        View deleteBar = main.findViewById(R.id.rl_delete);
        assertEquals(View.VISIBLE, deleteBar.getVisibility());
        // The first back is consumed by edit mode, so the bar becomes GONE while the activity
        // stays open.
        main.onBackPressed();
        assertEquals(View.GONE, deleteBar.getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
