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
import com.callevo.valve.entity.circle.CircleCommentListBean;
import com.callevo.valve.ui.activity.mine.ShareActivity;
import com.callevo.valve.utlis.CheckLoginDialog;
import com.callevo.valve.wxapi.WXCallBack;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：圈子列表的事件处理（分享、收藏、删除、评论刷新），CircleFragment 和 MyCircleListActivity 共用。
 * <p>
 * The host keeps the list and its adapter, subscribes to CircleListBus and CircleRefreshBus and
 * hands both events to this helper. Several lists can be open at once (the circle tab and "my
 * circle"), and each one gets every event:
 * <ul>
 * <li>A CircleListBus (1 share, 2 collect, 4 delete) is acted on only by the list that holds the
 * posted row object, so one tap sends one request.</li>
 * <li>The result of a collect or a delete is posted back as a CircleRefreshBus with the circle id,
 * so every list updates its own copy of the post.</li>
 * </ul>
 */
public class CircleListEventHelper {
    /**
     * CircleRefreshBus codes. 3 comes from CircleListViewHolder after a comment is added; the
     * others are posted by this helper and by CircleReleaseActivity.
     */
    public static final int REFRESH_LIST = 1;       //发布了新圈子，整个列表重新加载
    public static final int REFRESH_COMMENTS = 3;   //评论后重新加载该条圈子的评论
    public static final int REMOVED = 4;            //该条圈子已删除
    public static final int COLLECTED = 5;          //该条圈子已收藏
    public static final int UNCOLLECTED = 6;        //该条圈子已取消收藏

    /**
     * Called for REFRESH_LIST, so the host restarts its list from page 0.
     */
    public interface OnRefreshListListener {
        void onRefreshList();
    }

    private final Activity mActivity;
    private final List<CircleBean> mList;
    private final RecyclerView.Adapter<?> mAdapter;
    private final OnRefreshListListener mRefreshListListener;

    /**
     * list must be the same list instance the adapter shows; rows are updated in place.
     */
    public CircleListEventHelper(Activity activity, List<CircleBean> list, RecyclerView.Adapter<?> adapter,
                                 OnRefreshListListener refreshListListener) {
        this.mActivity = activity;
        this.mList = list;
        this.mAdapter = adapter;
        this.mRefreshListListener = refreshListListener;
    }

    /**
     * 列表条目的分享(1)、收藏(2)、删除(4)
     */
    public void onCircleListBus(CircleListBus bus) {
        CircleBean entity = bus.getCircleBean();
        // Another open list posted this row.
        if (entity == null || !holds(entity)) {
            return;
        }
        switch (bus.getType()) {
            case 1:
                share(entity);
                break;
            case 2:
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再收藏信息。")) {
                    collect(entity);
                }
                break;
            case 4:
                showRemoveDialog(entity);
                break;
            default:
                break;
        }
    }

    /**
     * 列表刷新(1)、评论刷新(3)、删除(4)、收藏(5)、取消收藏(6)
     */
    public void onCircleRefreshBus(CircleRefreshBus bus) {
        String circleId = bus.getCircleId();
        switch (bus.getType()) {
            case REFRESH_LIST:
                if (mRefreshListListener != null) {
                    mRefreshListListener.onRefreshList();
                }
                break;
            case REFRESH_COMMENTS:
                if (indexOf(circleId) != -1) {
                    loadComments(circleId);
                }
                break;
            case REMOVED:
                for (int i = mList.size() - 1; i >= 0; i--) {
                    if (mList.get(i).getId().equals(circleId)) {
                        mList.remove(i);
                        mAdapter.notifyItemRemoved(i);
                        mAdapter.notifyItemRangeChanged(i, mList.size() - i);
                    }
                }
                break;
            case COLLECTED:
            case UNCOLLECTED:
                boolean collect = bus.getType() == COLLECTED;
                for (int i = 0; i < mList.size(); i++) {
                    CircleBean bean = mList.get(i);
                    // A copy already in that state is left alone, so its count is not changed twice.
                    if (bean.getId().equals(circleId) && bean.isCollect() != collect) {
                        bean.setCollect(collect);
                        bean.setCountCollect(String.valueOf(Math.max(0, toInt(bean.getCountCollect()) + (collect ? 1 : -1))));
                        mAdapter.notifyItemChanged(i);
                    }
                }
                break;
            default:
                break;
        }
    }

    private boolean holds(CircleBean entity) {
        for (CircleBean bean : mList) {
            if (bean == entity) {
                return true;
            }
        }
        return false;
    }

    private int indexOf(String circleId) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId().equals(circleId)) {
                return i;
            }
        }
        return -1;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 分享：ShareActivity 读取 WXCallBack 的 detailsId / moduleType（圈子为 "3"）
     */
    private void share(CircleBean entity) {
        Bundle bundle = new Bundle();
        bundle.putString("shareTitle", "【圈子】" + entity.getUserName());
        bundle.putString("shareDesc", entity.getTitle());
        // A post has no page of its own, so its video or first picture is the link shared.
        String shareUrl = "";
        if (StringUtils.isNotEmpty(entity.getVideoUrl())) {
            shareUrl = entity.getVideoUrl();
        } else if (StringUtils.isNotEmpty(entity.getPic())) {
            shareUrl = entity.getPic().split(",")[0];
        }
        bundle.putString("shareUrl", shareUrl);
        WXCallBack.detailsId = entity.getId();
        WXCallBack.moduleType = "3";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    /**
     * 收藏 / 取消收藏，成功后通知所有圈子列表更新该条圈子
     */
    private void collect(CircleBean entity) {
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        boolean collect = !entity.isCollect();
        String circleId = entity.getId();
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl(collect ? "/circle/collect/add" : "/circle/collect/cancel"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("圈子收藏" + e.toString());
                        ToastUtil.showShort(mActivity, collect ? "收藏失败" : "取消收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子收藏" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, StringUtils.isNotEmpty(baseBean.getMessage())
                                    ? baseBean.getMessage() : (collect ? "收藏成功" : "取消收藏成功"));
                            EventBus.getDefault().post(new CircleRefreshBus(collect ? COLLECTED : UNCOLLECTED, circleId));
                        } else {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                        }
                    }
                });
    }

    private void showRemoveDialog(CircleBean entity) {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setContentTxt("确定要删除这条圈子吗？");
        dialog.setYesTxt("删除");
        dialog.setCureTxt("取消");
        dialog.setOnSureButtonClickListener(generalDialog -> {
            generalDialog.dismiss();
            remove(entity.getId());
        });
        dialog.setOnCureButtonClickListener(generalDialog -> generalDialog.dismiss());
        dialog.show();
    }

    /**
     * 删除圈子，成功后通知所有圈子列表移除该条
     */
    private void remove(String circleId) {
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", circleId);
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/circle/remove"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("删除圈子" + e.toString());
                        ToastUtil.showShort(mActivity, "删除失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("删除圈子" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, StringUtils.isNotEmpty(baseBean.getMessage())
                                    ? baseBean.getMessage() : "删除成功");
                            EventBus.getDefault().post(new CircleRefreshBus(REMOVED, circleId));
                        } else {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 重新加载该条圈子的最新评论（与 CircleListViewHolder 相同：第 0 页，3 条）。
     * The comment count is taken from the page total; without one it goes up by one, because this
     * event follows a new comment.
     */
    private void loadComments(String circleId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        params.put("page", "0");
        params.put("size", "3");
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/circle/comment/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("圈子评论-刷新" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子评论-刷新" + response);
                        CircleCommentListBean bean = JSON.parseObject(response, CircleCommentListBean.class);
                        if (bean == null || bean.getData() == null) {
                            return;
                        }
                        // The list may have changed while the request was out, so the row is
                        // looked up again by id.
                        int index = indexOf(circleId);
                        if (index == -1) {
                            return;
                        }
                        CircleBean entity = mList.get(index);
                        entity.setComments(bean.getData().getContent());
                        long total = bean.getData().getTotalElements();
                        entity.setCountComment(String.valueOf(total > 0 ? total : toInt(entity.getCountComment()) + 1));
                        mAdapter.notifyItemChanged(index);
                    }
                });
    }
}
