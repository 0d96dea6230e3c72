package com.callevo.valve.bus;

/**
 * Posted after a supply/demand post was added, changed, enabled, disabled or removed, so lists and details reload.
 */
public class SupplyDemandRefreshBus {
}
