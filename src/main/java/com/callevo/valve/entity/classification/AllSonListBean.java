/*
 * A leaf category: id and name only, with no children list, which ends the tree at two levels.
 */
package com.callevo.valve.entity.classification;

/** A second-level category. */
public class AllSonListBean {
    private String id;
    private String categoryName;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
}
