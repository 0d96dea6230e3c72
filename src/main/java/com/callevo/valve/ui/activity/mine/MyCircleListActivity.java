package com.callevo.valve.ui.activity.mine;

import android.view.View;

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
 * 我的动态：当前用户自己发布的圈子（GET /circle/getList，userId = 登录用户），分页加载。
 * Rows, share, collect, delete and comment work as on the circle tab.
 */
public class MyCircleListActivity extends BasePageListActivity<CircleBean> {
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
        circleListEventHelper = new CircleListEventHelper(mActivity, list, adapter, this::refreshList);
        return adapter;
    }

    @Override
    protected void putParams(Map<String, String> params) {
        params.put("title", "");
        params.put("district", "");
        params.put("userId", (String) SPUtils.get(mActivity, "userId", ""));
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * 圈子条目的分享、收藏、删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleListBus bus) {
        circleListEventHelper.onCircleListBus(bus);
    }

    /**
     * 发布圈子后刷新列表，评论、收藏、删除后更新对应条目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshBus bus) {
        circleListEventHelper.onCircleRefreshBus(bus);
        // A delete can empty the list.
        mEmptyTv.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
