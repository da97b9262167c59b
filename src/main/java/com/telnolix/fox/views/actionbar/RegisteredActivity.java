package com.telnolix.fox.views.actionbar;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnolix.fox.R;
import com.telnolix.fox.managers.SharedPreferencesMgr;
import com.telnolix.fox.managers.networkapi.ApiManager;
import com.telnolix.fox.utils.ToastUtil;
import com.telnolix.fox.views.base.BaseActivity;

public class RegisteredActivity extends BaseActivity {

  @BindView(R.id.tv_back_to_wx)
  AppCompatImageView tvBackToWx;
  @BindView(R.id.edt_user_name)
  EditText edtUserName;
  @BindView(R.id.edt_user_pwd)
  TextView edtUserPwd;
  @BindView(R.id.btn_registered_save)
  Button btnRegisteredSave;

  private SharedPreferencesMgr shared;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_registered);
    ButterKnife.bind(this);
    shared = new SharedPreferencesMgr(this, ApiManager.FILE_NAME_DOCUMENT);
  }

  @OnClick(R.id.btn_registered_save)
  public void onViewClicked() {
    if (TextUtils.isEmpty(edtUserName.getText().toString().trim())) {
      ToastUtil.show(this, "姓名或手机号不能为空", 1000);
    } else if (TextUtils.isEmpty(edtUserPwd.getText().toString().trim())) {
      ToastUtil.show(this, "密码不能为空", 1000);
    } else {
      /*将账号和密码保存到sharepreference*/
      shared.put(ApiManager.TEST_USER, edtUserName.getText().toString().trim());
      shared.put(ApiManager.TEST_PWD, edtUserPwd.getText().toString().trim());

      this.finish();
    }
  }

  @OnClick(R.id.tv_back_to_wx)
  public void onTvBackToWx() {
    this.finish();
  }
}
