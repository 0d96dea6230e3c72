/*
 * Binds LoginActivity's two text fields, eye icon and login button by id. Taps on the eye icon,
 * login button and forget-password link go to onViewClicked with the tapped view, whose id picks
 * the action. The three clickable views are also held here so unbind can clear their listeners
 * after nulling the activity's fields.
 */
package com.callevo.valve.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevo.valve.R;
import com.callevo.valve.view.ClearWriteEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Listener holders, kept only so unbind can detach each listener.
   */
  private View mSeePwdIvView;

  private View mLoginBtView;

  private View mLoginForgetPasswordTvView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks up views from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'mPhoneEt'", ClearWriteEditText.class);
    target.mPswEt = Utils.findRequiredViewAsType(source, R.id.login_password_et, "field 'mPswEt'", ClearWriteEditText.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.login_password_see_iv, "field 'mSeePwdIv' and method 'onViewClicked'");
    target.mSeePwdIv = Utils.castView(view, R.id.login_password_see_iv, "field 'mSeePwdIv'", ImageView.class);
    mSeePwdIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view so the switch in onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_bt, "field 'mLoginBt' and method 'onViewClicked'");
    target.mLoginBt = Utils.castView(view, R.id.login_bt, "field 'mLoginBt'", Button.class);
    mLoginBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The forget-password link has no field in the activity; only its listener holder here refers
    // to it.
    view = Utils.findRequiredView(source, R.id.login_forget_password_tv, "method 'onViewClicked'");
    mLoginForgetPasswordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;
    target.mPswEt = null;
    target.mSeePwdIv = null;
    // After this the activity's fields are null, which is why LoginActivity checks mLoginBt before
    // using it in its network callbacks.
    target.mLoginBt = null;

    mSeePwdIvView.setOnClickListener(null);
    mSeePwdIvView = null;
    mLoginBtView.setOnClickListener(null);
    mLoginBtView = null;
    // Detaching the listeners drops their captured references to the activity.
    mLoginForgetPasswordTvView.setOnClickListener(null);
    mLoginForgetPasswordTvView = null;
  }
}
