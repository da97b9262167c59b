/*
 * Attaches UserInfoActivity to its layout. Fifteen view fields are looked up by id and cast to
 * their widget types, and eleven of those views get debounced click listeners that call the
 * matching activity handler. Each clickable view is also saved in its own field here, so unbind
 * can strip the listeners. unbind nulls every activity field before clearing the listeners, and a
 * second call throws. The constructor must run on the UI thread once the content view exists.
 */
package com.telnolix.fox.views.actionbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.fox.R;
import com.telnolix.fox.views.weights.circleimages.CircleImageView;

/**
 * Holds one saved reference per clickable view. Plain lookups such as the name, age and phone
 * fields are written straight into the activity.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View imgUserBackClickView;

  private View tvUserLogOutClickView;

  private View imgUserUpdateNowClickView;

  private View rlySetNameClickView;

  private View radioBtnManClickView;

  private View radioBtnWomenClickView;

  private View rlySetAgeClickView;

  private View rlySetPhoneClickView;

  private View tvSelectorAddressClickView;

  private View editAddressClickView;

  private View btnSaveInfoClickView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_user_back, "field 'imgUserBack' and method 'onImgUserBackClicked'");
    target.imgUserBack = Utils.castView(view, R.id.img_user_back, "field 'imgUserBack'", AppCompatImageView.class);
    imgUserBackClickView = view;
    // In ButterKnife, DebouncingOnClickListener keeps its on/off flag in a static field. So after
    // any bound click, further clicks on any bound view are dropped until the main thread runs the
    // posted re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgUserBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_log_out, "field 'tvUserLogOut' and method 'onTvUserLogOutClicked'");
    target.tvUserLogOut = Utils.castView(view, R.id.tv_user_log_out, "field 'tvUserLogOut'", TextView.class);
    tvUserLogOutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvUserLogOutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_user_update_now, "field 'imgUserUpdateNow' and method 'onImgUserUpdateNowClicked'");
    target.imgUserUpdateNow = Utils.castView(view, R.id.img_user_update_now, "field 'imgUserUpdateNow'", CircleImageView.class);
    imgUserUpdateNowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgUserUpdateNowClicked();
      }
    });
    // The name, age and phone fields are EditTexts with no handler of their own; their surrounding
    // RelativeLayouts receive the clicks instead.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rly_set_name, "field 'rlySetName' and method 'onRlySetNameClicked'");
    target.rlySetName = Utils.castView(view, R.id.rly_set_name, "field 'rlySetName'", RelativeLayout.class);
    rlySetNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlySetNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_btn_man, "field 'radioBtnMan' and method 'onRadioBtnManClicked'");
    target.radioBtnMan = Utils.castView(view, R.id.radio_btn_man, "field 'radioBtnMan'", RadioButton.class);
    radioBtnManClickView = view;
    // The radio buttons take click listeners in addition to their group's checking. The handler
    // still runs when the user taps a button that is already checked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioBtnManClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_btn_women, "field 'radioBtnWomen' and method 'onRadioBtnWomenClicked'");
    target.radioBtnWomen = Utils.castView(view, R.id.radio_btn_women, "field 'radioBtnWomen'", RadioButton.class);
    radioBtnWomenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioBtnWomenClicked();
      }
    });
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'tvAge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rly_set_age, "field 'rlySetAge' and method 'onRlySetAgeClicked'");
    target.rlySetAge = Utils.castView(view, R.id.rly_set_age, "field 'rlySetAge'", RelativeLayout.class);
    rlySetAgeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlySetAgeClicked();
      }
    });
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rly_set_phone, "field 'rlySetPhone' and method 'onRlySetPhoneClicked'");
    target.rlySetPhone = Utils.castView(view, R.id.rly_set_phone, "field 'rlySetPhone'", RelativeLayout.class);
    rlySetPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlySetPhoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selector_address, "field 'tvSelectorAddress' and method 'onTvSelectorAddressClicked'");
    target.tvSelectorAddress = Utils.castView(view, R.id.tv_selector_address, "field 'tvSelectorAddress'", TextView.class);
    tvSelectorAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSelectorAddressClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_address, "field 'editAddress' and method 'onEditAddressClicked'");
    // The address EditText gets a click handler as well as being an input field, so taps on it
    // also reach onEditAddressClicked.
    target.editAddress = Utils.castView(view, R.id.edit_address, "field 'editAddress'", EditText.class);
    editAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditAddressClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_info, "field 'btnSaveInfo' and method 'onBtnSaveInfoClicked'");
    target.btnSaveInfo = Utils.castView(view, R.id.btn_save_info, "field 'btnSaveInfo'", Button.class);
    btnSaveInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaveInfoClicked();
      }
    });
    // The sex RadioGroup is looked up last, with no listener, so its field is still null while any
    // earlier lookup could throw.
    target.rgUserSexSelector = Utils.findRequiredViewAsType(source, R.id.rg_user_sex_selector, "field 'rgUserSexSelector'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Reading this.target into a local first lets the field be nulled at once while the local is
    // still used below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen activity fields are cleared, so any later use of them in the activity sees null.
    target.imgUserBack = null;
    target.tvUserLogOut = null;
    target.imgUserUpdateNow = null;
    target.tvUserName = null;
    target.rlySetName = null;
    target.radioBtnMan = null;
    target.radioBtnWomen = null;
    target.tvAge = null;
    target.rlySetAge = null;
    target.tvUserPhone = null;
    target.rlySetPhone = null;
    target.tvSelectorAddress = null;
    target.editAddress = null;
    target.btnSaveInfo = null;
    target.rgUserSexSelector = null;

    // Each saved view is detached from its listener before the reference is dropped, so the
    // anonymous listeners no longer hold the activity.
    imgUserBackClickView.setOnClickListener(null);
    imgUserBackClickView = null;
    tvUserLogOutClickView.setOnClickListener(null);
    tvUserLogOutClickView = null;
    imgUserUpdateNowClickView.setOnClickListener(null);
    imgUserUpdateNowClickView = null;
    rlySetNameClickView.setOnClickListener(null);
    rlySetNameClickView = null;
    radioBtnManClickView.setOnClickListener(null);
    radioBtnManClickView = null;
    radioBtnWomenClickView.setOnClickListener(null);
    radioBtnWomenClickView = null;
    rlySetAgeClickView.setOnClickListener(null);
    rlySetAgeClickView = null;
    rlySetPhoneClickView.setOnClickListener(null);
    rlySetPhoneClickView = null;
    tvSelectorAddressClickView.setOnClickListener(null);
    tvSelectorAddressClickView = null;
    editAddressClickView.setOnClickListener(null);
    editAddressClickView = null;
    btnSaveInfoClickView.setOnClickListener(null);
    btnSaveInfoClickView = null;
  }
}
