package com.callevo.valve.ui.activity.businesscard;

import com.radish.framelibrary.utils.StringUtils;

import java.util.HashMap;

/**
 * The manufacturers of one valve class (GET /card/getManufactorList?manufacturerClassificationId=…),
 * titled with the class name. Extras "manufacturerClassificationId" ("1".."4") and
 * "manufacturerClassificationName" (闸阀/球阀/蝶阀/其他).
 */
public class ManufactorListActivity extends BusinessCardListActivity {

    @Override
    protected String getUrlPath() {
        return "/card/getManufactorList";
    }

    @Override
    protected void putParams(HashMap<String, String> map) {
        String id = getIntent().getStringExtra("manufacturerClassificationId");
        map.put("manufacturerClassificationId", id == null ? "" : id);
    }

    @Override
    protected String getTitleText() {
        String name = getIntent().getStringExtra("manufacturerClassificationName");
        return StringUtils.isNotEmpty(name) ? name : "厂商列表";
    }
}
