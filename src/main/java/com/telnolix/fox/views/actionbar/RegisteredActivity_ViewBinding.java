/*
 * Attaches a RegisteredActivity to its layout. The constructor finds four views by resource id,
 * casts each to its declared widget type and stores it in the activity's fields. It also gives the
 * save button and the back image debounced click listeners that call onViewClicked and
 * onTvBackToWx. The two clickable views are kept here so unbind can detach their listeners; unbind
 * may run only once.
 */
package com.telnolix.fox.views.actionbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.fox.R;

public class RegisteredActivity_ViewBinding implements Unbinder {
  private RegisteredActivity target;

  private View btnRegisteredSaveClickView;

  private View tvBackToWxClickView;

  @UiThread
  public RegisteredActivity_ViewBinding(RegisteredActivity target) {
    // Searches from the window's decor view, so every id is looked up across the whole window
    // content; the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisteredActivity_ViewBinding(final RegisteredActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edt_user_name, "field 'edtUserName'", EditText.class);
    target.edtUserPwd = Utils.findRequiredViewAsType(source, R.id.edt_user_pwd, "field 'edtUserPwd'", TextView.class);
    // The view is fetched once as a plain View so the same reference serves the field, the
    // listener and the later unbind.
    view = Utils.findRequiredView(source, R.id.btn_registered_save, "field 'btnRegisteredSave' and method 'onViewClicked'");
    target.btnRegisteredSave = Utils.castView(view, R.id.btn_registered_save, "field 'btnRegisteredSave'", Button.class);
    btnRegisteredSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_to_wx, "field 'tvBackToWx' and method 'onTvBackToWx'");
    target.tvBackToWx = Utils.castView(view, R.id.tv_back_to_wx, "field 'tvBackToWx'", AppCompatImageView.class);
    tvBackToWxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvBackToWx();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisteredActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtUserName = null;
    target.edtUserPwd = null;
    target.btnRegisteredSave = null;
    target.tvBackToWx = null;

    // Removing the listeners drops the anonymous classes that hold the activity, after the fields
    // were nulled above.
    btnRegisteredSaveClickView.setOnClickListener(null);
    btnRegisteredSaveClickView = null;
    tvBackToWxClickView.setOnClickListener(null);
    tvBackToWxClickView = null;
  }
}
