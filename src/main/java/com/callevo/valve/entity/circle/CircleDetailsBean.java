/*
 * Reply whose data is a single post, the same type that list rows use.
 */
package com.callevo.valve.entity.circle;

import com.callevo.valve.entity.ReplyBean;

public class CircleDetailsBean extends ReplyBean<CircleBean> {
}
