/*
 * Runs a form for creating or editing a patient record. onCreate asks the presenter for the
 * disease list. When that succeeds, callBackFindDiseaseList builds the symptom tags and then
 * either loads the patient stored in preferences (edit mode) or stamps createDate (new mode). The
 * avatar goes camera or album → system cropper → downscaled JPEG → Base64 in base64ImgAvatar;
 * imageUri and outPutUri carry the pictures between these steps. The address comes from a picker.
 * Saving validates the form and sends an update DTO when createDate is empty, or a save DTO when
 * it is set; the presenter callback closes the screen with a refresh result on a success code.
 */
package com.telnolix.fox.views.actionbar;

import android.Manifest;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.telnolix.fox.R;
import com.telnolix.fox.managers.PermissionsCheckerMgr;
import com.telnolix.fox.managers.SharedPreferencesMgr;
import com.telnolix.fox.managers.networkapi.ApiManager;
import com.telnolix.fox.modules.FindDiseaseListEntry;
import com.telnolix.fox.modules.FindPatientByIdDTO;
import com.telnolix.fox.modules.SavePatientDTO;
import com.telnolix.fox.modules.UpdatePatientDTO;
import com.telnolix.fox.utils.BDLocationUtils;
import com.telnolix.fox.utils.CountDownTimerUtil;
import com.telnolix.fox.utils.ToastUtil;
import com.telnolix.fox.utils.Util;
import com.telnolix.fox.views.base.BaseActivity;
import com.telnolix.fox.views.mvp.newdocumentfragment.NewDocumentPresenter;
import com.telnolix.fox.views.mvp.newdocumentfragment.NewDocumentPresenterImpl;
import com.telnolix.fox.views.mvp.newdocumentfragment.NewDocumentView;
import com.telnolix.fox.views.notifications.LoadingDialog;
import com.telnolix.fox.views.weights.circleimages.CircleImageView;
import com.telnolix.fox.views.weights.circleimages.FileStorage;
import com.telnolix.fox.views.weights.picker.AddressPickTask;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @Descraption 添加患者信息页面
 */
public class DocumentActivity extends BaseActivity implements NewDocumentView {

    public static final String TAG = "DocumentActivity";
    /**
     * Created in onCreate with this activity as its view; its answers come back through the three
     * callBack methods below.
     */
    private NewDocumentPresenter presenter;
    /**
     * Reassigned on each getView call, so it only ever holds the most recently inflated tag view.
     */
    TextView tv;
    @BindView(R.id.img_back)                //返回
            AppCompatImageView imgBack;
    @BindView(R.id.btn_new_document_confirm)//保存
            Button btnNewDocumentConfirm;
    @BindView(R.id.img_btn_avatar)          //选择头像
            CircleImageView imgBtnAvatar;
    @BindView(R.id.img_selector_avatar)     //选择头像
            AppCompatImageView imgSelectorAvatar;
    @BindView(R.id.tv_patient_name)         //患者姓名
            EditText tvPatientName;
    @BindView(R.id.radio_btn_man)           //男
            RadioButton radioBtnMan;
    @BindView(R.id.radio_btn_women)         //女
            RadioButton radioBtnWomen;
    @BindView(R.id.rg_sex_selector)         //性别选择
            RadioGroup rgSexSelector;
    @BindView(R.id.tv_patient_age)          //年龄
            EditText tvPatientAge;
    @BindView(R.id.tv_patient_phone)        //电话号码
            EditText tvPatientPhone;
    @BindView(R.id.tv_selector_address)     //地址选择
            TextView tvSelectorAddress;
    @BindView(R.id.img_selector_address)    //选择地址
            AppCompatImageView imgSelectorAddress;
    @BindView(R.id.flowLayout)              //症状标签布局
            TagFlowLayout mFlowLayout;
    @BindView(R.id.tv_patient_other)        //其他
            EditText tvPatientOther;
    @BindView(R.id.edt_patient_address)     //详细地址
            EditText edtPatientAddress;

    /**
     * Built in createFlowLayout; callBackFindPatientById later marks the patient's symptoms
     * selected through it, so the adapter must already exist then.
     */
    private TagAdapter<String> mAdapter;
    /**
     * Empty until a crop succeeds or an existing avatar finishes loading; whatever it holds is
     * sent as imgBase64 on save or update, including the empty string.
     */
    String base64ImgAvatar = "";
    private Target avatarTarget;
    /**
     * Opened in onCreate on the ApiManager.FILE_NAME_DOCUMENT file; the mode key LAODDOCUMENTINFO,
     * PATIENTID and USERID are all read from it.
     */
    SharedPreferencesMgr shared;
    /**
     * In edit mode it is parsed from the PATIENTID preference in callBackFindDiseaseList; both
     * DTOs send it as id, so a new record goes out with "0".
     */
    private int patientId = 0;  //页面跳转传值（编辑指定信息的时候有用， 默认为0）

    private int isSelectedAvatar = -1;  //1选择，-1未选择

    /**
     * Swaps the placeholder avatar to match the chosen sex, for new records only.
     */
    private void initSexListener() {
        rgSexSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Once a cropped picture is set (flag 1), changing sex no longer replaces it.
                if (isSelectedAvatar != 1) {
                    // The preference must read exactly "newDocument" after trimming; in edit mode,
                    // checking the radio from loaded data leaves the loaded avatar alone.
                    if (checkedId == radioBtnMan.getId() && "newDocument".equals(shared.getSharedPreference(ApiManager.LAODDOCUMENTINFO, "").toString().trim())) {
                        imgBtnAvatar.setImageDrawable(getResources().getDrawable(R.drawable.pic_boy));
                    }
                    if (checkedId == radioBtnWomen.getId() && "newDocument".equals(shared.getSharedPreference(ApiManager.LAODDOCUMENTINFO, "").toString().trim())) {
                        imgBtnAvatar.setImageDrawable(getResources().getDrawable(R.drawable.pic_girl));
                    }
                }
            }
        });
    }


    /**
     * Closes without calling setResult, so the caller does not get REFRESH_RESULT_CODE and does
     * not refresh.
     */
    @OnClick(R.id.img_back)
    public void onImgBackClicked() {
        finish();
    }


    @OnClick(R.id.img_btn_avatar)
    public void onImgBtnAvatarClicked() {
        chooseDialog();
    }

    /**
     * 动态生成症状标签
     */
    private String mVals[] = {"干眼症", "结膜炎", "慢性结膜炎", "眼白充血",
            "老花眼", "白内障", "眼睛充血", "倒睫", "视疲劳", "视频终端综合症", "脸缘炎/脸板腺炎", "脸腺炎(麦粒肿)/脸板腺囊肿(霰粒肿)"};

    /**
     * Rebuilds the tag adapter from the current mVals; callBackFindDiseaseList calls it after
     * replacing mVals with the server's disease names.
     */
    private void createFlowLayout() {

        final LayoutInflater mInflater = LayoutInflater.from(this);

        mAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated against mFlowLayout for its layout params but not attached; the flow
                // layout adds the returned view itself.
                tv = (TextView) mInflater.inflate(R.layout.tv,
                        mFlowLayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String t) {
                // A tag starts selected only when its text equals "Android".
                return t.equals("Android");
            }
        };

        // Setting a new adapter replaces the tags shown, so each successful disease-list callback
        // redraws the whole set.
        mFlowLayout.setAdapter(mAdapter);

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });

    }

    private boolean isClickCamera;  //判断点击的是拍照还是选择图片( true是拍照)

    /**
     * Negative button opens the album, positive opens the camera; on Android 6.0+ each first
     * checks the runtime permissions in PERMISSIONS.
     */
    private void chooseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DocumentActivity.this);
        builder.setTitle("选择头像")
                .setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // 缺少权限时, 进入权限配置页面
                            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                                // When a permission is missing, this tap only opens the permission
                                // screen and neither the album nor the camera is started.
                                startPermissionsActivity();
                            } else {
                                selectFromAlbum();
                            }
                        } else {
                            selectFromAlbum();
                        }
                        isClickCamera = false;
                    }
                })
                .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // 缺少权限时, 进入权限配置页面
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
                })
                .show();
    }

    /**
     * Runs the avatar pipeline: album pick or camera shot → cropPhoto → cropped file decoded,
     * compressed and shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only the three request codes below are handled; any other code, including
        // REQUEST_PERMISSION, does nothing here.
        switch (requestCode) {
            /**
             * 当请求码为CODE_GALLERY_REQUEST选择相册
             */
            case CODE_GALLERY_REQUEST:
                //判断手机系统版本号
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // 4.4及以上系统使用这个方法处理图片
                    handleImageOnKitKat(intent);
                } else {
                    //4.4以下系统使用这个方法处理图片
                    handleImageBeforeKitKat(intent);
                }
                break;

            // resultCode is not checked here, so a cancelled crop reaches the read below.
            case CODE_RESULT_REQUEST:

                InputStream in = null;
                ByteArrayOutputStream out = null;

                try {
                    in = getContentResolver().openInputStream(outPutUri);

                    // inJustDecodeBounds goes true then false before any decode, so a full decode
                    // runs with only the sampling and RGB_565 applied; for example a 640x640 crop
                    // decodes to 80x80 at 2 bytes per pixel.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    options.inSampleSize = 8;//宽高各缩小为1/8
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inJustDecodeBounds = false;

                    // The cropped picture is read back from the crop output, for a camera shot
                    // and an album pick alike.
                    Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);

                    out = new ByteArrayOutputStream();
                    // If the cropper wrote no output, opening or compressing throws. The catch
                    // below only logs it, so base64ImgAvatar and the avatar view keep their
                    // previous values.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
                    byte[] datas = out.toByteArray();//压缩之后返回的数据
                    // The quality-40 JPEG bytes go through Base64 with DEFAULT flags, which
                    // inserts line breaks, and the result is sent as imgBase64 on save.
                    Log.d("OkHttp", "压缩后的大小=" + datas.length);

                    //设置图片
                    base64ImgAvatar = Base64.encodeToString(datas, Base64.DEFAULT);
                    // Also raises isSelectedAvatar to 1, which stops later sex changes from
                    // replacing this picture.
                    setImageToHeadView(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed even after a failure above; a failing close is only
                    // printed.
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            /**
             * 当请求码为CODE_CAMERA_REQUEST打开相机
             */
            case CODE_CAMERA_REQUEST:
                // Cropping only proceeds when external storage reports MEDIA_MOUNTED; otherwise a
                // toast is shown and the shot is not used.
                if (hasSdcard()) {
                    // A cancelled shot leaves the earlier avatar and base64ImgAvatar as they were.
                    if (resultCode == RESULT_OK) {
                        cropPhoto();
                    }
                } else {
                    Toast.makeText(this, "没有SDCard!", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * 设置头像
     *
     * @param bitmap
     */
    private void setImageToHeadView(Bitmap bitmap) {
        // Marks that the user has set a picture; initSexListener checks this flag.
        isSelectedAvatar = 1;
        imgBtnAvatar.setImageBitmap(bitmap);
    }


    /**
     * 打开相机
     */
    private void openCamera() {
        // 创建File对象，用于存储拍照后的图片
        File outputImage = new FileStorage().createIconFile();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(DocumentActivity.this, "com.lele.avatarcircledemo.fileprovider", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent();

        // The camera app needs the read grant to reach the FileProvider Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        //指定照片存储路径
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full photo to imageUri instead of returning it
        // in the result, so cropPhoto later reads from imageUri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CODE_CAMERA_REQUEST);
    }

    private void selectFromAlbum() {
        // The picked image comes back as the result intent's data and is handled in the
        // CODE_GALLERY_REQUEST case.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, CODE_GALLERY_REQUEST);
    }

    /**
     * 拍照之后裁剪
     */
    private void cropPhoto() {
        // A new crop file is made on each call; outPutUri is the field the CODE_RESULT_REQUEST
        // case opens to read the crop back.
        File outputFile = new FileStorage().createCropFile();
        outPutUri = Uri.fromFile(outputFile);

        // Uses the implicit crop action, so whichever installed app handles it does the cropping;
        // the read grant lets it open a content Uri passed as input.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // imageUri holds either the camera file or the album pick, whichever flow ran last.
        intent.setDataAndType(imageUri, "image/*");

        // A 1:1 aspect gives a square crop for the circular avatar view.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale",true);

        // With return-data false and EXTRA_OUTPUT set, the cropper writes to the file at outPutUri
        // instead of returning a bitmap in the intent.
        intent.putExtra("return-data", false);// 若为false则表示不返回数据

        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * 4.4及以上系统处理图片的方法
     *
     * @param data
     */
    private void handleImageOnKitKat(Intent data) {
        // Any exception here, such as a malformed document id, is only printed and no crop starts.
        try {
            imagePath = null;
            // A pick with no data Uri returns before imageUri is changed, so the previous Uri
            // stays and nothing is cropped.
            if (data.getData() == null) {
                return;
            }
            imageUri = data.getData();
            if (DocumentsContract.isDocumentUri(this, imageUri)) {
                //如果是document类型的Uri，则通过document id处理
                String docId = DocumentsContract.getDocumentId(imageUri);

                if ("com.android.providers.media.documents".equals(imageUri.getAuthority())) {
                    // Media document ids look like "type:number"; for example "image:42" gives
                    // "42" and the selection "_id=42".
                    String id = docId.split(":")[1];//解析出数字格式的id

                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.downloads.documents".equals(imageUri.getAuthority())) {
                    // Download document ids are parsed as a long; a non-numeric id throws
                    // NumberFormatException, caught below.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                }

            } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                //如果是content类型的URI，则使用普通方式处理
                imagePath = getImagePath(imageUri, null);
            } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                //如果是file类型的URI，直接获取图片路径即可
                imagePath = imageUri.getPath();
            }
            // Cropping starts from imageUri even when no branch resolved a path.
            cropPhoto();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 4.4以下处理图片的方法
     *
     * @param data 从相册返回的data
     */
    private void handleImageBeforeKitKat(Intent data) {
        // Before 4.4 the returned Uri is a plain content Uri and is used as is.
        imageUri = data.getData();
        imagePath = getImagePath(imageUri, null);
        cropPhoto();
    }

    //------ 请求权限使用代码 -----------------------------------------------------------------------------------------------------------------------

    /**
     * 需要的权限
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 请求确认权限码
     */
    private static final int REQUEST_PERMISSION = 0xa5;
    /**
     * Created in onCreate before any dialog can open, and used by both buttons of chooseDialog.
     */
    private PermissionsCheckerMgr mPermissionsChecker; // 权限检测器

    /**
     * 申请权限
     */
    private void startPermissionsActivity() {
        // Callers already check the version; the permission screen is only started on Android 6.0
        // and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, PERMISSIONS);
        }
    }

    /**
     * 相机的路径
     */
    private Uri imageUri;

    /**
     * Written by the cropper in cropPhoto and read back in the CODE_RESULT_REQUEST case; imageUri
     * is the cropper's input.
     */
    private Uri outPutUri;

    /**
     * 从相册获取到的图片路径
     */
    private String imagePath;

    //请求相机code
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    //请求打开相册code
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    //请求裁剪code
    private static final int CODE_RESULT_REQUEST = 0xa2;

    /**
     * Returns the DATA column of the first row only. Returns null when the query gives no cursor,
     * no rows or no DATA column.
     */
    private String getImagePath(Uri uri, String selection) {
        // Query with no projection and no selection arguments; the selection string, when given,
        // already includes its value.
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }

    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; a read-only mount (MEDIA_MOUNTED_READ_ONLY) returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 有存储的SDCard
            return true;
        } else {
            return false;
        }
    }

    /**
     * 选择地址
     */
    private String provinceName = "";
    private String cityName = "";
    private String countyName = "";

    @OnClick(R.id.tv_selector_address)
    public void onTvSelectorAddressClicked() {
        // Shows province, city and county columns; the chosen names fill the three fields above,
        // which are trimmed into the DTO's province, city and area.
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);

        // Each pick overwrites all three names, so an earlier county never survives a pick without
        // one.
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

        // The picker opens on the located province, city and district only when all three are
        // known; otherwise it opens on a fixed default.
        if (TextUtils.isEmpty(BDLocationUtils.getProvince()) || TextUtils.isEmpty(BDLocationUtils.getCity()) ||
                TextUtils.isEmpty(BDLocationUtils.getDistrict())) {
            task.execute("北京市", "北京市", "东城区");
        } else {
            task.execute(BDLocationUtils.getProvince(), BDLocationUtils.getCity(), BDLocationUtils.getDistrict());
        }


    }

    private String createDate = ""; //患者模块信息填写日期


    /**
     * Checks run in order and the first failing one shows a toast and returns before any request
     * is sent.
     */
    @OnClick(R.id.btn_new_document_confirm)
    public void onViewClicked() {
        //姓名不能为空
        if (TextUtils.isEmpty(tvPatientName.getText())) {
            ToastUtil.show(DocumentActivity.this, "姓名不能为空", 2000);
            return;
        }
        //年龄不能为空
        if (TextUtils.isEmpty(tvPatientAge.getText())) {
            ToastUtil.show(DocumentActivity.this, "年龄不能为空", 2000);
            return;
        }
        //手机号不能为空
        if (TextUtils.isEmpty(tvPatientPhone.getText())) {
            ToastUtil.show(DocumentActivity.this, "手机号不能为空", 2000);
            return;
        }
        //地址不能为空
        if ("请选择".equals(tvSelectorAddress.getText().toString())) {
            ToastUtil.show(DocumentActivity.this, "请选择您的地址", 2000);
            return;
        }
        //症状选择
        StringBuffer selectedType = new StringBuffer();
        // Selected tag positions become 1-based disease ids joined by commas, trailing comma kept;
        // for example positions {0, 3} give "1,4,".
        Set<Integer> listSelect = mFlowLayout.getSelectedList();
        for (Integer i : listSelect) {
            selectedType.append(i + 1);
            selectedType.append(",");
        }
        // Empty only when no tag is selected.
        if (TextUtils.isEmpty(selectedType.toString())) {
            ToastUtil.show(DocumentActivity.this, "请选择症状", 2000);
            return;
        }
        // The loading dialog stays up until callBackSaveOrUpdatePatient dismisses it.
        dialog.show();
        //判断保存以及修改数据
        try {
            // createDate is set only on the new-record path in callBackFindDiseaseList, so an
            // empty value means edit mode and sends an update for patientId.
            if (createDate == null || "".equals(createDate)) {
                Log.i("okhttp", "修改的时间为" + createDate);
                // The update DTO carries no createDate; sex is "0" when the women button is
                // checked and "1" otherwise, including when neither is checked.
                UpdatePatientDTO dto = new UpdatePatientDTO.Builder()
                        .id(String.valueOf(patientId))
                        .userId(shared.getSharedPreference(ApiManager.USERID, "").toString().trim())
                        .pName(tvPatientName.getText().toString().trim())
                        .imgBase64(base64ImgAvatar)
                        .sex(radioBtnWomen.isChecked() ? "0" : "1")
                        .age(tvPatientAge.getText() != null ? tvPatientAge.getText().toString().trim() : "")
                        .phone(tvPatientPhone.getText() != null ? tvPatientPhone.getText().toString().trim() : "")
                        .diseaseId(selectedType.toString())
                        .otherDisease(tvPatientOther.getText() != null ? tvPatientOther.getText().toString().trim() : "")
                        .province(provinceName.trim())
                        .city(cityName.trim())
                        .area(countyName.trim())
                        .detailedAddress(edtPatientAddress.getText() != null ? edtPatientAddress.getText().toString().trim() : "")
                        .build();
                presenter.updatePatient(dto);
            } else {
                // Every field, including the full Base64 avatar, is logged before the save DTO is
                // built.
                Util.showLog("okhttp", "保存的时间为" + createDate);
                Util.showLog("okhttp", "---- id --------------- " + patientId);
                Util.showLog("okhttp", "---- userId ----------- " + shared.getSharedPreference(ApiManager.USERID, "").toString().trim());
                Util.showLog("okhttp", "---- pName ------------ " + tvPatientName.getText().toString().trim());
                Util.showLog("okhttp", "---- imgBase64 -------- " + base64ImgAvatar);
                Util.showLog("okhttp", "---- sex -------------- " + (radioBtnWomen.isChecked() ? "0" : "1"));
                Util.showLog("okhttp", "---- age -------------- " + (tvPatientAge.getText() != null ? tvPatientAge.getText().toString().trim() : ""));
                Util.showLog("okhttp", "---- phone ------------ " + (tvPatientPhone.getText() != null ? tvPatientPhone.getText().toString().trim() : ""));
                Util.showLog("okhttp", "---- createDate ------- " + createDate);
                Util.showLog("okhttp", "---- diseaseId -------- " + selectedType.toString());
                Util.showLog("okhttp", "---- otherDisease ----- " + (tvPatientOther.getText() != null ? tvPatientOther.getText().toString().trim() : ""));
                Util.showLog("okhttp", "---- province --------- " + provinceName.trim());
                Util.showLog("okhttp", "---- city ------------- " + cityName.trim());
                Util.showLog("okhttp", "---- area ------------- " + countyName.trim());
                Util.showLog("okhttp", "---- detailedAddress -- " + (edtPatientAddress.getText() != null ? edtPatientAddress.getText().toString().trim() : ""));
                // Same fields as the update DTO plus createDate; id is patientId, which stays 0 on
                // this path unless edit mode set it.
                SavePatientDTO dto = new SavePatientDTO.Builder()
                        .id(String.valueOf(patientId))
                        .userId(shared.getSharedPreference(ApiManager.USERID, "").toString().trim())
                        .pName(tvPatientName.getText().toString().trim())
                        .imgBase64(base64ImgAvatar)
                        .sex(radioBtnWomen.isChecked() ? "0" : "1")
                        .age(tvPatientAge.getText() != null ? tvPatientAge.getText().toString().trim() : "")
                        .phone(tvPatientPhone.getText() != null ? tvPatientPhone.getText().toString().trim() : "")
                        .createDate(createDate)
                        .diseaseId(selectedType.toString())
                        .otherDisease(tvPatientOther.getText() != null ? tvPatientOther.getText().toString().trim() : "")
                        .province(provinceName.trim())
                        .city(cityName.trim())
                        .area(countyName.trim())
                        .detailedAddress(edtPatientAddress.getText() != null ? edtPatientAddress.getText().toString().trim() : "")
                        .build();
                presenter.saveOrUpdatePatient(dto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the outcome of both saveOrUpdatePatient and updatePatient.
     */
    @Override
    public void callBackSaveOrUpdatePatient(boolean isSuccess, String returnCode, String msg) {
        // The dialog shown in onViewClicked is dismissed whatever the outcome.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The server's own message is always shown first; the branches below may add a second
        // toast.
        ToastUtil.show(DocumentActivity.this, msg, 1000);
        // On failure, 20003 gets the "add failed" toast, 20004 the "update failed" toast, and any
        // other code a server-error toast.
        if (!isSuccess) {
            if ("20003".equals(returnCode)) {
                ToastUtil.show(DocumentActivity.this, "数据添加失败", 2000);
            } else if ("20004".equals(returnCode)) {
                ToastUtil.show(DocumentActivity.this, "数据更新失败", 2000);
            } else {
                ToastUtil.show(DocumentActivity.this, "服务器异常", 2000);
            }
        } else {
            //10001添加成功 10002更新成功
            if ("10001".equals(returnCode) || "10002".equals(returnCode)) {
                // REFRESH_RESULT_CODE is returned only for the two success codes 10001 (added) and
                // 10002 (updated). The screen stays open otherwise.
                setResult(ApiManager.REFRESH_RESULT_CODE);
                finish();
            } else {
                ToastUtil.show(DocumentActivity.this, "服务器异常", 2000);
            }

        }
    }

    /**
     * Fills the form from a loaded patient; it is only requested after the tags are built in
     * callBackFindDiseaseList.
     */
    @Override
    public void callBackFindPatientById(FindPatientByIdDTO patientByIdDTO, boolean isSuccess, String returnCode) {
        // The form is filled only when the call succeeded and the code is "10004"; a failed call
        // with "30003" gets the parameter-error toast and anything else the server-error toast.
        if ("10004".equals(returnCode) && isSuccess) {
            tvPatientName.setText(patientByIdDTO.getData().getPName());
            //性别选择
            if ("女".equals(patientByIdDTO.getData().getSex())) {
                // Only "女" checks the women button; any other value, null included, checks the man
                // button.
                rgSexSelector.check(radioBtnWomen.getId());
            } else {
                rgSexSelector.check(radioBtnMan.getId());
            }
            tvPatientOther.setText(patientByIdDTO.getData().getOtherDisease());
            // Age, phone and detailed address go through String.valueOf before being set as text.
            tvPatientAge.setText(String.valueOf(patientByIdDTO.getData().getAge()));
            tvPatientPhone.setText(String.valueOf(patientByIdDTO.getData().getPhone()));
            edtPatientAddress.setText(String.valueOf(patientByIdDTO.getData().getDetailedAddress()));


            // Stored in the fields so that saving without re-picking the address sends these names
            // back.
            provinceName = patientByIdDTO.getData().getProvince();
            cityName = patientByIdDTO.getData().getCity();
            countyName = patientByIdDTO.getData().getArea();

            // Shown in the same "province-city-county" form that the picker callback uses.
            tvSelectorAddress.setText(provinceName + "-" + cityName + "-" + countyName);

            //加载图片（Picasso不接受空地址，空地址按无图处理）
            String headImgurl = TextUtils.isEmpty(patientByIdDTO.getData().getHeadImgurl()) ? null : patientByIdDTO.getData().getHeadImgurl();
            Picasso.with(this).load(headImgurl).into(imgBtnAvatar);
            // This is a second load into a Target, separate from the one into the view. Its job is
            // to refill base64ImgAvatar, so saving an edited patient without picking a new picture
            // still sends the current avatar. Picasso holds a Target weakly, so the field keeps it.
            Picasso.with(this).load(headImgurl).into(avatarTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
                    byte[] datas = out.toByteArray();//压缩之后返回的数据
                    Log.d("OkHttp", "压缩后的大小=" + datas.length);
                    //设置图片
                    base64ImgAvatar = Base64.encodeToString(datas, Base64.DEFAULT);
                }
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }
                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });


            //症状
            Set<Integer> selectPosSet = new HashSet<>();
            // Each disease id is parsed as an int and reduced by one to a tag position; for
            // example id "3" selects position 2. A non-numeric id throws NumberFormatException,
            // which is not caught here.
            for (int i = 0; i < patientByIdDTO.getData().getDiseaseList().size(); i++) {
                selectPosSet.add(Integer.parseInt(patientByIdDTO.getData().getDiseaseList().get(i).getId()) - 1);
            }
            // mAdapter exists at this point because createFlowLayout ran before findPatientById
            // was requested.
            mAdapter.setSelectedList(selectPosSet);
        } else if ("30003".equals(returnCode) && !isSuccess) {
            ToastUtil.show(DocumentActivity.this, "传参异常", 2000);
        } else {
            ToastUtil.show(DocumentActivity.this, "服务器异常", 2000);
        }
    }

    @OnClick(R.id.radio_btn_women)
    public void onRadioBtnWomenClicked() {
    }

    @OnClick(R.id.radio_btn_man)
    public void onRadioBtnManClicked() {
    }

    LoadingDialog dialog;

    /**
     * First presenter callback after onCreate; it decides between edit and new mode.
     */
    @Override
    public void callBackFindDiseaseList(List<FindDiseaseListEntry.DataBean> diseaseList, boolean isSuccess, String returnCode) {
        if (isSuccess && "10004".equals(returnCode)) {
            if (mVals.length > 0) {
                mVals = null;
            }
            // Server names replace the built-in tag list; entry i becomes tag i, whose 1-based
            // position is later sent as its disease id.
            mVals = new String[diseaseList.size()];
            for (int i = 0; i < diseaseList.size(); i++) {
                mVals[i] = diseaseList.get(i).getDName();
            }

            // The tags must exist before a patient is loaded, because loading marks tags selected
            // through mAdapter.
            createFlowLayout();
            // A preference reading exactly "loadDocument" after trimming means edit mode; any
            // other value starts a new record.
            if ("loadDocument".equals(shared.getSharedPreference(ApiManager.LAODDOCUMENTINFO, "").toString().trim())) {
                // PATIENTID is parsed with Integer.parseInt, so it must hold a number in edit
                // mode.
                patientId = Integer.parseInt(shared.getSharedPreference(ApiManager.PATIENTID, "").toString());
                presenter.findPatientById(String.valueOf(patientId));
            } else {
                // A non-empty createDate later makes onViewClicked send a SavePatientDTO rather
                // than an update.
                createDate = CountDownTimerUtil.makeDateToFormat04(CountDownTimerUtil.getSystemTime()).trim();//信息添加日期
            }
        } else if (!isSuccess && "20005".equals(returnCode)) {
            ToastUtil.show(DocumentActivity.this, "未找到数据记录", 2000);
        } else {
            ToastUtil.show(DocumentActivity.this, "服务器异常", 2000);
        }

    }


    /**
     * Binds the views, creates the permission checker, presenter and loading dialog, then starts
     * the disease-list request that drives the rest of the setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        ButterKnife.bind(this);
        mPermissionsChecker = new PermissionsCheckerMgr(this); //请求权限
        presenter = new NewDocumentPresenterImpl(this);
        dialog = LoadingDialog.showDialog(this);
        // The only request started here; the patient load and createDate depend on its callback.
        presenter.findDiseaseList();
        // The callbacks read the mode, patient id and user id from this preferences file.
        shared = new SharedPreferencesMgr(this, ApiManager.FILE_NAME_DOCUMENT);

        // Registered after ButterKnife.bind, because it uses the bound radio views.
        initSexListener();

        // Placeholder until a sex change, a cropped picture or a loaded avatar replaces it.
        imgBtnAvatar.setImageDrawable(getResources().getDrawable(R.drawable.pic_boy));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told the view is gone when the activity is destroyed; the null check
        // covers a presenter that was never created.
        if (presenter != null) {
            presenter.onDestroyView();
        }
    }


}
