/*
 * One comment: the commenter's name and the comment text, both strings and null when the reply
 * omits them.
 */
package com.callevo.valve.entity.circle;

/** A comment under a circle post. */
public class CircleCommentBean {
    private String userName;
    private String content;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
