package net.obdera.video.bean;

import java.util.List;

/**
 * One route (source) of a video as VideoInfoParser builds it. index is its position among the
 * video's routes and is what the play record keeps.
 */
public class BeanVideoRoute {

    private String id;
    private String videoId;
    private String name;
    private int index;
    private List<BeanVideoPage> list;

    public int getIndex() {
        return index;
    }

    public List<BeanVideoPage> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setList(List<BeanVideoPage> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
