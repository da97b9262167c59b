/*
 * Connects a LoginActivity to its layout views through ButterKnife. The constructor looks up six
 * views by id, stores each one in the activity's fields, and attaches debounced click listeners to
 * four of them that call the matching activity handlers. Each clickable view is also kept in a
 * field here so that unbind can detach its listener later. The binding has to be built on the UI
 * thread. unbind may run only once, and a second call throws.
 */
package com.telnolix.fox.views.actionbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.fox.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvBtnWxLoginView;
  private View tvBackToLoginView;
  private View btnLoginSaveView;
  private View layNoLoginRegisteredView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so every id is searched for in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // only feeds that error message. The found view is reused for both the cast and the listener,
    // so it is looked up once.
    view = Utils.findRequiredView(source, R.id.tv_btn_wx_login, "field 'tvBtnWxLogin' and method 'onTvBtnWxLogin'");
    target.tvBtnWxLogin = Utils.castView(view, R.id.tv_btn_wx_login, "field 'tvBtnWxLogin'", Button.class);
    tvBtnWxLoginView = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a quick double tap calls onTvBtnWxLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvBtnWxLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_to_login, "field 'tvBackToLogin' and method 'onTvBackToLogin'");
    target.tvBackToLogin = Utils.castView(view, R.id.tv_back_to_login, "field 'tvBackToLogin'", AppCompatImageView.class);
    tvBackToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvBackToLogin();
      }
    });
    // These two views get no listener, so they are only looked up, cast and assigned. edtUserPwd
    // is cast to TextView to match the activity's field type.
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edt_user_name, "field 'edtUserName'", EditText.class);
    target.edtUserPwd = Utils.findRequiredViewAsType(source, R.id.edt_user_pwd, "field 'edtUserPwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login_save, "field 'btnLoginSave' and method 'onBtnLoginSaveClicked'");
    target.btnLoginSave = Utils.castView(view, R.id.btn_login_save, "field 'btnLoginSave'", Button.class);
    btnLoginSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_no_login_registered, "field 'layNoLoginRegistered' and method 'onLayNoLoginRegisteredClicked'");
    target.layNoLoginRegistered = Utils.castView(view, R.id.lay_no_login_registered, "field 'layNoLoginRegistered'", LinearLayout.class);
    layNoLoginRegisteredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayNoLoginRegisteredClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields and the click listeners are both cleared because the anonymous
    // listeners hold target, and keeping either would keep the activity and its views reachable.
    target.tvBtnWxLogin = null;
    target.tvBackToLogin = null;
    target.edtUserName = null;
    target.edtUserPwd = null;
    target.btnLoginSave = null;
    target.layNoLoginRegistered = null;

    tvBtnWxLoginView.setOnClickListener(null);
    tvBtnWxLoginView = null;
    tvBackToLoginView.setOnClickListener(null);
    tvBackToLoginView = null;
    btnLoginSaveView.setOnClickListener(null);
    btnLoginSaveView = null;
    layNoLoginRegisteredView.setOnClickListener(null);
    layNoLoginRegisteredView = null;
  }
}
