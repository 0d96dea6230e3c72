package com.callevo.valve.ui.activity.member;

/**
 * 企业会员: a plain stand-in for the billing screen (see OpenMemberActivity), offering the
 * memberships of the extra "moduleType" ("1" = business cards).
 */
public class OpenMemberCompanyActivity extends OpenMemberActivity {

    @Override
    protected String getTitleText() {
        return "开通企业会员";
    }
}
