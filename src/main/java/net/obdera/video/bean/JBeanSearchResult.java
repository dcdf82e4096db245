/*
 * Typed answer whose data key is a JSON array rather than an object. Gson fills list with one
 * SearchResultItem per element, and toVideo turns an item into a BeanVideo.
 */
package net.obdera.video.bean;

import app.util.HashUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JBeanSearchResult extends JBeanBase {

    @SerializedName("data")
    private List<SearchResultItem> list;

    public List<SearchResultItem> getList() {
        return list;
    }

    public static class SearchResultItem {
        @SerializedName("cover")
        private String cover;
        @SerializedName("url")
        private String url;
        @SerializedName("title")
        private String title;
        @SerializedName("author")
        private String author;
        @SerializedName("latest_chapter")
        private String latestChapter;
        @SerializedName("host")
        private String host;

        public String getAuthor() {
            return author;
        }

        public String getCover() {
            return cover;
        }

        public String getHost() {
            return host;
        }

        public String getLatestChapter() {
            return latestChapter;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        /**
         * The id is the hash of the URL, as VideoPlayerActivity.start(Context, String) makes it.
         */
        public BeanVideo toVideo() {
            // Each call makes a new BeanVideo. Only the six setters below fill it, and its other
            // fields keep what BeanVideo's constructor gives them.
            BeanVideo video = new BeanVideo();
            video.setId(HashUtils.hash(url));
            video.setVideoUrl(url);
            video.setTitle(title);
            video.setCover(cover);
            video.setAuthor(author);
            // latest_chapter becomes the video's latestSerials; host is the one item field not
            // carried into the video.
            video.setLatestSerials(latestChapter);
            return video;
        }
    }
}
