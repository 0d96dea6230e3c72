/*
 * Binds one circle post (CircleBean) into a list row: author, badges, release time, text, a media
 * grid, collect and comment counts, and a short preview of comments. setEntityView stores the post
 * in the entity field, and the click handlers and the asynchronous network callbacks all read that
 * field. So a bind must happen before any click, and a reply that arrives after the holder has
 * been rebound can tell that it is stale. Share, collect and delete clicks are handed to EventBus
 * subscribers as CircleListBus events. Commenting is done here through a popup and a form POST.
 */
package com.callevo.valve.adapter.circle;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.R;
import com.callevo.valve.bus.CircleListBus;
import com.callevo.valve.bus.CircleRefreshBus;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.BaseBean;
import com.callevo.valve.entity.circle.CircleBean;
import com.callevo.valve.entity.circle.CircleCommentBean;
import com.callevo.valve.entity.circle.CircleCommentListBean;
import com.callevo.valve.entity.user.UserDetailsBean;
import com.callevo.valve.ui.activity.other.ImagePreActivity;
import com.callevo.valve.utlis.CheckLoginDialog;
import com.callevo.valve.utlis.TimeFormat;
import com.callevo.valve.view.GridDividerItemDecoration;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.widget.ShowCommentPopupWindows;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：圈子列表
 */
public class CircleListViewHolder extends BaseRecyclerViewHolder<CircleBean> implements View.OnClickListener {
    private ImageView mIvHeadPortrait;
    private TextView mTvName;
    private TextView mTvIdentity;
    private TextView mTvAddress;
    private TextView mTvContent;
    private RecyclerView mRecyclerViewPicture;
    private TextView mTvReleaseTime;
    private LinearLayout mLlDelete;
    private LinearLayout mLlLocation;
    private TextView mTvLocation;
    private LinearLayout mLlGeneral;
    private TextView mTvShareNum;
    private LinearLayout mLlShare;
    private ImageView mIvCollect;
    private LinearLayout mLlCollect;
    private TextView mTvCommentNum;
    private TextView mTvCollectNum;
    private LinearLayout mLlComment;
    private RecyclerView mRecyclerViewCircleComment;
    private LinearLayout mLlCircleComment;
    private TextView mTvDealStatus;
    /**
     * The post currently bound to this row. It is replaced on every bind, and the comment fetch
     * compares it by reference to detect a rebind that happened while its request was in flight.
     */
    private CircleBean entity;

    public CircleListViewHolder(View itemView) {
        super(itemView);

        mIvHeadPortrait = itemView.findViewById(R.id.id_iv_head_portrait);
        mTvName = itemView.findViewById(R.id.id_tv_name);
        mTvIdentity = itemView.findViewById(R.id.id_tv_identity);
        mTvAddress = itemView.findViewById(R.id.id_tv_address);
        mTvContent = itemView.findViewById(R.id.id_tv_content);
        mRecyclerViewPicture = itemView.findViewById(R.id.id_recycler_view_picture);
        mTvReleaseTime = itemView.findViewById(R.id.id_tv_release_time);
        mLlDelete = itemView.findViewById(R.id.id_ll_delete);
        mLlLocation = itemView.findViewById(R.id.id_ll_location);
        mTvLocation = itemView.findViewById(R.id.id_tv_location);
        mLlGeneral = itemView.findViewById(R.id.id_ll_general);
        mTvShareNum = itemView.findViewById(R.id.id_tv_share_num);
        mLlShare = itemView.findViewById(R.id.id_ll_share);
        mIvCollect = itemView.findViewById(R.id.id_iv_collect);
        mLlCollect = itemView.findViewById(R.id.id_ll_collect);
        mTvCommentNum = itemView.findViewById(R.id.id_tv_comment_num);
        mTvCollectNum = itemView.findViewById(R.id.id_tv_collect_num);
        mLlComment = itemView.findViewById(R.id.id_ll_comment);
        mRecyclerViewCircleComment = itemView.findViewById(R.id.id_recycler_view_circle_comment);
        mLlCircleComment = itemView.findViewById(R.id.id_ll_circle_comment);
        mTvDealStatus = itemView.findViewById(R.id.id_tv_deal_status);

        // Each action row reports to onClick, which tells the actions apart by view id.
        if (mLlDelete != null) {
            mLlDelete.setOnClickListener(this);
        }
        if (mLlShare != null) {
            mLlShare.setOnClickListener(this);
        }
        if (mLlCollect != null) {
            mLlCollect.setOnClickListener(this);
        }
        if (mLlComment != null) {
            mLlComment.setOnClickListener(this);
        }
        // The media grid gets its three-column layout once, because the holder is reused; each
        // bind only swaps in a new adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if (mRecyclerViewPicture != null) {
            mRecyclerViewPicture.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void setEntityView(CircleBean entity) {
        this.entity = entity;
        // Delete is offered only when a user is logged in and that user's id equals the post's
        // userId; with no user bean it stays hidden.
        UserDetailsBean userTypeBean = JGApplication.getUserTypeBean();
        if (userTypeBean != null) {
            String userId = userTypeBean.getData().getUserId();
            if (entity.getUserId().equals(userId)) {
                mLlDelete.setVisibility(View.VISIBLE);
            } else {
                mLlDelete.setVisibility(View.GONE);
            }
        } else {
            mLlDelete.setVisibility(View.GONE);
        }
        // With no avatar URL, the app logo is used as a round fallback image so that a recycled
        // row never shows the previous author's face.
        if (StringUtils.isNotEmpty(entity.getAvatar())) {
            //获取头像链接
            ImageLoaderManager.loadRoundImage(itemView.getContext(), entity.getAvatar(), mIvHeadPortrait, 100);
        } else {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvHeadPortrait, 100);
        }
        if (StringUtils.isNotEmpty(entity.getUserType())) {
            mTvIdentity.setText(entity.getUserType());
            mTvIdentity.setVisibility(View.VISIBLE);
        } else {
            mTvIdentity.setVisibility(View.GONE);
        }
        //是否收藏
        if (entity.isCollect()) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_collection_true, mIvCollect);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_collection_false, mIvCollect);
        }
        mTvName.setText(entity.getUserName());
        // An updateTime of 0 is treated as missing, and the time view is hidden.
        if (entity.getUpdateTime() != 0) {
            TimeFormat timeFormat = new TimeFormat(itemView.getContext(), entity.getUpdateTime());
            mTvReleaseTime.setText(timeFormat.getTime());
            mTvReleaseTime.setVisibility(View.VISIBLE);
        } else {
            mTvReleaseTime.setVisibility(View.GONE);
        }
        mTvContent.setText(entity.getTitle());
        mTvAddress.setText(entity.getDistrict());
        // Counts are shown in parentheses, for example a count of 12 becomes "(12)".
        mTvCollectNum.setText("(" + entity.getCountCollect() + ")");
        mTvCommentNum.setText("(" + entity.getCountComment() + ")");
        String pic = entity.getPic();
        String videoUrl = entity.getVideoUrl(); //获取视频的地址
        // The video URL is placed before the pictures in one comma list, for example "v.mp4" and
        // "a.jpg,b.jpg" give "v.mp4,a.jpg,b.jpg". Position 0 in the grid and in the preview is
        // then the video.
        if (StringUtils.isNotEmpty(videoUrl)) {
            pic = videoUrl + "," + pic; //视频地址放在图片列表最前面
        }
        if (StringUtils.isNotEmpty(pic)) {
            setCirclePictureRecyclerAdapter(pic);
            mRecyclerViewPicture.setVisibility(View.VISIBLE);
        } else {
            mRecyclerViewPicture.setVisibility(View.GONE);
        }
        // Both branches set the text and the background so that a recycled row never keeps the
        // pinned label or its blue background.
        if (entity.isTop()) {
            mTvDealStatus.setText("置顶");//置顶标志
            mTvDealStatus.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.shape_bg_blue_5));
            mTvDealStatus.setVisibility(View.VISIBLE);
        } else {
            mTvDealStatus.setText("");
            mTvDealStatus.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.shape_white));
            mTvDealStatus.setVisibility(View.GONE);//非置顶时不显示这个标志
        }
        // The preview is hidden and its adapter dropped first so a recycled holder never keeps
        // another post's comments. countComment is a string: if it is not numeric, Integer.valueOf
        // throws and the block stays hidden.
        try {
            mLlCircleComment.setVisibility(View.GONE);
            mRecyclerViewCircleComment.setAdapter(null);
            //评论数量大于0的时候，才显示
            if (StringUtils.isNotEmpty(entity.getCountComment()) && Integer.valueOf(entity.getCountComment()) > 0) {
                loadData(entity.getComments());
                mLlCircleComment.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            mLlCircleComment.setVisibility(View.GONE);
        }
    }

    /**
     * Non-empty inline comments are shown directly. Only when the list is null and a token exists
     * is the first page (page 0, size 3) fetched from the server. The reply is bound
     * asynchronously to this holder, and only while it still shows the same post.
     */
    private void loadData(List<CircleCommentBean> circleCommentBeans) {
        LogUtils.i("圈子评论-获取列表" + "loadData");
        // A non-empty inline list is bound straight away and no request is made.
        if (circleCommentBeans != null && circleCommentBeans.size() > 0) {
            setCircleCommentAdapter(circleCommentBeans);
        } else {
            // An empty but non-null list leaves the preview without an adapter, since
            // setEntityView cleared it. Only a null list, while a token exists, leads to a fetch.
            if (circleCommentBeans == null && StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                // The post is captured here so that the callback can check whether the holder
                // still shows it when the reply arrives.
                CircleBean requested = entity;
                HashMap<String, String> params = new HashMap<>();
                params.put("circleId", entity.getId());
                params.put("page", "0");
                params.put("size", "3");
                GetBuilder builder = OkHttpUtils.get();
                if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                    builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
                }
                builder.url(InterfaceUrl.getInterfaceUrl("/circle/comment/getList")).addHeader("Authorization", "bearer" + JGApplication.getAccess_token()).params(params).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子评论-获取列表" + response);
                        //json转对象
                        CircleCommentListBean bean = JSON.parseObject(response, CircleCommentListBean.class);
                        // A failed reply, or one for a post this holder no longer shows, is dropped.
                        if (!"000".equals(bean.getCode()) || requested != entity) {
                            return;
                        }
                        // The page's content list is bound as is, so the preview shows at most the
                        // three comments that were requested.
                        List<CircleCommentBean> comments = bean.getData().getContent();
                        setCircleCommentAdapter(comments);
                    }
                });
            }
        }
    }

    private void setCircleCommentAdapter(List<CircleCommentBean> comments) {
        // A fresh layout manager is built on each call. The 10-unit divider is added only when
        // none is present, because decorations accumulate on a reused RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if (mRecyclerViewCircleComment != null) {
            //添加分割线，复用时不重复添加
            if (mRecyclerViewCircleComment.getItemDecorationCount() == 0) {
                mRecyclerViewCircleComment.addItemDecoration(new GridDividerItemDecoration(itemView.getContext(), 10, false));
            }
            mRecyclerViewCircleComment.setLayoutManager(layoutManager);
        }
        CircleItemCommentRecyclerAdapter adapter = new CircleItemCommentRecyclerAdapter(itemView.getContext(), comments);
        mRecyclerViewCircleComment.setAdapter(adapter);
    }

    private void setCirclePictureRecyclerAdapter(String pic) {
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before the
        // empty entries are removed. For example, "a.jpg,,b.jpg" splits into three entries and
        // leaves two.
        List<String> stringList = Arrays.asList(pic.split(","));
        ArrayList<String> arrayList = new ArrayList<>(stringList);
        for (Iterator<String> iterator = arrayList.iterator(); iterator.hasNext(); ) {
            String s = iterator.next();
            if (StringUtils.isEmpty(s)) {
                iterator.remove();
            }
        }
        CirclePictureRecyclerAdapter pictureAdapter = new CirclePictureRecyclerAdapter(itemView.getContext(), arrayList);
        mRecyclerViewPicture.setAdapter(pictureAdapter);

        //图片点击事件
        pictureAdapter.setOnItemClickListener((v, position) -> {
            Bundle b = new Bundle();
            b.putInt("imagePosition", position);
            b.putStringArrayList("imageList", arrayList);
            UiManager.startActivity(itemView.getContext(), ImagePreActivity.class, b);
        });
    }

    @Override
    public void onClick(View view) {
        // onClick reads the entity field, so a click must come after a bind.
        LogUtils.i(entity.toString());
        switch (view.getId()) {
            case R.id.id_ll_share:
                // 分享
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The action code tells subscribers what to do with the post: 1 share, 2 collect
                // and 4 delete. This holder does not perform these actions itself.
                EventBus.getDefault().post(new CircleListBus(entity, 1));
                break;
            case R.id.id_ll_collect:
                // 收藏
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new CircleListBus(entity, 2));
                break;
            case R.id.id_ll_comment:
                // 评论
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //点击评论，判断是否登录或者注册
                if (CheckLoginDialog.againJudgeLogin(itemView.getContext(), "请先登录/注册了再评论信息。")) {
                    //回复评论操作
                    commentCircle(entity);
                }
                break;
            case R.id.id_ll_delete:
                // 删除
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new CircleListBus(entity, 4));
                break;
        }
    }

    private void commentCircle(CircleBean entity) {
        // The row's context is cast to Activity, so this holder must be inflated with an Activity
        // context for commenting to work.
        ShowCommentPopupWindows commentPopup = new ShowCommentPopupWindows((Activity) itemView.getContext());
        commentPopup.setOnItemClickListener((view, text, position) -> {
            //提交
            if (!"".equals(text) && !TextUtils.isEmpty(text)) {
                // The 50 limit counts UTF-16 chars through String.length. Text that is too long
                // keeps the popup open so the user can edit it.
                if (text.length() > 50) {
                    ToastUtil.showShort(itemView.getContext(), "评论最多为50字！");
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("circleId", entity.getId());
                params.put("content", text);
                LogUtils.i(params.toString());
                PostFormBuilder builder = OkHttpUtils.post();
                if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                    builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
                }
                // The form carries circleId and content, and the token header is added only when a
                // token exists.
                builder.url(InterfaceUrl.getInterfaceUrl("/circle/comment/add")).params(params).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(itemView.getContext(), "评论失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Only code "000" counts as success. The server's message is toasted, and
                        // CircleRefreshBus with code 3 asks subscribers to reload this post; any
                        // other code is dropped without notice.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(itemView.getContext(), baseBean.getMessage());
                            EventBus.getDefault().post(new CircleRefreshBus(3, entity.getId()));
                        }
                    }
                });
                // The popup closes as soon as the request is queued, before any reply.
                commentPopup.dismiss();
            } else {
                ToastUtil.showShort(itemView.getContext(), "评论不能为空");
            }
        });
        commentPopup.show(itemView, Gravity.BOTTOM, 0, 0);
    }
}
