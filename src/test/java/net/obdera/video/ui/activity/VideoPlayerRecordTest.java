/*
 * Robolectric test of the state VideoPlayerActivity keeps for a video. The collect toggle writes
 * to VideoCacheManager and removes from it again. The report dialog rejects empty text and then a
 * missing code. The chosen episode survives leaving and reopening the player. Pages come through
 * PlayerPages, with feed called after each step that loads one.
 */
package net.obdera.video.ui.activity;

import static net.obdera.video.TestSupport.idle;
import static net.obdera.video.ui.activity.PlayerPages.SITE;
import static net.obdera.video.ui.activity.PlayerPages.feed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.obdera.video.R;
import net.obdera.video.app2.VideoCacheManager;
import net.obdera.video.bean.BeanVideo;
import net.obdera.video.stub.StubApp;
import net.obdera.video.widget.JCVideoPlayerHM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class, qualifiers = "w360dp-h1200dp", shadows = PlayerPages.class)
public class VideoPlayerRecordTest {

    @Test
    public void collectsReportsAndRestoresThePlayRecord() throws Exception {
        ActivityController<VideoPlayerActivity> controller = PlayerPages.openFromSearch("雾港疑案");
        VideoPlayerActivity player = controller.get();
        feed("video/3.html");
        feed("play/3/1/1.html");
        // The collection is keyed by the id of the BeanVideo parcelled into the launching intent,
        // so the cache is checked under that same id.
        String id = ((BeanVideo) player.getIntent().getParcelableExtra("video")).getId();
        TextView collect = player.findViewById(R.id.btn_collection);
        collect.performClick();
        assertEquals("已收藏", collect.getText().toString());
        assertEquals("雾港疑案", VideoCacheManager.getInstance().loadVideo(id).getTitle());

        player.findViewById(R.id.btn_report).performClick();
        // The report dialog is found through ShadowDialog. Submitting with no text prompts for
        // content, and submitting with text but no code prompts for the code.
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100); // both buttons take one tap a second
        ((EditText) report.findViewById(R.id.et_content)).setText("画面卡住了");
        report.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        report.dismiss();
        collect.performClick();
        assertEquals("收藏", collect.getText().toString());
        assertFalse(VideoCacheManager.getInstance().exists(id));

        // play 第3集, leave the player; opened again it goes on with 第3集
        ((RecyclerView) player.findViewById(R.id.viewpager).findViewById(R.id.recyclerView))
                .findViewHolderForAdapterPosition(2).itemView.performClick();
        // Adapter position 2 is the third episode, so its play page, 3.html, is the one fed.
        feed("play/3/1/3.html");
        // The play record has to outlive a full pause, stop and destroy. The new activity reuses
        // the same intent, so it resolves the same video and should load episode 3's stream, not
        // the first.
        controller.pause().stop().destroy();
        idle(100);
        VideoPlayerActivity again = Robolectric.buildActivity(VideoPlayerActivity.class, player.getIntent()).setup().get();
        feed("video/3.html");
        feed("play/3/1/3.html");
        assertEquals(SITE + "media/3/1/3.m3u8", ((JCVideoPlayerHM) again.findViewById(R.id.video_view)).url);
    }
}
