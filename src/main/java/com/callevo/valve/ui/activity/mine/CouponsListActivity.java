/*
 * Supplies BasePageListActivity with the coupon path, an empty-state text and one three-line row
 * per coupon, which is read straight from the JSONObject. The base class does the requesting and
 * holds the list that the adapter shows.
 */
package com.callevo.valve.ui.activity.mine;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.valve.ui.activity.BasePageListActivity;
import com.callevo.valve.utlis.DateUtils;

import java.util.List;

/**
 * 我的优惠券: the user's coupons, paged: name, amount and expiry.
 */
public class CouponsListActivity extends BasePageListActivity<JSONObject> {

    @Override
    protected String getTitleText() {
        return "我的优惠券";
    }

    @Override
    protected String getUrlPath() {
        return "/mine/getCouponList";
    }

    @Override
    protected Class<JSONObject> getItemClass() {
        return JSONObject.class;
    }

    @Override
    protected String getEmptyText() {
        return "暂无优惠券";
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<JSONObject> list) {
        // For example, price "5" gives "¥5". The expiry date is formatted to the day, and a
        // missing expireTime is read as 0 by getLongValue.
        return new TextRowAdapter<>(list, item -> new String[]{item.getString("name"), "¥" + item.getString("price"),
                "有效期至：" + DateUtils.convertToString(item.getLongValue("expireTime"), "yyyy-MM-dd")});
    }
}
