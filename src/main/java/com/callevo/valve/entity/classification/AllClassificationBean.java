/*
 * Reply holding the whole category tree: data.content lists the first-level categories, each
 * carrying its sonList of second-level ones, so both levels come back in one call.
 */
package com.callevo.valve.entity.classification;

import com.callevo.valve.entity.ReplyBean;
import java.util.List;

/** Reply of /category/getList/root/all. */
public class AllClassificationBean extends ReplyBean<AllClassificationBean.DataBean> {
    public static class DataBean {
        private List<AllClassificationContentBean> content;

        public List<AllClassificationContentBean> getContent() { return content; }
        public void setContent(List<AllClassificationContentBean> content) { this.content = content; }
    }
}
