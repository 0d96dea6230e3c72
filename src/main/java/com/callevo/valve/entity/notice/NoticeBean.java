/*
 * A notice reduced to its title text, null when absent.
 */
package com.callevo.valve.entity.notice;

/** A scrolling notice. */
public class NoticeBean {
    private String title;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
