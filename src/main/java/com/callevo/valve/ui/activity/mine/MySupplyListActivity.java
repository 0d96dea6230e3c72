package com.callevo.valve.ui.activity.mine;

import com.callevo.valve.ui.activity.supply.SupplyListActivity;

import java.util.Map;

/**
 * 我的供应: the user's own supply posts (type "2", any status), each opening its details screen,
 * where the owner can edit or delete it.
 */
public class MySupplyListActivity extends SupplyListActivity {

    @Override
    protected String getTitleText() {
        return "我的供应";
    }

    @Override
    protected String getUrlPath() {
        return "/supply/getMyList";
    }

    @Override
    protected void putParams(Map<String, String> params) {
        params.put("supplyType", getSupplyType());
    }

    protected String getSupplyType() {
        return "2";
    }

    @Override
    protected String getEmptyText() {
        return "暂无发布的信息";
    }
}
