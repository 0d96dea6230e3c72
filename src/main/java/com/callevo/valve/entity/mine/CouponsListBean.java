/*
 * Reply whose data is one page of coupons.
 */
package com.callevo.valve.entity.mine;

import com.callevo.valve.entity.PageBean;
import com.callevo.valve.entity.ReplyBean;

public class CouponsListBean extends ReplyBean<PageBean<CouponsBean>> {
}
