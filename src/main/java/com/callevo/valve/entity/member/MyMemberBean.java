/*
 * One membership record: description, open status, limit type, start and expiry times, and
 * remaining count. Whether time or count applies depends on limitType.
 */
package com.callevo.valve.entity.member;

/** A membership; limitType "1" is limited in time, "2" in count (remainTimes). */
public class MyMemberBean {
    private String memberTypeDesc;
    private String openStatus;
    private String limitType;
    /**
     * Both times are longs and read 0 when absent.
     */
    private long startTime;
    private long expireTime;
    /**
     * Text, not a number, so numeric use needs parsing; it is null when absent.
     */
    private String remainTimes;

    public String getMemberTypeDesc() { return memberTypeDesc; }
    public void setMemberTypeDesc(String memberTypeDesc) { this.memberTypeDesc = memberTypeDesc; }
    public String getOpenStatus() { return openStatus; }
    public void setOpenStatus(String openStatus) { this.openStatus = openStatus; }
    public String getLimitType() { return limitType; }
    public void setLimitType(String limitType) { this.limitType = limitType; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getExpireTime() { return expireTime; }
    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }
    public String getRemainTimes() { return remainTimes; }
    public void setRemainTimes(String remainTimes) { this.remainTimes = remainTimes; }
}
