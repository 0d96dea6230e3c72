/*
 * Connects SupplyDetailsReportActivity to its layout: it fills the activity's report list and text
 * field by id and sends taps on the report button to onViewClicked. unbind undoes this.
 */
package com.callevo.valve.ui.activity.supply;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.valve.R;

public class SupplyDetailsReportActivity_ViewBinding implements Unbinder {
  private SupplyDetailsReportActivity target;

  private View mBtnReportView;

  public SupplyDetailsReportActivity_ViewBinding(SupplyDetailsReportActivity target) {
    // Looks up views from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SupplyDetailsReportActivity_ViewBinding(final SupplyDetailsReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // another type.
    target.mReportLv = Utils.findRequiredViewAsType(source, R.id.id_list_view_report, "field 'mReportLv'", ListView.class);
    target.mEtReleaseContent = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mEtReleaseContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_btn_report, "method 'onViewClicked'");
    mBtnReportView = view;
    // The debouncing listener lets through one click per frame, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SupplyDetailsReportActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReportLv = null;
    target.mEtReleaseContent = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    mBtnReportView.setOnClickListener(null);
    mBtnReportView = null;
  }
}
