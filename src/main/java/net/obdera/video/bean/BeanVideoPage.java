package net.obdera.video.bean;

/**
 * One episode of a route. url is its play page; videoUrl is the stream found there, empty until
 * the page has been resolved.
 */
public class BeanVideoPage {

    private String id;
    private String name;
    private String url;
    private String videoUrl;
    private int index;
    private String routeId;

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
