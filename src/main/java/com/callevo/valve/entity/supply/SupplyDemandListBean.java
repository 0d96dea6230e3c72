/*
 * Reply envelope whose data is one page of SupplyDemandBean entries.
 */
package com.callevo.valve.entity.supply;

import com.callevo.valve.entity.PageBean;
import com.callevo.valve.entity.ReplyBean;

public class SupplyDemandListBean extends ReplyBean<PageBean<SupplyDemandBean>> {
}
