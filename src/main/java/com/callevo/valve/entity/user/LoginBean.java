/*
 * Reply envelope for login whose data carries two strings, a token and a user id. Either one stays
 * null when the reply omits it.
 */
package com.callevo.valve.entity.user;

import com.callevo.valve.entity.ReplyBean;

/** Reply of /user/login. */
public class LoginBean extends ReplyBean<LoginBean.DataBean> {
    public static class DataBean {
        private String token;
        private String userId;

        public String getToken() { return token; }
        public void setToken(String token) { this.token = token; }
        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
    }
}
