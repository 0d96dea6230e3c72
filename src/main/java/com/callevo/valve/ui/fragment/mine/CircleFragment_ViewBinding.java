/*
 * Binds a CircleFragment to its inflated view tree. The constructor finds each required view by id
 * and stores it in the fragment's fields. It also wires the search text, the address text and the
 * release button to the fragment's onViewClicked through debouncing listeners. unbind undoes this
 * once: it nulls the fragment fields and detaches the listeners, and a second call throws because
 * target is already null.
 */
package com.callevo.valve.ui.fragment.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.valve.R;
import com.callevo.valve.view.AutoPollRecyclerView;
import com.callevo.valve.view.ClearWriteEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  /**
   * These copies let unbind still reach the clicked views after the fragment fields are nulled;
   * the release button has no fragment field, so mLlBtnReleaseView is the only handle on it.
   */
  private View mTvSearchView;
  private View mTvAddressView;
  private View mLlBtnReleaseView;

  public CircleFragment_ViewBinding(final CircleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text only names the field in that error.
    target.mLlOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_old_express_news, "field 'mLlOldExpressNews'", LinearLayout.class);
    target.mAutoPollRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mAutoPollRecyclerView'", AutoPollRecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    target.mLLSearch = Utils.findRequiredViewAsType(source, R.id.id_ll_list_search, "field 'mLLSearch'", LinearLayout.class);
    // One lookup serves both the field and the click binding, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.id_tv_search, "field 'mTvSearch'", TextView.class);
    mTvSearchView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick forwards the clicked
    // view, so onViewClicked must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_address, "field 'mTvAddress' and method 'onViewClicked'");
    target.mTvAddress = Utils.castView(view, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
    mTvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRecyclerViewCircleList = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_circle_list, "field 'mRecyclerViewCircleList'", RecyclerView.class);
    target.mRecyclerViewCircleAdvertisementList = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_circle_advertisement_list, "field 'mRecyclerViewCircleAdvertisementList'", RecyclerView.class);
    target.mSmartRefreshLayoutCircleList = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_circle_list, "field 'mSmartRefreshLayoutCircleList'", SmartRefreshLayout.class);
    // This is a click binding only; no fragment field receives the release button.
    view = Utils.findRequiredView(source, R.id.id_ll_btn_release, "method 'onViewClicked'");
    mLlBtnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails at the null check above.
    this.target = null;

    target.mLlOldExpressNews = null;
    target.mAutoPollRecyclerView = null;
    target.mEtSearch = null;
    target.mLLSearch = null;
    target.mTvSearch = null;
    target.mTvAddress = null;
    target.mRecyclerViewCircleList = null;
    target.mRecyclerViewCircleAdvertisementList = null;
    target.mSmartRefreshLayoutCircleList = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment along with the
    // stored views.
    mTvSearchView.setOnClickListener(null);
    mTvSearchView = null;
    mTvAddressView.setOnClickListener(null);
    mTvAddressView = null;
    mLlBtnReleaseView.setOnClickListener(null);
    mLlBtnReleaseView = null;
  }
}
