package com.callevo.valve.ui.activity.businesscard;

/**
 * The top manufacturers (GET /card/getTopManufactor), shown like the recommended cards.
 */
public class PowerfulEnterpriseActivity extends BusinessCardListActivity {

    @Override
    protected String getUrlPath() {
        return "/card/getTopManufactor";
    }

    @Override
    protected String getTitleText() {
        return "实力企业";
    }
}
