/*
 * Finds the playable media link on a play page: the site's play rule picks an element, the
 * attribute the site names is read and made absolute, and links ending in .m3u8 or .mp4 go through
 * UrlUtil.decodeRealUrl before they are returned.
 */
package net.obdera.video.parser;

import app.util.LogUtils;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.util.ArrayList;

import net.obdera.video.bean.BeanSite;
import net.obdera.video.utils.UrlUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class PlayUrlParser extends BaseParser<String> {

    public PlayUrlParser(String baseUrl) {
        super(baseUrl);
    }

    /**
     * 解析视频地址
     */
    public String parsePlayUrl(String htmlDoc, BeanSite site) throws MalformedURLException {
        // Empty HTML throws, while a page where the rule matches nothing returns null.
        if (TextUtils.isEmpty(htmlDoc)) {
            throw new RuntimeException("数据获取失败");
        }
        Document doc = Jsoup.parse(htmlDoc);
        if (doc == null) {
            return null;
        }
        ArrayList<Element> elements = selectElements(doc, site.getVideoPlayRule());
        if (elements == null || elements.isEmpty()) {
            return null;
        }
        String url = elements.get(0).attr(site.getVideoPlayAttr());
        url = resolveUrl(baseUrl, url);
        LogUtils.info("VideoPlayUrlParser-->", url);
        if (url.endsWith(".m3u8") || url.endsWith(".mp4")) {
            return UrlUtil.decodeRealUrl(url);
        } else {
            // When the configured attribute is not a media link, every attribute of the same
            // element is tried in order, e.g. src='/player' with data-url='/v/1.m3u8' returns the
            // decoded data-url; if none fits, the resolved configured value is returned undecoded.
            for (Attribute attr : elements.get(0).attributes().asList()) {
                String temp = resolveUrl(baseUrl, attr.getValue());
                LogUtils.info("VideoPlayUrlParser-->", attr.getKey() + ":" + temp);
                if (temp.endsWith(".m3u8") || temp.endsWith(".mp4")) {
                    return UrlUtil.decodeRealUrl(temp);
                }
            }
        }
        return url;
    }

}
