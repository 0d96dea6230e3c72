package com.callevo.valve.entity.member;

import java.io.Serializable;

/**
 * A membership on offer (/member/getMemberTypeList).
 */
public class MemberTypeBean implements Serializable {
    private String id;
    private String name;
    private String price;
    private int days;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
