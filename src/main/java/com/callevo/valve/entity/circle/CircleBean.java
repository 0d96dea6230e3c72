/*
 * Circle post as sent by the server: author fields, title, district, one pic string, one videoUrl
 * string, counters, flags and an optional comment list. The two counters are strings while
 * updateTime is a long, so updateTime reads 0 when absent. top and collect are primitives, so an
 * absent field reads false. comments, being an object, stays null when absent, which is what
 * separates "not sent" from an empty list.
 */
package com.callevo.valve.entity.circle;

import java.util.List;

/** A circle post; comments holds the newest ones (null: not sent, so the row fetches them). */
public class CircleBean {
    private String id;
    private String userId;
    private String avatar;
    private String userType;
    private String userName;
    private String title;
    private String district;
    private String pic;
    private String videoUrl;
    /**
     * Both counters are text: to change one locally, parse it, change the number and set it back
     * as text.
     */
    private String countCollect;
    private String countComment;
    private long updateTime;
    private boolean top;
    private boolean collect;
    private List<CircleCommentBean> comments;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getCountCollect() { return countCollect; }
    public void setCountCollect(String countCollect) { this.countCollect = countCollect; }
    public String getCountComment() { return countComment; }
    public void setCountComment(String countComment) { this.countComment = countComment; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public boolean isTop() { return top; }
    public void setTop(boolean top) { this.top = top; }
    public boolean isCollect() { return collect; }
    public void setCollect(boolean collect) { this.collect = collect; }
    public List<CircleCommentBean> getComments() { return comments; }
    public void setComments(List<CircleCommentBean> comments) { this.comments = comments; }
}
