/*
 * A named row with a mutable show flag. name is fixed at construction and has no setter, while
 * show can be changed later.
 */
package com.callevo.valve.entity.classification;

/** A row of ManyClassDialogAdapter. */
public class ManyClass {
    private boolean show;
    private String name;

    public ManyClass(boolean show, String name) {
        this.show = show;
        this.name = name;
    }

    public boolean isShow() { return show; }
    public void setShow(boolean show) { this.show = show; }
    public String getName() { return name; }
}
