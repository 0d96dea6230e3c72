package com.callevo.valve.ui.activity.mine;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.valve.ui.activity.BasePageListActivity;
import com.callevo.valve.utlis.DateUtils;
import com.radish.framelibrary.utils.StringUtils;

import java.util.List;

/**
 * The user's system messages ({id, title, content, createTime}), newest first as the server sends
 * them. The title comes from the "title" extra (app_name + "助手").
 */
public class NoticeActivity extends BasePageListActivity<JSONObject> {

    @Override
    protected String getTitleText() {
        String title = getIntent().getStringExtra("title");
        return StringUtils.isNotEmpty(title) ? title : "消息";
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
        return new TextRowAdapter<>(list, item -> new String[]{
                item.getString("title"),
                item.getString("content"),
                item.getLongValue("createTime") != 0
                        ? DateUtils.convertToString(item.getLongValue("createTime"), "yyyy-MM-dd HH:mm") : ""});
    }
}
