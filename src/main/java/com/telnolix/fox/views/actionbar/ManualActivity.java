/*
 * Shows the activity_manual layout, where both controls, the back image and the confirm button,
 * simply close the screen.
 */
package com.telnolix.fox.views.actionbar;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnolix.fox.R;
import com.telnolix.fox.views.base.BaseActivity;

public class ManualActivity extends BaseActivity {

    @BindView(R.id.img_back_home)
    AppCompatImageView imgBackHome;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual);
        // Binding has to follow setContentView, because ButterKnife looks the ids up in the layout
        // that was just set.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.img_back_home)
    public void onImgBackHomeClicked() {
        this.finish();
    }

    @OnClick(R.id.btn_confirm)
    public void onBtnConfirmClicked() {
        this.finish();
    }
}
