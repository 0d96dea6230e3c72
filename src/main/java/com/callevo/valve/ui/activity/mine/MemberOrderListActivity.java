/*
 * Supplies BasePageListActivity with the member-order path, an empty-state text and one three-line
 * row per order, which is read straight from the JSONObject. The base class does the requesting
 * and holds the list that the adapter shows.
 */
package com.callevo.valve.ui.activity.mine;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.valve.ui.activity.BasePageListActivity;
import com.callevo.valve.utlis.DateUtils;

import java.util.List;

/**
 * 我的订单: the user's membership orders, paged: what was bought and its price, the order number, the time.
 */
public class MemberOrderListActivity extends BasePageListActivity<JSONObject> {

    @Override
    protected String getTitleText() {
        return "我的订单";
    }

    @Override
    protected String getUrlPath() {
        return "/mine/getMemberOrderList";
    }

    @Override
    protected Class<JSONObject> getItemClass() {
        return JSONObject.class;
    }

    @Override
    protected String getEmptyText() {
        return "暂无订单";
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<JSONObject> list) {
        // For example, name "年卡" and price "99" give "年卡  ¥99". createTime is formatted to the
        // minute, and a missing value is read as 0.
        return new TextRowAdapter<>(list, item -> new String[]{item.getString("name") + "  ¥" + item.getString("price"),
                "订单号：" + item.getString("orderNo"),
                DateUtils.convertToString(item.getLongValue("createTime"), "yyyy-MM-dd HH:mm")});
    }
}
