package com.callevo.valve.ui.activity.businesscard;

/**
 * A manufacturer's card, opened from the card lists: the business-card screen under its own title.
 * Extras "userId" and "cardDetailBean", as for BusinessCardDetailsActivity.
 */
public class ManufacturerDetailsActivity extends BusinessCardDetailsActivity {

    @Override
    protected String getTitleText() {
        return "厂商详情";
    }
}
