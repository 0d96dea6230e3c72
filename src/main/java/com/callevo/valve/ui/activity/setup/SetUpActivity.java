package com.callevo.valve.ui.activity.setup;

import android.view.View;
import android.widget.Switch;

import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.bus.LoginInBus;
import com.callevo.valve.config.JGApplication;
import com.callevo.valve.view.TitleBuilderView;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置: the personalised-recommendation switch and logging out.
 */
public class SetUpActivity extends MyBaseActivity {

    private Switch mRecommendationSwitch;
    private View mLogoutBtn;

    @Override
    protected int initLayout() {
        return R.layout.activity_set_up;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        mRecommendationSwitch = findViewById(R.id.id_switch_personalized_recommendation);
        mLogoutBtn = findViewById(R.id.id_btn_logout);
        // Off unless the user turned it on: SupplyDemandDetailsActivity reads the key with the
        // default false and only then asks for recommendations.
        boolean recommendation = SPUtils.get(mActivity, "personalizedRecommendationStatus", false);
        mRecommendationSwitch.setChecked(recommendation);
        // Logging out only makes sense with a token.
        mLogoutBtn.setVisibility(StringUtils.isNotEmpty(JGApplication.getAccess_token()) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("设置")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mRecommendationSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                SPUtils.put(mActivity, "personalizedRecommendationStatus", isChecked));
        mLogoutBtn.setOnClickListener(v -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            logout();
        });
    }

    /**
     * Clears the stored preferences (token, user id, profile), drops the cached profile and tells
     * MineFragment (LoginInBus code 2 = Logout) to show the logged-out state.
     */
    private void logout() {
        SPUtils.clear(mActivity);
        JGApplication.setUserTypeBean(null);
        EventBus.getDefault().post(new LoginInBus(2));
        finish();
    }
}
