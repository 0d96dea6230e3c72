/*
 * Binds a HomePageFragment to its layout. The constructor looks up twelve views under source into
 * the fragment's fields, checking each against its declared class. It attaches click listeners
 * that filter rapid repeat taps to eleven views, all forwarding to target.onClick. mLlVideo is the
 * only view that is both a field and a click source. unbind nulls the twelve fields, then removes
 * the eleven listeners, and throws IllegalStateException if it is called a second time. Any id
 * missing from the layout, or a view of the wrong type, makes the constructor throw.
 */
package com.callevo.valve.ui.fragment.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.valve.R;
import com.callevo.valve.view.AutoPollRecyclerView;
import com.radish.framelibrary.banner.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private HomePageFragment target;

  /**
   * One field per clickable view, kept so unbind can detach its listener. Ten of these views have
   * no field on the fragment, so this is their only reference here.
   */
  private View mLlVideoView;

  private View mLlBtnGateValveView;

  private View mLlBtnBallValveView;

  private View mLlBtnButterflyValveView;

  private View mLlBusinessCardView;

  private View mLlSupplyView;

  private View mLlHomeDemandMoreView;

  private View mLlHomeSupplyMoreView;

  private View mLlBtnOtherValveView;

  private View mLlBusinessCarMoreView;

  private View mLlCustomerServiceView;

  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is independent of the others, so reordering these field bindings changes
    // nothing; only the id and the declared type matter.
    target.mAutoPollRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mAutoPollRecyclerView'", AutoPollRecyclerView.class);
    target.mLlOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_old_express_news, "field 'mLlOldExpressNews'", LinearLayout.class);
    target.mBannerViewHomePage = Utils.findRequiredViewAsType(source, R.id.id_banner_view_home_page, "field 'mBannerViewHomePage'", BannerView.class);
    target.mRlHomePage = Utils.findRequiredViewAsType(source, R.id.id_rl_home_page, "field 'mRlHomePage'", RelativeLayout.class);
    target.mSmartRefreshLayoutHomePage = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_home_page, "field 'mSmartRefreshLayoutHomePage'", SmartRefreshLayout.class);
    target.mLlHomeBusinessCar = Utils.findRequiredViewAsType(source, R.id.id_ll_home_business_car, "field 'mLlHomeBusinessCar'", LinearLayout.class);
    target.mRecyclerViewHomeBusinessCard = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_home_business_car, "field 'mRecyclerViewHomeBusinessCard'", RecyclerView.class);
    // The fragment's mLlSupply field is taken from id_ll_circle, while the id_ll_supply view is
    // bound further down only as a click source; these are two different ids.
    target.mLlSupply = Utils.findRequiredViewAsType(source, R.id.id_ll_circle, "field 'mLlSupply'", LinearLayout.class);
    target.mRecyclerViewSupply = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_supply, "field 'mRecyclerViewSupply'", RecyclerView.class);
    target.mLlDemand = Utils.findRequiredViewAsType(source, R.id.id_ll_demand, "field 'mLlDemand'", LinearLayout.class);
    target.mRecyclerViewDemand = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_demand, "field 'mRecyclerViewDemand'", RecyclerView.class);
    // Looked up once with findRequiredView. castView then checks that it is a LinearLayout before
    // it is stored in mLlVideo and reused for the click listener.
    view = Utils.findRequiredView(source, R.id.id_ll_video, "field 'mLlVideo' and method 'onClick'");
    target.mLlVideo = Utils.castView(view, R.id.id_ll_video, "field 'mLlVideo'", LinearLayout.class);
    mLlVideoView = view;
    // Each listener filters rapid repeat taps and passes the tapped view on, so onClick can tell
    // the eleven sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on every binding is click-only: each view is looked up, remembered for unbind and
    // given the same forwarding listener.
    view = Utils.findRequiredView(source, R.id.id_ll_btn_gate_valve, "method 'onClick'");
    mLlBtnGateValveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_btn_ball_valve, "method 'onClick'");
    mLlBtnBallValveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_btn_butterfly_valve, "method 'onClick'");
    mLlBtnButterflyValveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_business_card, "method 'onClick'");
    mLlBusinessCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_supply, "method 'onClick'");
    mLlSupplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_home_demand_more, "method 'onClick'");
    mLlHomeDemandMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_home_supply_more, "method 'onClick'");
    mLlHomeSupplyMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_btn_other_valve, "method 'onClick'");
    mLlBtnOtherValveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_business_car_more, "method 'onClick'");
    mLlBusinessCarMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last of the eleven click sources; adding another would need a matching field above and a
    // matching removal in unbind.
    view = Utils.findRequiredView(source, R.id.id_ll_customer_service, "method 'onClick'");
    mLlCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call fails at the guard instead of touching views
    // that were already nulled.
    this.target = null;

    // Field references are dropped first so the fragment no longer holds the views.
    target.mAutoPollRecyclerView = null;
    target.mLlOldExpressNews = null;
    target.mBannerViewHomePage = null;
    target.mRlHomePage = null;
    target.mSmartRefreshLayoutHomePage = null;
    target.mLlHomeBusinessCar = null;
    target.mRecyclerViewHomeBusinessCard = null;
    target.mLlSupply = null;
    target.mRecyclerViewSupply = null;
    target.mLlDemand = null;
    target.mRecyclerViewDemand = null;
    target.mLlVideo = null;

    // Listeners are removed because each one captures target; left in place, they would keep the
    // fragment reachable from the views.
    mLlVideoView.setOnClickListener(null);
    mLlVideoView = null;
    mLlBtnGateValveView.setOnClickListener(null);
    mLlBtnGateValveView = null;
    mLlBtnBallValveView.setOnClickListener(null);
    mLlBtnBallValveView = null;
    mLlBtnButterflyValveView.setOnClickListener(null);
    mLlBtnButterflyValveView = null;
    mLlBusinessCardView.setOnClickListener(null);
    mLlBusinessCardView = null;
    mLlSupplyView.setOnClickListener(null);
    mLlSupplyView = null;
    mLlHomeDemandMoreView.setOnClickListener(null);
    mLlHomeDemandMoreView = null;
    mLlHomeSupplyMoreView.setOnClickListener(null);
    mLlHomeSupplyMoreView = null;
    mLlBtnOtherValveView.setOnClickListener(null);
    mLlBtnOtherValveView = null;
    mLlBusinessCarMoreView.setOnClickListener(null);
    mLlBusinessCarMoreView = null;
    mLlCustomerServiceView.setOnClickListener(null);
    mLlCustomerServiceView = null;
  }
}
