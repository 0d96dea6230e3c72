/*
 * Reply of the SMS-code request. Its data carries two strings, ffId and timeId; the timeId is the
 * kind of value JGApplication.timeId keeps for the next request.
 */
package com.callevo.valve.entity;

/** Reply of /user/sms/getVerify: ffId goes back as verifySerial. */
public class VerificationCodeBean extends ReplyBean<VerificationCodeBean.DataBean> {
    public static class DataBean {
        private String ffId;
        private String timeId;

        public String getFfId() { return ffId; }
        public void setFfId(String ffId) { this.ffId = ffId; }
        public String getTimeId() { return timeId; }
        public void setTimeId(String timeId) { this.timeId = timeId; }
    }
}
