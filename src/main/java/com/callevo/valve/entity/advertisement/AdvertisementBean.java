package com.callevo.valve.entity.advertisement;

import java.io.Serializable;

/**
 * One ad. url is the page a click opens (empty means the ad is not clickable).
 */
public class AdvertisementBean implements Serializable {
    private String id;
    private String title;
    private String pic;
    private String url;
    private String position;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
