package com.callevo.valve.ui.activity.member;

/**
 * 企业会员, a billing stand-in (see OpenMemberActivity).
 */
public class OpenMemberCompanyActivity extends OpenMemberActivity {

    @Override
    protected String getTitleText() {
        return "开通企业会员";
    }
}
