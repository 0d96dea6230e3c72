/*
 * Reply whose data is one page of ads: the content plus a last flag.
 */
package com.callevo.valve.entity.advertisement;

import com.callevo.valve.entity.PageBean;
import com.callevo.valve.entity.ReplyBean;

public class AdvertisementListBean extends ReplyBean<PageBean<AdvertisementBean>> {
}
