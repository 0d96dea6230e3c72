/*
 * Reply whose data is one page of comments on a post.
 */
package com.callevo.valve.entity.circle;

import com.callevo.valve.entity.PageBean;
import com.callevo.valve.entity.ReplyBean;

public class CircleCommentListBean extends ReplyBean<PageBean<CircleCommentBean>> {
}
