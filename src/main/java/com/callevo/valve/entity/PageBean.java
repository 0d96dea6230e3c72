package com.callevo.valve.entity;

import java.util.List;

/** One page of a Spring-style list reply (only the fields the app reads). */
public class PageBean<T> {
    private List<T> content;
    private boolean last;

    public List<T> getContent() { return content; }
    public void setContent(List<T> content) { this.content = content; }
    public boolean isLast() { return last; }
    public void setLast(boolean last) { this.last = last; }
}
