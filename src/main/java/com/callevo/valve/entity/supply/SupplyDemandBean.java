package com.callevo.valve.entity.supply;

/**
 * A post in a list: the same shape as the detail.
 */
public class SupplyDemandBean extends SupplyDemandDetailsBean.DataBean {
}
