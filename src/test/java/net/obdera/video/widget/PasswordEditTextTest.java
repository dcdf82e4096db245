/*
 * Builds a PasswordEditText holding secret1, lays it out at 600 by 120 px, and sends it taps made
 * of down and up events. It reads which eye drawable was drawn from the Robolectric canvas
 * description. A tap near the right edge is expected to switch between masked and plain text, swap
 * the icon and keep the cursor at the end. A tap on the text area is expected to leave the mode as
 * it is.
 */
package net.obdera.video.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.video.libraries.widget.PasswordEditText;

import net.obdera.video.stub.StubApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class PasswordEditTextTest {

    @Test
    public void iconTapTogglesVisibilityAndIconButTextTapDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PasswordEditText field = new PasswordEditText(activity);
        field.setLayoutParams(new ViewGroup.LayoutParams(600, 120));
        field.setText("secret1");
        // Measure and layout give the view real bounds, so x=590 lands 10 px from the right edge,
        // where the icon is expected, and x=100 lands over the text.
        field.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        field.layout(0, 0, 600, 120);
        assertTrue(draw(field).contains("drawable/ic_hide_secret"));
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(field, 590, 60);
        assertNull(field.getTransformationMethod());
        // The cursor is expected at the end after the toggle: 7 is the length of secret1.
        assertEquals(7, field.getSelectionEnd());
        assertTrue(draw(field).contains("drawable/ic_see_secret"));
        tap(field, 100, 60);
        assertNull(field.getTransformationMethod());
        tap(field, 590, 60);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(draw(field).contains("drawable/ic_hide_secret"));
    }

    private static String draw(View view) {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        // The shadow canvas describes the draw calls as text, and the test searches that text for
        // the drawable resource name.
        return shadowOf(canvas).getDescription();
    }

    private static void tap(View view, float x, float y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 10 ms after the down, at the same point, so the pair reads as a short
        // tap.
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
