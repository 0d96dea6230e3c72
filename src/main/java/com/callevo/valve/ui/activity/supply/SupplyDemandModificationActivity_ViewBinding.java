/*
 * Binds the views of the supply and demand edit form to the fields of a
 * SupplyDemandModificationActivity and routes ten clickable views to its onViewClicked method. The
 * constructor looks up each required view by resource id in the given root, casts it for the typed
 * fields (EditText for typed input, TextView for picker-style entries, RecyclerView, ImageView),
 * and attaches a debouncing click listener to each click target. The click targets are also kept
 * in private fields, so that unbind, called once after construction, can null the activity's
 * fields and detach every listener. A second unbind throws IllegalStateException.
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

public class SupplyDemandModificationActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bound views; null after unbind, which marks the bindings as cleared.
   */
  private SupplyDemandModificationActivity target;

  /**
   * Each private View field holds one click target so unbind can remove its listener; the release
   * button has no activity field and is reachable only through one of these.
   */
  private View view7f0802be;

  private View view7f0802ed;

  private View view7f0802b3;

  private View view7f0802b2;

  private View view7f08030b;

  private View view7f0802bd;

  private View view7f0802e3;

  private View view7f080203;

  private View view7f0802d0;

  private View view7f0801ae;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  public SupplyDemandModificationActivity_ViewBinding(SupplyDemandModificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required id absent under source makes the lookup throw, naming the field or method in the
   * message, so layout mismatches show up when binding rather than as later nulls.
   */
  public SupplyDemandModificationActivity_ViewBinding(final SupplyDemandModificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mEtTitle'", EditText.class);
    // Views that are both fields and click targets are fetched once as a plain View, cast for the
    // field, and the same instance is kept for the listener.
    view = Utils.findRequiredView(source, R.id.id_tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
    target.mTvClassification = Utils.castView(view, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
    view7f0802be = view;
    // The debouncing listener ignores clicks arriving while an earlier click is still pending, so
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same handler with the clicked view, so onViewClicked has to
        // tell them apart from its argument.
        target.onViewClicked(p0);
      }
    });
    target.mEtBrand = Utils.findRequiredViewAsType(source, R.id.id_et_brand, "field 'mEtBrand'", EditText.class);
    target.mEtModel = Utils.findRequiredViewAsType(source, R.id.id_et_model, "field 'mEtModel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_material, "field 'mTvMaterial' and method 'onViewClicked'");
    target.mTvMaterial = Utils.castView(view, R.id.id_tv_material, "field 'mTvMaterial'", TextView.class);
    view7f0802ed = view;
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
    view7f0802b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_applicable_industry, "field 'mTvApplicableIndustry' and method 'onViewClicked'");
    target.mTvApplicableIndustry = Utils.castView(view, R.id.id_tv_applicable_industry, "field 'mTvApplicableIndustry'", TextView.class);
    view7f0802b2 = view;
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
    view7f08030b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
    view7f0802bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_district, "field 'mTvDistrict' and method 'onViewClicked'");
    target.mTvDistrict = Utils.castView(view, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
    view7f0802e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike its neighbours, this field is bound to an id named recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mEtContacts = Utils.findRequiredViewAsType(source, R.id.id_et_contacts, "field 'mEtContacts'", EditText.class);
    target.mEtContactNumber = Utils.findRequiredViewAsType(source, R.id.id_et_contact_number, "field 'mEtContactNumber'", EditText.class);
    target.mEtCorporateName = Utils.findRequiredViewAsType(source, R.id.id_et_corporate_name, "field 'mEtCorporateName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
    target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
    view7f080203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_count_unit, "field 'mTvCountUnit' and method 'onViewClicked'");
    target.mTvCountUnit = Utils.castView(view, R.id.id_tv_count_unit, "field 'mTvCountUnit'", TextView.class);
    view7f0802d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Release button: wired only for clicks, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    view7f0801ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing runs in a fixed order: the target reference first, then the activity fields, then the
   * listeners.
   */
  @Override
  public void unbind() {
    SupplyDemandModificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing makes any later unbind call fail at the guard above.
    this.target = null;

    // Nulling the fields drops the activity's references to its views; they must not be read after
    // unbind.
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

    // The anonymous listeners capture the activity, so detaching them keeps the view tree from
    // holding it after unbind.
    view7f0802be.setOnClickListener(null);
    view7f0802be = null;
    view7f0802ed.setOnClickListener(null);
    view7f0802ed = null;
    view7f0802b3.setOnClickListener(null);
    view7f0802b3 = null;
    view7f0802b2.setOnClickListener(null);
    view7f0802b2 = null;
    view7f08030b.setOnClickListener(null);
    view7f08030b = null;
    view7f0802bd.setOnClickListener(null);
    view7f0802bd = null;
    view7f0802e3.setOnClickListener(null);
    view7f0802e3 = null;
    view7f080203.setOnClickListener(null);
    view7f080203 = null;
    view7f0802d0.setOnClickListener(null);
    view7f0802d0 = null;
    view7f0801ae.setOnClickListener(null);
    view7f0801ae = null;
  }
}
