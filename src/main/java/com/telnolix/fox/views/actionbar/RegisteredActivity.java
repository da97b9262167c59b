/*
 * Collects a name and a password and stores them in the preferences file named by
 * ApiManager.FILE_NAME_DOCUMENT, with the password kept as a salted PBKDF2 hash, then closes. The
 * save handler requires both trimmed fields to be non-empty. If either is blank, it shows a toast
 * and the screen stays open. The back image closes the screen without saving.
 */
package com.telnolix.fox.views.actionbar;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Base64;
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

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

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
    // The checks run in order, so when both fields are blank only the name message appears.
    if (TextUtils.isEmpty(edtUserName.getText().toString().trim())) {
      ToastUtil.show(this, "姓名或手机号不能为空", 1000);
    } else if (TextUtils.isEmpty(edtUserPwd.getText().toString().trim())) {
      ToastUtil.show(this, "密码不能为空", 1000);
    } else {
      /*将账号和密码（加盐哈希，不存明文）保存到sharepreference*/
      shared.put(ApiManager.TEST_USER, edtUserName.getText().toString().trim());
      // The trimmed password is what gets hashed. A new salt is drawn on every save, so saving the
      // same password twice stores different strings. Matching a password later needs the salt
      // taken from before the colon and the same 10000-round, 256-bit derivation.
      shared.put(ApiManager.TEST_PWD, hashPassword(edtUserPwd.getText().toString().trim()));

      this.finish();
    }
  }

  /**
   * PBKDF2 (HMAC-SHA1, 10000 rounds, 256 bits) of the password with a random 16-byte salt, kept as
   * "salt:hash" in Base64, so the preferences never hold the password itself.
   */
  private static String hashPassword(String password) {
    byte[] salt = new byte[16];
    new SecureRandom().nextBytes(salt);
    try {
      byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
          .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
      // Base64.NO_WRAP keeps each part on one line, so the stored value is exactly the salt, a
      // colon, then the hash.
      return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
    } catch (GeneralSecurityException e) {
      // A missing algorithm or a rejected key spec is rethrown as an unchecked
      // IllegalStateException. By then onViewClicked has already stored the name but not the
      // password.
      throw new IllegalStateException(e);
    }
  }

  @OnClick(R.id.tv_back_to_wx)
  public void onTvBackToWx() {
    this.finish();
  }
}
