/*
 * Checks PlayUrlParser and VideoInfoParser on small jsoup documents. Selectors are applied one
 * level at a time, with :eq(n) picking from that level's matches. Text loses its label, dates
 * become yyyy-MM-dd, relative links resolve against BASE, and the play URL prefers a media link
 * found in any attribute.
 */
package net.obdera.video.parser;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import net.obdera.video.bean.BeanSite;
import net.obdera.video.bean.BeanVideo;
import net.obdera.video.bean.BeanVideoPage;
import net.obdera.video.bean.BeanVideoRoute;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParsersTest {
    private static final String BASE = "http://site.example/v/9.html";
    private final PlayUrlParser parser = new PlayUrlParser(BASE);

    @Test
    public void selectElementsGoesLevelByLevelWithEq() {
        Document doc = Jsoup.parse("<div class=a><ul><li>1</li><li>2</li></ul><ul><li>3</li></ul></div>");
        assertEquals(2, parser.selectElements(doc, "div.a ul").size());
        // ul:eq(1) keeps the second matched ul, whose single li is "3". In the next line, li:eq(1)
        // is the second li of the first ul.
        assertEquals("3", parser.selectElements(doc, "div.a ul:eq(1) li").text());
        assertEquals("2", parser.selectElements(doc, "ul:eq(0) li:eq(1)").text());
        assertNull(parser.selectElements(doc, ""));
        assertNull(parser.selectElements(null, "ul"));
        // An :eq index past the matches throws instead of returning null; only two ul elements
        // exist.
        try {
            parser.selectElements(doc, "ul:eq(2)");
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void parseTextDropsLabelsAndParseDateNormalises() {
        Document doc = Jsoup.parse("<p class=cast><b>主演：</b>林青</p><span class=a>周远</span>"
                + "<i class=d1>上映：2019-3-2</i><i class=d2>:2021-11-20 20:00</i><i class=d3>未知</i><i class=d4>soon</i>");
        // The label inside <b> is removed, leaving only the name.
        assertEquals("林青", parser.parseText(doc.select("p.cast")));
        assertEquals("周远", parser.parseText(doc.select("span.a")));
        assertEquals("", parser.parseText(null));
        assertEquals("", parser.parseText(new Elements()));
        // A one-digit month and day are zero-padded, and a leading colon and a trailing time are
        // dropped. Text without a date gives null.
        assertEquals("2019-03-02", parser.parseDate(doc, "i.d1"));
        assertEquals("2021-11-20", parser.parseDate(doc, "i.d2"));
        assertNull(parser.parseDate(doc, "i.d3"));
        assertNull(parser.parseDate(doc, "i.d4"));
    }

    @Test
    public void routesWithoutLinksTakeNoNumber() throws Exception {
        BeanSite site = new BeanSite();
        site.setTitleRule("h1");
        site.setAuthorRule("span.author");
        site.setVideoRouteRule("div.routes ul");
        site.setVideoUrlRule("li a");
        BeanVideo video = new BeanVideo();
        video.setId("v");
        video.setTitle("已知");
        // The title already on the video is kept over the page's h1, while the author is filled
        // from the page.
        new VideoInfoParser(BASE, video).parseVideo("<h1>别的</h1><span class=author>林青</span><div class=routes>"
                + "<ul><li><a href='/p/1.html'>第1集</a></li><li><a href='p/2.html'>第2集</a></li></ul><ul></ul>"
                + "<ul><li><a href='http://other.example/x.html'>正片</a></li></ul></div>", site);
        assertEquals("已知", video.getTitle());
        assertEquals("林青", video.getAuthor());
        List<String> routes = new ArrayList<>();
        for (BeanVideoRoute route : video.getRouteList()) {
            routes.add(route.getIndex() + " " + route.getName());
            for (BeanVideoPage page : route.getList()) {
                routes.add(page.getIndex() + " " + page.getName() + " " + page.getUrl());
            }
        }
        // The empty middle ul adds no route and uses no number, so the third ul becomes 线路2 with
        // index 1. Page indices restart at 0 in each route, "/p/1.html" resolves to the host root,
        // and "p/2.html" resolves under BASE's /v/ directory.
        assertEquals(asList("0 线路1", "0 第1集 http://site.example/p/1.html", "1 第2集 http://site.example/v/p/2.html",
                "1 线路2", "0 正片 http://other.example/x.html"), routes);
    }

    @Test
    public void playUrlFallsBackToAnyMediaAttribute() throws Exception {
        BeanSite site = new BeanSite();
        site.setVideoPlayRule("div.player iframe");
        site.setVideoPlayAttr("src");
        String other = "<div class=player><iframe src='/embed/1' data-v='/media/1.mp4'></iframe></div>";
        // data-v holds a media link, so it wins over the configured src attribute and is resolved
        // against BASE.
        assertEquals("http://site.example/media/1.mp4", parser.parsePlayUrl(other, site));
        String wrapped = "<div class=player><iframe src='/jx?url=http%3A%2F%2Fcdn.example%2Fv.m3u8'></iframe></div>";
        // A link wrapped in a url query parameter is URL-decoded and returned as it stands.
        assertEquals("http://cdn.example/v.m3u8", parser.parsePlayUrl(wrapped, site));
        String none = "<div class=player><iframe src='/embed/1' title='x'></iframe></div>";
        // With no media link anywhere else, the configured attribute is used, resolved against
        // BASE.
        assertEquals("http://site.example/embed/1", parser.parsePlayUrl(none, site));
        assertNull(parser.parsePlayUrl("<p>no player</p>", site));
        try {
            // Empty HTML fails with this message, unlike a page without a player, which gives
            // null.
            parser.parsePlayUrl("", site);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("数据获取失败", expected.getMessage());
        }
    }
}
