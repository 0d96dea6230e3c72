/*
 * Supplies the hooks that the paged-list base class calls for the title, request path, filter
 * parameters, item type and row adapter. A row tap goes through onItemClick, which subclasses can
 * override. A SupplyDemandRefreshBus event reloads through refreshList.
 */
package com.callevo.valve.ui.activity.supply;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.valve.adapter.supply.SupplyDemandRecyclerAdapter;
import com.callevo.valve.bus.SupplyDemandRefreshBus;
import com.callevo.valve.entity.supply.SupplyDemandBean;
import com.callevo.valve.ui.activity.BasePageListActivity;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.UiManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Map;

/**
 * 商城: the home tab's supply "more" list (enabled posts of type "2"), and the base of the other post lists, which
 * override the title, path, parameters and row tap. Reloads on SupplyDemandRefreshBus.
 */
public class SupplyListActivity extends BasePageListActivity<SupplyDemandBean> {

    @Override
    protected String getTitleText() {
        return "商城";
    }

    @Override
    protected String getUrlPath() {
        return "/supply/getList";
    }

    @Override
    protected void putParams(Map<String, String> params) {
        // Every filter key is sent, with the free-text ones empty; subclasses override the whole
        // method to change any of them.
        params.put("category", "");
        params.put("title", "");
        params.put("district", "");
        params.put("material", "");
        params.put("supplyType", "2");
        params.put("status", "1");
    }

    @Override
    protected Class<SupplyDemandBean> getItemClass() {
        return SupplyDemandBean.class;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<SupplyDemandBean> list) {
        SupplyDemandRecyclerAdapter adapter = new SupplyDemandRecyclerAdapter(mActivity, list);
        // The listener reads from the same list object the adapter shows, so position maps to the
        // tapped bean.
        adapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            onItemClick(list.get(position));
        });
        return adapter;
    }

    /** Opens the post's details screen. */
    protected void onItemClick(SupplyDemandBean bean) {
        Bundle bundle = new Bundle();
        // Appending "" turns the id into a string whatever its type; for example, 42 becomes "42".
        bundle.putString("supplyId", bean.getId() + "");
        UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true opts into the base class's EventBus registration, which the @Subscribe
        // method below needs in order to receive events.
        return true;
    }

    /**
     * MAIN thread mode runs the reload on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus supplyDemandRefreshBus) {
        refreshList();
    }
}
