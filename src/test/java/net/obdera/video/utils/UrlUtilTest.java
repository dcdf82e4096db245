/*
 * Checks that UrlUtil.decodeRealUrl returns null and empty input unchanged, returns a plain
 * address as it is, and otherwise returns the last http or https address in the query.
 */
package net.obdera.video.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlUtilTest {

    @Test
    public void decodeRealUrlTakesTheLastEmbeddedAddress() {
        assertNull(UrlUtil.decodeRealUrl(null));
        assertEquals("", UrlUtil.decodeRealUrl(""));
        assertEquals("http://cdn.example/v.mp4", UrlUtil.decodeRealUrl("http://cdn.example/v.mp4"));
        // The percent-encoded url parameter is expected back decoded, with the outer host and the
        // trailing &t=1 dropped.
        assertEquals("http://b.example/v.mp4",
                UrlUtil.decodeRealUrl("http://a.example/jx?url=http%3A%2F%2Fb.example%2Fv.mp4&t=1"));
        assertEquals("https://b.example/v.m3u8", UrlUtil.decodeRealUrl("http://a.example/jx?url=https://b.example/v.m3u8"));
        // With two nested addresses the last one, c.example, is expected, and its trailing &k=2 is
        // cut off.
        assertEquals("http://c.example/v.m3u8",
                UrlUtil.decodeRealUrl("https://a.example/?u=https://b.example/?v=http://c.example/v.m3u8&k=2"));
    }
}
