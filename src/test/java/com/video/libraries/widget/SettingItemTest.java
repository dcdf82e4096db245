/*
 * Inflates the app's layouts and checks that each SettingItem's XML attributes decide which of its
 * parts are shown. It also checks how setRightText and setMiddleText switch visibility, and what a
 * SettingItem built without attributes shows.
 */
package com.video.libraries.widget;

import static org.junit.Assert.*;

import android.view.*;
import net.obdera.video.R;
import net.obdera.video.stub.StubApp;
import net.obdera.video.ui.activity.AboutUsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class SettingItemTest {

    @Test
    public void attributesShapeTheRow() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        View setting = LayoutInflater.from(activity).inflate(R.layout.activity_setting, null);
        SettingItem autoPlay = setting.findViewById(R.id.item_auto_play_video);
        assertEquals("Wi-Fi下自动播放", autoPlay.getTvMiddle().getText().toString());
        // The auto-play row shows its switch checked and no left or right icon. Its right text is
        // INVISIBLE, so it still takes space.
        assertEquals(View.VISIBLE, autoPlay.getSwitchRight().getVisibility());
        assertTrue(autoPlay.getSwitchRight().isChecked());
        assertEquals(View.GONE, autoPlay.getIvLeft().getVisibility());
        assertEquals(View.INVISIBLE, autoPlay.getTvRight().getVisibility());
        assertEquals(View.GONE, autoPlay.getIvRight().getVisibility());

        SettingItem sync = LayoutInflater.from(activity).inflate(R.layout.fragment_main_mine, null).findViewById(R.id.item_sync);
        assertEquals(View.VISIBLE, sync.getIvLeft().getVisibility());
        assertNotNull(sync.getIvLeft().getDrawable());
        assertEquals(View.GONE, sync.getSwitchRight().getVisibility());
        // Non-empty right text makes the view VISIBLE. An empty string makes it INVISIBLE, not
        // GONE.
        sync.setRightText("3部");
        assertEquals(View.VISIBLE, sync.getTvRight().getVisibility());
        assertEquals("3部", sync.getTvRight().getText().toString());
        sync.setRightText("");
        assertEquals(View.INVISIBLE, sync.getTvRight().getVisibility());
        // Null middle text removes the view from layout (GONE).
        sync.setMiddleText(null);
        assertEquals(View.GONE, sync.getTvMiddle().getVisibility());

        // With no attributes, the switch is GONE but still checked, and the middle text is GONE.
        SettingItem plain = new SettingItem(activity, null);
        assertEquals(View.GONE, plain.getSwitchRight().getVisibility());
        assertTrue(plain.getSwitchRight().isChecked());
        assertEquals(View.GONE, plain.getTvMiddle().getVisibility());
    }
}
