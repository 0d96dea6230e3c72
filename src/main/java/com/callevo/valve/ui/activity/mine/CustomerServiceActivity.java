/*
 * Shows the customer-service number held in CallPhoneUtils and leaves the dialing to
 * CallPhoneUtils when the button is pressed. It loads no data and reads no extras, so initBundle
 * and initData stay empty.
 */
package com.callevo.valve.ui.activity.mine;

import android.widget.TextView;

import com.callevo.valve.R;
import com.callevo.valve.base.MyBaseActivity;
import com.callevo.valve.utlis.CallPhoneUtils;
import com.callevo.valve.view.TitleBuilderView;
import com.radish.framelibrary.utils.NoDoubleClickUtils;

/**
 * 联系客服: shows the customer-service number and dials it on request.
 */
public class CustomerServiceActivity extends MyBaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        TextView phoneTv = findViewById(R.id.id_tv_customer_service_phone);
        // The number shown comes from the CallPhoneUtils constant, not from the layout text.
        phoneTv.setText(CallPhoneUtils.CUSTOMER_SERVICE_PHONE);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("联系客服")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_btn_call_customer_service).setOnClickListener(v -> {
            // Taps that come too close after the previous one are dropped, so one press starts the
            // dialer once.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            CallPhoneUtils.DIALPhoneCustomerService(mActivity);
        });
    }
}
