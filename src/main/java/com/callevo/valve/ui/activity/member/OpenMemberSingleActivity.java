package com.callevo.valve.ui.activity.member;

import java.util.Map;

/**
 * 单条购买: a plain stand-in for the billing screen (see OpenMemberActivity) that buys access to one
 * owner's contact. Extras "memberTypeCode" (e.g. "328") and "foreignId" (the owner's userId) go
 * with both the offer query and the purchase.
 */
public class OpenMemberSingleActivity extends OpenMemberActivity {

    @Override
    protected String getTitleText() {
        return "单条购买";
    }

    @Override
    protected void putListParams(Map<String, String> params) {
        super.putListParams(params);
        putExtras(params);
    }

    @Override
    protected void putBuyParams(Map<String, String> params) {
        putExtras(params);
    }

    private void putExtras(Map<String, String> params) {
        String memberTypeCode = getIntent().getStringExtra("memberTypeCode");
        String foreignId = getIntent().getStringExtra("foreignId");
        params.put("memberTypeCode", memberTypeCode == null ? "" : memberTypeCode);
        params.put("foreignId", foreignId == null ? "" : foreignId);
    }
}
