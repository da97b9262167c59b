/*
 * Given the fragment and its inflated root view, the constructor looks up each required view and
 * stores it in a field of the fragment. Eight of those views also get a click listener and are
 * kept in private fields of this binding. The fragment's fields and those private fields are the
 * shared state: unbind() reads the private ones to take the listeners off, so it can only follow a
 * finished constructor. After unbind() the fragment's view fields are all null.
 */
package com.telnolix.fox.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.fox.R;
import com.telnolix.fox.views.weights.circleimages.CircleImageView;
import com.telnolix.fox.views.weights.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

/**
 * Binds LoginNowFragment's view fields to the ids in its layout and routes clicks to its handler
 * methods; unbind() undoes both and may run only once.
 */
public class LoginNowFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, so a second call finds null and throws instead of nulling the
   * fields again.
   */
  private LoginNowFragment target;

  /**
   * Each of the eight private view fields keeps one clickable view, so unbind can remove its
   * listener without the source view.
   */
  private View view2131230839;

  private View view2131230771;

  private View view2131230853;

  private View view2131230958;

  private View view2131230962;

  private View view2131230893;

  private View view2131230894;

  private View view2131230784;

  /**
   * Must run on the main thread. Every id below is looked up under source, and a missing id or a
   * view of another class throws, with the description string naming the field.
   */
  @UiThread
  public LoginNowFragment_ViewBinding(final LoginNowFragment target, View source) {
    this.target = target;

    View view;
    // A view with a click handler is first found untyped and then cast. That one view object is
    // both stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onImgAvatar'");
    target.imgAvatar = Utils.castView(view, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    view2131230839 = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a quick double tap inside that window calls onImgAvatar
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgAvatar();
      }
    });
    // A view that is only displayed is found and cast in one call, and it gets no listener and no
    // private reference.
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", AppCompatImageView.class);
    target.tvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'tvLoginName'", TextView.class);
    target.tvLoginAddress = Utils.findRequiredViewAsType(source, R.id.tv_login_address, "field 'tvLoginAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_home_login, "field 'btnHomeLogin' and method 'onBtnHomeLogin'");
    target.btnHomeLogin = Utils.castView(view, R.id.btn_home_login, "field 'btnHomeLogin'", Button.class);
    view2131230771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnHomeLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_home_play, "field 'imgBtnHomePlay' and method 'onImgBtnHomePlayClicked'");
    target.imgBtnHomePlay = Utils.castView(view, R.id.img_btn_home_play, "field 'imgBtnHomePlay'", AppCompatImageButton.class);
    view2131230853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBtnHomePlayClicked();
      }
    });
    target.tvInstrumentCode = Utils.findRequiredViewAsType(source, R.id.tv_instrument_code, "field 'tvInstrumentCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_used, "field 'tvUsed' and method 'onTvUsedClicked'");
    target.tvUsed = Utils.castView(view, R.id.tv_used, "field 'tvUsed'", TextView.class);
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvUsedClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_file, "field 'tvNewFile' and method 'onTvNewFileClicked'");
    target.tvNewFile = Utils.castView(view, R.id.tv_new_file, "field 'tvNewFile'", TextView.class);
    view2131230962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvNewFileClicked();
      }
    });
    target.tvBleStatus = Utils.findRequiredViewAsType(source, R.id.tv_ble_status, "field 'tvBleStatus'", TextView.class);
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_connection_tips, "field 'layConnectionTips' and method 'onLayConnectionTipsClicked'");
    target.layConnectionTips = Utils.castView(view, R.id.lay_connection_tips, "field 'layConnectionTips'", LinearLayout.class);
    view2131230893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayConnectionTipsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_connection_tips_no, "field 'layConnectionTipsNo' and method 'onLayConnectionTipsNo'");
    target.layConnectionTipsNo = Utils.castView(view, R.id.lay_connection_tips_no, "field 'layConnectionTipsNo'", LinearLayout.class);
    view2131230894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayConnectionTipsNo();
      }
    });
    target.rlyNoData = Utils.findRequiredViewAsType(source, R.id.rly_no_data, "field 'rlyNoData'", RelativeLayout.class);
    target.layNoLoginPage = Utils.findRequiredViewAsType(source, R.id.lay_no_login_page, "field 'layNoLoginPage'", LinearLayout.class);
    target.layRecycler = Utils.findRequiredViewAsType(source, R.id.lay_recycler, "field 'layRecycler'", LinearLayout.class);
    target.mPullLoadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycler_view, "field 'mPullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
    // The view with id edt_selector is stored in edtNamePhone and is handled as a click, not as
    // text input.
    view = Utils.findRequiredView(source, R.id.edt_selector, "field 'edtNamePhone' and method 'onEdtNamePhone'");
    target.edtNamePhone = Utils.castView(view, R.id.edt_selector, "field 'edtNamePhone'", EditText.class);
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdtNamePhone();
      }
    });
  }

  /**
   * An override must call this method, so that the target is cleared and the once-only check still
   * holds.
   */
  @Override
  @CallSuper
  public void unbind() {
    // target is copied into a local before the field is cleared, so the rest of the method still
    // reaches the fragment.
    LoginNowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's eighteen view fields drops its references into the view tree.
    // Fragment code that reads them after this gets null.
    target.imgAvatar = null;
    target.imgSex = null;
    target.tvLoginName = null;
    target.tvLoginAddress = null;
    target.btnHomeLogin = null;
    target.imgBtnHomePlay = null;
    target.tvInstrumentCode = null;
    target.tvUsed = null;
    target.tvNewFile = null;
    target.tvBleStatus = null;
    target.imgRefresh = null;
    target.layConnectionTips = null;
    target.layConnectionTipsNo = null;
    target.rlyNoData = null;
    target.layNoLoginPage = null;
    target.layRecycler = null;
    target.mPullLoadMoreRecyclerView = null;
    target.edtNamePhone = null;

    // Removing each listener breaks the reference from the view back to the fragment, which is
    // held through the anonymous listener. These calls rely on the constructor having set every
    // private view field.
    view2131230839.setOnClickListener(null);
    view2131230839 = null;
    view2131230771.setOnClickListener(null);
    view2131230771 = null;
    view2131230853.setOnClickListener(null);
    view2131230853 = null;
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
    view2131230962.setOnClickListener(null);
    view2131230962 = null;
    view2131230893.setOnClickListener(null);
    view2131230893 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
  }
}
