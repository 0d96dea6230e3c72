/*
 * Connects MainActivity to its layout. The constructor finds thirteen views by id and stores them
 * in the activity's fields. It then finds nine clickable views and gives each a debouncing
 * listener that forwards the click to the activity's single onViewClicked method. The clickable
 * views are also kept in this object's own fields so that unbind can detach their listeners later.
 * unbind clears the activity's fields and the listeners, and a second unbind throws because target
 * is already null.
 */
package com.callevo.valve;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private MainActivity target;

  /**
   * The views that receive click listeners are held here rather than on the activity. Their only
   * use is to let unbind remove those listeners.
   */
  private View mLlHomePageView;

  private View mLlDemandView;

  private View mLlCircleView;

  private View mRlReleaseView;

  private View mLlMineView;

  private View mIvCloseReleaseView;

  private View mLlReleaseCircleView;

  private View mLlReleaseDemandView;

  private View mLlReleaseSupplyView;

  /**
   * Searches from the window's decor view, so every id must exist somewhere in the activity's
   * content. Call this only after the content view has been set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and its
    // message names the field. A layout change that drops or retypes one of these views therefore
    // fails here at binding time.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.mVpFragment = Utils.findRequiredViewAsType(source, R.id.id_vp_fragment, "field 'mVpFragment'", ViewPager.class);
    target.mIvHomePage = Utils.findRequiredViewAsType(source, R.id.id_iv_home_page, "field 'mIvHomePage'", ImageView.class);
    target.mTvHomePage = Utils.findRequiredViewAsType(source, R.id.id_tv_home_page, "field 'mTvHomePage'", TextView.class);
    target.mIvDemand = Utils.findRequiredViewAsType(source, R.id.id_iv_demand, "field 'mIvDemand'", ImageView.class);
    target.mTvDemand = Utils.findRequiredViewAsType(source, R.id.id_tv_demand, "field 'mTvDemand'", TextView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.id_iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mTvCircle = Utils.findRequiredViewAsType(source, R.id.id_tv_circle, "field 'mTvCircle'", TextView.class);
    target.mIvMine = Utils.findRequiredViewAsType(source, R.id.id_iv_mine, "field 'mIvMine'", ImageView.class);
    target.mTvMine = Utils.findRequiredViewAsType(source, R.id.id_tv_mine, "field 'mTvMine'", TextView.class);
    target.mLlRelease = Utils.findRequiredViewAsType(source, R.id.id_ll_release, "field 'mLlRelease'", LinearLayout.class);
    target.mUnreadAddressNumber = Utils.findRequiredViewAsType(source, R.id.unread_address_number, "field 'mUnreadAddressNumber'", TextView.class);
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.id_rl_main, "field 'mRlMain'", RelativeLayout.class);
    // Click targets only need to be a View. The description names the target method so that a
    // missing id produces a readable error.
    view = Utils.findRequiredView(source, R.id.id_ll_home_page, "method 'onViewClicked'");
    mLlHomePageView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the first
    // click's dispatch has finished. A quick double tap therefore runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every one of the nine listeners calls the same handler and passes the clicked view p0
        // along unchanged.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_demand, "method 'onViewClicked'");
    mLlDemandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_circle, "method 'onViewClicked'");
    mLlCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_release, "method 'onViewClicked'");
    mRlReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine, "method 'onViewClicked'");
    mLlMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close view and the three release-option views share onViewClicked with the tab views.
    view = Utils.findRequiredView(source, R.id.id_iv_close_release, "method 'onViewClicked'");
    mIvCloseReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_release_circle, "method 'onViewClicked'");
    mLlReleaseCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_release_demand, "method 'onViewClicked'");
    mLlReleaseDemandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_release_supply, "method 'onViewClicked'");
    mLlReleaseSupplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reads target and clears it first, so a repeated call throws instead of running twice. It then
   * nulls each view field on the activity and detaches every click listener, so neither object
   * keeps the other's views reachable after unbinding.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.mVpFragment = null;
    target.mIvHomePage = null;
    target.mTvHomePage = null;
    target.mIvDemand = null;
    target.mTvDemand = null;
    target.mIvCircle = null;
    target.mTvCircle = null;
    target.mIvMine = null;
    target.mTvMine = null;
    target.mLlRelease = null;
    target.mUnreadAddressNumber = null;
    target.mRlMain = null;

    // Listeners are removed before the fields are nulled, because these fields are this object's
    // only handles on the clickable views.
    mLlHomePageView.setOnClickListener(null);
    mLlHomePageView = null;
    mLlDemandView.setOnClickListener(null);
    mLlDemandView = null;
    mLlCircleView.setOnClickListener(null);
    mLlCircleView = null;
    mRlReleaseView.setOnClickListener(null);
    mRlReleaseView = null;
    mLlMineView.setOnClickListener(null);
    mLlMineView = null;
    mIvCloseReleaseView.setOnClickListener(null);
    mIvCloseReleaseView = null;
    mLlReleaseCircleView.setOnClickListener(null);
    mLlReleaseCircleView = null;
    mLlReleaseDemandView.setOnClickListener(null);
    mLlReleaseDemandView = null;
    mLlReleaseSupplyView.setOnClickListener(null);
    mLlReleaseSupplyView = null;
  }
}
