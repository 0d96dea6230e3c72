/*
 * Connects SupplyReleaseActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's fields, and routes clicks on ten views to the single
 * target.onViewClicked(View) method through debouncing listeners. Those ten clickable views are
 * also kept in this object's own fields so that unbind() can detach their listeners later.
 * unbind() may run only once after construction; it nulls every activity field the constructor set
 * and clears each stored listener, so the activity no longer reaches its views through this
 * object.
 */
package com.callevo.valve.ui.activity.supply;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.valve.R;

/**
 * Holds the activity and the clicked views between binding and unbinding; target becomes null once
 * unbind() runs, and that null is what marks the bindings as cleared.
 */
public class SupplyReleaseActivity_ViewBinding implements Unbinder {
  private SupplyReleaseActivity target;

  /**
   * Each view field keeps one view that got a click listener and is named by its number only; the
   * constructor pairs each with its id (view2131231411, for example, holds
   * id_tv_applicable_media), and unbind() uses it to remove that listener.
   */
  private View view2131231422;

  private View view2131231411;

  private View view2131231469;

  private View view2131231410;

  private View view2131231499;

  private View view2131231421;

  private View view2131231459;

  private View view2131231440;

  private View view2131231235;

  private View view2131231150;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window; the activity's content must already be set, or the required lookups below fail.
   */
  public SupplyReleaseActivity_ViewBinding(SupplyReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong type makes the Utils call fail, and the quoted
   * description, which names the field and method, goes into that error.
   */
  public SupplyReleaseActivity_ViewBinding(final SupplyReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mEtTitle'", EditText.class);
    // For a clickable field the view is found once, cast for the field, stored here for unbind(),
    // and then given a listener; every listener passes the clicked view on, so the activity tells
    // the ten sources apart by view id.
    view = Utils.findRequiredView(source, R.id.id_tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
    target.mTvClassification = Utils.castView(view, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
    view2131231422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtBrand = Utils.findRequiredViewAsType(source, R.id.id_et_brand, "field 'mEtBrand'", EditText.class);
    target.mEtModel = Utils.findRequiredViewAsType(source, R.id.id_et_model, "field 'mEtModel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_material, "field 'mTvMaterial' and method 'onViewClicked'");
    target.mTvMaterial = Utils.castView(view, R.id.id_tv_material, "field 'mTvMaterial'", TextView.class);
    view2131231469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCount = Utils.findRequiredViewAsType(source, R.id.id_et_count, "field 'mEtCount'", EditText.class);
    target.mEtDriftDiameter = Utils.findRequiredViewAsType(source, R.id.id_et_drift_diameter, "field 'mEtDriftDiameter'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_applicable_media, "field 'mTvApplicableMedia' and method 'onViewClicked'");
    target.mTvApplicableMedia = Utils.castView(view, R.id.id_tv_applicable_media, "field 'mTvApplicableMedia'", TextView.class);
    view2131231411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_applicable_industry, "field 'mTvApplicableIndustry' and method 'onViewClicked'");
    target.mTvApplicableIndustry = Utils.castView(view, R.id.id_tv_applicable_industry, "field 'mTvApplicableIndustry'", TextView.class);
    view2131231410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPressureRating = Utils.findRequiredViewAsType(source, R.id.id_et_pressure_rating, "field 'mEtPressureRating'", EditText.class);
    target.mEtTemperatureEnvironment = Utils.findRequiredViewAsType(source, R.id.id_et_temperature_environment, "field 'mEtTemperatureEnvironment'", EditText.class);
    target.mEtDetails = Utils.findRequiredViewAsType(source, R.id.id_et_details, "field 'mEtDetails'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_province, "field 'mTvProvince' and method 'onViewClicked'");
    target.mTvProvince = Utils.castView(view, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
    view2131231499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
    view2131231421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_district, "field 'mTvDistrict' and method 'onViewClicked'");
    target.mTvDistrict = Utils.castView(view, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
    view2131231459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_count_unit, "field 'mTvCountUnit' and method 'onViewClicked'");
    target.mTvCountUnit = Utils.castView(view, R.id.id_tv_count_unit, "field 'mTvCountUnit'", TextView.class);
    view2131231440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recycler view is bound as a field only, with no click handling here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mEtContacts = Utils.findRequiredViewAsType(source, R.id.id_et_contacts, "field 'mEtContacts'", EditText.class);
    target.mEtContactNumber = Utils.findRequiredViewAsType(source, R.id.id_et_contact_number, "field 'mEtContactNumber'", EditText.class);
    target.mEtCorporateName = Utils.findRequiredViewAsType(source, R.id.id_et_corporate_name, "field 'mEtCorporateName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
    target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
    view2131231235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The release button has no field in the activity, so only its click is bound; its view is
    // still kept so unbind() can detach the listener.
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    view2131231150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing it, so a second call finds null and throws instead
    // of clearing twice.
    SupplyReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls only the fields the constructor set; the release button has no field, so it appears
    // only in the listener cleanup below.
    target.mEtTitle = null;
    target.mTvClassification = null;
    target.mEtBrand = null;
    target.mEtModel = null;
    target.mTvMaterial = null;
    target.mEtCount = null;
    target.mEtDriftDiameter = null;
    target.mTvApplicableMedia = null;
    target.mTvApplicableIndustry = null;
    target.mEtPressureRating = null;
    target.mEtTemperatureEnvironment = null;
    target.mEtDetails = null;
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mTvDistrict = null;
    target.mTvCountUnit = null;
    target.recyclerView = null;
    target.mEtContacts = null;
    target.mEtContactNumber = null;
    target.mEtCorporateName = null;
    target.mIvVideoUrl = null;

    // Removing each listener drops the anonymous listener's reference to the activity held by the
    // view; the view field is then nulled so this object keeps no views.
    view2131231422.setOnClickListener(null);
    view2131231422 = null;
    view2131231411.setOnClickListener(null);
    view2131231411 = null;
    view2131231469.setOnClickListener(null);
    view2131231469 = null;
    view2131231410.setOnClickListener(null);
    view2131231410 = null;
    view2131231499.setOnClickListener(null);
    view2131231499 = null;
    view2131231421.setOnClickListener(null);
    view2131231421 = null;
    view2131231459.setOnClickListener(null);
    view2131231459 = null;
    view2131231440.setOnClickListener(null);
    view2131231440 = null;
    view2131231235.setOnClickListener(null);
    view2131231235 = null;
    view2131231150.setOnClickListener(null);
    view2131231150 = null;
  }
}
