package com.callevo.valve.ui.activity.mine;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.valve.ui.activity.BasePageListActivity;
import com.callevo.valve.utlis.DateUtils;

import java.util.List;

/**
 * 我的订单: the user's membership orders, paged. Like the coupons, an order's fields are not fixed
 * anywhere, so each row shows the first of a few likely names: what was bought, the price, the
 * order number, the time.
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
        return new TextRowAdapter<>(list, item -> {
            String price = firstOf(item, "price", "amount", "payAmount");
            String orderNo = firstOf(item, "orderNo", "orderNumber", "id");
            long time = item.getLongValue("createTime");
            return new String[]{
                    firstOf(item, "name", "memberTypeName", "memberTypeDesc", "title") + (price.isEmpty() ? "" : "  ¥" + price),
                    orderNo.isEmpty() ? "" : "订单号：" + orderNo,
                    time != 0 ? DateUtils.convertToString(time, "yyyy-MM-dd HH:mm") : ""};
        });
    }
}
