/*
 * Reply envelope whose data is a plain, unpaged list of SupplyDemandBean.
 */
package com.callevo.valve.entity.supply;

import com.callevo.valve.entity.ReplyBean;
import java.util.List;

public class SupplyDemandRecommendBean extends ReplyBean<List<SupplyDemandBean>> {
}
