package com.callevo.valve.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.view.TitleBuilderView;
import com.callevo.valve.view.WrapContentLinearLayoutManager;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Shared screen for the paged lists (a Spring page {content, last} behind GET, 10 per page): pull to
 * refresh starts again at page 0 and replaces the list, load-more asks for the next page and appends,
 * and the last page turns load-more off. Subclasses give the path, the extra query parameters, the
 * item type and the adapter. Layout: activity_page_list.
 */
public abstract class BasePageListActivity<T> extends MyBaseActivity {

    protected SmartRefreshLayout mSmartRefreshLayout;
    protected TextView mEmptyTv;
    protected final List<T> mList = new ArrayList<>();
    protected RecyclerView.Adapter<?> mAdapter;

    /** page counts from 0; an answer to a refresh replaces the list, any other answer is appended. */
    private int page = 0;
    private boolean refresh = false;

    /** The title bar text. */
    protected abstract String getTitleText();

    /** The API path, e.g. "/supply/getList". */
    protected abstract String getUrlPath();

    /** The class each entry of data.content is read into (JSONObject.class keeps the raw JSON). */
    protected abstract Class<T> getItemClass();

    /** The adapter over mList. */
    protected abstract RecyclerView.Adapter<?> createAdapter(List<T> list);

    /** Extra query parameters besides page and size. */
    protected void putParams(Map<String, String> params) {
    }

    /** Shown in place of the list while it is empty. */
    protected String getEmptyText() {
        return "暂无数据";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_page_list;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        mSmartRefreshLayout = findViewById(R.id.id_smart_refresh_layout_page_list);
        RecyclerView mRecyclerView = findViewById(R.id.id_recycler_view_page_list);
        mEmptyTv = findViewById(R.id.id_tv_page_list_empty);
        mEmptyTv.setText(getEmptyText());
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mAdapter = createAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(getTitleText())
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        // The first load counts as a refresh, so its answer replaces the list.
        page = 0;
        refresh = true;
        loadData();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                refresh = true;
                loadData();
            }
        });
    }

    /** Reloads from page 0 with the refresh header showing. */
    public void refreshList() {
        mSmartRefreshLayout.autoRefresh();
    }

    private void loadData() {
        Map<String, String> paramsMap = new HashMap<>();
        putParams(paramsMap);
        paramsMap.put("size", "10");
        paramsMap.put("page", page + "");
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            finishLoading(false);
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl(getUrlPath())).params(paramsMap);
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(getTitleText() + e.toString());
                finishLoading(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(getTitleText() + response);
                JSONObject object = JSON.parseObject(response);
                if (!"000".equals(object.getString("code"))) {
                    ToastUtil.showShort(mActivity, object.getString("message"));
                    finishLoading(false);
                    return;
                }
                JSONObject data = object.getJSONObject("data");
                if (refresh) {
                    mList.clear();
                }
                mList.addAll(data.getJSONArray("content").toJavaList(getItemClass()));
                mAdapter.notifyDataSetChanged();
                finishLoading(true);
                if (data.getBooleanValue("last")) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void finishLoading(boolean success) {
        refresh = false;
        mSmartRefreshLayout.finishRefresh(success);
        mSmartRefreshLayout.finishLoadMore(success);
        mEmptyTv.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Turns one item into the lines of a text row: title, content and a right-aligned note. */
    public interface RowBinder<T> {
        String[] bind(T item);
    }

    /**
     * A plain text row (item_layout_text_row) for the lists without their own adapter. Empty lines
     * are hidden.
     */
    public static class TextRowAdapter<T> extends RecyclerView.Adapter<TextRowAdapter.RowHolder> {
        private final List<T> list;
        private final RowBinder<T> binder;

        public TextRowAdapter(List<T> list, RowBinder<T> binder) {
            this.list = list;
            this.binder = binder;
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_layout_text_row, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            String[] lines = binder.bind(list.get(position));
            TextView[] views = {holder.title, holder.content, holder.note};
            for (int i = 0; i < views.length; i++) {
                String line = i < lines.length ? lines[i] : null;
                views[i].setText(line == null ? "" : line);
                views[i].setVisibility(StringUtils.isNotEmpty(line) ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public static class RowHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView content;
            final TextView note;

            RowHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.id_tv_row_title);
                content = itemView.findViewById(R.id.id_tv_row_content);
                note = itemView.findViewById(R.id.id_tv_row_note);
            }
        }
    }
}
