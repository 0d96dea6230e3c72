/*
 * Wires a DemandReleaseActivity to its layout. The two-argument constructor looks up every
 * required view under a root view and stores each one in a field of the activity. Clickable views
 * also get a debounced listener that forwards to the activity's single onViewClicked handler,
 * which must tell them apart by the View it receives. Views with listeners are kept in this
 * object's own fields so unbind can detach them. unbind clears both sets of references and may run
 * only once.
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

public class DemandReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it becomes null after unbind, and that null is how a
   * repeated unbind call is detected.
   */
  private DemandReleaseActivity target;

  /**
   * Each viewNNNN field holds a view that received a click listener, so unbind can remove exactly
   * those listeners later.
   */
  private View view15b6;

  private View view15b7;

  private View view15b8;

  private View view15b9;

  private View view15ba;

  private View view15ca;

  private View view15bb;

  private View view15cd;

  private View view15bd;

  private View view15ce;

  private View view15c1;

  public DemandReleaseActivity_ViewBinding(DemandReleaseActivity target) {
    // The decor view is the window's root, so searching from it reaches the views of the content
    // layout; this constructor therefore only works after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every looked-up id must exist under source; the first one missing aborts construction with an
   * exception, leaving earlier fields of the activity already assigned.
   */
  public DemandReleaseActivity_ViewBinding(final DemandReleaseActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, because the listener is
    // attached to the same instance that was cast into the field.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has the wrong type, so a layout mismatch fails here instead of later as a
    // NullPointerException.
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mEtTitle'", EditText.class);
    // Found once, then cast separately; the description names both the field and the method so an
    // error message points at either use.
    view = Utils.findRequiredView(source, R.id.id_tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
    target.mTvClassification = Utils.castView(view, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
    view15b6 = view;
    // Butterknife's DebouncingOnClickListener drops a click that arrives before the main thread
    // re-enables clicking after the previous one, guarding against double taps on every listener
    // set here.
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
    view15b7 = view;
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
    view15b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_applicable_industry, "field 'mTvApplicableIndustry' and method 'onViewClicked'");
    target.mTvApplicableIndustry = Utils.castView(view, R.id.id_tv_applicable_industry, "field 'mTvApplicableIndustry'", TextView.class);
    view15b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Although this is an EditText input, it also forwards taps to onViewClicked, so the handler
    // can receive this id as well.
    view = Utils.findRequiredView(source, R.id.id_et_pressure_rating, "field 'mEtPressureRating' and method 'onViewClicked'");
    target.mEtPressureRating = Utils.castView(view, R.id.id_et_pressure_rating, "field 'mEtPressureRating'", EditText.class);
    view15ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtTemperatureEnvironment = Utils.findRequiredViewAsType(source, R.id.id_et_temperature_environment, "field 'mEtTemperatureEnvironment'", EditText.class);
    target.mEtDetails = Utils.findRequiredViewAsType(source, R.id.id_et_details, "field 'mEtDetails'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_province, "field 'mTvProvince' and method 'onViewClicked'");
    target.mTvProvince = Utils.castView(view, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
    // The view15ca field follows view15ba in this list but sits out of sequence; the name only
    // pairs it with this view, and unbind relies on that pairing.
    view15ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
    view15bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_district, "field 'mTvDistrict' and method 'onViewClicked'");
    target.mTvDistrict = Utils.castView(view, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
    view15cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored only, with no listener; its adapter and layout manager are set elsewhere.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mEtContacts = Utils.findRequiredViewAsType(source, R.id.id_et_contacts, "field 'mEtContacts'", EditText.class);
    target.mEtContactNumber = Utils.findRequiredViewAsType(source, R.id.id_et_contact_number, "field 'mEtContactNumber'", EditText.class);
    target.mEtCorporateName = Utils.findRequiredViewAsType(source, R.id.id_et_corporate_name, "field 'mEtCorporateName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
    target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
    view15bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_count_unit, "field 'mTvCountUnit' and method 'onViewClicked'");
    target.mTvCountUnit = Utils.castView(view, R.id.id_tv_count_unit, "field 'mTvCountUnit'", TextView.class);
    view15ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The release button gets no field in the activity; it is kept only here so its listener can
    // be removed, and the handler sees it only through the View argument.
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    view15c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Taking and clearing target first makes a second call hit the check below and throw instead
    // of clearing twice.
    DemandReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to these fields from the activity yields null rather than a stale
    // view.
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
    target.recyclerView = null;
    target.mEtContacts = null;
    target.mEtContactNumber = null;
    target.mEtCorporateName = null;
    target.mIvVideoUrl = null;
    target.mTvCountUnit = null;

    // Each anonymous listener captures the activity, so removing them stops the view tree from
    // keeping the activity reachable.
    view15b6.setOnClickListener(null);
    view15b6 = null;
    view15b7.setOnClickListener(null);
    view15b7 = null;
    view15b8.setOnClickListener(null);
    view15b8 = null;
    view15b9.setOnClickListener(null);
    view15b9 = null;
    view15ba.setOnClickListener(null);
    view15ba = null;
    view15ca.setOnClickListener(null);
    view15ca = null;
    view15bb.setOnClickListener(null);
    view15bb = null;
    view15cd.setOnClickListener(null);
    view15cd = null;
    view15bd.setOnClickListener(null);
    view15bd = null;
    view15ce.setOnClickListener(null);
    view15ce = null;
    view15c1.setOnClickListener(null);
    view15c1 = null;
  }
}
