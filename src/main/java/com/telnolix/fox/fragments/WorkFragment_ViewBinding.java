/*
 * Binds the views of WorkFragment's layout to that fragment's fields and routes their clicks to
 * its handler methods. The constructor looks up each required view inside the source view, casts
 * it and stores it on the target. For clickable views it also attaches a DebouncingOnClickListener
 * that calls the matching target method, and keeps the view in a field of this binder. unbind must
 * run once after that: it clears the target's fields and detaches every listener, and a second
 * call throws.
 */
package com.telnolix.fox.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.fox.R;
import com.telnolix.fox.views.weights.CustomizeSeekBar;

public class WorkFragment_ViewBinding implements Unbinder {
  /**
   * Reference to the fragment being bound; setting it to null in unbind is how a repeated unbind
   * is detected.
   */
  private WorkFragment target;

  /**
   * Each view field here holds one view that received a click listener, so unbind can remove that
   * listener again.
   */
  private View view2131230846;

  private View view2131230773;

  private View view2131230775;

  private View view2131230774;

  private View view2131230854;

  private View view2131230850;

  private View view2131230849;

  private View view2131230851;

  private View view2131230890;

  /**
   * Must run on the UI thread, and source must contain every id below. Utils.findRequiredView
   * throws IllegalStateException, quoting the description string, when an id is missing.
   */
  @UiThread
  public WorkFragment_ViewBinding(final WorkFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the handler only so a failed lookup gives a
    // readable error message.
    view = Utils.findRequiredView(source, R.id.img_back_scan, "field 'imgBackScan' and method 'onImgBackScanClicked'");
    // castView throws if the found view is not an AppCompatImageView, which catches a layout and
    // field type mismatch at bind time.
    target.imgBackScan = Utils.castView(view, R.id.img_back_scan, "field 'imgBackScan'", AppCompatImageView.class);
    view2131230846 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread
    // re-enables clicks, so a double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBackScanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main_normal, "field 'btnMainNormal' and method 'onBtnMainNormalClicked'");
    target.btnMainNormal = Utils.castView(view, R.id.btn_main_normal, "field 'btnMainNormal'", TextView.class);
    view2131230773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnMainNormalClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main_weak, "field 'btnMainWeak' and method 'onBtnMainWeakClicked'");
    target.btnMainWeak = Utils.castView(view, R.id.btn_main_weak, "field 'btnMainWeak'", TextView.class);
    view2131230775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnMainWeakClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main_strong, "field 'btnMainStrong' and method 'onBtnMainStrongClicked'");
    target.btnMainStrong = Utils.castView(view, R.id.btn_main_strong, "field 'btnMainStrong'", TextView.class);
    view2131230774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnMainStrongClicked();
      }
    });
    // The seek bars take no click handler here, so they are found and cast in one step and this
    // binder keeps no reference to them.
    target.barMainAtomization = Utils.findRequiredViewAsType(source, R.id.bar_main_atomization, "field 'barMainAtomization'", CustomizeSeekBar.class);
    target.barMainTem = Utils.findRequiredViewAsType(source, R.id.bar_main_tem, "field 'barMainTem'", CustomizeSeekBar.class);
    target.barMainWind = Utils.findRequiredViewAsType(source, R.id.bar_main_wind, "field 'barMainWind'", CustomizeSeekBar.class);
    view = Utils.findRequiredView(source, R.id.img_btn_start_or_stop, "field 'imgBtnStartOrStop' and method 'onImgBtnStartOrStopClicked'");
    target.imgBtnStartOrStop = Utils.castView(view, R.id.img_btn_start_or_stop, "field 'imgBtnStartOrStop'", AppCompatImageButton.class);
    view2131230854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBtnStartOrStopClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_main_time_down, "field 'imgBtnMainTimeDown' and method 'onImgBtnMainTimeDownClicked'");
    target.imgBtnMainTimeDown = Utils.castView(view, R.id.img_btn_main_time_down, "field 'imgBtnMainTimeDown'", AppCompatImageButton.class);
    view2131230850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBtnMainTimeDownClicked();
      }
    });
    // The minute and second text views are display only and are also not kept by the binder.
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_btn_main_time_add, "field 'imgBtnMainTimeAdd' and method 'onImgBtnMainTimeAddClicked'");
    target.imgBtnMainTimeAdd = Utils.castView(view, R.id.img_btn_main_time_add, "field 'imgBtnMainTimeAdd'", AppCompatImageButton.class);
    view2131230849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBtnMainTimeAddClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_off, "field 'imgBtnOff' and method 'onImgBtnOffClicked'");
    target.imgBtnOff = Utils.castView(view, R.id.img_btn_off, "field 'imgBtnOff'", AppCompatImageButton.class);
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBtnOffClicked();
      }
    });
    target.tvSetTips = Utils.findRequiredViewAsType(source, R.id.tv_set_tips, "field 'tvSetTips'", TextView.class);
    target.imgMainTemAlarmTips = Utils.findRequiredViewAsType(source, R.id.img_main_tem_alarm_tips, "field 'imgMainTemAlarmTips'", AppCompatImageView.class);
    target.tvInstrumentCode = Utils.findRequiredViewAsType(source, R.id.tv_instrument_code, "field 'tvInstrumentCode'", TextView.class);
    // The logo container is a LinearLayout, yet it is clickable and gets the same debounced
    // forwarding as the buttons.
    view = Utils.findRequiredView(source, R.id.lay_logo, "field 'layLogo' and method 'onLayLogo'");
    target.layLogo = Utils.castView(view, R.id.lay_logo, "field 'layLogo'", LinearLayout.class);
    view2131230890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayLogo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the field can be cleared before the fragment's fields are
    // nulled.
    WorkFragment target = this.target;
    // Calling unbind twice fails here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be released when the fragment outlives its
    // view hierarchy.
    target.imgBackScan = null;
    target.btnMainNormal = null;
    target.btnMainWeak = null;
    target.btnMainStrong = null;
    target.barMainAtomization = null;
    target.barMainTem = null;
    target.barMainWind = null;
    target.imgBtnStartOrStop = null;
    target.imgBtnMainTimeDown = null;
    target.tvMinute = null;
    target.tvSecond = null;
    target.imgBtnMainTimeAdd = null;
    target.imgBtnOff = null;
    target.tvSetTips = null;
    target.imgMainTemAlarmTips = null;
    target.tvInstrumentCode = null;
    target.layLogo = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the fragment.
    view2131230846.setOnClickListener(null);
    view2131230846 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
    view2131230775.setOnClickListener(null);
    view2131230775 = null;
    view2131230774.setOnClickListener(null);
    view2131230774 = null;
    view2131230854.setOnClickListener(null);
    view2131230854 = null;
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
    view2131230849.setOnClickListener(null);
    view2131230849 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131230890.setOnClickListener(null);
    view2131230890 = null;
  }
}
