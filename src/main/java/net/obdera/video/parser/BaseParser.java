/*
 * Helpers shared by the site parsers: they walk a jsoup tree with a space-separated rule string,
 * then pull text, image addresses and dates out of the matches and resolve relative links against
 * the base address in baseUrl. selectElements is the step the other helpers build on: parseText,
 * parseImageUrl and parseDate each work on its result, and resolveUrl makes the links they find
 * absolute.
 */
package net.obdera.video.parser;

import app.util.TimeUtils;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public abstract class BaseParser<T> {

    /**
     * Address that image links, and in subclasses play and episode links, are resolved against.
     */
    protected String baseUrl;

    public BaseParser(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    protected String resolveUrl(String baseUri, String url) throws MalformedURLException {
        // An empty or null link gives back baseUri unchanged; otherwise the link is resolved
        // against it, and a base that is not a valid URL throws MalformedURLException.
        if (isEmpty(url)) {
            return baseUri;
        }
        return StringUtil.resolve(new URL(baseUri), url).toExternalForm();
    }

    protected String parseImageUrl(Document doc, String selector) throws MalformedURLException {
        if (TextUtils.isEmpty(selector)) {
            return null;
        }
        ArrayList<Element> elements = selectElements(doc, selector);
        if (elements != null) {
            // Only matches that are themselves img tags count, and the first one wins, so an img
            // nested inside a matched div is not found.
            for (Element ele : elements) {
                if ("img".equals(ele.tagName())) {
                    String imgUrl = ele.attr("src");
                    return resolveUrl(baseUrl, imgUrl);
                }
            }
        }
        return null;
    }

    protected String parseDate(Element doc, String selector) {
        String time = parseText(selectElements(doc, selector));
        // Chinese ideographs are stripped first, so a label followed by '：2021-05-01' leaves
        // '：2021-05-01'; the colon checks below then remove every colon of that kind, not only the
        // leading one.
        time = removeChinese(time);
        if (isEmpty(time)) {
            return null;
        }
        if (time.startsWith("：")) {
            time = time.replace("：", "");
        }
        if (time.startsWith(":")) {
            time = time.replace(":", "");
        }
        try {
            // Parsing reads yyyy-MM-dd from the start of the text and ignores whatever follows;
            // any failure returns null instead of throwing, and a success is rewritten in
            // TimeUtils.DATE_FORMAT.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date date = format.parse(time);
            return TimeUtils.formatTime(date.getTime(), TimeUtils.DATE_FORMAT);
        } catch (Exception e) {
            return null;
        }
    }

    protected String parseText(Elements eles) {
        if (eles == null || eles.isEmpty()) {
            return "";
        }
        String text = eles.html();
        // If the HTML holds any run from an opening tag to a closing tag, every such run is cut
        // out with its contents and only the bare text between them stays, e.g.
        // 'HD<span>1080p</span>' gives 'HD'; HTML without tag pairs falls back to jsoup's text().
        String regEx = "<.*?>[\\s|\\S]*?<\\/.*?>";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(text);
        if (m.find()) {
            text = m.replaceAll("");
        } else {
            text = eles.text();
        }
        return text;
    }

    protected boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    protected String removeChinese(String input) {
        // Matches the CJK block U+4E00 to U+9FA5; null or empty input is returned as is.
        if (isEmpty(input)) {
            return input;
        }
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(input);
        if (m.find()) {
            return m.replaceAll("");
        }
        return input;
    }

    /**
     * 按空格分级选择元素，"选择器:eq(n)" 形式取第 n 个元素
     */
    protected Elements selectElements(Element doc, String query) {
        // Each space-separated part narrows the previous match set, so 'div.list ul:eq(1) a' takes
        // every div.list, then the second ul inside them, then all links in it. A part with a
        // colon is always read as selector:eq(n) with a 0-based n; it keeps one element and throws
        // if there are fewer matches or n is not a number. A null query or element gives null,
        // which callers must check.
        if (isEmpty(query) || doc == null) {
            return null;
        }
        String[] parts = query.split(" ");
        if (query.length() == 0)
            return null;

        Elements result = null;
        for (String part : parts) {
            if (result == null) {
                if (!part.contains(":")) {
                    result = doc.select(part);
                } else {
                    String[] selectorAndIndex = part.split(":");
                    ArrayList<Element> ele = new ArrayList<>();
                    ele.add(doc.select(selectorAndIndex[0]).get(Integer.parseInt(selectorAndIndex[1].replace("eq(", "").replace(")", ""))));
                    result = new Elements();
                    result.addAll(ele);
                }
            } else {
                if (!part.contains(":")) {
                    result = result.select(part);
                } else {
                    String[] selectorAndIndex = part.split(":");
                    ArrayList<Element> ele = new ArrayList<>();
                    ele.add(result.select(selectorAndIndex[0]).get(Integer.parseInt(selectorAndIndex[1].replace("eq(", "").replace(")", ""))));
                    result = new Elements();
                    result.addAll(ele);
                }
            }
        }
        return result;
    }
}
