/*
 * Handles share, collect, delete and refresh events for one screen's circle list. The screen hands
 * in its list, its adapter and a reload callback, then forwards each CircleListBus and
 * CircleRefreshBus to the two public methods. Share starts ShareActivity with a bundle and sets
 * static fields on WXCallBack. Collect and delete go through post: it checks the network, sends
 * one form field, and runs the local change only when the server answers with code 000. The list
 * is edited in place before the adapter is notified, so it must be the list that adapter displays.
 */
package com.callevo.valve.adapter.circle;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.bus.CircleListBus;
import com.callevo.valve.bus.CircleRefreshBus;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.BaseBean;
import com.callevo.valve.entity.circle.CircleBean;
import com.callevo.valve.ui.activity.mine.ShareActivity;
import com.callevo.valve.utlis.CheckLoginDialog;
import com.callevo.valve.wxapi.WXCallBack;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * 圈子列表的分享、收藏、删除和评论刷新（CircleFragment、MyCircleListActivity 共用）。
 * Only the list holding the posted row acts on a CircleListBus, so one tap sends one request.
 */
public class CircleListEventHelper {
    /** CircleRefreshBus type of a new post: the whole list reloads. */
    public static final int REFRESH_LIST = 1;

    private final Activity mActivity;
    private final List<CircleBean> mList;
    private final RecyclerView.Adapter<?> mAdapter;
    /**
     * Run for a REFRESH_LIST event. How the list is actually reloaded is left to the owning
     * screen.
     */
    private final Runnable mRefreshList;

    public CircleListEventHelper(Activity activity, List<CircleBean> list, RecyclerView.Adapter<?> adapter, Runnable refreshList) {
        this.mActivity = activity;
        this.mList = list;
        this.mAdapter = adapter;
        this.mRefreshList = refreshList;
    }

    /** 分享(1)、收藏(2)、删除(4) */
    public void onCircleListBus(CircleListBus bus) {
        CircleBean entity = bus.getCircleBean();
        // Membership is tested with the list's contains, which compares using CircleBean.equals.
        if (!mList.contains(entity)) {
            return;
        }
        if (bus.getType() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("shareTitle", "【圈子】" + entity.getUserName());
            bundle.putString("shareDesc", entity.getTitle());
            // A post with a video shares its video URL. Otherwise the first entry of the
            // comma-separated pic list is shared, so a.jpg,b.jpg shares a.jpg.
            bundle.putString("shareUrl", StringUtils.isNotEmpty(entity.getVideoUrl()) ? entity.getVideoUrl() : entity.getPic().split(",")[0]);
            // These fields are static, so each share overwrites the values left by the previous
            // one.
            WXCallBack.detailsId = entity.getId();
            WXCallBack.moduleType = "3";
            UiManager.startActivity(mActivity, ShareActivity.class, bundle);
        } else if (bus.getType() == 2 && CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再收藏信息。")) {
            // The new state is computed before the request and captured by the callback, so
            // success applies exactly the toggle that was sent. For example, an uncollected post
            // with count 5 becomes collected with count 6.
            boolean collect = !entity.isCollect();
            post(collect ? "/circle/collect/add" : "/circle/collect/cancel", "circleId", entity.getId(), () -> {
                entity.setCollect(collect);
                entity.setCountCollect(String.valueOf(Integer.parseInt(entity.getCountCollect()) + (collect ? 1 : -1)));
                mAdapter.notifyDataSetChanged();
            });
        } else if (bus.getType() == 4) {
            // Nothing is deleted until the user confirms. The request is sent from the sure-button
            // listener, after the dialog has been dismissed.
            GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
            dialog.setContentTxt("确定要删除这条圈子吗？");
            dialog.setYesTxt("删除");
            dialog.setOnSureButtonClickListener(d -> {
                d.dismiss();
                // The id is sent under the key ids. On success the row is removed from the local
                // list by equality, without reloading.
                post("/circle/remove", "ids", entity.getId(), () -> {
                    mList.remove(entity);
                    mAdapter.notifyDataSetChanged();
                });
            });
            dialog.show();
        }
    }

    /**
     * A new post (REFRESH_LIST) reloads the list; a new comment (3) drops the row's comments, so that its holder
     * fetches the first page again.
     */
    public void onCircleRefreshBus(CircleRefreshBus bus) {
        if (bus.getType() == REFRESH_LIST) {
            mRefreshList.run();
        } else if (bus.getType() == 3) {
            // Every row whose id matches is updated, not just the first match.
            // notifyItemChanged(i) redraws only that row.
            for (int i = 0; i < mList.size(); i++) {
                CircleBean bean = mList.get(i);
                if (bean.getId().equals(bus.getCircleId())) {
                    bean.setComments(null);
                    // The comment count must be an integer string. For example, a count of 7
                    // becomes 8.
                    bean.setCountComment(String.valueOf(Integer.parseInt(bean.getCountComment()) + 1));
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /** POST one form field; toasts the answer and runs onOk on code "000". */
    private void post(String path, String key, String value, Runnable onOk) {
        // With no network the request is skipped and onOk never runs, so the list and adapter stay
        // unchanged.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        // The Authorization header is added only when a token exists. Without a token the request
        // is sent with no Authorization header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // singletonMap makes the form body exactly one pair, for example circleId with the post's
        // id.
        builder.url(InterfaceUrl.getInterfaceUrl(path)).params(Collections.singletonMap(key, value)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport error only shows a toast, and onOk does not run.
                ToastUtil.showShort(mActivity, "操作失败");
            }

            @Override
            public void onResponse(String response, int id) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // The server's message is shown whether or not the code signals success.
                ToastUtil.showShort(mActivity, baseBean.getMessage());
                if ("000".equals(baseBean.getCode())) {
                    onOk.run();
                }
            }
        });
    }
}
