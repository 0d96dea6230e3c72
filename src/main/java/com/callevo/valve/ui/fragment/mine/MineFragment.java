/*
 * Builds the profile tab. It shows the signed-in user's name, phone, avatar, membership period and
 * an unread-message dot, and sends taps on its rows to other screens. setInfo is the hub:
 * initData, onResume and a LoginInBus event all reach it. When JGApplication holds an access
 * token, it fills the user block from the cached user bean or fetches it, then requests membership
 * and read status. The two membership lists live in fields, and each reply redraws the membership
 * row from both lists, so the final display does not depend on which request answers first. Logout
 * and the EventBus handlers reset or refresh the same views, and onDestroy unregisters the
 * fragment from the default bus.
 */
package com.callevo.valve.ui.fragment.mine;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.R;
import com.callevo.valve.bus.AdministratorsBus;
import com.callevo.valve.bus.LoginInBus;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.businesscard.CardDetailBean;
import com.callevo.valve.entity.member.FuseMyMemberBean;
import com.callevo.valve.entity.member.FuseMyMemberListBean;
import com.callevo.valve.entity.member.MyMemberBean;
import com.callevo.valve.entity.member.MyMemberListBean;
import com.callevo.valve.entity.notice.UserReadStatusBean;
import com.callevo.valve.entity.user.UserDetailsBean;
import com.callevo.valve.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.callevo.valve.ui.activity.member.MyMoreMemberListActivity;
import com.callevo.valve.ui.activity.member.OpenMemberActivity;
import com.callevo.valve.ui.activity.mine.AdministratorsActivity;
import com.callevo.valve.ui.activity.mine.CouponsListActivity;
import com.callevo.valve.ui.activity.mine.CustomerServiceActivity;
import com.callevo.valve.ui.activity.mine.MemberOrderListActivity;
import com.callevo.valve.ui.activity.mine.MyCircleListActivity;
import com.callevo.valve.ui.activity.mine.MyCollectionActivity;
import com.callevo.valve.ui.activity.mine.MyDemandListActivity;
import com.callevo.valve.ui.activity.mine.MySupplyListActivity;
import com.callevo.valve.ui.activity.mine.NoticeActivity;
import com.callevo.valve.ui.activity.mine.ShareActivity;
import com.callevo.valve.ui.activity.setup.SetUpActivity;
import com.callevo.valve.ui.activity.user.LoginActivity;
import com.callevo.valve.ui.activity.user.PersonalInfoActivity;
import com.callevo.valve.utlis.CheckLoginDialog;
import com.callevo.valve.utlis.DateUtils;
import com.callevo.valve.video.activity.MyVideoActivity;
import com.callevo.valve.video.activity.VideoCollectionActivity;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.PackageUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtil;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的界面
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.id_tv_mine_name)
    TextView mNameTv;//姓名
    @BindView(R.id.fragment_me_version_tv)
    TextView mVersionTv;//版本
    @BindView(R.id.fragment_me_phone_tv)
    TextView mPhoneTv;//手机号
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;//头像
    @BindView(R.id.id_ll_mine_administrators)
    LinearLayout mRlMyAdministrators; //管理员行
    @BindView(R.id.id_tv_mine_exit)
    TextView mExitTv; //去登录
    @BindView(R.id.id_tv_mine_introduction)
    TextView mIntroductionTv; // 会员说明
    @BindView(R.id.id_tv_news_number)
    ImageView mIvNewsNumber; //助手未读消息提示
    @BindView(R.id.id_view_mine)
    View mViewMine; //直播view
    @BindView(R.id.id_rl_mine_video)
    LinearLayout mLLMineVideo; //我的直播间
    @BindView(R.id.fragment_me_gradename_tv)
    TextView mGradenameTv;   //会员等级
    @BindView(R.id.fragment_me_starttime_tv)
    TextView mStartTv;     //会员开始时间
    @BindView(R.id.fragment_me_endtime_tv)
    TextView mEndTv;      //会员结束时间
    @BindView(R.id.id_ll_mine_video_collection)
    LinearLayout mRlMineVideoCollection;//我的视频收藏
    @BindView(R.id.id_ll_open)
    LinearLayout mLlOpen; //开通展示行
    @BindView(R.id.id_ll_close)
    RelativeLayout mLlClose;//会员开通行



    private MyMemberListBean myMemberListBean;
    private String getType;
    private String memberType;
    private String nonferrousMetalsClassInfoId;
    /**
     * Ordinary membership entries from the last /mine/getMemberList reply that carried data. The
     * list is replaced wholesale in that reply's callback and read by setMemberProgress.
     */
    private ArrayList<MyMemberBean> myMemberBeanList = new ArrayList<>();
    /**
     * Fused membership entries from /mine/getMemberFuseList. They are kept apart from the ordinary
     * list so that either reply can redraw the row using the other list's latest contents.
     */
    private ArrayList<FuseMyMemberBean> mFuseMyMemberListBean= new ArrayList<>();



    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int initLayout() {
        return R.layout.frament_layout_mine;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        // Without the system config, both video views keep the visibility the layout gives them.
        if(JGApplication.getConfigSystem()==null){
            return;
        }
        // With the video module on, both the collection row and the video view are shown. With it
        // off, only mViewMine is hidden, and mRlMineVideoCollection keeps its layout visibility.
        if(JGApplication.getConfigSystem().getData().getVideoModule()){
            //开启视频
            mRlMineVideoCollection.setVisibility(View.VISIBLE);
            mViewMine.setVisibility(View.VISIBLE);
        }else{
            mViewMine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        mVersionTv.setText(StringUtil.appand("当前版本号：", PackageUtils.getVersionName(mActivity)));
        // This is the first fill of the screen; onResume calls setInfo again on every resume.
        setInfo();

    }

    /**
     * Picks the signed-in or signed-out display by whether the access token is non-empty. When
     * signed in, a cached user bean is rendered without a request, and getData fetches and caches
     * one only when the cache is null. Membership and read status are requested on every call.
     * When signed out, no request is sent and only the labels and login prompt change.
     */
    private void setInfo() {
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            mExitTv.setVisibility(View.GONE);
            if (JGApplication.getUserTypeBean() != null) {
                setUserInformation(JGApplication.getUserTypeBean().getData());
            } else {
                getData();
            }
            getMemberData();
            getUserReadStatus();
        } else {
            // The name-tap case in onViewClicked compares against this exact text to choose
            // between the login and profile screens, so both must change together.
            mNameTv.setText("点击登录");
            mPhoneTv.setText("");
            mExitTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends two independent GETs, each with an Authorization header when a token exists. Nothing
     * orders their callbacks. Each callback writes only its own list and then calls
     * setMemberProgress, so the row can be drawn twice per refresh, and the second drawing sees
     * both lists.
     */
    private void getMemberData() {
        // With no network, a toast is shown and the method returns before either request goes out.
        // The membership row then keeps whatever it showed before.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
            GetBuilder getBuilder = OkHttpUtils.get()
                    .url(InterfaceUrl.getInterfaceUrl("/mine/getMemberList"));
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            getBuilder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.i(e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.i("会员信息"+response);
                    // The reply is parsed with fastjson. The list and row change only when code is
                    // "000" and data is non-null. On any other reply, or on onError, the previous
                    // list and display stay as they were.
                    MyMemberListBean memberList = JSON.parseObject(response, MyMemberListBean.class);
                    if ("000".equals(memberList.getCode())) {
                        if(memberList.getData()!=null){
                            // Clearing before addAll replaces the list instead of appending, so
                            // repeated refreshes from onResume never accumulate duplicate entries.
                            myMemberBeanList.clear();
                            myMemberBeanList.addAll(memberList.getData());
                            setMemberProgress();
                        }

                    }
                }
            });
        GetBuilder fuseGetBuilder = OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/mine/getMemberFuseList"));
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            fuseGetBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        fuseGetBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString()); }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("融合会员信息"+response);
                // Same handling as the ordinary reply, but it fills mFuseMyMemberListBean. Its
                // redraw still reads the ordinary list's latest contents.
                FuseMyMemberListBean fuseMyMemberListBean = JSON.parseObject(response, FuseMyMemberListBean.class);
                if ("000".equals(fuseMyMemberListBean.getCode())) {
                    if(fuseMyMemberListBean.getData()!=null){
                        mFuseMyMemberListBean.clear();
                        mFuseMyMemberListBean.addAll(fuseMyMemberListBean.getData());
                        setMemberProgress();
                    }
                }
            }
        });
    }

    /**
     * 设置会员进度
     */
    private void setMemberProgress() {
        // Keeps only the entries whose openStatus is "1", then picks one entry to show. An open
        // fused entry wins over an open ordinary one, and only the first entry of each filtered
        // list is used. Example: ordinary [A open, B not open] and fused [] shows A. Adding an
        // open fused entry F shows F instead, whatever the ordinary list holds.
        List<MyMemberBean> beanList = new ArrayList<>();//普通会员
        if(myMemberBeanList!=null){
            for (MyMemberBean bean : myMemberBeanList) {
                if ("1".equals(bean.getOpenStatus())) {
                    beanList.add(bean);
                }
            }
        }


        List<FuseMyMemberBean> fuseBeanList = new ArrayList<>();//融合会员
        if(mFuseMyMemberListBean!=null){
            for (FuseMyMemberBean fuseMyMemberBean : mFuseMyMemberListBean) {
                if ("1".equals(fuseMyMemberBean.getOpenStatus())) {
                    fuseBeanList.add(fuseMyMemberBean);
                }
            }
        }


        //默认会员信息状态栏
        mLlOpen.setVisibility(View.GONE);
        mLlClose.setVisibility(View.VISIBLE);


        if (fuseBeanList.size() > 0) {//2. 融合会员
            mLlOpen.setVisibility(View.VISIBLE);
            mLlClose.setVisibility(View.GONE);

            // The Java overload is chosen by type: a FuseMyMemberBean goes to the date-only
            // renderer below.
            setOpenMemberProgress(fuseBeanList.get(0));

        }else if (beanList.size() > 0) {//1. 普通会员

            mLlOpen.setVisibility(View.VISIBLE);
            mLlClose.setVisibility(View.GONE);
            setOpenMemberProgress(beanList.get(0));

        }
        // 3. 未开通会员
        else {
            mLlOpen.setVisibility(View.GONE);
            mLlClose.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置会员进度
     * @param openMemberBean
     */
    private void setOpenMemberProgress(MyMemberBean openMemberBean) {
        // The label text depends on limitType. "1" shows the start and expire values, formatted by
        // DateUtils as yyyy-MM-dd. "2" writes the remaining count as "剩余N条" into the start label.
        // For any other limitType, only the grade name changes, and both labels keep their earlier
        // text.
        mGradenameTv.setText(openMemberBean.getMemberTypeDesc());
        if ("1".equals(openMemberBean.getLimitType())) {//按时间限制
            long startTime = openMemberBean.getStartTime();
            long expireTime = openMemberBean.getExpireTime();
            String beginTime = DateUtils.convertToString(startTime, "yyyy-MM-dd");
            String endTime = DateUtils.convertToString(expireTime, "yyyy-MM-dd");
            mStartTv.setText(StringUtils.appand("开始时间：\n", beginTime));
            mEndTv.setText(StringUtils.appand("结束时间：\n", endTime));

        } else if ("2".equals(openMemberBean.getLimitType())) {//按次数计算
            // The end label must be cleared because an earlier time-limited render may have left
            // an end date in it.
            mEndTv.setText("");//清空
            mStartTv.setText(StringUtils.appand("剩余", openMemberBean.getRemainTimes(), "条"));
        }

    }

    /**
     * 设置融合会员进度
     * @param openMemberBean
     */
    private void setOpenMemberProgress(FuseMyMemberBean openMemberBean) {
        // Fused memberships have no limitType check, so both dates are always written from
        // startTime and expireTime.
        mGradenameTv.setText(openMemberBean.getMemberFuseName());
        long startTime = openMemberBean.getStartTime();
        long expireTime = openMemberBean.getExpireTime();
        String beginTime = DateUtils.convertToString(startTime, "yyyy-MM-dd");
        String endTime = DateUtils.convertToString(expireTime, "yyyy-MM-dd");
        mStartTv.setText(StringUtils.appand("开始时间：\n", beginTime));
        mEndTv.setText(StringUtils.appand("结束时间：\n", endTime));
    }

    /**
     * Fetches the user details by POST, with no form parameters other than the bearer header. It
     * is called from setInfo when no cached bean exists, and directly by LoginInBus value 3.
     */
    private void getData() {
        // Offline, a toast is shown and the cached bean and the views stay unchanged.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
            PostFormBuilder postFormBuilder = OkHttpUtils.post()
                    .url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"));
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            postFormBuilder
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.i(e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.i(response);
                    UserDetailsBean detailsEntity = JSON.parseObject(response, UserDetailsBean.class);
                    if ("000".equals(detailsEntity.getCode())) {
                        UserDetailsBean.DataBean data = detailsEntity.getData();
                        // This call must stay before setUserInformation. setAdministrators, which
                        // runs inside it, reads the role from this cached bean rather than from
                        // data. Swapping the two lines would decide the admin row from a stale or
                        // null bean.
                        JGApplication.setUserTypeBean(detailsEntity);
                        setUserInformation(data);

                    }
                }
            });

    }

    /**
     * An empty avatar URL falls back to the app's logo mipmap, so the avatar never keeps an image
     * left over from a previous user. Name and phone are taken from data as they are.
     */
    private void setUserInformation(UserDetailsBean.DataBean data) {
        if (StringUtils.isNotEmpty(data.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, data.getAvatarUrl(), mIvHeadPortrait, 100);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 100);
        }
        mNameTv.setText(data.getName());
        mPhoneTv.setText(data.getPhone());
        setAdministrators();
    }


    /**
     * 设置是否显示管理员
     */
    private void setAdministrators() {
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            if (JGApplication.getUserTypeBean() != null) {
                String role = JGApplication.getUserTypeBean().getData().getRole();
                if ("2".equals(role)) {
                    mRlMyAdministrators.setVisibility(View.VISIBLE);
                } else {
                    mRlMyAdministrators.setVisibility(View.INVISIBLE);
                }
            } else {
                mRlMyAdministrators.setVisibility(View.INVISIBLE);
            }
        } else {
            mRlMyAdministrators.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void onResume() {
        // super.onResume runs first so the base class finishes its resume before setInfo touches
        // the views.
        super.onResume();
        // Rerunning setInfo on each resume refreshes the screen after the login or profile screens
        // close. While signed in, it also resends the membership and read-status requests every
        // time.
        setInfo();
    }

    /**
     * 获取系统消息用户当前阅读状态
     */
    private void getUserReadStatus() {
        // Offline, a toast is shown and the unread dot keeps its current visibility.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
            GetBuilder getBuilder = OkHttpUtils.get()
                    .url(InterfaceUrl.getInterfaceUrl("/systemMessage/getUserReadStatus"));
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            getBuilder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.i(e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.i(response);
                    UserReadStatusBean userReadStatusBean = JSON.parseObject(response, UserReadStatusBean.class);
                    if ("000".equals(userReadStatusBean.getCode())) {
                        // A readStatus of 1 hides the dot; any other value shows it. The dot
                        // changes only when code is "000".
                        if (1 == userReadStatusBean.getData().getReadStatus()) {
                            mIvNewsNumber.setVisibility(View.GONE);
                        } else {
                            mIvNewsNumber.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

    }

    @OnClick({R.id.id_rl_mine_coupon, R.id.id_rl_mine_order, R.id.id_iv_head_portrait,
            R.id.id_ll_my_customer_service ,R.id.id_ll_mine_share, R.id.id_ll_mine_set, R.id.id_ll_mine_supply, R.id.id_tv_mine_name,
            R.id.id_ll_mine_circle, R.id.id_ll_mine_collection, R.id.id_ll_mine_data,
            R.id.id_ll_mine_demand, R.id.id_ll_mine_news, R.id.id_ll_mine_administrators, R.id.id_tv_mine_exit,R.id.id_ll_mine_video_collection,
            R.id.id_rl_mine_video,R.id.id_tv_mine_introduction,R.id.id_ll_open, R.id.id_ll_close})
    public void onViewClicked(View view) {
        // Most cases first drop rapid repeat taps through NoDoubleClickUtils, then gate on
        // CheckLoginDialog.againJudgeLogin before opening a screen. Settings, share and
        // go-to-login skip the login gate, and the name case uses its label check instead.
        // Settings and administrators skip the repeat-tap check.
        switch (view.getId()) {
            case R.id.id_rl_mine_coupon://优惠券
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, CouponsListActivity.class));
                }
                break;
            case R.id.id_rl_mine_order://订单
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MemberOrderListActivity.class));
                }
                break;
            case R.id.id_ll_mine_set://设置
                startActivity(new Intent(mActivity, SetUpActivity.class));
                break;
            case R.id.id_iv_head_portrait://头像 - 名片
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    getBusinessCardDetails();
                }
                break;
            case R.id.id_tv_mine_name://登录
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // This decides by the label text that setInfo and Logout write, not by the token.
                // "点击登录" opens login, and any other text opens the profile screen with the title
                // extra.
                if ("点击登录".equals(mNameTv.getText())) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, PersonalInfoActivity.class).putExtra("title","我的资料"));
                }
                break;
            case R.id.id_ll_my_customer_service://我的客服
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, CustomerServiceActivity.class));
                }
                break;
            case R.id.id_ll_mine_share://分享
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                UiManager.startActivity(mActivity, ShareActivity.class);
                break;
            case R.id.id_ll_mine_circle://我的动态
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    UiManager.startActivity(mActivity, MyCircleListActivity.class);
                }
                break;
            case R.id.id_ll_mine_data://我的资料
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, PersonalInfoActivity.class).putExtra("title","我的资料"));
                }
                break;
            case R.id.id_ll_mine_video_collection://我的视频收藏
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, VideoCollectionActivity.class));
                }
                break;
            case R.id.id_ll_mine_collection://我的收藏
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MyCollectionActivity.class));
                }
                break;
            case R.id.id_ll_mine_demand://我的求购
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MyDemandListActivity.class));
                }
                break;
            case R.id.id_ll_mine_supply://我的供应
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MySupplyListActivity.class));
                }
                break;
            case R.id.id_ll_mine_news://我的消息
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The unread dot is hidden before the login check, so it disappears even when the
                // check fails and no screen opens. The next setInfo can show it again.
                mIvNewsNumber.setVisibility(View.GONE);

                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                startActivity(new Intent(mActivity, NoticeActivity.class).putExtra("title",getString(R.string.app_name)+"助手"));
                }
                break;
            case R.id.id_ll_mine_administrators://管理员
                // This is the only gated case with a different prompt text, and it has no
                // repeat-tap guard.
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再修改信息。")) {
                    startActivity(new Intent(mActivity, AdministratorsActivity.class));
                }
                break;
            case R.id.id_tv_mine_exit://去登录
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                //跳转到登录界面
                Intent intent = new Intent();
                intent.setClass(mActivity, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.id_rl_mine_video://我的直播间
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MyVideoActivity.class));
                }
                break;
            case R.id.id_tv_mine_introduction://会员说明
            // Both ids fall through into one branch, so the membership explanation label and the
            // opened-membership row open the same list screen.
            case R.id.id_ll_open://已开通会员
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(JGApplication.context,MyMoreMemberListActivity.class));
                }

                break;
            case R.id.id_ll_close://开通会员
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, OpenMemberActivity.class));
                }
                break;
            default:
                break;
        }
    }



    /**
     * Reads userId from SPUtils, with an empty string as the default, and posts it as the only
     * form parameter. The same local value is captured by the callback. On code "000", both the
     * userId and the whole parsed bean are passed in a Bundle to the card screen.
     */
    private void getBusinessCardDetails() {
        String userId = SPUtils.get(JGApplication.context,"userId","");
        HashMap<String,String> params = new HashMap<>();
        params.put("userId",userId);
        // The network check comes after the parameters are built. Offline, it still returns before
        // any request, and no screen opens.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/card/getDetail"));
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                if ("000".equals(cardDetailBean.getCode())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId",userId);
                    bundle.putSerializable("cardDetailBean",cardDetailBean);
                    UiManager.startActivity(mActivity, BusinessCardDetailsActivity.class,bundle);
                }
            }
        });
    }



    /**
     * Resets the fragment to its signed-out state without any request. It clears all SPUtils
     * preferences, restores the default avatar, cancels the app's notifications, drops the cached
     * user bean and swaps the membership row to the not-opened layout. setUserTypeBean(null) must
     * run before setAdministrators so that the admin row is evaluated with a null bean and hidden.
     */
    public void Logout() {
        mNameTv.setText("点击登录");
        mPhoneTv.setText("");
        SPUtils.clear(mActivity);
        mIvHeadPortrait.setImageResource(R.mipmap.icon_user_headpic);
        cancelNotification();
        mExitTv.setVisibility(View.VISIBLE);
        myMemberListBean = null;
        JGApplication.setUserTypeBean(null);
        setAdministrators();
        mLlClose.setVisibility(View.VISIBLE);
        mLlOpen.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginInBus bus) {
        // Dispatches on getLogin(). 1 reruns setInfo, 2 runs Logout, and 3 refetches only the user
        // details. Any other value is ignored. ThreadMode.MAIN delivers the event on the UI
        // thread, which these view updates need.
        switch (bus.getLogin()) {
            case 1:
                setInfo();
                break;
            case 2:
                Logout();
                break;
            case 3:
                getData();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdministratorsBus bus) {
        // Re-evaluates the admin row from the cached user bean without a request, so a role change
        // is shown only once that bean has been updated.
        setAdministrators();
    }

    //关闭通知栏
    public void cancelNotification() {
        // cancelAll removes every notification this app has posted, not just those from this
        // screen.
        NotificationManager notificationManager = (NotificationManager) mActivity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so no EventBus delivery reaches views of a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
