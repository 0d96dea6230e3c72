/*
 * Reply envelope whose data extends the card profile fields of CardDetailBean.DataBean with a role
 * string. The profile can therefore be passed wherever that card DataBean type is expected.
 */
package com.callevo.valve.entity.user;

import com.callevo.valve.entity.ReplyBean;
import com.callevo.valve.entity.businesscard.CardDetailBean;

/** Reply of /user/userInfo/get. */
public class UserDetailsBean extends ReplyBean<UserDetailsBean.DataBean> {
    /** The profile; role "2" is an administrator. */
    public static class DataBean extends CardDetailBean.DataBean {
        private String role;

        public String getRole() { return role; }
        public void setRole(String role) { this.role = role; }
    }
}
