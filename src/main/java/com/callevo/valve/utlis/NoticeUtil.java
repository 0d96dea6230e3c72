/*
 * Sends the notice type as a GET query, adding an Authorization header only when a token is
 * stored, and handles the reply asynchronously. A reply with code "000" and at least one notice
 * shows the container, installs an adapter that shows each notice title as a one-line TextView,
 * and starts the list's auto-scroll. Any other reply, or a failed request, hides the container
 * instead. The adapter reads the parsed list directly, so each successful call replaces both the
 * data and the adapter.
 */
package com.callevo.valve.utlis;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.notice.NoticeBean;
import com.callevo.valve.entity.notice.NoticeListBean;
import com.callevo.valve.view.AutoPollRecyclerView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * The scrolling notices of a type (GET /notice/getList) in an AutoPollRecyclerView; their row is hidden when there
 * are none or the request fails.
 */
public class NoticeUtil {

    public static void setNoticeView(LinearLayout container, AutoPollRecyclerView list, Activity activity, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/notice/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("快报" + e);
                        // The exception is only logged, and the request is not retried.
                        container.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        NoticeListBean bean = JSON.parseObject(response, NoticeListBean.class);
                        List<NoticeBean> notices = bean.getData();
                        if (!"000".equals(bean.getCode()) || notices == null || notices.isEmpty()) {
                            container.setVisibility(View.GONE);
                            return;
                        }
                        container.setVisibility(View.VISIBLE);
                        list.setLayoutManager(new LinearLayoutManager(activity));
                        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                            @NonNull
                            @Override
                            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                                TextView textView = new TextView(parent.getContext());
                                // -1 is MATCH_PARENT in both directions, so each row is as tall as
                                // the list and one title fills it at a time. The single-line
                                // setting below keeps long titles from wrapping past that height.
                                textView.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
                                textView.setGravity(Gravity.CENTER_VERTICAL);
                                textView.setSingleLine(true);
                                // ViewHolder is abstract, which is why an empty anonymous subclass
                                // is created here.
                                return new RecyclerView.ViewHolder(textView) { };
                            }

                            @Override
                            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                                ((TextView) holder.itemView).setText(notices.get(position).getTitle());
                            }

                            @Override
                            public int getItemCount() {
                                // Counts the same list the titles are read from, so every position
                                // passed to onBindViewHolder stays in range.
                                return notices.size();
                            }
                        });
                        // start() drops any pending scroll step before posting a new one, so
                        // calling setNoticeView again does not double the scroll speed.
                        list.start();
                    }
                });
    }
}
