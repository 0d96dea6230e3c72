/*
 * Reply envelope whose data wraps the identity types in a content list. The list stays null if the
 * reply omits it.
 */
package com.callevo.valve.entity.user;

import com.callevo.valve.entity.ReplyBean;
import java.util.List;

/** Reply of /user/userType/getList. */
public class UserTypeBean extends ReplyBean<UserTypeBean.DataBean> {
    public static class DataBean {
        private List<UserType> content;

        public List<UserType> getContent() { return content; }
        public void setContent(List<UserType> content) { this.content = content; }
    }
}
