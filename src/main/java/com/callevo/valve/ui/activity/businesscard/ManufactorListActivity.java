/*
 * Reuses the card list screen for one valve class of manufacturers. It sends the class id from the
 * intent as a query parameter and uses the class name extra as the title.
 */
package com.callevo.valve.ui.activity.businesscard;

import java.util.HashMap;

/**
 * The manufacturers of the valve class handed in "manufacturerClassificationId", titled with
 * "manufacturerClassificationName".
 */
public class ManufactorListActivity extends BusinessCardListActivity {

    @Override
    protected String getUrlPath() {
        return "/card/getManufactorList";
    }

    @Override
    protected void putParams(HashMap<String, String> map) {
        map.put("manufacturerClassificationId", getIntent().getStringExtra("manufacturerClassificationId"));
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("manufacturerClassificationName");
    }
}
