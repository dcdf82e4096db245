/*
 * Sets up a GetCodeButton with a 3-second countdown and a sender whose Observable emits true or
 * nothing, depending on a flag. The button is clicked once with the flag off and once with it on.
 * A refused send must leave the button enabled with its idle label. An accepted send must disable
 * the button and show each remaining second, then restore the label and enable the button again.
 */
package net.obdera.video.widget.view;

import static net.obdera.video.TestSupport.idle;
import static net.obdera.video.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.obdera.video.stub.StubApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class GetCodeButtonTest {

    @Test
    public void countsDownEverySecondAndIsEnabledAgainAtZero() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GetCodeButton button = new GetCodeButton(activity);
        boolean[] send = {false};
        button.init(3, o -> send[0] ? Observable.just(true) : Observable.empty());
        idle(10);
        button.performClick();
        idle(10);
        assertTrue("a refused send starts no countdown", button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());

        List<String> texts = new ArrayList<>();
        // The watcher is added only after the refused click, so texts collects just the label
        // changes of the countdown.
        button.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) { texts.add(s.toString()); }
        });
        send[0] = true;
        Thread.sleep(1100);
        button.performClick();
        idle(10);
        assertFalse(button.isEnabled());
        waitFor(button::isEnabled);
        // init(3) gives three ticks, 3, 2 and 1 seconds, followed by the idle label.
        assertEquals(Arrays.asList("重新发送(3秒)", "重新发送(2秒)", "重新发送(1秒)", "获取验证码"), texts);
    }
}
