/*
 * Binds the views of the supply and demand details screen to the fields of a
 * SupplyDemandDetailsActivity and routes seven clickable views to its onViewClicked method. The
 * constructor finds each required view by resource id inside the given root view, casts it where a
 * typed field is needed, and stores it in the activity. Each clickable view gets a debouncing
 * click listener that forwards the clicked view to the activity, and is also kept here. unbind
 * must run once, after the constructor: it clears the activity's fields, detaches every listener,
 * and throws if called a second time.
 */
package com.callevo.valve.ui.activity.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.valve.R;
import com.radish.framelibrary.banner.BannerView;

public class SupplyDemandDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private SupplyDemandDetailsActivity target;

  /**
   * Each private View field keeps one clickable view so unbind can remove its listener, including
   * views that have no field in the activity.
   */
  private View view7f080303;

  private View view7f0801fb;

  private View view7f080225;

  private View view7f080227;

  private View view7f08024d;

  private View view7f08024e;

  private View view7f080226;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity layout.
   */
  public SupplyDemandDetailsActivity_ViewBinding(SupplyDemandDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id not found under source makes the Utils lookup throw, with the quoted field or method
   * description in the message, so a layout missing one of these views fails here rather than
   * later with a null field.
   */
  public SupplyDemandDetailsActivity_ViewBinding(final SupplyDemandDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.id_tv_description, "field 'mTvDescription'", TextView.class);
    target.mTvDetailsType = Utils.findRequiredViewAsType(source, R.id.id_tv_details_type, "field 'mTvDetailsType'", TextView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.id_tv_category, "field 'mTvCategory'", TextView.class);
    target.mTvMaterial = Utils.findRequiredViewAsType(source, R.id.id_tv_material, "field 'mTvMaterial'", TextView.class);
    target.mTvDriftDiameter = Utils.findRequiredViewAsType(source, R.id.id_et_drift_diameter, "field 'mTvDriftDiameter'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.id_tv_count_unit, "field 'mTvCount'", TextView.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.id_tv_brand, "field 'mTvBrand'", TextView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.id_tv_model, "field 'mTvModel'", TextView.class);
    target.mTvApplicableMedia = Utils.findRequiredViewAsType(source, R.id.id_tv_applicable_media, "field 'mTvApplicableMedia'", TextView.class);
    target.mTvApplicableIndustry = Utils.findRequiredViewAsType(source, R.id.id_tv_applicable_industry, "field 'mTvApplicableIndustry'", TextView.class);
    target.mTvPressureRating = Utils.findRequiredViewAsType(source, R.id.id_et_pressure_rating, "field 'mTvPressureRating'", TextView.class);
    target.mTvTemperatureEnvironment = Utils.findRequiredViewAsType(source, R.id.id_et_temperature_environment, "field 'mTvTemperatureEnvironment'", TextView.class);
    target.mLlSupplyDemandEditClose = Utils.findRequiredViewAsType(source, R.id.id_ll_detail_bottom_supply_demand, "field 'mLlSupplyDemandEditClose'", LinearLayout.class);
    target.mTvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_details_title, "field 'mTvDetailsTitle'", TextView.class);
    target.mDtailContent = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_content, "field 'mDtailContent'", TextView.class);
    target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts, "field 'mTvContacts'", TextView.class);
    target.mTvContactInformation = Utils.findRequiredViewAsType(source, R.id.id_tv_contact_information, "field 'mTvContactInformation'", TextView.class);
    // The phone view is both a field and a click target, so it is found once as a plain View, then
    // cast for the field, and the same View is kept for the listener.
    view = Utils.findRequiredView(source, R.id.id_tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
    view7f080303 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so fast double taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the single onViewClicked handler, shared by all seven
        // click targets, must tell them apart from its argument.
        target.onViewClicked(p0);
      }
    });
    target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
    target.mLlContact = Utils.findRequiredViewAsType(source, R.id.id_ll_contact, "field 'mLlContact'", LinearLayout.class);
    target.mRecyclerViewSupply = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_supply, "field 'mRecyclerViewSupply'", RecyclerView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mTvTime'", TextView.class);
    target.mBannerViewSupply = Utils.findRequiredViewAsType(source, R.id.id_banner_view_supply_demand, "field 'mBannerViewSupply'", BannerView.class);
    view = Utils.findRequiredView(source, R.id.id_iv_shelter_contact, "field 'mIvShelterContact' and method 'onViewClicked'");
    target.mIvShelterContact = Utils.castView(view, R.id.id_iv_shelter_contact, "field 'mIvShelterContact'", ImageView.class);
    view7f0801fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvDetailCollect = Utils.findRequiredViewAsType(source, R.id.id_iv_detail_collect, "field 'mIvDetailCollect'", ImageView.class);
    target.mLlSupplyDemandRecommendation = Utils.findRequiredViewAsType(source, R.id.id_ll_supply_demand_recommendation, "field 'mLlSupplyDemandRecommendation'", LinearLayout.class);
    // This view and the next four are only click targets: nothing is written to the activity, and
    // this class holds the only reference used to unbind them.
    view = Utils.findRequiredView(source, R.id.id_ll_detail_collect, "method 'onViewClicked'");
    view7f080225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_detail_share, "method 'onViewClicked'");
    view7f080227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_supply_demand_close, "method 'onViewClicked'");
    view7f08024d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_supply_demand_edit, "method 'onViewClicked'");
    view7f08024e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_detail_customer_service, "method 'onViewClicked'");
    view7f080226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing runs in a fixed order: the target reference first, then the activity's fields, then
   * the listeners.
   */
  @Override
  public void unbind() {
    SupplyDemandDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the clearing work means a second call hits the guard above and
    // throws.
    this.target = null;

    // Setting the activity's fields to null drops its references to the view tree, so the fields
    // must not be used after unbind.
    target.mTvDescription = null;
    target.mTvDetailsType = null;
    target.mTvCategory = null;
    target.mTvMaterial = null;
    target.mTvDriftDiameter = null;
    target.mTvCount = null;
    target.mTvBrand = null;
    target.mTvModel = null;
    target.mTvApplicableMedia = null;
    target.mTvApplicableIndustry = null;
    target.mTvPressureRating = null;
    target.mTvTemperatureEnvironment = null;
    target.mLlSupplyDemandEditClose = null;
    target.mTvDetailsTitle = null;
    target.mDtailContent = null;
    target.mTvContacts = null;
    target.mTvContactInformation = null;
    target.mTvPhone = null;
    target.mTvCorporateName = null;
    target.mLlContact = null;
    target.mRecyclerViewSupply = null;
    target.mTvAddress = null;
    target.mTvTime = null;
    target.mBannerViewSupply = null;
    target.mIvShelterContact = null;
    target.mIvDetailCollect = null;
    target.mLlSupplyDemandRecommendation = null;

    // Each listener captures the final target, so removing it stops the views from keeping the
    // activity alive; the stored view is then dropped as well.
    view7f080303.setOnClickListener(null);
    view7f080303 = null;
    view7f0801fb.setOnClickListener(null);
    view7f0801fb = null;
    view7f080225.setOnClickListener(null);
    view7f080225 = null;
    view7f080227.setOnClickListener(null);
    view7f080227 = null;
    view7f08024d.setOnClickListener(null);
    view7f08024d = null;
    view7f08024e.setOnClickListener(null);
    view7f08024e = null;
    view7f080226.setOnClickListener(null);
    view7f080226 = null;
  }
}
