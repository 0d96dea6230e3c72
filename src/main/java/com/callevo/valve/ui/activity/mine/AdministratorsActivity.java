package com.callevo.valve.ui.activity.mine;

import android.os.Bundle;

import com.callevo.valve.entity.supply.SupplyDemandBean;
import com.callevo.valve.ui.activity.supply.SupplyDemandAdministrationDetailsActivity;
import com.callevo.valve.ui.activity.supply.SupplyListActivity;
import com.radish.framelibrary.utils.UiManager;

import java.util.Map;

/**
 * 管理员: every post of every type and status, each opening the administration details screen
 * (enable / disable / edit / delete). The paywall dialogs also send users here as "联系客服".
 */
public class AdministratorsActivity extends SupplyListActivity {

    @Override
    protected String getTitleText() {
        return "管理员";
    }

    @Override
    protected void putParams(Map<String, String> params) {
        super.putParams(params);
        // "" = any type and any status.
        params.put("supplyType", "");
        params.put("status", "");
    }

    @Override
    protected void onItemClick(SupplyDemandBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("supplyId", bean.getId() + "");
        UiManager.startActivity(mActivity, SupplyDemandAdministrationDetailsActivity.class, bundle);
    }
}
