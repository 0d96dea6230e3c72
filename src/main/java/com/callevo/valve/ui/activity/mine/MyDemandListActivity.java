package com.callevo.valve.ui.activity.mine;

/**
 * 我的求购: the user's own purchase posts (type "4", any status).
 */
public class MyDemandListActivity extends MySupplyListActivity {

    @Override
    protected String getTitleText() {
        return "我的求购";
    }

    @Override
    protected String getSupplyType() {
        return "4";
    }
}
