/*
 * Binds a DemandFragment to its layout. The constructor finds required views under source by id
 * and stores twelve typed views in the fragment's fields. It also gives five views click listeners
 * that filter rapid repeat taps, and every one of them calls target.onViewClicked. A missing id,
 * or a view of the wrong type, makes the constructor throw with the field or method named in the
 * message. unbind undoes both halves and can run only once; a second call throws
 * IllegalStateException.
 */
package com.callevo.valve.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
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

public class DemandFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null here to detect a repeat call.
   */
  private DemandFragment target;

  /**
   * Click views are kept here, apart from the fragment's fields, so unbind can still remove their
   * listeners. The release button and the three select rows have no fragment field, so these are
   * their only references.
   */
  private View mSearchTvView;

  private View mLlBtnReleaseView;

  private View mRlSelectAreaView;

  private View mRlSelectClassifyView;

  private View mRlSelectMaterialView;

  public DemandFragment_ViewBinding(final DemandFragment target, View source) {
    this.target = target;

    View view;
    target.mLlOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_old_express_news, "field 'mLlOldExpressNews'", LinearLayout.class);
    target.mAutoPollRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mAutoPollRecyclerView'", AutoPollRecyclerView.class);
    target.mAreaIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_area, "field 'mAreaIv'", ImageView.class);
    target.mAreaNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
    target.mClassifyIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_classify, "field 'mClassifyIv'", ImageView.class);
    target.mClassifyNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_classify, "field 'mClassifyNameTv'", TextView.class);
    target.mMaterialIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_material, "field 'mMaterialIv'", ImageView.class);
    target.mMaterialTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_material, "field 'mMaterialTv'", TextView.class);
    target.mSmartRefreshLayoutSeek = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_demand_supply, "field 'mSmartRefreshLayoutSeek'", SmartRefreshLayout.class);
    target.mRecyclerViewSeek = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_demand_supply, "field 'mRecyclerViewSeek'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    // The search TextView is both a field and a click source. It is found once, cast to TextView
    // for the field, and the same view is reused for the listener.
    view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = Utils.castView(view, R.id.id_tv_search, "field 'mSearchTv'", TextView.class);
    mSearchTvView = view;
    // The listener filters rapid repeat taps before forwarding and passes the tapped view through,
    // so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_btn_release, "method 'onViewClicked'");
    mLlBtnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The area, classify and material rows are click-only bindings that share the same
    // onViewClicked handler as search and release.
    view = Utils.findRequiredView(source, R.id.id_rl_select_area, "method 'onViewClicked'");
    mRlSelectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_select_classify, "method 'onViewClicked'");
    mRlSelectClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_select_material, "method 'onViewClicked'");
    mRlSelectMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DemandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above rejects any later unbind call.
    this.target = null;

    target.mLlOldExpressNews = null;
    target.mAutoPollRecyclerView = null;
    target.mAreaIv = null;
    target.mAreaNameTv = null;
    target.mClassifyIv = null;
    target.mClassifyNameTv = null;
    target.mMaterialIv = null;
    target.mMaterialTv = null;
    target.mSmartRefreshLayoutSeek = null;
    target.mRecyclerViewSeek = null;
    target.mEtSearch = null;
    target.mSearchTv = null;

    // Removing the listeners matters because each anonymous listener holds the fragment through
    // the captured target.
    mSearchTvView.setOnClickListener(null);
    mSearchTvView = null;
    mLlBtnReleaseView.setOnClickListener(null);
    mLlBtnReleaseView = null;
    mRlSelectAreaView.setOnClickListener(null);
    mRlSelectAreaView = null;
    mRlSelectClassifyView.setOnClickListener(null);
    mRlSelectClassifyView = null;
    mRlSelectMaterialView.setOnClickListener(null);
    mRlSelectMaterialView = null;
  }
}
