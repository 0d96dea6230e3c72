package com.callevo.valve.ui.activity.member;

import java.util.Map;

/**
 * 单条购买, a billing stand-in (see OpenMemberActivity) for one owner's contact: the extras
 * "memberTypeCode" and "foreignId" (the owner's userId) go with the offer list and the purchase.
 */
public class OpenMemberSingleActivity extends OpenMemberActivity {

    @Override
    protected String getTitleText() {
        return "单条购买";
    }

    @Override
    protected void putParams(Map<String, String> params) {
        super.putParams(params);
        for (String key : new String[]{"memberTypeCode", "foreignId"}) {
            String value = getIntent().getStringExtra(key);
            params.put(key, value == null ? "" : value);
        }
    }
}
