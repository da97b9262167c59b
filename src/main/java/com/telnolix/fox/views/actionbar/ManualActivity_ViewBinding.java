/*
 * Wires ManualActivity's back image and confirm button to its fields and, through debounced
 * listeners, to its two click handlers. unbind undoes both. Each view is also kept in a field here
 * because unbind still needs it to remove the listener after the activity's own fields are
 * cleared. unbind may be called only once.
 */
package com.telnolix.fox.views.actionbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.fox.R;

public class ManualActivity_ViewBinding implements Unbinder {
  private ManualActivity target;

  private View imgBackHomeView;
  private View btnConfirmView;

  @UiThread
  public ManualActivity_ViewBinding(ManualActivity target) {
    // Uses the window's decor view as the search root for all ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManualActivity_ViewBinding(final ManualActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, and the string only names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.img_back_home, "field 'imgBackHome' and method 'onImgBackHomeClicked'");
    target.imgBackHome = Utils.castView(view, R.id.img_back_home, "field 'imgBackHome'", AppCompatImageView.class);
    imgBackHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBackHomeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onBtnConfirmClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualActivity target = this.target;
    // Repeat calls fail here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackHome = null;
    target.btnConfirm = null;

    imgBackHomeView.setOnClickListener(null);
    imgBackHomeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
