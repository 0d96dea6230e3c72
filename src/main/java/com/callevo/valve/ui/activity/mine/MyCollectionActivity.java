package com.callevo.valve.ui.activity.mine;

import com.callevo.valve.ui.activity.supply.SupplyListActivity;

import java.util.Map;

/**
 * 我的收藏: the posts the user collected. Uncollecting on the details screen posts no bus, so the
 * list reloads whenever the user comes back to it.
 */
public class MyCollectionActivity extends SupplyListActivity {

    @Override
    protected String getTitleText() {
        return "我的收藏";
    }

    @Override
    protected String getUrlPath() {
        return "/supply/collect/getList";
    }

    @Override
    protected void putParams(Map<String, String> params) {
    }

    @Override
    protected String getEmptyText() {
        return "暂无收藏";
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        refreshList();
    }
}
