/*
 * Runs the app's main screen: a ViewPager of home, demand, circle and mine fragments driven by a
 * hand-built bottom tab bar, plus a slide-up release panel that opens the circle, demand and
 * supply posting screens. Until the user accepts the agreement dialog, tab changes and release
 * actions are blocked and the pager is held on page 0. Accepting initialises the application
 * object and starts an update check. Each resume of a logged-in user fetches unviewed coupons,
 * unviewed orders and member data, and any of these may open a dialog. EventBus events switch
 * pages and show or hide the unread dot on the mine tab.
 */
package com.callevo.valve;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.valve.adapter.mine.TabFragmentPagerAdapter;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.bus.AdministratorsBus;
import com.callevo.valve.bus.MinaSwitchFragmentBus;
import com.callevo.valve.config.InterfaceUrl;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.entity.MemberShowBean;
import com.callevo.valve.entity.member.FuseMyMemberBean;
import com.callevo.valve.entity.member.FuseMyMemberListBean;
import com.callevo.valve.entity.mine.CouponsListBean;
import com.callevo.valve.entity.mine.OrderNotViewedBean;
import com.callevo.valve.ui.activity.circle.CircleReleaseActivity;
import com.callevo.valve.ui.activity.mine.CouponsListActivity;
import com.callevo.valve.ui.activity.mine.MemberOrderListActivity;
import com.callevo.valve.ui.activity.other.MyWebActivity;
import com.callevo.valve.ui.activity.supply.DemandReleaseActivity;
import com.callevo.valve.ui.activity.supply.SupplyReleaseActivity;
import com.callevo.valve.ui.fragment.mine.CircleFragment;
import com.callevo.valve.ui.fragment.mine.DemandFragment;
import com.callevo.valve.ui.fragment.mine.HomePageFragment;
import com.callevo.valve.ui.fragment.mine.MineFragment;
import com.callevo.valve.utlis.AnimationUtils;
import com.callevo.valve.utlis.CheckLoginDialog;
import com.callevo.valve.utlis.SharedPreferencesHelper;
import com.callevo.valve.utlis.ThreadUtil;
import com.callevo.valve.utlis.UpdateManagerUtils;
import com.callevo.valve.view.dialog.MyDialog;
import com.callevo.valve.view.dialog.OrderConfirmationDialog;
import com.callevo.valve.view.dialog.ReceiveCouponsDialog;
import com.callevo.valve.view.dialog.TrialMemberDialog;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MyBaseActivity {
    @BindView(R.id.main_view)
    RelativeLayout mainView;
    @BindView(R.id.id_vp_fragment)
    ViewPager mVpFragment;
    @BindView(R.id.id_iv_home_page)
    ImageView mIvHomePage;
    @BindView(R.id.id_tv_home_page)
    TextView mTvHomePage;
    @BindView(R.id.id_iv_demand)
    ImageView mIvDemand;
    @BindView(R.id.id_tv_demand)
    TextView mTvDemand;
    @BindView(R.id.id_iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.id_tv_circle)
    TextView mTvCircle;
    @BindView(R.id.id_iv_mine)
    ImageView mIvMine;
    @BindView(R.id.id_tv_mine)
    TextView mTvMine;
    @BindView(R.id.id_ll_release)
    LinearLayout mLlRelease;
    /**
     * Red dot on the mine tab. setUnReadMsg shows or hides it from posted counts, and selecting
     * the mine tab hides it; both paths null-check it first.
     */
    @BindView(R.id.unread_address_number)
    TextView mUnreadAddressNumber;
    @BindView(R.id.id_rl_main)
    RelativeLayout mRlMain;
    TabFragmentPagerAdapter tabFragmentPagerAdapter;
    /**
     * The list order fixes the page indices: 0 home, 1 demand, 2 circle, 3 mine. radioGroupShow,
     * onViewClicked and onEvent all rely on these numbers.
     */
    ArrayList<Fragment> fragmentArrayList;
    /**
     * Built once in tipsDialog and reused by showTipsDialog, so the same dialog instance is shown
     * again rather than a new one stacked on top.
     */
    MyDialog myDialog;
    private int rgShow;

    @Override
    protected int initLayout() {

        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_main;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initLayoutBefore() {

    }

    /**
     * Gate used before any tab change or release action. It returns true and shows the agreement
     * dialog while the stored flag is not accepted, and callers then return early. It needs
     * tipsDialog to have created myDialog first, since it dereferences myDialog without a null
     * check.
     */
    public boolean showTipsDialog() {
        if (!SharedPreferencesHelper.isAgreementAccepted()) {
            // radioGroupShow can re-enter through the pager listener, so the isShowing check keeps
            // show from being called on a dialog that is already open.
            if (!myDialog.isShowing()) {
                myDialog.show();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 用户协议提示dialog
     */
    private void tipsDialog() {
        View mView = getLayoutInflater().inflate(R.layout.dialog_show_protocol, null);
        myDialog = new MyDialog(this, 0, 0, mView, R.style.DialogTheme);
        TextView tvMsg = mView.findViewById(R.id.tvMsg);
        final TextView mBtnNeg = mView.findViewById(R.id.btn_neg);
        final TextView mBtnPos = mView.findViewById(R.id.btn_pos);
        final TextView mBtnExit = mView.findViewById(R.id.btn_exit);
        mBtnPos.setOnClickListener(v -> {
            //点击同意
            SharedPreferencesHelper.saveAgreementAccepted(true);
            myDialog.dismiss();
            // Reads the flag back after saving it and runs the same init and update check as
            // initView, so the first launch gets the same setup once the user accepts.
            if (SharedPreferencesHelper.isAgreementAccepted()) {
                JGApplication.getInstance().init();
                new UpdateManagerUtils(mActivity, 0).Update();
            }
        });
        // Records refusal and closes the activity. The Back-style negative button below also
        // records refusal but leaves the screen open.
        mBtnExit.setOnClickListener(v -> {
            //不同意
            SharedPreferencesHelper.saveAgreementAccepted(false);
            myDialog.dismiss();
            finish();
        });

        // Only dismisses. The pager stays gated on page 0, and the next tab or release tap shows
        // the dialog again through showTipsDialog.
        mBtnNeg.setOnClickListener(v -> {
            //不同意用户协议
            SharedPreferencesHelper.saveAgreementAccepted(false);
            myDialog.dismiss();
        });

        String text = "4、你可通过阅读完整版《用户服务协议》和《隐私政策》了解全部的条款内容。";
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // Character offsets into text: 11 to 19 covers the bracketed service-agreement title
        // including both brackets, and 20 to 26 covers the bracketed privacy-policy title. If the
        // wording changes, these offsets must be recounted.
        spannable.setSpan(new TextAgreementClick(mActivity), 11, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TextPrivacyClick(this), 20, 26, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // ClickableSpan clicks only reach onClick when the TextView has LinkMovementMethod. The
        // transparent highlight hides the colour block that would otherwise flash over a pressed
        // link.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvMsg.setHighlightColor(getResources().getColor(R.color.transparent));
        tvMsg.setText(spannable);

        // A cancel by back key or outside touch saves nothing, so the stored flag keeps its
        // earlier value and the gate stays closed if it was never accepted.
        myDialog.setCancelable(true);

    }

    @Override
    protected void initView() {
        // Must run before anything calls showTipsDialog, because that method uses myDialog.
        tipsDialog();
        // On later launches, with the agreement already accepted, the init and update check run
        // here directly without any dialog.
        if (SharedPreferencesHelper.isAgreementAccepted()) {
            JGApplication.getInstance().init();
            new UpdateManagerUtils(mActivity, 0).Update();
        }
        // Fetched whether or not the agreement is accepted. Without a token the request goes out
        // with no Authorization header.
        loadData();
    }

    private void loadData() {
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/config/system/get/memberShow"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员配置" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("会员配置" + response);
                        MemberShowBean mMsg = JSON.parseObject(response, MemberShowBean.class);
                        // Only a "000" code stores the config. Any other code, or an onError that
                        // only logs, leaves whatever values JGApplication already held.
                        if ("000".equals(mMsg.getCode())) {
                            JGApplication.setMemberShowBean(mMsg);
                            // The supply and demand member switch is kept on the application as
                            // the string "true" or "false", not as a boolean.
                            if (mMsg.getData().isSupdemMember()) {
                                JGApplication.setMemberSupplyDemand("true");
                            } else {
                                JGApplication.setMemberSupplyDemand("false");
                            }
                        }
                    }
                });
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new HomePageFragment());
        fragmentArrayList.add(new DemandFragment());
        fragmentArrayList.add(new CircleFragment());
        fragmentArrayList.add(new MineFragment());
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentArrayList);
        mVpFragment.setAdapter(tabFragmentPagerAdapter);
        // Styles the home tab at start. If the agreement is still pending, this is also the call
        // that first opens the agreement dialog.
        radioGroupShow(0);
    }

    @Override
    protected void initListener() {
        mVpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab bar in step with swipes. The same callback also runs when code
                // calls setCurrentItem and the page actually changes.
                radioGroupShow(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * 修改tab（首页、需求、圈子、我的）上面的图标和文字颜色
     *
     * @param selectTabPosition 传入的参数为position
     */

    private void radioGroupShow(int selectTabPosition) {
        // For example, a swipe to page 2 before acceptance calls setCurrentItem(0). That fires
        // onPageSelected(0), which calls this method with 0; the dialog is already showing and 0
        // needs no reset, so the re-entry just returns and no icons change.
        if (showTipsDialog()) {
            if (selectTabPosition != 0) {
                mVpFragment.setCurrentItem(0);
            }
            return;
        }
        //先重置所有tab状态
        changingState();
        switch (selectTabPosition) {
            case 0:
                mIvHomePage.setImageResource(R.mipmap.icon_true_home_page);
                mTvHomePage.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                mIvDemand.setImageResource(R.mipmap.icon_true_demand);
                mTvDemand.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 2:
                mIvCircle.setImageResource(R.mipmap.icon_true_circle);
                mTvCircle.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 3:
                mIvMine.setImageResource(R.mipmap.icon_true_mine);
                mTvMine.setTextColor(getResources().getColor(R.color.colorPrimary));
                // Selecting the mine tab notifies subscribers of AdministratorsBus and clears the
                // unread dot. Swipes and taps both reach this case.
                EventBus.getDefault().post(new AdministratorsBus());
                if (mUnreadAddressNumber != null) {
                    // 隐藏调小红点
                    mUnreadAddressNumber.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * 四个tab的选中状态修改
     * 先把所有的图片改为false
     */
    private void changingState() {

        // Greys out all four icons and labels. radioGroupShow then re-highlights only the chosen
        // tab.
        mIvHomePage.setImageResource(R.mipmap.icon_false_home_page);
        mIvDemand.setImageResource(R.mipmap.icon_false_demand);
        mIvCircle.setImageResource(R.mipmap.icon_false_circle);
        mIvMine.setImageResource(R.mipmap.icon_false_mine);

        mTvHomePage.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvDemand.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvCircle.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvMine.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
    }

    /**
     * 发布面板是否显示
     */
    boolean animationShow;

    /**
     * Slides the release panel in over 500 ms with a linear interpolator. It sets animationShow so
     * that back and the close button know the panel is open. release makes mRlMain visible before
     * calling this.
     */
    private void inAnimator() {
        Animation inAnimation = AnimationUtils.inFromBottomAnimation(this);
        mLlRelease.setAnimation(inAnimation);
        inAnimation.setInterpolator(new LinearInterpolator());
        inAnimation.setDuration(500);
        inAnimation.start();
        animationShow = true;
    }

    /**
     * Does nothing unless the panel is marked open, so repeated close requests are harmless.
     * mRlMain is set to GONE as soon as the out animation starts, not when it finishes.
     */
    private void outAnimation() {
        if (animationShow) {
            animationShow = false;
            Animation outAnimation = AnimationUtils.outToBottomAnimation(this);
            mLlRelease.setAnimation(outAnimation);
            outAnimation.setInterpolator(new LinearInterpolator());
            outAnimation.setDuration(500);
            outAnimation.setFillAfter(false);
            outAnimation.start();
            mRlMain.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // While the release panel is open, back closes it instead of leaving the activity.
        if (animationShow) {
            outAnimation();
        } else {
            super.onBackPressed();
        }
    }

    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On any page but home, back jumps straight to page 0 without smooth scrolling and
            // returns false without passing the key to super.
            if (mVpFragment.getCurrentItem() != 0) {
                mVpFragment.setCurrentItem(0, false);
                return false;
            }
            System.gc();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tab taps call radioGroupShow directly and then move the pager. When the page changes, the
     * pager listener runs radioGroupShow again for the same index. The gate inside it also stops a
     * tap from leaving page 0 before acceptance.
     */
    @OnClick({R.id.id_ll_home_page, R.id.id_ll_demand, R.id.id_ll_circle, R.id.id_rl_release, R.id.id_ll_mine, R.id.id_iv_close_release, R.id.id_ll_release_circle, R.id.id_ll_release_demand, R.id.id_ll_release_supply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_home_page:
                radioGroupShow(0);
                mVpFragment.setCurrentItem(0);
                break;
            case R.id.id_ll_demand:
                radioGroupShow(1);
                mVpFragment.setCurrentItem(1);
                break;
            case R.id.id_rl_release:
                // The release panel and its close button are gated by the agreement the same way
                // as the tabs.
                if (showTipsDialog()) return;
                release();
                break;
            case R.id.id_ll_circle:
                LogUtils.i("id_ll_offer");
                radioGroupShow(2);
                mVpFragment.setCurrentItem(2);
                break;
            case R.id.id_ll_mine:
                LogUtils.i("id_ll_mine");
                radioGroupShow(3);
                mVpFragment.setCurrentItem(3);
                break;
            case R.id.id_iv_close_release:
                if (showTipsDialog()) return;
                outAnimation();
                break;
            case R.id.id_ll_release_circle:
                // Each of the three posting buttons requires a login (a prompt is shown otherwise)
                // and then a complete profile. Only then does it open its posting screen and close
                // the panel behind it.
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。")) return;
                //判断用户信息是否填写完善
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) return;
                UiManager.startActivity(MainActivity.this, CircleReleaseActivity.class);
                outAnimation();
                break;
            case R.id.id_ll_release_demand:
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。")) return;
                //判断用户信息是否填写完善
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) return;
                UiManager.startActivity(MainActivity.this, DemandReleaseActivity.class);
                outAnimation();
                break;
            case R.id.id_ll_release_supply:
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。"))
                    return;
                //判断用户信息是否填写完善
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) return;
                UiManager.startActivity(MainActivity.this, SupplyReleaseActivity.class);
                outAnimation();
                break;
        }
    }

    /**
     * Makes the container visible before the slide-in starts, so the animated panel is not laid
     * out inside a hidden parent.
     */
    public void release() {
        mRlMain.setVisibility(View.VISIBLE);
        inAnimator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The three requests fire on every resume of a logged-in user. Any exception thrown while
        // starting them is printed so the resume carries on.
        try {
            if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                setReceiveCoupons();
                setOrderConfirmation();
                getMemberData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 接收未查看订单
     */
    private void setOrderConfirmation() {
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // The first header is set only when a token exists, and the second is added
        // unconditionally on the same builder.
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getIsOrderNotViewed"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("未查看订单列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("未查看订单列表" + response);
                        OrderNotViewedBean bean = JSON.parseObject(response, OrderNotViewedBean.class);
                        // Unboxed straight into a primitive. The dialog opens on each resume while
                        // the server reports unviewed orders, and its button opens the member
                        // order list.
                        boolean mData = bean.getData();
                        if (mData) {
                            OrderConfirmationDialog orderDialog = new OrderConfirmationDialog(mActivity);
                            orderDialog.setOnSureButtonClickListener(dialog -> {
                                dialog.dismiss();
                                Intent intent = new Intent(mActivity, MemberOrderListActivity.class);
                                startActivity(intent);
                            });
                            orderDialog.show();
                        }
                    }
                });
    }

    /**
     * 接收未查看优惠券
     */
    private void setReceiveCoupons() {
        // Query for the first page (page 0, size 20) with useStatus 0, sent as URL parameters on
        // the GET.
        Map<String, String> map = new HashMap<>();
        map.put("size", "20");
        map.put("page", "0");
        map.put("useStatus", "0");
        LogUtils.i(map.toString());
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getCouponNotViewedList"))
                .params(map)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("未查看优惠券列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("未查看优惠券列表" + response);
                        CouponsListBean bean = JSON.parseObject(response, CouponsListBean.class);
                        // A dialog appears only when the first page (page 0, up to 20 entries,
                        // useStatus 0) has at least one coupon. Any code but "000" shows nothing.
                        if (!"000".equals(bean.getCode())) {
                            return;
                        }
                        // Raw List is passed as is to the dialog, which renders the entries; an
                        // empty list leaves the dialog unshown.
                        List couponsList = bean.getData().getContent();
                        if (couponsList.size() > 0) {
                            ReceiveCouponsDialog couponsDialog = new ReceiveCouponsDialog(mActivity);
                            couponsDialog.setCouponsBeanList(couponsList);
                            couponsDialog.setOnSureButtonClickListener(dialog -> {
                                dialog.dismiss();
                                Intent intent = new Intent(mActivity, CouponsListActivity.class);
                                startActivity(intent);
                            });
                            couponsDialog.show();
                        }
                    }
                });
    }

    /**
     * Looks for a membership entry whose name equals the trial-member label and, the first time
     * one is seen on this device, shows its length in whole days.
     */
    private void getMemberData() {
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberFuseList"));
        getBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        FuseMyMemberListBean mBean = JSON.parseObject(response, FuseMyMemberListBean.class);
                        if ("000".equals(mBean.getCode())) {
                            List<FuseMyMemberBean> mData = mBean.getData();
                            for (FuseMyMemberBean dataBean : mData) {
                                if ("体验会员".equals(dataBean.getMemberFuseName())) {
                                    // The SPUtils flag makes the trial dialog a one-time event per
                                    // install. setTrialMemberDialog sets it right after showing.
                                    boolean isHave = (boolean) SPUtils.get(mActivity, "isTrialMember", false);
                                    if (!isHave) {
                                        long mStartTime = dataBean.getStartTime();
                                        long mExpireTime = dataBean.getExpireTime();
                                        // Millisecond span divided down to days with integer
                                        // truncation. For example, start 0 and expire 604800000
                                        // give 604800000/1000/60/60/24 = 7; a span of 7.5 days
                                        // also gives 7.
                                        int mDay = (int) ((mExpireTime - mStartTime) / 1000 / 60 / 60 / 24);
                                        setTrialMemberDialog(mDay + "");
                                    }
                                }
                            }
                        }
                    }
                });
    }

    private void setTrialMemberDialog(String s) {
        TrialMemberDialog dialog = new TrialMemberDialog(mActivity);
        dialog.setContentTxt(s);
        dialog.show();
        // Stored after show, so a later resume or a later matching entry reads true and skips the
        // dialog.
        SPUtils.put(mActivity, "isTrialMember", true);
    }

    /**
     * Link span for the service agreement title inside the dialog text. It recolours and removes
     * the underline, and opens MyWebActivity with a name and a page address.
     */
    private class TextAgreementClick extends ClickableSpan {
        Activity mActivity;

        public TextAgreementClick(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Applied after the default link styling, so this colour and the removed underline
            // replace the theme's link look.
            ds.setColor(Color.parseColor("#FE6735"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View view) {
            // MyWebActivity reads the "name" and "url" extras. The privacy span below uses the
            // same keys with its own title and page.
            startActivity(new Intent(mActivity, MyWebActivity.class)
                    .putExtra("name", "用户服务协议")
                    .putExtra("url", "https://api.portal.example/api/userConsentTerms.html"));
        }
    }

    private class TextPrivacyClick extends ClickableSpan {
        Activity mActivity;

        public TextPrivacyClick(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FE6735"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View view) {
            startActivity(new Intent(mActivity, MyWebActivity.class)
                    .putExtra("name", "隐私政策")
                    .putExtra("url", "https://api.portal.example/api/privacyPolicy.html"));
        }
    }

    /**
     * Receives any Integer posted on the default bus and treats it as an unread count: above 0
     * shows the dot, 0 or below hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUnReadMsg(Integer msg) {
        ThreadUtil.runInUiThread(() -> {
            if (mUnreadAddressNumber != null) {
                if (msg > 0) {
                    mUnreadAddressNumber.setVisibility(View.VISIBLE);
                } else {
                    mUnreadAddressNumber.setVisibility(View.GONE);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MinaSwitchFragmentBus switchBus) {
        // Maps event types to pages: 3 to circle (2), 2 to demand (1), 1 to mine (3). Other values
        // are ignored. Moving the pager fires onPageSelected, which then restyles the tabs through
        // the agreement gate.
        switch (switchBus.getType()) {
            case 3:
                mVpFragment.setCurrentItem(2);
                break;
            case 2:
                mVpFragment.setCurrentItem(1);
                break;
            case 1:
                mVpFragment.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

}
