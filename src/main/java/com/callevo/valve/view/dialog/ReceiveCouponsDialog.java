/*
 * Centered dialog at 85% of screen width that lists coupons through a private BaseAdapter reading
 * the dialog's own coupon list; setCouponsBeanList feeds that list and tells the adapter to
 * redraw. Each row shows the price, name and expiry date of one coupon. Closing on the confirm
 * button is left to the listener when one is set.
 */
package com.callevo.valve.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.callevo.valve.R;
import com.callevo.valve.entity.mine.CouponsBean;
import com.callevo.valve.utlis.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the coupons the user just received. "去查看" calls the listener (which closes the dialog and
 * opens the coupon list); ✕ only closes it.
 */
public class ReceiveCouponsDialog extends Dialog {
    /**
     * Kept for the adapter, which builds its row inflater from this activity.
     */
    private final Activity mActivity;
    private final List<CouponsBean> mCoupons = new ArrayList<>();
    private final CouponsAdapter mAdapter = new CouponsAdapter();
    private OnSureButtonClickListener onSureButtonClickListener;

    public ReceiveCouponsDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        this.mActivity = activity;
        setContentView(R.layout.dialog_receive_coupons);
        getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView listView = findViewById(R.id.id_lv_coupons);
        listView.setAdapter(mAdapter);
        findViewById(R.id.id_iv_coupons_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.id_tv_coupons_sure).setOnClickListener(v -> {
            if (onSureButtonClickListener != null) {
                onSureButtonClickListener.onClick(this);
            } else {
                dismiss();
            }
        });
    }

    /**
     * Appends to the coupons already held instead of replacing them, so each call adds rows;
     * passing the same list twice shows every coupon twice.
     */
    public void setCouponsBeanList(List<CouponsBean> coupons) {
        mCoupons.addAll(coupons);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnSureButtonClickListener(OnSureButtonClickListener listener) {
        this.onSureButtonClickListener = listener;
    }

    public interface OnSureButtonClickListener {
        void onClick(ReceiveCouponsDialog dialog);
    }

    /**
     * Count, item and row all read mCoupons by index, and the id of a row is simply its position.
     */
    private class CouponsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mCoupons.size();
        }

        @Override
        public CouponsBean getItem(int position) {
            return mCoupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when the ListView has none to recycle; a recycled row is reused
            // and all three texts are overwritten below, so nothing from its previous coupon
            // remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_layout_receive_coupons, parent, false);
            }
            CouponsBean coupon = mCoupons.get(position);
            ((TextView) convertView.findViewById(R.id.id_tv_coupon_amount)).setText("¥" + coupon.getPrice());
            ((TextView) convertView.findViewById(R.id.id_tv_coupon_name)).setText(coupon.getName());
            ((TextView) convertView.findViewById(R.id.id_tv_coupon_time))
                    .setText("有效期至：" + DateUtils.convertToString(coupon.getExpireTime(), "yyyy-MM-dd"));
            return convertView;
        }
    }
}
