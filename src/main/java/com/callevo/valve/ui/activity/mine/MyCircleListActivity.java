/*
 * Lists the current user's circle posts through BasePageListActivity, using the circle tab's
 * adapter. createAdapter also builds a CircleListEventHelper over the same list and adapter, with
 * refreshList as its reload callback. Both EventBus handlers forward to that helper, so they need
 * createAdapter to have run before any event arrives. registerEventBus returns true so that the
 * base class subscribes this activity.
 */
package com.callevo.valve.ui.activity.mine;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.valve.adapter.circle.CircleListEventHelper;
import com.callevo.valve.adapter.circle.CircleListRecyclerAdapter;
import com.callevo.valve.bus.CircleListBus;
import com.callevo.valve.bus.CircleRefreshBus;
import com.callevo.valve.entity.circle.CircleBean;
import com.callevo.valve.ui.activity.BasePageListActivity;
import com.radish.framelibrary.utils.SPUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的动态：the user's own circle posts (GET /circle/getList with userId), with the rows of the circle tab.
 */
public class MyCircleListActivity extends BasePageListActivity<CircleBean> {
    /**
     * Set only in createAdapter; the event handlers use it.
     */
    private CircleListEventHelper circleListEventHelper;

    @Override
    protected String getTitleText() {
        return "我的动态";
    }

    @Override
    protected String getUrlPath() {
        return "/circle/getList";
    }

    @Override
    protected Class<CircleBean> getItemClass() {
        return CircleBean.class;
    }

    @Override
    protected String getEmptyText() {
        return "暂无动态";
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<CircleBean> list) {
        CircleListRecyclerAdapter adapter = new CircleListRecyclerAdapter(mActivity, list);
        // The helper shares the list and adapter with the screen, and refreshList lets it reload
        // the whole list.
        circleListEventHelper = new CircleListEventHelper(mActivity, list, adapter, this::refreshList);
        return adapter;
    }

    @Override
    protected void putParams(Map<String, String> params) {
        // title and district are sent as empty strings alongside userId.
        params.put("title", "");
        params.put("district", "");
        // userId is read from SPUtils with "" as the default when none is saved. The cast is
        // needed because get returns Object.
        params.put("userId", (String) SPUtils.get(mActivity, "userId", ""));
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Events are delivered on the main thread because the helper works on the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleListBus bus) {
        circleListEventHelper.onCircleListBus(bus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshBus bus) {
        circleListEventHelper.onCircleRefreshBus(bus);
    }
}
