/*
 * Only the boolean data is kept, not code or message; absent data reads false.
 */
package com.callevo.valve.entity.mine;

/** Reply of /mine/getIsOrderNotViewed. */
public class OrderNotViewedBean {
    private boolean data;

    public boolean getData() { return data; }
    public void setData(boolean data) { this.data = data; }
}
