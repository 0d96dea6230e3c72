/*
 * Binds a MineFragment to its layout. The constructor fills sixteen fragment fields from views
 * under source. It attaches click listeners that filter rapid repeat taps to twenty views, all
 * forwarding to target.onViewClicked. Nine views serve as both a field and a click source, and
 * eleven are click-only. Field-only lookups are interleaved with the click bindings, but each
 * lookup stands alone, so their order carries no meaning. unbind nulls the sixteen fields, then
 * detaches and forgets the twenty click views, and throws IllegalStateException on a second call.
 */
package com.callevo.valve.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.valve.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; null means the bindings are already
   * cleared.
   */
  private MineFragment target;

  /**
   * Each of these twenty fields keeps a clickable view so unbind can remove its listener,
   * including the eleven views that have no matching field on the fragment.
   */
  private View mNameTvView;

  private View mIvHeadPortraitView;

  private View mRlMyAdministratorsView;

  private View mExitTvView;

  private View mIntroductionTvView;

  private View mLLMineVideoView;

  private View mRlMineVideoCollectionView;

  private View mLlOpenView;

  private View mLlCloseView;

  private View mRlMineCouponView;

  private View mRlMineOrderView;

  private View mLlMyCustomerServiceView;

  private View mLlMineShareView;

  private View mLlMineSetView;

  private View mLlMineSupplyView;

  private View mLlMineCircleView;

  private View mLlMineCollectionView;

  private View mLlMineDataView;

  private View mLlMineDemandView;

  private View mLlMineNewsView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Field-plus-click pattern: the view is found once, castView checks its type for the fragment
    // field, and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.id_tv_mine_name, "field 'mNameTv' and method 'onViewClicked'");
    target.mNameTv = Utils.castView(view, R.id.id_tv_mine_name, "field 'mNameTv'", TextView.class);
    mNameTvView = view;
    // The listener drops rapid repeat taps and passes the tapped view on, so onViewClicked can
    // branch on its id across all twenty sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views: findRequiredViewAsType checks that each one is a TextView, and none of
    // them gets a listener.
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_version_tv, "field 'mVersionTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_phone_tv, "field 'mPhoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait' and method 'onViewClicked'");
    target.mIvHeadPortrait = Utils.castView(view, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    mIvHeadPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored as a LinearLayout; if the layout declares another view type at this id, castView
    // throws while binding.
    view = Utils.findRequiredView(source, R.id.id_ll_mine_administrators, "field 'mRlMyAdministrators' and method 'onViewClicked'");
    target.mRlMyAdministrators = Utils.castView(view, R.id.id_ll_mine_administrators, "field 'mRlMyAdministrators'", LinearLayout.class);
    mRlMyAdministratorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_mine_exit, "field 'mExitTv' and method 'onViewClicked'");
    target.mExitTv = Utils.castView(view, R.id.id_tv_mine_exit, "field 'mExitTv'", TextView.class);
    mExitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_mine_introduction, "field 'mIntroductionTv' and method 'onViewClicked'");
    target.mIntroductionTv = Utils.castView(view, R.id.id_tv_mine_introduction, "field 'mIntroductionTv'", TextView.class);
    mIntroductionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mIvNewsNumber is type-checked as an ImageView, while mViewMine is taken as a plain View with
    // no cast at all.
    target.mIvNewsNumber = Utils.findRequiredViewAsType(source, R.id.id_tv_news_number, "field 'mIvNewsNumber'", ImageView.class);
    target.mViewMine = Utils.findRequiredView(source, R.id.id_view_mine, "field 'mViewMine'");
    // Stored as a LinearLayout and also clickable; like every cast here, a type mismatch in the
    // layout fails at bind time, not at first use.
    view = Utils.findRequiredView(source, R.id.id_rl_mine_video, "field 'mLLMineVideo' and method 'onViewClicked'");
    target.mLLMineVideo = Utils.castView(view, R.id.id_rl_mine_video, "field 'mLLMineVideo'", LinearLayout.class);
    mLLMineVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Three more display-only TextViews without listeners; they are still nulled in unbind.
    target.mGradenameTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_gradename_tv, "field 'mGradenameTv'", TextView.class);
    target.mStartTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_starttime_tv, "field 'mStartTv'", TextView.class);
    target.mEndTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_endtime_tv, "field 'mEndTv'", TextView.class);
    // Another field-plus-click binding, typed as LinearLayout and forwarding to the same handler
    // as every other click source.
    view = Utils.findRequiredView(source, R.id.id_ll_mine_video_collection, "field 'mRlMineVideoCollection' and method 'onViewClicked'");
    target.mRlMineVideoCollection = Utils.castView(view, R.id.id_ll_mine_video_collection, "field 'mRlMineVideoCollection'", LinearLayout.class);
    mRlMineVideoCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Open and close are separate views. Open is a LinearLayout and close a RelativeLayout, each
    // both a fragment field and a click source, and both forward to onViewClicked.
    view = Utils.findRequiredView(source, R.id.id_ll_open, "field 'mLlOpen' and method 'onViewClicked'");
    target.mLlOpen = Utils.castView(view, R.id.id_ll_open, "field 'mLlOpen'", LinearLayout.class);
    mLlOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_close, "field 'mLlClose' and method 'onViewClicked'");
    target.mLlClose = Utils.castView(view, R.id.id_ll_close, "field 'mLlClose'", RelativeLayout.class);
    mLlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining eleven bindings are click-only: each view is found, remembered for unbind and
    // wired to onViewClicked, with no fragment field set.
    view = Utils.findRequiredView(source, R.id.id_rl_mine_coupon, "method 'onViewClicked'");
    mRlMineCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_mine_order, "method 'onViewClicked'");
    mRlMineOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_my_customer_service, "method 'onViewClicked'");
    mLlMyCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine_share, "method 'onViewClicked'");
    mLlMineShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine_set, "method 'onViewClicked'");
    mLlMineSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine_supply, "method 'onViewClicked'");
    mLlMineSupplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine_circle, "method 'onViewClicked'");
    mLlMineCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine_collection, "method 'onViewClicked'");
    mLlMineCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine_data, "method 'onViewClicked'");
    mLlMineDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine_demand, "method 'onViewClicked'");
    mLlMineDemandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last click-only binding; its view is released at the end of unbind like the others.
    view = Utils.findRequiredView(source, R.id.id_ll_mine_news, "method 'onViewClicked'");
    mLlMineNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above turns any second unbind into an exception.
    this.target = null;

    // All sixteen fragment fields are dropped, including the display-only ones that never had a
    // listener.
    target.mNameTv = null;
    target.mVersionTv = null;
    target.mPhoneTv = null;
    target.mIvHeadPortrait = null;
    target.mRlMyAdministrators = null;
    target.mExitTv = null;
    target.mIntroductionTv = null;
    target.mIvNewsNumber = null;
    target.mViewMine = null;
    target.mLLMineVideo = null;
    target.mGradenameTv = null;
    target.mStartTv = null;
    target.mEndTv = null;
    target.mRlMineVideoCollection = null;
    target.mLlOpen = null;
    target.mLlClose = null;

    // Each listener captures target, so removing them stops the views from holding the fragment
    // after unbind; the view fields are then nulled so this binding holds no views either.
    mNameTvView.setOnClickListener(null);
    mNameTvView = null;
    mIvHeadPortraitView.setOnClickListener(null);
    mIvHeadPortraitView = null;
    mRlMyAdministratorsView.setOnClickListener(null);
    mRlMyAdministratorsView = null;
    mExitTvView.setOnClickListener(null);
    mExitTvView = null;
    mIntroductionTvView.setOnClickListener(null);
    mIntroductionTvView = null;
    mLLMineVideoView.setOnClickListener(null);
    mLLMineVideoView = null;
    mRlMineVideoCollectionView.setOnClickListener(null);
    mRlMineVideoCollectionView = null;
    mLlOpenView.setOnClickListener(null);
    mLlOpenView = null;
    mLlCloseView.setOnClickListener(null);
    mLlCloseView = null;
    mRlMineCouponView.setOnClickListener(null);
    mRlMineCouponView = null;
    mRlMineOrderView.setOnClickListener(null);
    mRlMineOrderView = null;
    mLlMyCustomerServiceView.setOnClickListener(null);
    mLlMyCustomerServiceView = null;
    mLlMineShareView.setOnClickListener(null);
    mLlMineShareView = null;
    mLlMineSetView.setOnClickListener(null);
    mLlMineSetView = null;
    mLlMineSupplyView.setOnClickListener(null);
    mLlMineSupplyView = null;
    mLlMineCircleView.setOnClickListener(null);
    mLlMineCircleView = null;
    mLlMineCollectionView.setOnClickListener(null);
    mLlMineCollectionView = null;
    mLlMineDataView.setOnClickListener(null);
    mLlMineDataView = null;
    mLlMineDemandView.setOnClickListener(null);
    mLlMineDemandView = null;
    mLlMineNewsView.setOnClickListener(null);
    mLlMineNewsView = null;
  }
}
