/*
 * Fills UseDetailsActivity's nine view fields from its layout. It wires the back image and the buy
 * text to the activity's click handlers through debounced listeners. Only those two views are
 * remembered here, because they are the only ones whose listeners need removing later. unbind
 * clears every field and the two listeners, and throws if it is called a second time.
 */
package com.telnolix.fox.views.actionbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolix.fox.R;

public class UseDetailsActivity_ViewBinding implements Unbinder {
  private UseDetailsActivity target;

  private View imgDetailsBackClickView;

  private View tvBuyClickView;

  @UiThread
  public UseDetailsActivity_ViewBinding(UseDetailsActivity target) {
    // The decor view is the lookup root, so this form works only after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseDetailsActivity_ViewBinding(final UseDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field and method names when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.img_details_back, "field 'imgDetailsBack' and method 'onImgDetailsBackClicked'");
    target.imgDetailsBack = Utils.castView(view, R.id.img_details_back, "field 'imgDetailsBack'", AppCompatImageView.class);
    imgDetailsBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgDetailsBackClicked();
      }
    });
    // Views without a handler are found and cast in one step, with no reference kept in this
    // object.
    target.tvSurplusCount = Utils.findRequiredViewAsType(source, R.id.tv_surplus_count, "field 'tvSurplusCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onTvBuyClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvBuyClicked();
      }
    });
    target.tvUsedCount = Utils.findRequiredViewAsType(source, R.id.tv_used_count, "field 'tvUsedCount'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.use_details_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvInstrumentNumber = Utils.findRequiredViewAsType(source, R.id.tv_instrument_number, "field 'tvInstrumentNumber'", TextView.class);
    target.LayNoPayRecord = Utils.findRequiredViewAsType(source, R.id.lay_no_pay_record, "field 'LayNoPayRecord'", LinearLayout.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.tvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'tvFirmwareVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseDetailsActivity target = this.target;
    // A null target means unbind has already run, so the second call fails instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDetailsBack = null;
    target.tvSurplusCount = null;
    target.tvBuy = null;
    target.tvUsedCount = null;
    target.mRecyclerView = null;
    target.tvInstrumentNumber = null;
    target.LayNoPayRecord = null;
    target.tvAppVersion = null;
    target.tvFirmwareVersion = null;

    // Nulling the saved views after removing their listeners leaves this object holding no views
    // at all.
    imgDetailsBackClickView.setOnClickListener(null);
    imgDetailsBackClickView = null;
    tvBuyClickView.setOnClickListener(null);
    tvBuyClickView = null;
  }
}
