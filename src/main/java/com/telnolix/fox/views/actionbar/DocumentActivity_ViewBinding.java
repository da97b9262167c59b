/*
 * Connects the views of a DocumentActivity layout to that activity's fields and sends six kinds of
 * click to its handler methods. The constructor finds each view by id, casts it and assigns the
 * field. For each clickable view it also keeps the view in its own field and sets a debouncing
 * listener that calls the matching target method. unbind reverses all of this once: it nulls every
 * target field, then removes and drops every stored listener. Construct it on the UI thread after
 * the layout is set; a second unbind throws.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.fox.R;
import com.telnolix.fox.views.weights.circleimages.CircleImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DocumentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private DocumentActivity target;

  /**
   * Holds the back view so unbind can remove its click listener; each view field below does the
   * same for its own clickable view.
   */
  private View view2131230844;

  private View view2131230847;

  private View view2131230939;

  private View view2131230940;

  private View view2131231079;

  private View view2131230776;

  @UiThread
  public DocumentActivity_ViewBinding(DocumentActivity target) {
    // Uses the window's decor view as the root of the search, so this works only after
    // setContentView has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentActivity_ViewBinding(final DocumentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // text names the field in that error.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    // One lookup serves both the field and the click handler, so the description names both in
    // case the view is missing.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onImgBackClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", AppCompatImageView.class);
    view2131230844 = view;
    // A rapid second click on any debounced view is ignored until the main thread enables clicks
    // again, so a double tap calls onImgBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_avatar, "field 'imgBtnAvatar' and method 'onImgBtnAvatarClicked'");
    target.imgBtnAvatar = Utils.castView(view, R.id.img_btn_avatar, "field 'imgBtnAvatar'", CircleImageView.class);
    view2131230847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBtnAvatarClicked();
      }
    });
    // The sex choice reaches the activity through these two button handlers; the RadioGroup bound
    // at the end gets no listener here.
    view = Utils.findRequiredView(source, R.id.radio_btn_man, "field 'radioBtnMan' and method 'onRadioBtnManClicked'");
    target.radioBtnMan = Utils.castView(view, R.id.radio_btn_man, "field 'radioBtnMan'", RadioButton.class);
    view2131230939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioBtnManClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_btn_women, "field 'radioBtnWomen' and method 'onRadioBtnWomenClicked'");
    target.radioBtnWomen = Utils.castView(view, R.id.radio_btn_women, "field 'radioBtnWomen'", RadioButton.class);
    view2131230940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioBtnWomenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selector_address, "field 'tvSelectorAddress' and method 'onTvSelectorAddressClicked'");
    target.tvSelectorAddress = Utils.castView(view, R.id.tv_selector_address, "field 'tvSelectorAddress'", TextView.class);
    view2131231079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSelectorAddressClicked();
      }
    });
    // The confirm button calls the general onViewClicked handler, not a method named after the
    // button.
    view = Utils.findRequiredView(source, R.id.btn_new_document_confirm, "field 'btnNewDocumentConfirm' and method 'onViewClicked'");
    target.btnNewDocumentConfirm = Utils.castView(view, R.id.btn_new_document_confirm, "field 'btnNewDocumentConfirm'", Button.class);
    view2131230776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The views below have no click handling, so each needs only a typed lookup and no stored view
    // for unbind.
    target.imgSelectorAvatar = Utils.findRequiredViewAsType(source, R.id.img_selector_avatar, "field 'imgSelectorAvatar'", AppCompatImageView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", EditText.class);
    target.tvPatientAge = Utils.findRequiredViewAsType(source, R.id.tv_patient_age, "field 'tvPatientAge'", EditText.class);
    target.tvPatientPhone = Utils.findRequiredViewAsType(source, R.id.tv_patient_phone, "field 'tvPatientPhone'", EditText.class);
    target.imgSelectorAddress = Utils.findRequiredViewAsType(source, R.id.img_selector_address, "field 'imgSelectorAddress'", AppCompatImageView.class);
    target.edtPatientAddress = Utils.findRequiredViewAsType(source, R.id.edt_patient_address, "field 'edtPatientAddress'", EditText.class);
    target.tvPatientOther = Utils.findRequiredViewAsType(source, R.id.tv_patient_other, "field 'tvPatientOther'", EditText.class);
    target.rgSexSelector = Utils.findRequiredViewAsType(source, R.id.rg_sex_selector, "field 'rgSexSelector'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentActivity target = this.target;
    // Stops a second unbind, because after the first one target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding counts as used even if a later step
    // fails.
    this.target = null;

    target.mFlowLayout = null;
    target.imgBack = null;
    target.imgBtnAvatar = null;
    target.radioBtnMan = null;
    target.radioBtnWomen = null;
    target.tvSelectorAddress = null;
    target.btnNewDocumentConfirm = null;
    target.imgSelectorAvatar = null;
    target.tvPatientName = null;
    target.tvPatientAge = null;
    target.tvPatientPhone = null;
    target.imgSelectorAddress = null;
    target.edtPatientAddress = null;
    target.tvPatientOther = null;
    target.rgSexSelector = null;

    // Removing the listeners drops their references to the activity; otherwise those references
    // would last as long as the views.
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
    view2131230847.setOnClickListener(null);
    view2131230847 = null;
    view2131230939.setOnClickListener(null);
    view2131230939 = null;
    view2131230940.setOnClickListener(null);
    view2131230940 = null;
    view2131231079.setOnClickListener(null);
    view2131231079 = null;
    view2131230776.setOnClickListener(null);
    view2131230776 = null;
  }
}
