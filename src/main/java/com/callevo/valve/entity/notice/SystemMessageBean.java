package com.callevo.valve.entity.notice;

import java.io.Serializable;

/**
 * A system message; createTime is epoch ms.
 */
public class SystemMessageBean implements Serializable {
    private String id;
    private String title;
    private String content;
    private long createTime;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
