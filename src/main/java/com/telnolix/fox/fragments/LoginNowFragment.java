/*
 * Runs the home screen: it shows the signed-in user's profile, a paged and searchable patient list
 * and the instrument's connection state, and it drives the flow that starts a session. Data comes
 * back through the presenter. userAPPIndex pages arrive in callBackUserAppIndex. The play button
 * leads from getUsagecount through getUsagecountCallBack to a dialog, then a QR scan,
 * DMQValidation and DMQValidationCallBack, which on success swaps in WorkFragment. Other code
 * posts MessageData codes to bleHandler to update connection, login and spinner views on the main
 * thread. lazyLoad has to run first, because it creates shared and presenter, which the resume,
 * refresh and handler paths read. All dialogs share the single HomeActivity.dialog slot, and user
 * and patient values are kept in shared preferences.
 */
package com.telnolix.fox.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.fox.R;
import com.telnolix.fox.managers.AppScreenMgr;
import com.telnolix.fox.managers.PermissionsCheckerMgr;
import com.telnolix.fox.managers.SharedPreferencesMgr;
import com.telnolix.fox.managers.networkapi.ApiManager;
import com.telnolix.fox.modules.UserAppIndexEntry;
import com.telnolix.fox.serial.MessageData;
import com.telnolix.fox.utils.BDLocationUtils;
import com.telnolix.fox.utils.CountDownTimerUtil;
import com.telnolix.fox.utils.ToastUtil;
import com.telnolix.fox.utils.Util;
import com.telnolix.fox.views.actionbar.DocumentActivity;
import com.telnolix.fox.views.actionbar.HomeActivity;
import com.telnolix.fox.views.actionbar.LoginActivity;
import com.telnolix.fox.views.actionbar.ManualActivity;
import com.telnolix.fox.views.actionbar.PayActivity;
import com.telnolix.fox.views.actionbar.UseDetailsActivity;
import com.telnolix.fox.views.actionbar.UserInfoActivity;
import com.telnolix.fox.views.adapters.RecyclerViewAdapter;
import com.telnolix.fox.views.mvp.loginnowfragment.LoginNowPresenter;
import com.telnolix.fox.views.mvp.loginnowfragment.LoginNowPresenterImpl;
import com.telnolix.fox.views.mvp.loginnowfragment.LoginNowView;
import com.telnolix.fox.views.weights.circleimages.CircleImageView;
import com.telnolix.fox.views.weights.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.telnolix.fox.zxinglibrary.android.CaptureActivity;
import com.telnolix.fox.zxinglibrary.bean.ZxingConfig;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Serves as the view for LoginNowPresenter and as the pull-to-refresh and load-more listener of
 * the patient list.
 */
public class LoginNowFragment extends LazyFragment implements LoginNowView,
        PullLoadMoreRecyclerView.PullLoadMoreListener {
    public static final String TAG = "LoginNowFragment";
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.img_sex)
    AppCompatImageView imgSex;
    @BindView(R.id.tv_login_name)
    TextView tvLoginName;
    @BindView(R.id.tv_login_address)
    TextView tvLoginAddress;
    @BindView(R.id.btn_home_login)
    Button btnHomeLogin;
    @BindView(R.id.img_btn_home_play)
    AppCompatImageButton imgBtnHomePlay;
    @BindView(R.id.tv_instrument_code)
    TextView tvInstrumentCode;
    @BindView(R.id.tv_used)
    TextView tvUsed;
    @BindView(R.id.tv_new_file)
    TextView tvNewFile;
    @BindView(R.id.tv_ble_status)
    TextView tvBleStatus;
    @BindView(R.id.img_refresh)
    AppCompatImageView imgRefresh;
    /**
     * Shown while the instrument is connected; layConnectionTipsNo is its counterpart, and the
     * code switches the two together.
     */
    @BindView(R.id.lay_connection_tips)
    LinearLayout layConnectionTips;

    @BindView(R.id.lay_connection_tips_no)
    LinearLayout layConnectionTipsNo;
    /**
     * Set in onViewCreated, so it holds the most recently created instance; cleared when that
     * instance is destroyed.
     */
    public static LoginNowFragment INSTENCE;
    @BindView(R.id.rly_no_data)
    RelativeLayout rlyNoData;
    /**
     * Its visibility is the login test used by the tap handlers: while it is visible, those taps
     * open LoginActivity instead of their own action.
     */
    @BindView(R.id.lay_no_login_page)
    LinearLayout layNoLoginPage;
    @BindView(R.id.lay_recycler)
    LinearLayout layRecycler;
    @BindView(R.id.home_recycler_view)
    PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    /**
     * Search text; its trimmed value is sent with every userAPPIndex request, so paging and
     * refresh keep the current filter.
     */
    @BindView(R.id.edt_selector)
    EditText edtNamePhone;

    private RecyclerView mRecyclerView;

    @Override
    protected int setContentView() {
        return R.layout.fragment_now_login;
    }

    /**
     * Created in lazyLoad and null until then.
     */
    private LoginNowPresenter presenter;
    /**
     * Preference store for the FILE_NAME_DOCUMENT file; UNIONID is read from it for each request,
     * and user and patient values are written to it here.
     */
    SharedPreferencesMgr shared;

    @Override
    protected void lazyLoad() {
        // Both the store and the presenter are created before the first request, since every later
        // request path reads them.
        shared = new SharedPreferencesMgr(getActivity(), ApiManager.FILE_NAME_DOCUMENT);
        presenter = new LoginNowPresenterImpl(getActivity(), this);
        // Requests page mCount, which is 1 at this point, for the stored UNIONID (empty text when
        // none is stored) and the current search text.
        presenter.userAPPIndex(shared.getSharedPreference(ApiManager.UNIONID, "").toString(),
                edtNamePhone.getText().toString().trim(), mCount);
        // Turns about the view's centre at constant speed, one turn per 1000 ms; a repeat count of
        // 5 gives 6 turns, about 6 seconds, unless MSG_10006 stops it first.
        myAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        myAnimation.setRepeatCount(5);
        myAnimation.setDuration(1000);
        myAnimation.setInterpolator(new LinearInterpolator());
        // Syncs the refresh spinner with the client's current scanning state. Any exception here
        // is only logged, and the spinner keeps its state.
        try {
            if (HomeActivity.HOME.bleClient.isScanning()) {
                bleHandler.sendEmptyMessage(MessageData.MSG_10005);
            } else {
                bleHandler.sendEmptyMessage(MessageData.MSG_10006);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no UNIONID the list is hidden, otherwise the login page is; the other view keeps
        // whatever visibility it had before. shared comes from lazyLoad.
        if ("".equals(shared.getSharedPreference(ApiManager.UNIONID, "")) ||
                shared.getSharedPreference(ApiManager.UNIONID, "") == null) {
            layRecycler.setVisibility(View.GONE);
        } else {
            layNoLoginPage.setVisibility(View.GONE);
        }
        // Address from the last location fix; MSG_10008 updates it later.
        tvLoginAddress.setText(BDLocationUtils.getAddress());
        // Only the connected case is set here; when not connected, the views keep the state
        // bleHandler last set.
        if (HomeActivity.HOME.bleClient.isConnected()) {
            tvBleStatus.setText("已连接");
            // The device id is shown underlined through an HTML u tag.
            tvInstrumentCode.setText(Html.fromHtml("<u>" + HomeActivity.DeviceID + "</u>"));
            layConnectionTips.setVisibility(View.VISIBLE);
            layConnectionTipsNo.setVisibility(View.GONE);
        }
        // This runs on every onResume; the watcher of the resume before is removed first, so only
        // one listens.
        edtNamePhone.removeTextChangedListener(searchWatcher);
        edtNamePhone.addTextChangedListener(searchWatcher = new TextWatcher() {
            //输入之前调用
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //输入过程中调用
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //输入结束后调用
            @Override
            public void afterTextChanged(Editable s) {
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                // A search runs 1000 ms after the last edit: typing "a" and then "b" 300 ms later
                // cancels the first post, so one request goes out 1000 ms after "b".
                handler.postDelayed(delayRun, 1000);
            }
        });
    }

    /**
     * Kept so the next onResume can remove the watcher it added before.
     */
    private TextWatcher searchWatcher;

    /**
     * A single tap selects a row, and tapping the row that is already selected opens its
     * documents.
     */
    private void initListener() {
        mRecyclerViewAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onitemclick(View view, RecyclerViewAdapter.ViewHolder holder, int position, int PatientId) {
                //这个方法获取到了点击事件的item的view与id与position
                mRecyclerViewAdapter.setDefSelect(position);
                // The tapped patient's id and name are stored on every tap, so the screens opened
                // next read the last tapped row.
                shared.put(ApiManager.PATIENTID, String.valueOf(PatientId));
                shared.put(ApiManager.PATIENTNAME, String.valueOf(mRecyclerViewAdapter.getDataList().get(position).getPName()));
                // A second tap on the same row opens DocumentActivity in load mode. Taps on row 2
                // and then row 2 open it; row 2 and then row 3 do not. selectedItemIndex starts at
                // 0, so a first tap on row 0 opens it at once.
                if (selectedItemIndex == position) {
                    shared.put(ApiManager.LAODDOCUMENTINFO, "loadDocument");
                    Intent intent = new Intent(getActivity(), DocumentActivity.class);
                    startActivityForResult(intent, ApiManager.REFRESH_REQUEST_CODE);
                }
                // Updated after the check, so the next tap is compared with this one.
                selectedItemIndex = position;
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        INSTENCE = this;
        // The connected tips stay hidden until bleHandler MSG_10001 or onResume sees a connection.
        layConnectionTips.setVisibility(View.GONE);
        mRecyclerView = mPullLoadMoreRecyclerView.getRecyclerView();
        mRecyclerView.setVerticalScrollBarEnabled(true);
        // The list starts in its refreshing state; setPullLoadMoreCompleted in
        // callBackUserAppIndex ends it.
        mPullLoadMoreRecyclerView.setRefreshing(true);
        mPullLoadMoreRecyclerView.setFooterViewText("loading");
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
        // The adapter must exist before initListener attaches its click listener and before
        // callBackUserAppIndex adds rows.
        mRecyclerViewAdapter = new RecyclerViewAdapter(getActivity());
        this.mPullLoadMoreRecyclerView.setAdapter(mRecyclerViewAdapter);
        initListener();
    }

    /**
     * Empties the adapter and redraws the list; setRefresh calls it before each full reload.
     */
    public void clearData() {
        mRecyclerViewAdapter.clearData();
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        Log.e("wxl", "onRefresh");
        // A pull-down clears the list and returns to page 1 before requesting it.
        setRefresh();
        presenter.userAPPIndex(shared.getSharedPreference(ApiManager.UNIONID, "").toString(),
                edtNamePhone.getText().toString().trim(), mCount);
    }

    @Override
    public void onLoadMore() {
        Log.e("wxl", "onLoadMore");
        // Moves to the next page, 1 to 2 on the first load-more; callBackUserAppIndex appends its
        // rows to those already shown.
        mCount++;
        presenter.userAPPIndex(shared.getSharedPreference(ApiManager.UNIONID, "").toString(),
                edtNamePhone.getText().toString().trim(), mCount);
    }

    /**
     * Every full reload calls this before userAPPIndex, so page 1 replaces the rows instead of
     * being appended to them.
     */
    private void setRefresh() {
        clearData();
        mCount = 1;
    }

    @OnClick(R.id.btn_home_login)
    public void onBtnHomeLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // The login result returns through onActivityResult; REFRESH_RESULT_CODE there reloads the
        // list.
        startActivityForResult(intent, ApiManager.REFRESH_REQUEST_CODE);
    }

    @OnClick(R.id.img_btn_home_play)
    public void onImgBtnHomePlayClicked() {
        // Permissions are requested first, whichever branch follows.
        PermissionsCheckerMgr.getPermissions(getActivity());
        // Logged out opens LoginActivity, a missing connection shows the Bluetooth prompt, and
        // otherwise the usage count is requested and answered in getUsagecountCallBack.
        if (layNoLoginPage.getVisibility() == View.VISIBLE) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), ApiManager.REFRESH_REQUEST_CODE);
        } else {
            if (!HomeActivity.HOME.bleClient.isConnected()) {
                bluetoothTipsDialogShow(Gravity.CENTER, R.style.Alpah_aniamtion);
            } else {
                presenter.getUsagecount(HomeActivity.DeviceID);
            }
        }
    }

    @OnClick(R.id.tv_used)
    public void onTvUsedClicked() {
        // Opens the manual with no login check, unlike the other taps.
        startActivity(new Intent(getActivity(), ManualActivity.class));
    }

    @OnClick(R.id.tv_new_file)
    public void onTvNewFileClicked() {
        if (layNoLoginPage.getVisibility() == View.VISIBLE) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), ApiManager.REFRESH_REQUEST_CODE);
        } else {
            // Marks the document screen for a new record; a second tap on a list row marks
            // loadDocument instead.
            shared.put(ApiManager.LAODDOCUMENTINFO, "newDocument");
            startActivityForResult(new Intent(getActivity(), DocumentActivity.class), ApiManager.REFRESH_REQUEST_CODE);
        }
    }

    @OnClick(R.id.lay_connection_tips)
    public void onLayConnectionTipsClicked() {
        if (layNoLoginPage.getVisibility() == View.VISIBLE) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), ApiManager.REFRESH_REQUEST_CODE);
        } else {
            startActivity(new Intent(getActivity(), UseDetailsActivity.class));
        }
    }

    @OnClick(R.id.img_avatar)
    public void onImgAvatar() {
        if (layNoLoginPage.getVisibility() == View.VISIBLE) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), ApiManager.REFRESH_REQUEST_CODE);
        } else {
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            // userBean stays null until a 200 index response has arrived.
            intent.putExtra("userBean", userBean);
            startActivityForResult(intent, ApiManager.REFRESH_REQUEST_CODE);
        }
    }

    @OnClick(R.id.edt_selector)
    public void onEdtNamePhone() {
        // Makes the field editable by touch and moves focus to it.
        edtNamePhone.setFocusable(true);
        edtNamePhone.setFocusableInTouchMode(true);
        edtNamePhone.requestFocus();
    }

    @OnClick(R.id.lay_connection_tips_no)
    public void onLayConnectionTipsNo() {
        if (layNoLoginPage.getVisibility() == View.VISIBLE) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), ApiManager.REFRESH_REQUEST_CODE);
        } else {
            // A scan is started only when none is running; during a scan the tap only shows a
            // "connecting" toast.
            if (!HomeActivity.HOME.bleClient.isScanning()) {
                HomeActivity.HOME.ScanBleStart();
            } else {
                ToastUtil.show(this.getContext(), "正在连接中...", 2000);
            }
        }
    }

    /**
     * Shown when no uses remain. Any dialog open in the shared HomeActivity.dialog slot is
     * dismissed first, so one dialog shows at a time. The positive button opens PayActivity with
     * both counts as strings, the negative button only closes, and any exception is only logged.
     */
    private void arrearsDialogShow(int gravity, int layoutId) {
        try {
            if (HomeActivity.dialog != null) {
                if (HomeActivity.dialog.isShowing()) {
                    HomeActivity.dialog.dismiss();
                }
            }

            // The dialog is full width, does not close on an outside touch, and takes its gravity
            // and animation style from the caller.
            HomeActivity.dialog = HomeActivity.builder
                    .setViewId(R.layout.dialog_arrears)
                    .setPaddingdp(10, 0, 10, 0)
                    .setGravity(gravity)
                    .setAnimation(layoutId)
                    .setWidthHeightpx(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .isOnTouchCanceled(false)
                    .addViewOnClickListener(R.id.btn_arrears_positive, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeActivity.dialog.close();
                            // The slot is cleared on close, so later dialog code finds nothing
                            // open to dismiss.
                            HomeActivity.dialog = null;
                            Intent intent = new Intent(LoginNowFragment.this.getActivity(), PayActivity.class);
                            intent.putExtra("usenum", String.valueOf(usednum));
                            intent.putExtra("effectivenum", String.valueOf(effectivenum));
                            startActivity(intent);
                        }
                    })
                    .builder();
            HomeActivity.dialog.show();
            Button negative_but = HomeActivity.dialog.getView(R.id.btn_arrears_negative);
            negative_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeActivity.dialog.close();
                    HomeActivity.dialog = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shown when 1 to 5 uses remain. The positive button leads to PayActivity, while the negative
     * button closes the dialog and goes on to the QR scan, so a session can still start while uses
     * are left.
     */
    private void upcomingArrearsDialogShow(int gravity, int layoutId) {
        try {
            if (HomeActivity.dialog != null) {
                if (HomeActivity.dialog.isShowing()) {
                    HomeActivity.dialog.dismiss();
                }
            }
            HomeActivity.dialog = HomeActivity.builder
                    .setViewId(R.layout.dialog_upcoming_arrears)
                    .setPaddingdp(10, 0, 10, 0)
                    .setGravity(gravity)
                    .setAnimation(layoutId)
                    .setWidthHeightpx(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .isOnTouchCanceled(false)
                    .addViewOnClickListener(R.id.btn_upcoming_arrears_positive, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeActivity.dialog.close();
                            HomeActivity.dialog = null;
                            Intent intent = new Intent(LoginNowFragment.this.getActivity(), PayActivity.class);
                            intent.putExtra("usenum", String.valueOf(usednum));
                            intent.putExtra("effectivenum", String.valueOf(effectivenum));
                            startActivity(intent);
                        }
                    })
                    .builder();
            HomeActivity.dialog.show();
            Button negative_but = HomeActivity.dialog.getView(R.id.btn_upcoming_arrears_negative);
            negative_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeActivity.dialog.close();
                    HomeActivity.dialog = null;
                    scanQR();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown when the play button is tapped without a connection; the positive button closes the
     * dialog and starts a Bluetooth scan, and the negative button only closes it.
     */
    private void bluetoothTipsDialogShow(int gravity, int layoutId) {
        try {
            if (HomeActivity.dialog != null) {
                if (HomeActivity.dialog.isShowing()) {
                    HomeActivity.dialog.dismiss();
                }
            }
            HomeActivity.dialog = HomeActivity.builder
                    .setViewId(R.layout.dialog_bluetooth_tips)
                    .setPaddingdp(10, 0, 10, 0)
                    .setGravity(gravity)
                    .setAnimation(layoutId)
                    .setWidthHeightpx(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .isOnTouchCanceled(false)
                    .addViewOnClickListener(R.id.btn_bluetooth_positive, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeActivity.dialog.close();
                            HomeActivity.dialog = null;
                            HomeActivity.HOME.ScanBleStart();
                        }
                    })
                    .builder();
            HomeActivity.dialog.show();
            Button negative_but = HomeActivity.dialog.getView(R.id.btn_bluetooth_negative);
            negative_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeActivity.dialog.close();
                    HomeActivity.dialog = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms the start of a session for the row at selectedItemIndex. The dialog is shown only
     * once the patient's details and PATIENTID are set: with no such row, get() throws first and
     * the catch only logs, so no session can start without a patient.
     */
    private void showDialog(int gravity, int layoutId) {
        try {
            if (HomeActivity.dialog != null) {
                if (HomeActivity.dialog.isShowing()) {
                    HomeActivity.dialog.dismiss();
                }
            }
            HomeActivity.dialog = HomeActivity.builder
                    .setViewId(R.layout.dialog_dis_start)
                    .setPaddingdp(10, 0, 10, 0)
                    .setGravity(gravity)
                    .setAnimation(layoutId)
                    .setWidthHeightpx(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .isOnTouchCanceled(false)
                    .addViewOnClickListener(R.id.btn_dis_start_positive, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeActivity.dialog.close();
                            HomeActivity.dialog = null;
                            // Confirming goes on to the QR scan, whose result comes back in
                            // onActivityResult.
                            scanQR();
                        }
                    })
                    .builder();
            Button negative_but = HomeActivity.dialog.getView(R.id.btn_dis_start_negative);
            negative_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeActivity.dialog.close();
                    HomeActivity.dialog = null;
                }
            });
            TextView tv_start_name = HomeActivity.dialog.getView(R.id.tv_start_name);
            TextView tv_start_age = HomeActivity.dialog.getView(R.id.tv_start_age);
            CircleImageView img_dis_start_avatar = HomeActivity.dialog.getView(R.id.img_dis_start_avatar);
            TextView tv_start_code = HomeActivity.dialog.getView(R.id.tv_start_code);
            tv_start_code.setText(mRecyclerViewAdapter.getDataList().get(selectedItemIndex).getPatientNumber());
            tv_start_name.setText(mRecyclerViewAdapter.getDataList().get(selectedItemIndex).getPName());
            tv_start_age.setText(mRecyclerViewAdapter.getDataList().get(selectedItemIndex).getAge() + "岁");
            // Uses the patient's image URL when there is one; otherwise it shows the boy picture
            // for sex "1", the girl picture for "0", and nothing for any other value.
            if (!TextUtils.isEmpty(mRecyclerViewAdapter.getDataList().get(selectedItemIndex).getHeadImgurl())) {
                Picasso.with(getActivity()).
                        load(mRecyclerViewAdapter.getDataList().get(selectedItemIndex).getHeadImgurl()).
                        into(img_dis_start_avatar);
            } else {
                if ("1".equals(mRecyclerViewAdapter.getDataList().get(selectedItemIndex).getSex())) {
                    img_dis_start_avatar.setBackground(AppCompatResources.getDrawable(getActivity(), R.drawable.pic_boy));
                } else if ("0".equals(mRecyclerViewAdapter.getDataList().get(selectedItemIndex).getSex())) {
                    img_dis_start_avatar.setBackground(AppCompatResources.getDrawable(getActivity(), R.drawable.pic_girl));
                }
            }
            shared.put(ApiManager.PATIENTID, String.valueOf(mRecyclerViewAdapter.getDataList().get(selectedItemIndex).getId()));
            HomeActivity.dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The counts from the last usage count response, passed on to PayActivity as strings.
     */
    public int usednum = 0;
    public int effectivenum = 0;

    @Override
    public void getUsagecountCallBack(int usednum, int effectivenum) {
        this.usednum = usednum;
        this.effectivenum = effectivenum;
        // For example, effectivenum 0 shows the arrears dialog, 3 shows the upcoming arrears
        // dialog and 6 shows the start dialog; 5 still counts as upcoming.
        if (this.effectivenum > 0) {
            if (this.effectivenum <= 5) {
                upcomingArrearsDialogShow(Gravity.CENTER, R.style.Alpah_aniamtion);
            } else {
                showDialog(Gravity.CENTER, R.style.Alpah_aniamtion);
            }
        } else {
            arrearsDialogShow(Gravity.CENTER, R.style.Alpah_aniamtion);
        }
    }

    @Override
    public void DMQValidationCallBack(int code, String message) {
        if (code == 200) { //正常跳转
            // The validated code's message is stored as NUMBER for the screens that follow.
            shared.put(ApiManager.NUMBER, message);
            // Resets the list to page 1, so it reloads from empty on the next request.
            setRefresh();
            // WorkFragment replaces base_fragment and goes on the back stack, so Back returns
            // here; commitAllowingStateLoss lets the commit go through even after the activity has
            // saved its state.
            HomeActivity.manager.beginTransaction()
                    .replace(R.id.base_fragment, new WorkFragment())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else if (code == 500) { //服务器异常
            notExistDialogShow(Gravity.CENTER, R.style.Alpah_aniamtion, getString(R.string.tv_request_was_aborted));
        } else if (code == 504 || code == 403) { //产品不存在
            notExistDialogShow(Gravity.CENTER, R.style.Alpah_aniamtion, getString(R.string.tv_product_does_not_exist));
        } else if (code == 506) {
            // For 506 the message text is passed on as a timestamp for the used dialog.
            usedDialogShow(Gravity.CENTER, R.style.Alpah_aniamtion, message);

        } else if (code == 507) {//产品错误
            notExistDialogShow(Gravity.CENTER, R.style.Alpah_aniamtion, getString(R.string.tv_product_error_not_used_on_this_instrument));

        } else if (code == 508) { // 产品在使用，不可更换
            notExistDialogShow(Gravity.CENTER, R.style.Alpah_aniamtion, getString(R.string.tv_product_in_use));
        } else {//服务器异常
            ToastUtil.show(this.getContext(), "服务器异常", 2000);
        }
    }

    /**
     * The signed-in user from the last 200 index response, passed on to UserInfoActivity.
     */
    UserAppIndexEntry.DataBean.UserBean userBean;

    @Override
    public void callBackUserAppIndex(final UserAppIndexEntry.DataBean dataBean, boolean isSuccess, String code) {
        try {
            // The response code arrives as text and is compared as a string.
            if ("200".equals(code)) {
                userBean = dataBean.getUser();
                layNoLoginPage.setVisibility(View.GONE);
                // For an empty page the loading state ends, and the no-data view shows only when
                // the list is empty too, so an empty later page keeps the earlier rows.
                if (dataBean.getPatient().size() <= 0) {
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    if (mRecyclerViewAdapter.getDataList().size() <= 0) {
                        rlyNoData.setVisibility(View.VISIBLE);
                        layRecycler.setVisibility(View.GONE);
                    }
                } else {
                    rlyNoData.setVisibility(View.GONE);
                    layRecycler.setVisibility(View.VISIBLE);
                    // Rows are appended 500 ms later; this Handler uses the calling thread's
                    // looper, and the work is then moved to the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The user may have left the screen meanwhile.
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // addAllData appends rows; full reloads clear the list first
                                    // through setRefresh.
                                    mRecyclerViewAdapter.addAllData(dataBean.getPatient());
                                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                                }
                            });
                        }
                    }, 500);

                }
                // User values are saved to preferences for other screens.
                shared.put(ApiManager.CREATE_DATE, dataBean.getUser().getCreateDate());
                shared.put(ApiManager.USERID, String.valueOf(dataBean.getUser().getId()));
                shared.put(ApiManager.USERNAME, String.valueOf(dataBean.getUser().getUserName()));
                tvLoginName.setText(dataBean.getUser().getUserName());
                Picasso.with(getContext())
                        .load(dataBean.getUser().getHeadImgurl())
                        .into(imgAvatar);
                // Sex "1" shows the male icon and "0" the female icon; any other value leaves the
                // background unchanged.
                if ("1".equals(dataBean.getUser().getSex())) {
                    imgSex.setBackground(AppCompatResources.getDrawable(getActivity(), R.drawable.icon_male));
                } else if ("0".equals(dataBean.getUser().getSex())) {
                    imgSex.setBackground(AppCompatResources.getDrawable(getActivity(), R.drawable.icon_female));
                }
            } else if ("400".equals(code)) {
                // Code 400 is only logged, and the views are left unchanged.
                Log.e("OkHttp", "用户第一次登录,需要完善个人资料.");
            } else {
                ToastUtil.show(this.getContext(), "服务器异常", 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks for camera and storage permission through AndPermission. When granted, it opens
     * CaptureActivity; when denied, it opens the app's settings page and shows a long toast.
     * Without an attached activity it does nothing.
     */
    private void scanQR() {
        if (getActivity() != null) {
            AndPermission.with(getActivity())
                    .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            ZxingConfig config = new ZxingConfig();
                            // Beep and vibration on a successful scan, and the album button
                            // hidden.
                            config.setPlayBeep(true);
                            config.setShake(true);
                            config.setShowAlbum(false);
                            intent.putExtra("zxingConfig", config);
                            // The answer comes back in onActivityResult, which sends the
                            // codedContent extra to DMQValidation.
                            startActivityForResult(intent, 0x1111);
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            //跳转到App详情页
                            Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                            Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            // NEW_TASK lets the settings page start as its own task.
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(settingsIntent);
                            Toast.makeText(getContext(), "没有权限无法扫描", Toast.LENGTH_LONG).show();
                        }
                    })
                    .start();
        }
    }


    /**
     * The last scanned content, set in onActivityResult.
     */
    public String results = "";

    /**
     * A scan result (0x1111) is validated only with RESULT_OK and non-null data.
     * REFRESH_REQUEST_CODE with REFRESH_RESULT_CODE reloads the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x1111) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    results = data.getStringExtra("codedContent");
                    // The server's answer comes back in DMQValidationCallBack.
                    presenter.DMQValidation(String.valueOf(results));
                }
            }
        }
        if (requestCode == ApiManager.REFRESH_REQUEST_CODE) {
            if (resultCode == ApiManager.REFRESH_RESULT_CODE) {
                // The selection goes back to row 0 and is highlighted before page 1 reloads.
                selectedItemIndex = 0;
                mRecyclerViewAdapter.setDefSelect(selectedItemIndex);
                setRefresh();
                Log.i("okhttp", "在onActivityResult中调用了");
                presenter.userAPPIndex(shared.getSharedPreference(ApiManager.UNIONID, "").toString(),
                        edtNamePhone.getText().toString().trim(), mCount);
            }
        }
    }

    /**
     * Shows an error text from DMQValidationCallBack. The positive button closes the dialog and
     * scans again, and the negative button only closes it. The text is set after show() on the
     * view the builder created.
     */
    private void notExistDialogShow(int gravity, int layoutId, final String msg) {
        try {
            if (HomeActivity.dialog != null) {
                if (HomeActivity.dialog.isShowing()) {
                    HomeActivity.dialog.dismiss();
                }
            }
            HomeActivity.dialog = HomeActivity.builder
                    .setViewId(R.layout.dialog_not_exist)
                    .setPaddingdp(10, 0, 10, 0)
                    .setGravity(gravity)
                    .setAnimation(layoutId)
                    .setWidthHeightpx(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .isOnTouchCanceled(false)
                    .addViewOnClickListener(R.id.btn_not_exist_positive, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeActivity.dialog.close();
                            HomeActivity.dialog = null;
                            scanQR();
                        }
                    })
                    .builder();
            HomeActivity.dialog.show();
            Button negative_but = HomeActivity.dialog.getView(R.id.btn_not_exist_negative);
            negative_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeActivity.dialog.close();
                    HomeActivity.dialog = null;
                }
            });
            TextView tv_msg = HomeActivity.dialog.getView(R.id.tv_msg);
            tv_msg.setText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The timestamp comes from the 506 message and is parsed as a long. Only NumberFormatException
     * is caught. A non-numeric value throws after show() and the buttons are wired, so only the
     * time text stays empty.
     */
    private void usedDialogShow(int gravity, int layoutId, final String timestamp) {
        try {
            if (HomeActivity.dialog != null) {
                if (HomeActivity.dialog.isShowing()) {
                    HomeActivity.dialog.dismiss();
                }
            }
            HomeActivity.dialog = HomeActivity.builder
                    .setViewId(R.layout.dialog_used)
                    .setPaddingdp(10, 0, 10, 0)
                    .setGravity(gravity)
                    .setAnimation(layoutId)
                    .setWidthHeightpx(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .isOnTouchCanceled(false)
                    .addViewOnClickListener(R.id.btn_used_positive, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeActivity.dialog.close();
                            HomeActivity.dialog = null;
                            scanQR();
                        }
                    })
                    .builder();
            HomeActivity.dialog.show();
            Button negative_but = HomeActivity.dialog.getView(R.id.btn_used_negative);
            negative_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeActivity.dialog.close();
                    HomeActivity.dialog = null;
                }
            });
            TextView tv_msg_two = HomeActivity.dialog.getView(R.id.tv_msg_two);
            tv_msg_two.setText(CountDownTimerUtil.makeDateToFormat01(Long.parseLong(timestamp)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main looper so that any thread can post UI updates. The message codes mean:
     * MSG_10001 connected, MSG_10002 not connected, MSG_10003 logged-out view, MSG_10004 reload
     * page 1, MSG_10005 and MSG_10006 start and stop the spinner, MSG_10007 bind the device,
     * MSG_10008 refresh the address.
     */
    public Handler bleHandler = new Handler(Looper.getMainLooper()) {
        // Each branch catches its own exceptions, so a failing branch only logs; MSG_10004 and
        // MSG_10008 have no catch.
        @SuppressLint("Range")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MessageData.MSG_10001) {
                try {
                    tvBleStatus.setText("已连接");
                    // 179 / 255 gives an alpha of about 0.70.
                    tvBleStatus.setAlpha(179 / 255f);
                    tvInstrumentCode.setText(Html.fromHtml("<u>" + HomeActivity.DeviceID + "</u>"));
                    layConnectionTips.setVisibility(View.VISIBLE);
                    layConnectionTipsNo.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == MessageData.MSG_10002) {
                try {
                    tvBleStatus.setText("未连接");
                    // The device id text is cleared along with the status.
                    tvInstrumentCode.setText("");
                    layConnectionTips.setVisibility(View.GONE);
                    layConnectionTipsNo.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == MessageData.MSG_10003) {
                try {
                    layNoLoginPage.setVisibility(View.VISIBLE);
                    layRecycler.setVisibility(View.GONE);
                    // Resets the avatar to the boy picture and clears the name; only
                    // Resources.NotFoundException is caught in this branch.
                    imgAvatar.setImageDrawable(getResources().getDrawable(R.drawable.pic_boy));
                    tvLoginName.setText("");
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == MessageData.MSG_10004) {
                // Reloads from page 1 the same way a pull-down refresh does.
                setRefresh();
                presenter.userAPPIndex(shared.getSharedPreference(ApiManager.UNIONID, "").toString(),
                        edtNamePhone.getText().toString().trim(), mCount);
            } else if (msg.what == MessageData.MSG_10005) { //转圈
                try {
                    // Plays myAnimation, built in lazyLoad.
                    imgRefresh.startAnimation(myAnimation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == MessageData.MSG_10006) { // 不转圈
                try {
                    // Detaching the animation stops the spin, and the refresh background is set
                    // again.
                    imgRefresh.setAnimation(null);
                    imgRefresh.setBackgroundResource(R.drawable.refresh_bg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == MessageData.MSG_10007) { //绑定设备到服务器
                try {
                    // Blank location values are replaced by fixed defaults, so bindDevice always
                    // receives non-empty strings.
                    String longitude = TextUtils.isEmpty(BDLocationUtils.getLongitude()) ? "0.0000000" : BDLocationUtils.getLongitude();
                    String latitude = TextUtils.isEmpty(BDLocationUtils.getLatitude()) ? "0.00000" : BDLocationUtils.getLatitude();
                    String address = TextUtils.isEmpty(BDLocationUtils.getAddress()) ? "Sample Str.1,00000 Exampletown" : BDLocationUtils.getAddress();
                    Util.showLog("TAG", "--- 绑定仪器设备到服务器 ---");
                    Util.showLog("TAG", "--- uuid ----------------" + HomeActivity.DeviceID);
                    Util.showLog("TAG", "--- longitude -----------" + longitude);
                    Util.showLog("TAG", "--- latitude ------------" + latitude);
                    Util.showLog("TAG", "--- code ----------------" + ApiManager.CODE);
                    Util.showLog("TAG", "--- address -------------" + address);
                    Util.showLog("TAG", "--- hardwareVersion -----" + HomeActivity.FirmwareVersion);
                    Util.showLog("TAG", "--- androidVersion ------" + AppScreenMgr.getVersionName(getActivity()));
                    // Sends the device id, coordinates, ApiManager.CODE, address, firmware version
                    // and app version name.
                    presenter.bindDevice(HomeActivity.DeviceID,
                            longitude,
                            latitude,
                            ApiManager.CODE,
                            address,
                            HomeActivity.FirmwareVersion,
                            AppScreenMgr.getVersionName(getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == MessageData.MSG_10008) {
                // Shows the latest address from the location helper.
                tvLoginAddress.setText(BDLocationUtils.getAddress());
            }
        }
    };

    /**
     * Static, so every instance shares it; each lazyLoad builds a new one.
     */
    private static Animation myAnimation;
    RecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Index of the selected row; showDialog reads it, the item listener updates it, and a refresh
     * result resets it to 0.
     */
    int selectedItemIndex = 0;

    /**
     * Bound to the looper of the thread that constructs the fragment; it runs the delayed search.
     */
    private Handler handler = new Handler();
    /**
     * The delayed search: it resets to page 1 and requests rows for the current text.
     */
    private Runnable delayRun = new Runnable() {

        @Override
        public void run() {
            setRefresh();
            clearData();
            presenter.userAPPIndex(shared.getSharedPreference(ApiManager.UNIONID, "").toString(),
                    edtNamePhone.getText().toString().trim(), mCount);
        }
    };

    /**
     * Page number for userAPPIndex; it starts at 1, grows with load-more and goes back to 1 on
     * each reset.
     */
    private int mCount = 1;

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is null if lazyLoad never ran, so the presenter is told about the view only
        // when one exists.
        if (presenter != null) {
            presenter.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets go of this fragment, its views and its activity once it is gone for good.
        if (INSTENCE == this) {
            INSTENCE = null;
        }
    }
}
