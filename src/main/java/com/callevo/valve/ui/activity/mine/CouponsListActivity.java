package com.callevo.valve.ui.activity.mine;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.valve.ui.activity.BasePageListActivity;
import com.callevo.valve.utlis.DateUtils;

import java.util.List;

/**
 * 我的优惠券: the user's coupons, paged. The coupon's fields are not fixed anywhere, so each row
 * shows the first of a few likely names: name/title, the amount, the description, the expiry.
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
        return new TextRowAdapter<>(list, item -> {
            String amount = firstOf(item, "amount", "price", "money");
            long expire = item.getLongValue("expireTime");
            return new String[]{
                    firstOf(item, "name", "couponName", "title") + (amount.isEmpty() ? "" : "  ¥" + amount),
                    firstOf(item, "description", "remark", "content"),
                    expire != 0 ? "有效期至：" + DateUtils.convertToString(expire, "yyyy-MM-dd") : ""};
        });
    }
}
