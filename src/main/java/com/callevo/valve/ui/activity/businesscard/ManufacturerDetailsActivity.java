package com.callevo.valve.ui.activity.businesscard;

/**
 * A manufacturer's card, opened from the card lists.
 */
public class ManufacturerDetailsActivity extends BusinessCardDetailsActivity {

    @Override
    protected String getTitleText() {
        return "厂商详情";
    }
}
