/*
 * Fills a video object from its detail page using a site's selector rules: parseVideo fills the
 * empty text fields, the cover and the date, then parseRoutes builds the play routes, each holding
 * its episode links. The video given to the constructor is the shared state; it is changed in
 * place and the same object is returned.
 */
package net.obdera.video.parser;

import app.util.HashUtils;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.obdera.video.bean.BeanSite;
import net.obdera.video.bean.BeanVideo;
import net.obdera.video.bean.BeanVideoPage;
import net.obdera.video.bean.BeanVideoRoute;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class VideoInfoParser extends BaseParser<BeanVideo> {

    /**
     * Must be non-null when parseVideo runs, and its id feeds every route id built in parseRoutes.
     */
    BeanVideo video;

    public VideoInfoParser(String baseUrl, BeanVideo video) {
        super(baseUrl);
        this.video = video;
    }

    /**
     * 解析剧集列表
     */
    private List<BeanVideoRoute> parseRoutes(Document doc, BeanSite site) throws MalformedURLException {
        String videoId = video.getId();
        List<BeanVideoRoute> routes = new ArrayList<>();
        String routeRule = site.getVideoRouteRule();
        if (TextUtils.isEmpty(routeRule)) {
            return routes;
        }
        ArrayList<Element> routeElements = selectElements(doc, routeRule);
        if (routeElements != null && !routeElements.isEmpty()) {
            // k is 1-based only for this loop; ids, names and indexes come from routes.size(), so
            // a route block with no episodes is skipped without leaving a gap: with video id 'v9'
            // and the first block empty, the next kept block gets id 'v90', index 0 and the number
            // 1 in its name.
            for (int k = 1; k < routeElements.size() + 1; k++) {
                Element route = routeElements.get(k - 1);
                ArrayList<Element> episodeElements = selectElements(route, site.getVideoUrlRule());
                if (episodeElements == null || episodeElements.isEmpty()) {
                    continue;
                }
                BeanVideoRoute beanRoute = new BeanVideoRoute();
                String routeId = videoId + routes.size();
                beanRoute.setId(routeId);
                beanRoute.setVideoId(videoId);
                beanRoute.setName(String.format(Locale.CHINA, "线路%d", routes.size() + 1));
                List<BeanVideoPage> pages = new ArrayList<>();
                for (Element ele : episodeElements) {
                    String url = ele.attr("href"); //链接
                    // A missing href resolves to baseUrl itself, so the empty check drops a link
                    // only when baseUrl is empty; kept episodes are numbered by their position
                    // among the kept ones.
                    url = resolveUrl(baseUrl, url);
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    BeanVideoPage episode = new BeanVideoPage();
                    // The id is a hash of the absolute URL, so it follows the link rather than the
                    // episode's position.
                    episode.setId(HashUtils.hash(url));
                    episode.setName(ele.text());
                    episode.setUrl(url);
                    episode.setIndex(pages.size());
                    episode.setRouteId(routeId);
                    pages.add(episode);
                }
                beanRoute.setIndex(routes.size());
                beanRoute.setList(pages);
                routes.add(beanRoute);
            }
        }
        return routes;
    }

    /**
     * 解析视频详情（封面、简介、分类、年份、剧集等）
     */
    public BeanVideo parseVideo(String htmlDoc, BeanSite site) throws MalformedURLException {
        // Fails fast with a RuntimeException for a missing video or empty HTML. Title, intro,
        // cover, author, category and area are filled only when still empty and the site has a
        // rule, so values already on the video win; the date is overwritten whenever a rule
        // exists, with null when it can't be parsed, and the route list is always replaced.
        if (video == null) {
            throw new RuntimeException("数据错误");
        }
        if (TextUtils.isEmpty(htmlDoc)) {
            throw new RuntimeException("数据获取失败");
        }
        Document doc = Jsoup.parse(htmlDoc);
        if (doc != null) {
            if (isEmpty(video.getTitle()) && !TextUtils.isEmpty(site.getTitleRule())) {
                String title = parseText(selectElements(doc, site.getTitleRule()));
                video.setTitle(title);
            }
            if (isEmpty(video.getIntro()) && !TextUtils.isEmpty(site.getIntroRule())) {
                String intro = parseText(selectElements(doc, site.getIntroRule()));
                video.setIntro(intro);
            }
            if (isEmpty(video.getCover()) && !TextUtils.isEmpty(site.getCoverRule())) {
                // parseImageUrl gives null when no img matches; resolveUrl then returns baseUrl,
                // so the cover becomes the page base unless baseUrl is empty.
                String url = parseImageUrl(doc, site.getCoverRule());
                url = resolveUrl(baseUrl, url);
                if (!TextUtils.isEmpty(url)) {
                    video.setCover(url);
                }
            }
            if (isEmpty(video.getAuthor()) && !isEmpty(site.getAuthorRule())) {
                String author = parseText(selectElements(doc, site.getAuthorRule()));
                video.setAuthor(author);
            }
            if (isEmpty(video.getCategory()) && !TextUtils.isEmpty(site.getCategoryRule())) {
                String category = parseText(selectElements(doc, site.getCategoryRule()));
                video.setCategory(category);
            }
            if (isEmpty(video.getArea()) && !TextUtils.isEmpty(site.getAreaRule())) {
                String area = parseText(selectElements(doc, site.getAreaRule()));
                video.setArea(area);
            }
            if (!TextUtils.isEmpty(site.getDateRule())) {
                String time = parseDate(doc, site.getDateRule());
                video.setDate(time);
            }
            List<BeanVideoRoute> routes = parseRoutes(doc, site);
            video.setRouteList(routes);
        }
        return video;
    }

}
