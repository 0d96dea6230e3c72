/*
 * Fills PersonalInfoActivity's fields from its layout by id. Taps on eight views go to
 * onViewClicked with the tapped view: the head portrait image and its row, the identity row and
 * text, province, city, district and the preservation button. The text inputs are bound as fields
 * only and get no listener. Each clickable view is also held here so unbind can detach its
 * listener after the activity's fields are nulled.
 */
package com.callevo.valve.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.valve.R;
import com.callevo.valve.view.ClearWriteEditText;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * One holder per clickable view, used only by unbind to remove the listener.
   */
  private View mIvHeadPortraitView;

  private View mLlHeadPortraitView;

  private View mLlIdentityView;

  private View mTvIdentityView;

  private View mTvProvinceView;

  private View mTvCityView;

  private View mTvDistrictView;

  private View mBtnPreservationView;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Looks up views from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the quoted field and method, when the id is missing;
    // castView then checks the type.
    view = Utils.findRequiredView(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait' and method 'onViewClicked'");
    target.mIvHeadPortrait = Utils.castView(view, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    mIvHeadPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onViewClicked with itself, so the handler branches
        // on the view's id.
        target.onViewClicked(p0);
      }
    });
    // The head portrait row takes taps separately from the image, through its own listener.
    view = Utils.findRequiredView(source, R.id.id_ll_head_portrait, "field 'mLlHeadPortrait' and method 'onViewClicked'");
    target.mLlHeadPortrait = Utils.castView(view, R.id.id_ll_head_portrait, "field 'mLlHeadPortrait'", LinearLayout.class);
    mLlHeadPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Input fields are bound by type only, with no click listener.
    target.mEtMemberName = Utils.findRequiredViewAsType(source, R.id.id_et_member_name, "field 'mEtMemberName'", ClearWriteEditText.class);
    // Both the identity row and its text view are clickable, each with its own listener.
    view = Utils.findRequiredView(source, R.id.id_ll_identity, "field 'mLlIdentity' and method 'onViewClicked'");
    target.mLlIdentity = Utils.castView(view, R.id.id_ll_identity, "field 'mLlIdentity'", LinearLayout.class);
    mLlIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_identity, "field 'mTvIdentity' and method 'onViewClicked'");
    target.mTvIdentity = Utils.castView(view, R.id.id_tv_identity, "field 'mTvIdentity'", TextView.class);
    mTvIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCorporateName = Utils.findRequiredViewAsType(source, R.id.id_et_corporate_name, "field 'mEtCorporateName'", ClearWriteEditText.class);
    target.mEtMainBusiness = Utils.findRequiredViewAsType(source, R.id.id_et_main_business, "field 'mEtMainBusiness'", ClearWriteEditText.class);
    // Province, city and district each take taps independently.
    view = Utils.findRequiredView(source, R.id.id_tv_province, "field 'mTvProvince' and method 'onViewClicked'");
    target.mTvProvince = Utils.castView(view, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
    mTvProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
    mTvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_district, "field 'mTvDistrict' and method 'onViewClicked'");
    target.mTvDistrict = Utils.castView(view, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
    mTvDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtScale = Utils.findRequiredViewAsType(source, R.id.id_et_scale, "field 'mEtScale'", ClearWriteEditText.class);
    // mEtCompanyDetails is a plain EditText bound to id_et_corporate_details, unlike the
    // ClearWriteEditText fields above.
    target.mEtCompanyDetails = Utils.findRequiredViewAsType(source, R.id.id_et_corporate_details, "field 'mEtCompanyDetails'", EditText.class);
    // The preservation button has no field in the activity; only its listener holder here refers
    // to it.
    view = Utils.findRequiredView(source, R.id.id_btn_preservation, "method 'onViewClicked'");
    mBtnPreservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first, so code that runs after unbinding must expect them
    // to be null.
    target.mIvHeadPortrait = null;
    target.mLlHeadPortrait = null;
    target.mEtMemberName = null;
    target.mLlIdentity = null;
    target.mTvIdentity = null;
    target.mEtCorporateName = null;
    target.mEtMainBusiness = null;
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mTvDistrict = null;
    target.mEtScale = null;
    target.mEtCompanyDetails = null;

    // Removing each listener drops the anonymous listener's reference to the activity, and nulling
    // the holders releases the views.
    mIvHeadPortraitView.setOnClickListener(null);
    mIvHeadPortraitView = null;
    mLlHeadPortraitView.setOnClickListener(null);
    mLlHeadPortraitView = null;
    mLlIdentityView.setOnClickListener(null);
    mLlIdentityView = null;
    mTvIdentityView.setOnClickListener(null);
    mTvIdentityView = null;
    mTvProvinceView.setOnClickListener(null);
    mTvProvinceView = null;
    mTvCityView.setOnClickListener(null);
    mTvCityView = null;
    mTvDistrictView.setOnClickListener(null);
    mTvDistrictView = null;
    mBtnPreservationView.setOnClickListener(null);
    mBtnPreservationView = null;
  }
}
