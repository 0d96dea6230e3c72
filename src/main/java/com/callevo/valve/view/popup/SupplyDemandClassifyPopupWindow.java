package com.callevo.valve.view.popup;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 采购分类两级列表: the classification filter of the purchase list, the same two-level popup as OfferClassifyPopupWindow
 * (全部 carries id "", no filter).
 */
public class SupplyDemandClassifyPopupWindow extends OfferClassifyPopupWindow {

    public SupplyDemandClassifyPopupWindow(Activity context, ImageView im) {
        super(context, im);
    }

    public void setSupplyDemandClassifyPopClickListener(OnSupplyDemandClassifyPopClickListener listener) {
        setOfferClassifyPopClickListener(listener::OnSupplyDemandClassifyPopClickListener);
    }

    public interface OnSupplyDemandClassifyPopClickListener {
        void OnSupplyDemandClassifyPopClickListener(String classifyId, String classifyName);
    }
}
