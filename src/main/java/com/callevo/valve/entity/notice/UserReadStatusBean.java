/*
 * Reply whose data holds one int, readStatus. As a primitive it reads 0 when the reply omits it,
 * which is distinct from 1.
 */
package com.callevo.valve.entity.notice;

import com.callevo.valve.entity.ReplyBean;

/** Reply of /systemMessage/getUserReadStatus: readStatus 1 means all read. */
public class UserReadStatusBean extends ReplyBean<UserReadStatusBean.DataBean> {
    public static class DataBean {
        private int readStatus;

        public int getReadStatus() { return readStatus; }
        public void setReadStatus(int readStatus) { this.readStatus = readStatus; }
    }
}
