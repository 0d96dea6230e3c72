/*
 * Reply carrying one primitive flag, supdemMember, which reads false when the reply omits it.
 */
package com.callevo.valve.entity;

/** Reply of /config/system/get/memberShow. */
public class MemberShowBean extends ReplyBean<MemberShowBean.DataBean> {
    public static class DataBean {
        private boolean supdemMember;

        public boolean isSupdemMember() { return supdemMember; }
        public void setSupdemMember(boolean supdemMember) { this.supdemMember = supdemMember; }
    }
}
