/*
 * A coupon: name, price kept as text, and an expiry time as a long that reads 0 when absent.
 */
package com.callevo.valve.entity.mine;

/** A coupon. */
public class CouponsBean {
    private String name;
    private String price;
    private long expireTime;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public long getExpireTime() { return expireTime; }
    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }
}
