/*
 * Binds a SupplyDemandAdministrationDetailsActivity to its layout. The two-argument constructor
 * finds each required view under a root and assigns text views, layouts, a RecyclerView and a
 * BannerView to the activity's fields. It also attaches a debounced click listener to seven views,
 * all routed to the activity's onViewClicked. Five of those seven, the collect, share, close, edit
 * and customer service views, have no activity field and are reachable only through the View
 * passed to that handler. unbind nulls every field and then detaches all seven listeners; calling
 * it a second time throws.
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

public class SupplyDemandAdministrationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null once unbind has run, which makes any later unbind throw.
   */
  private SupplyDemandAdministrationDetailsActivity target;

  /**
   * Views that were given a click listener, held so unbind can clear each one; each field is set
   * at the moment its listener is attached.
   */
  private View view1186;

  private View view1688;

  private View view1687;

  private View view169c;

  private View view169a;

  private View view1677;

  private View view167c;

  public SupplyDemandAdministrationDetailsActivity_ViewBinding(
      SupplyDemandAdministrationDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All ids below must be present under source; the first missing or mistyped view throws and
   * stops binding part way.
   */
  public SupplyDemandAdministrationDetailsActivity_ViewBinding(
      final SupplyDemandAdministrationDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is not found
    // or the view is not of the given type.
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.id_tv_description, "field 'mTvDescription'", TextView.class);
    target.mTvDetailsType = Utils.findRequiredViewAsType(source, R.id.id_tv_details_type, "field 'mTvDetailsType'", TextView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.id_tv_category, "field 'mTvCategory'", TextView.class);
    target.mTvMaterial = Utils.findRequiredViewAsType(source, R.id.id_tv_material, "field 'mTvMaterial'", TextView.class);
    // The id, not the field name, decides which view is found: mTvDriftDiameter reads
    // id_et_drift_diameter and mTvCount reads id_tv_count_unit, so layout id changes must be
    // matched here.
    target.mTvDriftDiameter = Utils.findRequiredViewAsType(source, R.id.id_et_drift_diameter, "field 'mTvDriftDiameter'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.id_tv_count_unit, "field 'mTvCount'", TextView.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.id_tv_brand, "field 'mTvBrand'", TextView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.id_tv_model, "field 'mTvModel'", TextView.class);
    target.mTvApplicableMedia = Utils.findRequiredViewAsType(source, R.id.id_tv_applicable_media, "field 'mTvApplicableMedia'", TextView.class);
    target.mTvApplicableIndustry = Utils.findRequiredViewAsType(source, R.id.id_tv_applicable_industry, "field 'mTvApplicableIndustry'", TextView.class);
    target.mTvPressureRating = Utils.findRequiredViewAsType(source, R.id.id_et_pressure_rating, "field 'mTvPressureRating'", TextView.class);
    target.mTvTemperatureEnvironment = Utils.findRequiredViewAsType(source, R.id.id_et_temperature_environment, "field 'mTvTemperatureEnvironment'", TextView.class);
    // This field holds the container id_ll_detail_bottom_supply_demand; the separate edit and
    // close views further down get listeners but no fields.
    target.mLlSupplyDemandEditClose = Utils.findRequiredViewAsType(source, R.id.id_ll_detail_bottom_supply_demand, "field 'mLlSupplyDemandEditClose'", LinearLayout.class);
    target.mTvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_details_title, "field 'mTvDetailsTitle'", TextView.class);
    target.mDtailContent = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_content, "field 'mDtailContent'", TextView.class);
    target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts, "field 'mTvContacts'", TextView.class);
    target.mTvContactInformation = Utils.findRequiredViewAsType(source, R.id.id_tv_contact_information, "field 'mTvContactInformation'", TextView.class);
    // The phone view is both stored and clickable, so it is found once and then cast, with one
    // description covering both uses.
    view = Utils.findRequiredView(source, R.id.id_tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
    view1186 = view;
    // Each debounced listener ignores a tap that arrives before clicks are re-enabled on the main
    // thread, preventing double handling.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
    target.mLlContact = Utils.findRequiredViewAsType(source, R.id.id_ll_contact, "field 'mLlContact'", LinearLayout.class);
    target.mRecyclerViewSupply = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_supply, "field 'mRecyclerViewSupply'", RecyclerView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mTvTime'", TextView.class);
    // The banner is only stored; its pages and behaviour are set up by the activity.
    target.mBannerViewSupply = Utils.findRequiredViewAsType(source, R.id.id_banner_view_supply_demand, "field 'mBannerViewSupply'", BannerView.class);
    // The shelter contact image is both a field and a click source, so the handler receives this
    // ImageView itself.
    view = Utils.findRequiredView(source, R.id.id_iv_shelter_contact, "field 'mIvShelterContact' and method 'onViewClicked'");
    target.mIvShelterContact = Utils.castView(view, R.id.id_iv_shelter_contact, "field 'mIvShelterContact'", ImageView.class);
    view1688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This image gets no listener; the collect click is bound on id_ll_detail_collect below, so
    // onViewClicked sees that view rather than this image.
    target.mIvDetailCollect = Utils.findRequiredViewAsType(source, R.id.id_iv_detail_collect, "field 'mIvDetailCollect'", ImageView.class);
    target.mLlSupplyDemandRecommendation = Utils.findRequiredViewAsType(source, R.id.id_ll_supply_demand_recommendation, "field 'mLlSupplyDemandRecommendation'", LinearLayout.class);
    // Only the method appears in the description because no field is assigned; the View is still
    // kept in view1687 for unbind.
    view = Utils.findRequiredView(source, R.id.id_ll_detail_collect, "method 'onViewClicked'");
    view1687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_detail_share, "method 'onViewClicked'");
    view169c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_supply_demand_close, "method 'onViewClicked'");
    view169a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_supply_demand_edit, "method 'onViewClicked'");
    view1677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_detail_customer_service, "method 'onViewClicked'");
    view167c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and clearing target before anything else turns a repeated call into an
    // IllegalStateException.
    SupplyDemandAdministrationDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means code in the activity that runs after unbind sees null instead of
    // detached views.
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

    // Removing each listener drops the reference that the anonymous listener holds to the
    // activity, then the view references here are released.
    view1186.setOnClickListener(null);
    view1186 = null;
    view1688.setOnClickListener(null);
    view1688 = null;
    view1687.setOnClickListener(null);
    view1687 = null;
    view169c.setOnClickListener(null);
    view169c = null;
    view169a.setOnClickListener(null);
    view169a = null;
    view1677.setOnClickListener(null);
    view1677 = null;
    view167c.setOnClickListener(null);
    view167c = null;
  }
}
