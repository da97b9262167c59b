/*
 * Lets a user view and edit a profile (name, sex, age, phone, address and avatar) and hands the
 * result to a presenter for saving. On creation the form is filled from up to three intent extras,
 * a WeChat profile, a user bean and login data, applied in that order, so a later extra overwrites
 * the fields an earlier one set. Changing the avatar runs through a chain of activity results: a
 * permission check, then camera or gallery, then a square crop whose output is shown and stored as
 * Base64 in base64ImgAvatar. Saving checks the form, builds a SaveOrUpdateUserDTO from the fields
 * and shared preferences, and shows the loading dialog, which callBackLoginMsg dismisses before it
 * reacts to the server code.
 */
package com.telnolix.fox.views.actionbar;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.telnolix.fox.R;
import com.telnolix.fox.fragments.LoginNowFragment;
import com.telnolix.fox.managers.PermissionsCheckerMgr;
import com.telnolix.fox.managers.SharedPreferencesMgr;
import com.telnolix.fox.managers.networkapi.ApiManager;
import com.telnolix.fox.modules.FindUserByOpenIdEntry;
import com.telnolix.fox.modules.LoginDTO;
import com.telnolix.fox.modules.SaveOrUpdateUserDTO;
import com.telnolix.fox.modules.UserAppIndexEntry;
import com.telnolix.fox.modules.WeChatUserInfoBean;
import com.telnolix.fox.serial.MessageData;
import com.telnolix.fox.utils.BDLocationUtils;
import com.telnolix.fox.utils.CountDownTimerUtil;
import com.telnolix.fox.utils.ToastUtil;
import com.telnolix.fox.views.base.BaseActivity;
import com.telnolix.fox.views.mvp.userinfoactivity.UserInfoPresenter;
import com.telnolix.fox.views.mvp.userinfoactivity.UserInfoPresenterImpl;
import com.telnolix.fox.views.mvp.userinfoactivity.UserInfoView;
import com.telnolix.fox.views.notifications.LoadingDialog;
import com.telnolix.fox.views.weights.circleimages.CircleImageView;
import com.telnolix.fox.views.weights.circleimages.FileStorage;
import com.telnolix.fox.views.weights.picker.AddressPickTask;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Acts as the UserInfoView for UserInfoPresenterImpl, which reports the save result through
 * callBackLoginMsg. The fields below the bound views carry state between the loaders, the picker
 * callbacks and the save handler.
 */
public class UserInfoActivity extends BaseActivity implements UserInfoView {
    public static final String TAG = "UserInfoActivity";
    public static final int WX_CALLBACK_CODE_ERR_OK = 6;
    @BindView(R.id.img_user_back)
    AppCompatImageView imgUserBack;
    @BindView(R.id.tv_user_log_out)
    TextView tvUserLogOut;
    @BindView(R.id.img_user_update_now)
    CircleImageView imgUserUpdateNow;//头像
    @BindView(R.id.rly_set_name)
    RelativeLayout rlySetName;
    @BindView(R.id.tv_user_name)
    EditText tvUserName;//昵称
    @BindView(R.id.rg_user_sex_selector)
    RadioGroup rgUserSexSelector;//性别
    @BindView(R.id.radio_btn_man)
    RadioButton radioBtnMan;
    @BindView(R.id.radio_btn_women)
    RadioButton radioBtnWomen;
    @BindView(R.id.rly_set_age)
    RelativeLayout rlySetAge;
    @BindView(R.id.rly_set_phone)
    RelativeLayout rlySetPhone;//填写联系方式
    @BindView(R.id.tv_selector_address)
    TextView tvSelectorAddress;
    @BindView(R.id.btn_save_info)
    Button btnSaveInfo;
    @BindView(R.id.tv_user_age)
    EditText tvAge;
    @BindView(R.id.tv_user_phone)
    EditText tvUserPhone;
    @BindView(R.id.edit_address)
    EditText editAddress;
    /**
     * Holds a creation time that the save handler passes to Long.parseLong. One of the loaders
     * must set it to a decimal string, because the empty default cannot be parsed.
     */
    private String createDate = "";


    private UserInfoPresenter presenter;

    /**
     * Holds the id of a known user. Left null for a WeChat-only entry, so the DTO id falls back to
     * 0.
     */
    private String userId;
    /**
     * These three names come from the user bean or the address picker and go straight into the
     * DTO. countyName may be empty when the picker returns no county.
     */
    private String provinceName = "";

    private String cityName = "";
    private String countyName = "";
    /**
     * Reads the openId and unionId at save time and is wiped on logout.
     */
    SharedPreferencesMgr shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind the views before anything touches them, and the presenter must
        // exist before the loaders run, because it receives the save later.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        shared = new SharedPreferencesMgr(this, ApiManager.FILE_NAME_DOCUMENT);
        // Creates the loading dialog but does not show it. The save handler shows it, and
        // callBackLoginMsg dismisses it.
        dialog = LoadingDialog.showDialog(this);

        mPermissionsChecker = new PermissionsCheckerMgr(this);
        presenter = new UserInfoPresenterImpl(this);
        // Fills the form from the intent extras. The views are bound by this point, so the loaders
        // can write to them directly.
        initFistLoadUserInfo();
    }

    /**
     * Runs the WeChat branch first, then initUserInfo, then initUserInfoByLogin. Login data
     * therefore wins for userId, createDate, name, sex, age, phone and the avatar Target when more
     * than one extra is present. The outer catch also covers initUserInfoByLogin, which has no try
     * of its own, so one bad extra stops the loaders that come after it.
     */
    private void initFistLoadUserInfo() {
        try {
            // The extra must be present and must not equal an empty string. Only then is it cast
            // to WeChatUserInfoBean.
            if (!"".equals(getIntent().getSerializableExtra("userinfo")) && getIntent().getSerializableExtra("userinfo") != null) {
                HomeActivity.HOME.homeHandler.sendEmptyMessage(2);
                weChatUserInfoBean = (WeChatUserInfoBean) getIntent().getSerializableExtra("userinfo");
                tvUserName.setText(weChatUserInfoBean.getNickname());
                // A WeChat entry has no stored creation time, so the current system time stands in
                // for it. This keeps createDate parseable when the form is saved.
                createDate = String.valueOf(CountDownTimerUtil.getSystemTime());
                // WeChat sex 2 (female) selects women; every other value selects man.
                if (weChatUserInfoBean.getSex() == 2) {
                    radioBtnWomen.setChecked(true);
                } else {
                    radioBtnMan.setChecked(true);
                }
                //设置头像
                Picasso.with(this).load(weChatUserInfoBean.getHeadimgurl()).into(imgUserUpdateNow);
                // This second load exists only to get the Bitmap for upload; the first load above
                // fills the view. Until onBitmapLoaded runs, base64ImgAvatar keeps its current
                // value, and a failed load leaves it unchanged. Picasso holds a Target weakly, so
                // avatarTarget keeps it.
                Picasso.with(this).load(weChatUserInfoBean.getHeadimgurl()).into(avatarTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                        byte[] bytes = baos.toByteArray();
                        Log.d("OkHttp", "压缩后的大小=" + bytes.length);
                        base64ImgAvatar = Base64.encodeToString(bytes, Base64.DEFAULT);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
            }
            initUserInfo();
            initUserInfoByLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also sets userId and createDate, so a login extra replaces the values taken from a user
     * bean. It does not touch the address fields, which keep what initUserInfo put there.
     */
    private void initUserInfoByLogin() {
        if (!"".equals(getIntent().getSerializableExtra("loginData")) && getIntent().getSerializableExtra("loginData") != null) {
            loginDTO = (LoginDTO) getIntent().getSerializableExtra("loginData");
            userId = loginDTO.getData().getUser().getId();
            createDate = loginDTO.getData().getUser().getCreateDate();
            //设置头像
            Picasso.with(this).load(loginDTO.getData().getUser().getHeadImgurl()).into(imgUserUpdateNow);
            // Reassigning avatarTarget drops the reference to any Target an earlier loader
            // created. As a result, the bytes from the last loader to run are the ones that reach
            // base64ImgAvatar.
            Picasso.with(this).load(loginDTO.getData().getUser().getHeadImgurl()).into(avatarTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                    byte[] bytes = baos.toByteArray();
                    Log.d("OkHttp", "压缩后的大小=" + bytes.length);
                    base64ImgAvatar = Base64.encodeToString(bytes, Base64.DEFAULT);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });
            tvUserName.setText(loginDTO.getData().getUser().getUserName());
            // Sex "0" means women and any other string, null included, means man. The save handler
            // sends the same mapping back: women as 0 and man as 1.
            if ("0".equals(loginDTO.getData().getUser().getSex())) {
                rgUserSexSelector.check(radioBtnWomen.getId());
            } else {
                rgUserSexSelector.check(radioBtnMan.getId());
            }
            // The age and phone strings go into the EditTexts unchanged, so the save-time checks
            // apply to whatever the server stored.
            tvAge.setText(loginDTO.getData().getUser().getAge());
            tvUserPhone.setText(loginDTO.getData().getUser().getPhone());
        }
    }

    /**
     * Has its own try, so a failure here, such as a missing user address, leaves the fields set so
     * far in place and lets initUserInfoByLogin still run.
     */
    private void initUserInfo() {
        try {
            userBean = (UserAppIndexEntry.DataBean.UserBean) getIntent().getSerializableExtra("userBean");
            // Proceeds only when a user bean extra was passed.
            if (userBean != null && !"".equals(userBean)) {
                createDate = userBean.getCreateDate();
                userId = userBean.getId();
                //设置头像
                Picasso.with(this).load(userBean.getHeadImgurl()).into(imgUserUpdateNow);
                Picasso.with(this).load(userBean.getHeadImgurl()).into(avatarTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                        byte[] bytes = baos.toByteArray();
                        Log.d("OkHttp", "压缩后的大小=" + bytes.length);
                        base64ImgAvatar = Base64.encodeToString(bytes, Base64.DEFAULT);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
                tvUserName.setText(userBean.getUserName());
                if ("0".equals(userBean.getSex())) {
                    rgUserSexSelector.check(radioBtnWomen.getId());
                } else {
                    rgUserSexSelector.check(radioBtnMan.getId());
                }
                tvAge.setText(userBean.getAge());
                tvUserPhone.setText(userBean.getPhone());
                // String.valueOf turns a null street detail into the text "null" instead of
                // throwing.
                editAddress.setText(String.valueOf(userBean.getUserAddress().getStreetDetail()));
                provinceName = userBean.getUserAddress().getProvince();
                cityName = userBean.getUserAddress().getCity();
                countyName = userBean.getUserAddress().getArea();
                // The label shows province-city-area, for example "A-B-C". Once this text replaces
                // the "请选择" prompt, the save handler accepts the address.
                tvSelectorAddress.setText(userBean.getUserAddress().getProvince() + "-" + userBean.getUserAddress().getCity() + "-" + userBean.getUserAddress().getArea());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes the screen without saving. Edits not yet submitted are discarded.
     */
    @OnClick(R.id.img_user_back)
    public void onImgUserBackClicked() {
        finish();
    }

    /**
     * These hold the deserialized extras for the activity's lifetime. Only the loaders read them.
     */
    WeChatUserInfoBean weChatUserInfoBean;
    UserAppIndexEntry.DataBean.UserBean userBean;
    LoginDTO loginDTO;
    @OnClick(R.id.tv_user_log_out)
    public void onTvUserLogOutClicked() {

        // Notify LoginNowFragment (MSG_10003) before clearing. clear() empties the whole
        // preference file, including the openId and unionId that saving reads.
        LoginNowFragment.INSTENCE.bleHandler.sendEmptyMessage(MessageData.MSG_10003);
        shared.clear();
        finish();

    }
    @OnClick(R.id.img_user_update_now)
    public void onImgUserUpdateNowClicked() {
        // The negative button opens the gallery and the positive button opens the camera. Both
        // branches run the same permission check on Android 6.0 and later.
        new AlertDialog.Builder(this).setTitle("选择头像")
                .setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            //动态检查权限（6.0以上）
                            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                                startPermissionsActivity();
                            } else {
                                selectFromAlbum();
                            }
                        } else {
                            selectFromAlbum();
                        }
                        // The flag is set after the branch has run, but a permission result comes
                        // back later through onActivityResult. REQUEST_PERMISSION therefore reads
                        // the value set here to know which action to retry.
                        isClickCamera = false;
                    }
                })
                .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            //动态检查权限（6.0以上）
                            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                                startPermissionsActivity();
                            } else {
                                openCamera();
                            }
                        } else {
                            openCamera();
                        }
                        isClickCamera = true;
                    }
                }).show();
    }

    /**
     * Shared by onBtnSaveInfoClicked, which shows it, and callBackLoginMsg, which dismisses it.
     */
    LoadingDialog dialog;

    /**
     * 相册
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    /**
     * 拍照
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    /**
     * 裁剪
     */
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * 权限检测
     */
    private static final int REQUEST_PERMISSION = 0xa5;//权限回调
    /**
     * Created in onCreate. Both avatar buttons use it to decide whether the permission screen
     * comes first.
     */
    private PermissionsCheckerMgr mPermissionsChecker; // 权限检测器

    @TargetApi(Build.VERSION_CODES.M)
    private void startPermissionsActivity() {
        // PermissionsActivity answers through onActivityResult under REQUEST_PERMISSION, where the
        // choice saved in isClickCamera is retried.
        PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, PERMISSIONS);
    }

    // 所需的全部权限
    public static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 从相册获取
     */
    private void selectFromAlbum() {
        //从相册中选取图片
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        // Asks for any image type from external media. The picked Uri comes back under
        // CODE_GALLERY_REQUEST.
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        //调用系统相机
        FileStorage fileStorage = new FileStorage();
        // The capture is written to this file. Its Uri is kept in imageUri because cropPhoto later
        // reads from imageUri, not from the camera result Intent.
        File file = fileStorage.createIconFile();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //设置适配
            imageUri = FileProvider.getUriForFile(UserInfoActivity.this, "com.lele.avatarcircledemo.fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        Intent intentFromCapture = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//针对Android7.0，需要通过FileProvider封装过的路径，提供给外部调用
            intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        //将拍取的照片保存到指定URI
        intentFromCapture.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // Because EXTRA_OUTPUT is set, the camera writes to the file instead of returning a
        // bitmap. This is why the CODE_CAMERA_REQUEST branch only checks resultCode and then
        // crops.
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
    }

    // 修改地址
    @OnClick(R.id.tv_selector_address)
    public void onTvSelectorAddressClicked() {
        // Shows a province, city and county picker. The callback stores the chosen names in the
        // fields that the DTO later reads.
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Without a county, only province and city are shown and the area is cleared.
                if (county == null) {
                    Log.i("OkHttp", "选择的数据为" + province.getAreaName() + city.getAreaName());
                    provinceName = province.getAreaName();
                    cityName = city.getAreaName();
                    countyName = "";
                    tvSelectorAddress.setText(provinceName + "-" + cityName);
                } else {
                    Log.i("OkHttp", "选择的数据为" + province.getAreaName() + city.getAreaName() + county.getAreaName());
                    provinceName = province.getAreaName();
                    cityName = city.getAreaName();
                    countyName = county.getAreaName();
                    tvSelectorAddress.setText(provinceName + "-" + cityName + "-" + countyName);
                }
            }

            @Override
            public void onAddressInitFailed() {
            }
        });
        // Opens the picker at the located province, city and district only when all three are
        // non-empty. Otherwise it starts from a fixed default.
        if (!TextUtils.isEmpty(BDLocationUtils.getProvince()) && !TextUtils.isEmpty(BDLocationUtils.getCity()) && !TextUtils.isEmpty(BDLocationUtils.getDistrict())) {
            task.execute(BDLocationUtils.getProvince(), BDLocationUtils.getCity(), BDLocationUtils.getDistrict());
        } else {
            task.execute("北京市", "北京市", "东城区");
        }
    }
    /**
     * Sent as imgBase64 on save. It stays empty unless an avatar load or a crop has filled it.
     */
    String base64ImgAvatar = "";
    private Target avatarTarget;

    // 保存修改用户的信息
    @OnClick(R.id.btn_save_info)
    public void onBtnSaveInfoClicked() {
        // The checks run in order and stop at the first failure with a toast, so the DTO is built
        // only when every field has passed.
        if (TextUtils.isEmpty(tvUserName.getText())) {
            ToastUtil.show(this, "姓名不能为空", 1000);
            return;
        }
        if (TextUtils.isEmpty(tvAge.getText())) {
            ToastUtil.show(this, "年龄不能为空", 1000);
            return;
        }
        if (TextUtils.isEmpty(tvUserPhone.getText())) {
            ToastUtil.show(this, "手机号不能为空", 1000);
            return;
        }
        // Requires exactly 11 characters. For example, 10 or 12 characters are rejected. Digits
        // are not checked here.
        if (tvUserPhone.getText().length() > 11 || tvUserPhone.getText().length() < 11) {
            ToastUtil.show(this, "请输入正确的手机号码", 1000);
            return;
        }
        // The label still showing "请选择" means no address was ever picked or loaded.
        if ("请选择".equals(tvSelectorAddress.getText().toString())) {
            ToastUtil.show(this, "请选择您的地址", 1000);
            return;
        }
        if (TextUtils.isEmpty(editAddress.getText().toString())) {
            ToastUtil.show(this, "请输入您的详细地址", 1000);
            return;
        }
        // The age text goes to Integer.parseInt and createDate to Long.parseLong while the DTO is
        // being built. Both must hold numbers at this point.
        SaveOrUpdateUserDTO dto = new SaveOrUpdateUserDTO
                .Builder()
                .id((null != userId && !"".equals(userId)) ? Integer.parseInt(userId) : 0)
                .openId(String.valueOf(shared.getSharedPreference(ApiManager.OPENID, "")))
                .unionId(String.valueOf(shared.getSharedPreference(ApiManager.UNIONID, "")))
                .userName(tvUserName.getText().toString().trim())
                .imgBase64(base64ImgAvatar)
                .sex(radioBtnWomen.isChecked() ? 0 : 1)
                .age(Integer.parseInt(tvAge.getText().toString()))
                .phone(tvUserPhone.getText().toString())
                .createDate(CountDownTimerUtil.makeDateToFormat04(Long.parseLong(createDate)))
                .updateDate(CountDownTimerUtil.makeDateToFormat04(CountDownTimerUtil.getSystemTime()))
                .country("中国")
                .province(provinceName)
                .city(cityName)
                .area(countyName)
                .streetDetail(editAddress.getText().toString())
                .build();
        // The request is handed to the presenter before the dialog is shown. callBackLoginMsg
        // dismisses the dialog once the result arrives.
        presenter.saveOrUpdateUserInfo(dto);
        dialog.show();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitKat(Intent data) {
        try {
            // imagePath is reset on each pick, so a path from an earlier pick cannot stay behind
            // when the branches below find nothing.
            imagePath = null;
            if (data.getData() != null) {
                imageUri = data.getData();
            } else {
                return;
            }
            if (DocumentsContract.isDocumentUri(this, imageUri)) {
                String docId = DocumentsContract.getDocumentId(imageUri);
                if ("com.android.providers.media.documents".equals(imageUri.getAuthority())) {
                    // A media document id has the form "type:number", so "image:42" gives id "42"
                    // and the selection "_id=42".
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.downloads.documents".equals(imageUri.getAuthority())) {
                    // Downloads document ids are parsed as numbers. A non-numeric id throws here,
                    // the catch swallows the exception, and cropping is skipped.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                }
            } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                //如果是content类型的Uri
                imagePath = getImagePath(imageUri, null);
            } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                //如果是file类型的Uri,直接获取图片对应的路径
                imagePath = imageUri.getPath();
            }
            // Cropping works from imageUri, the picked Uri.
            cropPhoto();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    private void handleImageBeforeKitKat(Intent data) {
        imageUri = data.getData();
        imagePath = getImagePath(imageUri, null);
        cropPhoto();
    }

    /**
     * 裁剪图片
     */
    private void cropPhoto() {
        // Each crop writes to a fresh file from FileStorage. cropUri keeps its Uri so the
        // CODE_RESULT_REQUEST branch can read the result back.
        FileStorage fileStorage = new FileStorage();
        File cropFile = fileStorage.createCropFile();
        cropUri = Uri.fromFile(cropFile);//获取裁剪后图片的Uri路径，作为目标路径，非原图Uri路径
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//裁剪图片授权
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        //设置数据Uri和类型
        cropIntent.setDataAndType(imageUri, "image/*");//图片原始Uri路径
        cropIntent.putExtra("crop", "true");//可裁剪
        //裁剪框比例
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        // Combined with the 1:1 aspect extras, this asks the cropper for a square, scaled result.
        cropIntent.putExtra("scale", true);
        // return-data false means the cropper returns no bitmap in the Intent. The image has to be
        // read back from cropUri.
        cropIntent.putExtra("return-data", false);
        //设置目标Uri路径和输出格式
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);//图片目标路径Uri
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //人脸识别
        cropIntent.putExtra("noFaceDetection", true);
        startActivityForResult(cropIntent, CODE_RESULT_REQUEST);
    }

    /**
     * 验证SDcard是否存在
     *
     * @return
     */
    public static boolean hasSdcard() {
        // Returns true only for MEDIA_MOUNTED. Any other state, including read-only mounted
        // storage, counts as no SD card.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED) ? true : false;
    }


    /**
     * 设置图片到View中
     *
     * @param bitmap
     */
    private void setImageToHeadView(Bitmap bitmap) {
        // Shows the cropped bitmap at once. The uploaded copy is the Base64 string stored next to
        // this call.
        imgUserUpdateNow.setImageBitmap(bitmap);
    }

    /**
     * Set by openCamera for a capture and by the gallery handlers for a pick. cropPhoto always
     * reads whichever was set last.
     */
    private Uri imageUri;

    /**
     * Written by cropPhoto and read in onActivityResult under CODE_RESULT_REQUEST.
     */
    private Uri cropUri;

    private String imagePath;

    /**
     * 获取图片实际路径
     *
     * @param uri
     * @param selection
     * @return 图片路径
     */
    private String getImagePath(Uri uri, String selection) {
        // Returns null when the query yields no cursor, the cursor is empty, or there is no _data
        // column. Otherwise it returns the _data value of the first row, and the cursor is closed
        // in either case.
        String path = null;
        //根据Uri和selection查询真实路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                //获取列名为 _data 即图片的真实路径
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Records whether the camera (true) or the gallery (false) was last chosen. Read only when the
     * permission result returns.
     */
    private boolean isClickCamera;

    // 选择相册或则照相回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is one step of the avatar flow: camera or gallery, then crop, then
        // decode. The permission step sends control back into camera or gallery.
        switch (requestCode) {
            case CODE_CAMERA_REQUEST: // 调用相机拍照
                // The storage state is checked before resultCode, so without mounted storage the
                // toast appears even when the user cancelled the capture.
                if (hasSdcard()) {
                    if (resultCode == RESULT_OK) {
                        cropPhoto();
                    }
                } else {
                    Toast.makeText(this, "没有SDCard!", Toast.LENGTH_LONG).show();
                }
                break;

            case CODE_GALLERY_REQUEST: // 访问相册
                // Android 4.4 and later may return document Uris, which need the DocumentsContract
                // handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    handleImageOnKitKat(data);
                } else {
                    handleImageBeforeKitKat(data);
                }
                break;

            case CODE_RESULT_REQUEST:
                Bitmap bitmap;
                InputStream is = null;
                ByteArrayOutputStream baos = null;
                try {
                    is = getContentResolver().openInputStream(cropUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    options.inSampleSize = 8;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;

                    // inJustDecodeBounds is cleared before decoding, so the stream is decoded in
                    // full. It is sampled at 8, which gives one eighth of each side (an 800x800
                    // crop becomes 100x100), in RGB_565.
                    options.inJustDecodeBounds = false;
                    // Both paths decode the crop output. If the cropper wrote none, opening or
                    // compressing throws, the catch swallows it, and the avatar and
                    // base64ImgAvatar keep their earlier values.
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                    baos = new ByteArrayOutputStream();
                    // Compressing at JPEG quality 40 keeps the Base64 payload small. The loader
                    // Targets use the same quality.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                    byte[] bytes = baos.toByteArray();
                    Log.d("OkHttp", "压缩后的大小=" + bytes.length);
                    base64ImgAvatar = Base64.encodeToString(bytes, Base64.DEFAULT);
                    setImageToHeadView(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed in finally, so they are released whether the decode
                    // succeeded or threw.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case REQUEST_PERMISSION:
                // PermissionsActivity reports through resultCode. Any value other than
                // PERMISSIONS_DENIED retries the action the user picked, chosen by isClickCamera;
                // PERMISSIONS_DENIED leaves it undone.
                if (resultCode != PermissionsActivity.PERMISSIONS_DENIED) {
                    if (isClickCamera) {
                        openCamera();
                    } else {
                        selectFromAlbum();
                    }
                } else {
                    return;
                }
                break;

        }
    }

    // 保存修改用户信息接口回调
    @Override
    public void callBackLoginMsg(boolean success, String code, String message) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!success) {
            // Failure code "20003" shows a data-add failure and "20004" a data-update failure. Any
            // other failure code falls through to the generic server-error toast.
            if ("20003".equals(code)) {
                ToastUtil.show(this, "数据添加失败", 2000);
                return;
            }
            if ("20004".equals(code)) {
                ToastUtil.show(this, "数据更新失败", 2000);
                return;
            }
            ToastUtil.show(this, "服务器异常", 2000);
        } else {
            Log.i("okhttp", "第一次登陆后返回的Message" + message);
            // Only "10001" and "10002" count as success and close the screen. Any other code on a
            // successful call shows the server-error toast and keeps the form open.
            if ("10001".equals(code) || "10002".equals(code)) {
                Log.e("OkHttp", "数据添加成功");
                // A message starting with "第一次返回" sends MSG_10004 to LoginNowFragment's
                // handler, anything else returns REFRESH_RESULT_CODE. Both branches then finish.
                if (message != null && message.startsWith("第一次返回")) {
                    LoginNowFragment.INSTENCE.bleHandler.sendEmptyMessage(MessageData.MSG_10004);
                } else {
                    // The caller started this screen for a result and sees REFRESH_RESULT_CODE.
                    // This tells it to refresh the shown profile.
                    setResult(ApiManager.REFRESH_RESULT_CODE);
                }
                finish();
            } else {
                ToastUtil.show(this, "服务器异常", 2000);
            }
        }
    }

    @Override
    public void callBackFindUserByOpenId(FindUserByOpenIdEntry entry, boolean success, String code) {

        if ("10004".equals(code)) {

        }
        if (!success && "30003".equals(code)) {
            ToastUtil.show(this, "传参异常", 2000);
            return;
        }
        ToastUtil.show(this, "服务器异常", 2000);
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, the presenter is told the view is gone. The null check covers
        // an onCreate that failed before the presenter was created.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroyView();
        }
    }

    /**
     * These handlers are bound but empty, so a tap on these views does nothing beyond the view's
     * own default behaviour.
     */
    @OnClick(R.id.edit_address)
    public void onEditAddressClicked() {
    }

    @OnClick(R.id.radio_btn_man)
    public void onRadioBtnManClicked() {
    }

    @OnClick(R.id.radio_btn_women)
    public void onRadioBtnWomenClicked() {
    }

    @OnClick(R.id.rly_set_age)
    public void onRlySetAgeClicked() {
    }

    @OnClick(R.id.rly_set_name)
    public void onRlySetNameClicked() {
    }

    @OnClick(R.id.rly_set_phone)
    public void onRlySetPhoneClicked() {
    }

}
