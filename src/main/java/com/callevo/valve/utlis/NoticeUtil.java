package com.callevo.valve.utlis;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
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
 * The scrolling notices ("快报") of a position: GET /notice/getList?type=… into an AutoPollRecyclerView.
 * The container is hidden when there are none or the request fails.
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
                        container.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("快报" + response);
                        List<NoticeBean> notices = null;
                        try {
                            NoticeListBean bean = JSON.parseObject(response, NoticeListBean.class);
                            if ("000".equals(bean.getCode())) {
                                notices = bean.getData();
                            }
                        } catch (Exception e) {
                            LogUtils.e("快报" + e);
                        }
                        if (notices == null || notices.isEmpty() || activity.isFinishing()) {
                            container.setVisibility(View.GONE);
                            return;
                        }
                        container.setVisibility(View.VISIBLE);
                        if (list.getLayoutManager() == null) {
                            list.setLayoutManager(new LinearLayoutManager(activity));
                        }
                        list.setAdapter(new NoticeAdapter(notices));
                        list.start();
                    }
                });
    }

    /**
     * One text row per notice (its title, or its content when untitled). With several notices the list
     * repeats endlessly, so the ticker never runs out.
     */
    static class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.Holder> {
        private final List<NoticeBean> notices;

        NoticeAdapter(List<NoticeBean> notices) {
            this.notices = notices;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // As tall as the ticker, so one notice shows at a time.
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            return new Holder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            NoticeBean notice = notices.get(position % notices.size());
            String text = TextUtils.isEmpty(notice.getTitle()) ? notice.getContent() : notice.getTitle();
            ((TextView) holder.itemView).setText(text == null ? "" : text);
        }

        @Override
        public int getItemCount() {
            return notices.size() > 1 ? Integer.MAX_VALUE : notices.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            Holder(TextView itemView) {
                super(itemView);
            }
        }
    }
}
