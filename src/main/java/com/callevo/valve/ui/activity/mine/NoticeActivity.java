/*
 * Supplies BasePageListActivity with the system-message path and one three-line row per message,
 * which is read straight from the JSONObject. The title is not fixed in this class but comes from
 * the starting intent.
 */
package com.callevo.valve.ui.activity.mine;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.valve.ui.activity.BasePageListActivity;
import com.callevo.valve.utlis.DateUtils;

import java.util.List;

/**
 * The user's system messages, titled with the extra "title".
 */
public class NoticeActivity extends BasePageListActivity<JSONObject> {

    @Override
    protected String getTitleText() {
        // The title is whatever the caller passed as "title"; without that extra, this returns
        // null.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected String getUrlPath() {
        return "/systemMessage/getList";
    }

    @Override
    protected Class<JSONObject> getItemClass() {
        return JSONObject.class;
    }

    @Override
    protected String getEmptyText() {
        return "暂无消息";
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<JSONObject> list) {
        // Each row is title, content and creation time formatted to the minute; a missing
        // createTime is read as 0.
        return new TextRowAdapter<>(list, item -> new String[]{item.getString("title"), item.getString("content"),
                DateUtils.convertToString(item.getLongValue("createTime"), "yyyy-MM-dd HH:mm")});
    }
}
