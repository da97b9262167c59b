/*
 * Binds PayActivity's fourteen layout views to its fields and routes clicks on six of them to the
 * activity's handlers through debounced listeners. The other eight views are only looked up and
 * cast. Each clickable view is also stored here under a name taken from its id, so unbind can
 * clear the listeners after it clears the activity's fields. unbind works for one call only.
 */
package com.telnolix.fox.views.actionbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.fox.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View imgPayBackView;
  private View imgBtnReduceView;
  private View imgBtnPlusView;
  private View tvBtnWeChatPayView;
  private View tvBtnAliPayView;
  private View btnPayView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // The decor view covers the whole window, so every id below is searched for in the full
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // The field is named imgDetailsBack while the id is img_pay_back. The message string uses the
    // field name, so a missing view is reported under the activity's name for it.
    view = Utils.findRequiredView(source, R.id.img_pay_back, "field 'imgDetailsBack' and method 'onImgDetailsBackClicked'");
    target.imgDetailsBack = Utils.castView(view, R.id.img_pay_back, "field 'imgDetailsBack'", AppCompatImageView.class);
    imgPayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgDetailsBackClicked();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, for views that need no
    // listener.
    target.tvSurplusCount = Utils.findRequiredViewAsType(source, R.id.tv_surplus_count, "field 'tvSurplusCount'", TextView.class);
    target.tvUsedCount = Utils.findRequiredViewAsType(source, R.id.tv_used_count, "field 'tvUsedCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_btn_reduce, "field 'imgBtnReduce' and method 'onImgBtnReduceClicked'");
    target.imgBtnReduce = Utils.castView(view, R.id.img_btn_reduce, "field 'imgBtnReduce'", AppCompatImageView.class);
    imgBtnReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBtnReduceClicked();
      }
    });
    target.tvPayCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tvPayCount'", TextView.class);
    target.tvPlusCount = Utils.findRequiredViewAsType(source, R.id.tv_plus_count, "field 'tvPlusCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_btn_plus, "field 'imgBtnPlus' and method 'onImgBtnPlusClicked'");
    target.imgBtnPlus = Utils.castView(view, R.id.img_btn_plus, "field 'imgBtnPlus'", AppCompatImageView.class);
    imgBtnPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBtnPlusClicked();
      }
    });
    target.tvCurrentPayCount = Utils.findRequiredViewAsType(source, R.id.tv_current_pay_count, "field 'tvCurrentPayCount'", TextView.class);
    target.tvPayTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_total_amount, "field 'tvPayTotalAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_we_chat_pay, "field 'tvBtnWeChatPay' and method 'onTvBtnWeChatPayClicked'");
    target.tvBtnWeChatPay = Utils.castView(view, R.id.tv_btn_we_chat_pay, "field 'tvBtnWeChatPay'", TextView.class);
    tvBtnWeChatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvBtnWeChatPayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_ali_pay, "field 'tvBtnAliPay' and method 'onTvBtnAliPayClicked'");
    target.tvBtnAliPay = Utils.castView(view, R.id.tv_btn_ali_pay, "field 'tvBtnAliPay'", TextView.class);
    tvBtnAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvBtnAliPayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onBtnPayClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    // Pay clicks also go through the debouncer, so a quick double tap calls onBtnPayClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPayClicked();
      }
    });
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvInstrumentNumber = Utils.findRequiredViewAsType(source, R.id.tv_instrument_number, "field 'tvInstrumentNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // The first unbind clears target, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen fields are cleared first, then the six listeners, whose anonymous classes keep
    // a reference to target.
    target.imgDetailsBack = null;
    target.tvSurplusCount = null;
    target.tvUsedCount = null;
    target.imgBtnReduce = null;
    target.tvPayCount = null;
    target.tvPlusCount = null;
    target.imgBtnPlus = null;
    target.tvCurrentPayCount = null;
    target.tvPayTotalAmount = null;
    target.tvBtnWeChatPay = null;
    target.tvBtnAliPay = null;
    target.btnPay = null;
    target.tvUnitPrice = null;
    target.tvInstrumentNumber = null;

    imgPayBackView.setOnClickListener(null);
    imgPayBackView = null;
    imgBtnReduceView.setOnClickListener(null);
    imgBtnReduceView = null;
    imgBtnPlusView.setOnClickListener(null);
    imgBtnPlusView = null;
    tvBtnWeChatPayView.setOnClickListener(null);
    tvBtnWeChatPayView = null;
    tvBtnAliPayView.setOnClickListener(null);
    tvBtnAliPayView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
