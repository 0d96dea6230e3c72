/*
 * Reply whose data is a plain list of notices.
 */
package com.callevo.valve.entity.notice;

import com.callevo.valve.entity.ReplyBean;
import java.util.List;

public class NoticeListBean extends ReplyBean<List<NoticeBean>> {
}
