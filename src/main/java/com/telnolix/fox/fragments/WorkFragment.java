/*
 * Runs a timed session on a connected device: three seek bars set fog, temperature and wind values
 * that go out as CRC-framed hex strings through HomeActivity.HOME.send, and a countdown shows the
 * remaining time. A java.util.Timer posts a tick to mHandler every second, and the handler moves
 * the countdown and workTime only while isWorking is true; the same handler reacts to device event
 * codes. Starting is a handshake: the button sends START_STATUS and sets isClickStart, MSG_20001
 * or MSG_20002 then sends START, and MSG_20005 finally calls startWork. Each drag appends a
 * PositionBean keyed by workTime to one of three lists, and saveRecord stores all three lists as
 * Gson JSON. The presenter creates the record on the first start press and receives the update
 * when the session ends.
 */
package com.telnolix.fox.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnolix.fox.R;
import com.telnolix.fox.managers.AppScreenMgr;
import com.telnolix.fox.managers.SharedPreferencesMgr;
import com.telnolix.fox.managers.SoundPoolMgr;
import com.telnolix.fox.managers.db.SaveRecordImpl;
import com.telnolix.fox.managers.networkapi.ApiManager;
import com.telnolix.fox.managers.statusbar.Eyes;
import com.telnolix.fox.modules.PositionBean;
import com.telnolix.fox.modules.RecordBean;
import com.telnolix.fox.serial.CRC16;
import com.telnolix.fox.serial.FogTemWindUtils;
import com.telnolix.fox.serial.MessageData;
import com.telnolix.fox.serial.SerialData;
import com.telnolix.fox.utils.CountDownTimerUtil;
import com.telnolix.fox.utils.TimeUtils;
import com.telnolix.fox.utils.ToastUtil;
import com.telnolix.fox.utils.Util;
import com.telnolix.fox.views.actionbar.HomeActivity;
import com.telnolix.fox.views.actionbar.UseDetailsActivity;
import com.telnolix.fox.views.base.BaseDialog;
import com.telnolix.fox.views.mvp.mainfragment.MainPresenter;
import com.telnolix.fox.views.mvp.mainfragment.MainPresenterImpl;
import com.telnolix.fox.views.mvp.mainfragment.MainView;
import com.telnolix.fox.views.weights.CustomizeSeekBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WorkFragment extends LazyFragment implements MainView {


    @BindView(R.id.tv_instrument_code)
    TextView tvInstrumentCode;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_set_tips)
    TextView tvSetTips;
    @BindView(R.id.img_btn_main_time_down)
    AppCompatImageButton imgBtnMainTimeDown;
    @BindView(R.id.img_btn_main_time_add)
    AppCompatImageButton imgBtnMainTimeAdd;
    @BindView(R.id.img_btn_start_or_stop)
    AppCompatImageButton imgBtnStartOrStop;
    @BindView(R.id.img_btn_off)
    AppCompatImageButton imgBtnOff;
    @BindView(R.id.btn_main_normal)
    TextView btnMainNormal;
    @BindView(R.id.btn_main_weak)
    TextView btnMainWeak;
    @BindView(R.id.btn_main_strong)
    TextView btnMainStrong;
    @BindView(R.id.bar_main_wind)
    CustomizeSeekBar barMainWind;
    @BindView(R.id.bar_main_tem)
    CustomizeSeekBar barMainTem;
    @BindView(R.id.bar_main_atomization)
    CustomizeSeekBar barMainAtomization;
    @BindView(R.id.img_main_tem_alarm_tips)
    AppCompatImageView imgMainTemAlarmTips;
    @BindView(R.id.img_back_scan)
    AppCompatImageView imgBackScan;
    @BindView(R.id.lay_logo)
    LinearLayout layLogo;

    /**
     * Created in lazyLoad; onDestroyView and onDestroy check it for null in case lazyLoad never
     * ran.
     */
    private MainPresenter presenter;
    public static final String TAG = "WorkFragment";

    @SuppressLint("StaticFieldLeak")
    public static WorkFragment workFragment;
    /**
     * Opened in lazyLoad on ApiManager.FILE_NAME_DOCUMENT; it supplies the consumable number for
     * verification and the patient and operator fields for the new record.
     */
    SharedPreferencesMgr shared;
    /**
     * One field shared by all three dialog builders; each builder overwrites it, and the click
     * listeners read the field when clicked, so they act on the most recently built dialog.
     */
    BaseDialog dialog;
    /**
     * Set only by startWork, which runs on handler message MSG_20005. Pressing start does not set
     * it; it only sends a frame and sets isClickStart.
     */
    public boolean isWorking = false;
    /**
     * Makes the start frame in messages MSG_20001 and MSG_20002 go out once per press; both clear
     * it after sending, and MSG_20011 clears it without sending.
     */
    public boolean isClickStart = false;
    /**
     * 最大运行时间
     */
    private int allSecond;
    /**
     * 打开定时任务
     */
    private Timer mTimer;

    /**
     * Seconds spent in the working state, advanced by one per tick in MSG_20000; it is the time
     * key of every PositionBean and the time string passed to saveRecord.updata.
     */
    private int workTime = 0;

    /**
     * Bounds on the mapped temperature after a drag, not on bar progress: a mapped 45 is sent as
     * 42 and a mapped 28 as 30.
     */
    public static final int MAX_TEMPERATURE = 42;
    public static final int MIN_TEMPERATURE = 30;

    /**
     * The NORMAL, WEAK and STRONG constants are seek-bar progress positions used by the preset
     * buttons and lazyLoad; the value sent is whatever FogTemWindUtils maps that progress to.
     */
    public static final int NORMAL_TEMPERATURE = 37;

    /**
     * Fog presets put the bar at progress 50, 10 or 90; MAX_FOG and MIN_FOG clamp the mapped fog
     * value in the drag handler only.
     */
    public static final int NORMAL_FOG = 50;
    public static final int STRONG_FOG = 10;
    public static final int WEAK_FOG = 90;
    public static final int MAX_FOG = 100;
    public static final int MIN_FOG = 40;
    /**
     * Wind presets put the bar at progress 45, 90 or 10; MAX_WIND and MIN_WIND clamp the mapped
     * wind value to 30..70 after a drag.
     */
    public static final int NORMAL_WIND = 45;
    public static final int STRONG_WIND = 90;
    public static final int WEAK_WIND = 10;
    public static final int MAX_WIND = 70;
    public static final int MIN_WIND = 30;

    /**
     * Both alias NORMAL_TEMPERATURE, so all three presets leave the temperature bar at progress
     * 37.
     */
    public static final int WEAK_TEMPERATURE = NORMAL_TEMPERATURE;
    public static final int STRONG_TEMPERATURE = NORMAL_TEMPERATURE;

    /**
     * Null until the presenter calls newSaveGestationRecordCallBack after isFirstWorking;
     * requestData hands it to newUpdateRecordById.
     */
    private String gestationRecordId;
    ViewTreeObserver viewTreeObserver;

    /**
     * Order matters here: the lists exist before the listeners that append to them, the presenter
     * exists before the verification call, and the Normal preset is applied and its three values
     * sent before START_STATUS goes out.
     */
    @Override
    protected void lazyLoad() {
        workFragment = this;
        // 15 * 60 = 900 seconds, so the display starts at 15:00; allSecond is both the upper limit
        // for the + button and a running-time budget that counts down while working.
        allSecond = 15 * 60;
        mSecond = allSecond;
        showTimeText();
        // Cleared so onResume sends no GET_TIME until onPause has flagged a pause during a running
        // session.
        isTrusteeship = false;
        //自定义一个广播过滤器
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        //解锁广播
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);

        //加载音乐
        SoundPoolMgr.getInstance(getActivity()).load();

        // Must run before seekBarOnListener and isFirstWorking, which append to these lists.
        powerList = new ArrayList<>();
        temList = new ArrayList<>();
        windList = new ArrayList<>();


        shared = new SharedPreferencesMgr(getActivity(), ApiManager.FILE_NAME_DOCUMENT);

        // TextUtils.isEmpty also treats null as empty, so a missing DeviceID shows the same 未连接
        // text that MSG_20009 sets.
        if (TextUtils.isEmpty(HomeActivity.DeviceID)) {
            tvInstrumentCode.setText("未连接");
        } else {
            tvInstrumentCode.setText(HomeActivity.DeviceID);
        }
        presenter = new MainPresenterImpl(this);
        saveRecord = new SaveRecordImpl(getActivity());

        // The timer ticks from now on, but the countdown moves only once MSG_20005 has set
        // isWorking.
        startTimer();

        AppScreenMgr.adaptationVirtualKey(getActivity(), viewTreeObserver, imgBtnStartOrStop);
        // Any exception from getActivity or the resource lookup is only printed, leaving the
        // button background as it was.
        try {
            btnMainNormal.setBackground(getActivity().getResources().getDrawable(R.drawable.mode_button));
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnMainWeak.setBackground(null);
        btnMainStrong.setBackground(null);
        barMainAtomization.setProgress(NORMAL_FOG);
        barMainTem.setProgress(NORMAL_TEMPERATURE);
        barMainWind.setProgress(NORMAL_WIND);
        btnMainNormal.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
        btnMainWeak.setTextColor(getActivity().getResources().getColor(R.color.colorBrown));
        btnMainStrong.setTextColor(getActivity().getResources().getColor(R.color.colorBrown));
        // Sends the values mapped from the preset progress without the MAX/MIN clamps; the
        // presenter's answer to the verification below may later reach messageShow.
        sendFogTemWindValue();
        seekBarOnListener();
        //验证耗材号
        presenter.verificationConsumableNumber(shared.getSharedPreference(ApiManager.NUMBER, "").toString());



        // A fixed frame with its CRC, not built through CRC16.getCRCString. The start button sends
        // the same frame.
        HomeActivity.HOME.send(SerialData.START_STATUS);
    }


    /**
     * Remaining session seconds shown as mm:ss; the time buttons keep it within 0..allSecond, and
     * each working tick lowers it, floored at 0.
     */
    private int mSecond;
    /**
     * Set by onPause after sending the remaining time to a running device, and consumed once by
     * onResume to send GET_TIME.
     */
    private boolean isTrusteeship;


    /**
     * 显示时间文本
     */
    private void showTimeText() {
        // Splits seconds into minutes and seconds; for example 125 gives 2 and 5, shown as 02 and
        // 05 because "%02d" pads to two digits, and 900 shows 15:00.
        int mMinute = mSecond / 60;
        int mSecond2 = mSecond % 60;
        String time = String.format("%02d", mMinute);
        String mSecondtime = String.format("%02d", mSecond2);
        tvMinute.setText(time);
        tvSecond.setText(mSecondtime);
    }


    /**
     * Runs only on message MSG_20005, so the UI switches to running only after the device answers
     * the start request.
     */
    private void startWork() {
        isWorking = true;
        // The button shows the pause drawable while working; stopWork puts the start drawable
        // back.
        imgBtnStartOrStop.setBackground(getResources().getDrawable(R.drawable.fanhui_button_suspend));
        tvSetTips.setText(getString(R.string.tv_remaining_tips));
    }


    /**
     * Clears isWorking first so the next tick no longer counts down; mSecond is kept, so a later
     * start resumes from the remaining time. STOP is sent on every call, whatever the device
     * state.
     */
    private void stopWork() {
        isWorking = false;
        //首先停止
        HomeActivity.HOME.send(SerialData.STOP);
        SoundPoolMgr.getInstance(getActivity()).pauseWorkMusic();
        imgBtnStartOrStop.setBackground(getResources().getDrawable(R.drawable.fanhui_button_start));
        tvSetTips.setText(getString(R.string.tv_set_tips));
    }


    /**
     * 开始闪烁
     */
    private void startFlick(View view) {
        if (null == view) {
            return;
        }
        // Opacity runs linearly from 1 to 0.4 in 300 ms and reverses, so one full
        // bright-dim-bright cycle takes 600 ms and repeats until stopFlick clears it.
        Animation alphaAnimation = new AlphaAnimation(1, 0.4f);
        alphaAnimation.setDuration(300);
        //闪烁时间间隔
        alphaAnimation.setInterpolator(new LinearInterpolator());
        //表示一直循环
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        //重复反转
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation);
    }
    private void stopFlick(View view) {
        if (null == view) {
            return;
        }
        // Ends the infinite flicker started by startFlick; MSG_20004 calls this when the alarm
        // clears.
        view.clearAnimation();
    }
    /**
     * 开启定时任务
     */
    private void startTimer() {
        // TimerTask runs on a background thread, so it only posts MSG_20000 and leaves all state
        // changes to the main-looper handler. It fires every 1000 ms, starting after 1 s, until
        // onDestroy cancels it.
        mTimer = new Timer();

        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MessageData.MSG_20000);

            }
        }, 1000, 1000);
    }

    /**
     * Filled by messageShow and shown in the verification dialog when start is refused.
     */
    String messageTips = "";


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart; it only sets fixed paddings, so repeated calls give the same
        // result.
        adaptationSeekBar1920();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends GET_TIME only after an onPause that happened while working, then clears the flag
        // so later resumes send nothing.
        if (isTrusteeship) {
            HomeActivity.HOME.send(SerialData.GET_TIME);
            isTrusteeship = false;
        }

    }

    /**
     * All three listeners share one shape: progress and touch-start only redraw, and
     * onStopTrackingTouch maps, clamps, sends a frame, appends a PositionBean and rewrites the
     * stored record. A programmatic setProgress never reaches onStopTrackingTouch, so presets are
     * not appended here.
     */
    public void seekBarOnListener() {
        //添加拖动监听 雾化
        barMainAtomization.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.invalidate();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBar.invalidate();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // For example, a mapped 35 is raised to 40 and a mapped 120 is lowered to 100
                // before the frame is built.
                int barMainFog = FogTemWindUtils.getFogValue(seekBar.getProgress());
                if (barMainFog > MAX_FOG) {
                    barMainFog = MAX_FOG;
                }
                if (barMainFog < MIN_FOG) {
                    barMainFog = MIN_FOG;
                }
                HomeActivity.HOME.send(getSendFogData(barMainFog));


                // The list keeps the full history; every update serializes all entries, so the
                // stored JSON grows with each drag.
                PositionBean bean = new PositionBean(workTime, barMainFog);
                powerList.add(bean);
                // Argument order is time, temperature, power, wind; the fog list is stored as the
                // power record.
                saveRecord.updata(String.valueOf(workTime), new Gson().toJson(temList), new Gson().toJson(powerList), new Gson().toJson(windList));
                seekBar.invalidate();
            }


        });

        //添加拖动监听 温度
        barMainTem.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.invalidate();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBar.invalidate();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A mapped 29 is sent as 30 and a mapped 44 as 42; the clamped value is also what
                // gets recorded.
                int temperatureValue = FogTemWindUtils.getTemperatureValue(seekBar.getProgress());
                if (temperatureValue > MAX_TEMPERATURE) {
                    temperatureValue = MAX_TEMPERATURE;
                }
                if (temperatureValue < MIN_TEMPERATURE) {
                    temperatureValue = MIN_TEMPERATURE;
                }
                HomeActivity.HOME.send(getSendTemperatureData(temperatureValue));

                PositionBean bean = new PositionBean(workTime, temperatureValue);
                temList.add(bean);

                saveRecord.updata(String.valueOf(workTime), new Gson().toJson(temList), new Gson().toJson(powerList), new Gson().toJson(windList));
                seekBar.invalidate();
            }


        });

        //添加拖动监听 风扇
        barMainWind.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.invalidate();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBar.invalidate();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clamps the mapped wind to 30..70, so a mapped 90 is sent and recorded as 70.
                int windValue = FogTemWindUtils.getWindValue(seekBar.getProgress());
                if (windValue > MAX_WIND) {
                    windValue = MAX_WIND;
                }
                if (windValue < MIN_WIND) {
                    windValue = MIN_WIND;
                }
                HomeActivity.HOME.send(getSendWindData(windValue));

                PositionBean bean = new PositionBean(workTime, windValue);
                windList.add(bean);
                saveRecord.updata(String.valueOf(workTime), new Gson().toJson(temList), new Gson().toJson(powerList), new Gson().toJson(windList));
                seekBar.invalidate();
            }


        });
    }

    //控制结束对话框
    public void dialogDisEndShow(int gravity, int animationType) {
        // Exceptions while building or showing are only printed. Confirming stops the session,
        // closes the dialog and, if the activity still exists, records the current bar values
        // through requestData before leaving the screen.
        try {
            dialog = new BaseDialog.Builder(getActivity())
                    .setViewId(R.layout.dialog_dis_end)
                    .setPaddingdp(10, 0, 10, 0)
                    .setGravity(gravity)
                    .setAnimation(animationType)
                    .setWidthHeightpx(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .isOnTouchCanceled(false)
                    .addViewOnClickListener(R.id.btn_end_positive, new View.OnClickListener() { //也可以在BaseDialog中直接addOnclickListener
                        @Override
                        public void onClick(View view) {
                            SoundPoolMgr.getInstance(getActivity()).pauseWorkMusic();
                            stopWork();
                            //更新记录
                            dialog.close();
                            if (getActivity() != null) {
                                requestData();
                                getActivity().onBackPressed();
                            }
                        }
                    })
                    .builder();
            // Declining only closes the dialog; the session keeps running if it was running.
            dialog.getView(R.id.btn_end_negative).setOnClickListener(new View.OnClickListener() {//也可以通过方法拿到布局中的控件再次设置
                @Override
                public void onClick(View view) {
                    dialog.close();
                }
            });
            // Shows the dialog only when it is not already on screen.
            if (!dialog.isShowing()) {
                dialog.show();
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    //时间到了
    public void dialogNextShow(int gravity, int animationType) {
        // Shown when the countdown reaches 0 or start is pressed with no time left; confirming
        // leaves the screen. Unlike dialogDisEndShow it is not wrapped in a try block.
        dialog = new BaseDialog.Builder(getActivity())
                .setViewId(R.layout.dialog_next)
                .setPaddingdp(10, 0, 10, 0)
                .setGravity(gravity)
                .setAnimation(animationType)
                .setWidthHeightpx(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .isOnTouchCanceled(false)
                .addViewOnClickListener(R.id.btn_next_positive, new View.OnClickListener() { //也可以在BaseDialog中直接addOnclickListener
                    @Override
                    public void onClick(View view) {
                        dialog.close();
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                })
                .builder();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    //判断验证耗材号是否成功，不成功不开启工作。
    public void verificationConsumableNumberTips(int gravity, int animationType) {
        // Shows messageTips, the text last passed to messageShow; confirming leaves the screen
        // without starting.
        dialog = new BaseDialog.Builder(getActivity())
                .setViewId(R.layout.dialog_verificationconsumablenumber)
                .setPaddingdp(10, 0, 10, 0)
                .setGravity(gravity)
                .setAnimation(animationType)
                .setWidthHeightpx(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .isOnTouchCanceled(false)
                .addViewOnClickListener(R.id.btn_next_positive, new View.OnClickListener() { //也可以在BaseDialog中直接addOnclickListener
                    @Override
                    public void onClick(View view) {
                        dialog.close();
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                })
                .builder();
        ((TextView) dialog.getView(R.id.tv_msg_tips)).setText(String.valueOf(messageTips));
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }


    @Override
    public void adaptationSeekBar1920() {//适配1920*1080设备 seekbar value值位置
        // The A31 check runs second, so a 1920-high A31 ends with the -15 padding.
        if (1920 == AppScreenMgr.getScreenHeight(getActivity())) {
            barMainAtomization.setImagePadding(-7, 0);
            barMainTem.setImagePadding(-7, 0);
            barMainWind.setImagePadding(-7, 0);
        }
        //A31 机型适配
        if ("A31".equals(Eyes.getSystemModel())) {
            barMainAtomization.setImagePadding(-15, 0);
            barMainTem.setImagePadding(-15, 0);
            barMainWind.setImagePadding(-15, 0);
        }
    }

    @Override
    public void newSaveGestationRecordCallBack(String gestationrecordid) {
        // Stored for requestData; until this callback arrives the id stays null.
        gestationRecordId = gestationrecordid;
    }

    @Override
    public void messageShow(String message) {
        // Clearing isFirstWork makes every later start press show the verification dialog; nothing
        // in this class sets it back to true.
        messageTips = message;
        isFirstWork = false;
    }

    @Override
    public void newUpdateRecordByIdCallBack() {
        //提交成功删除本地数据库
        saveRecord.delete();
    }

    @Override
    public void recordFailedCallBack() {
        // The local record stays; the operator learns the server did not take it.
        ToastUtil.show(getActivity(), "服务器异常", 2000);
    }

    /**
     * Local record store: isFirstWorking inserts, each change calls updata, inquery reads the
     * record for the presenter, and a successful upload deletes it.
     */
    private SaveRecordImpl saveRecord;

    List<PositionBean> powerList;
    List<PositionBean> temList;
    List<PositionBean> windList;

    @OnClick(R.id.lay_logo)
    public void onLayLogo() {
        // Connected opens UseDetailsActivity, scanning shows a toast, and otherwise message 1 is
        // posted to HomeActivity's homeHandler.
        if (HomeActivity.HOME.bleClient.isConnected()) {
            startActivity(new Intent(getActivity(), UseDetailsActivity.class));
        } else if (HomeActivity.HOME.bleClient.isScanning()) {
            ToastUtil.show(getContext(), "正在连接中...", 2000);
        } else {
            HomeActivity.HOME.homeHandler.sendEmptyMessage(1);
        }
    }

    @OnClick(R.id.img_back_scan)
    public void onImgBackScanClicked() {
        //结束提示对话框
        dialogDisEndShow(Gravity.CENTER, R.style.Alpah_aniamtion);
    }

    @OnClick(R.id.btn_main_normal)
    public void onBtnMainNormalClicked() {
        try {
            btnMainNormal.setBackground(getActivity().getResources().getDrawable(R.drawable.mode_button));
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnMainWeak.setBackground(null);
        btnMainStrong.setBackground(null);
        // setProgress does not fire onStopTrackingTouch, so preset changes are sent by
        // sendFogTemWindValue but not appended to the PositionBean lists.
        barMainAtomization.setProgress(NORMAL_FOG);
        barMainTem.setProgress(NORMAL_TEMPERATURE);
        barMainWind.setProgress(NORMAL_WIND);
        btnMainNormal.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
        btnMainWeak.setTextColor(getActivity().getResources().getColor(R.color.colorBrown));
        btnMainStrong.setTextColor(getActivity().getResources().getColor(R.color.colorBrown));
        sendFogTemWindValue();
    }

    @OnClick(R.id.btn_main_weak)
    public void onBtnMainWeakClicked() {
        try {
            btnMainWeak.setBackground(getActivity().getResources().getDrawable(R.drawable.mode_button));
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnMainNormal.setBackground(null);
        btnMainStrong.setBackground(null);
        barMainAtomization.setProgress(WEAK_FOG);
        barMainTem.setProgress(WEAK_TEMPERATURE);
        barMainWind.setProgress(WEAK_WIND);
        btnMainNormal.setTextColor(getActivity().getResources().getColor(R.color.colorBrown));
        btnMainWeak.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
        btnMainStrong.setTextColor(getActivity().getResources().getColor(R.color.colorBrown));
        sendFogTemWindValue();
    }

    @OnClick(R.id.btn_main_strong)
    public void onBtnMainStrongClicked() {
        try {
            btnMainStrong.setBackground(getActivity().getResources().getDrawable(R.drawable.mode_button));
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnMainNormal.setBackground(null);
        btnMainWeak.setBackground(null);
        barMainAtomization.setProgress(STRONG_FOG);
        barMainTem.setProgress(STRONG_TEMPERATURE);
        barMainWind.setProgress(STRONG_WIND);
        btnMainNormal.setTextColor(getActivity().getResources().getColor(R.color.colorBrown));
        btnMainWeak.setTextColor(getActivity().getResources().getColor(R.color.colorBrown));
        btnMainStrong.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
        sendFogTemWindValue();
    }

    /**
     * -1 until the first start press that passes verification; it then becomes 1, so
     * isFirstWorking runs once per fragment instance.
     */
    int isFirstNumber = -1;

    /**
     * Seeds all three lists with one shared PositionBean at time 0 and value 0.0, builds a record
     * from stored preferences with zeroed counters, saves it locally and asks the presenter to
     * create it on the server.
     */
    private void isFirstWorking() {
        //第一个插着0.0.0
        PositionBean bean1 = new PositionBean(0, 0.0f);
        powerList.add(bean1);
        temList.add(bean1);
        windList.add(bean1);
        RecordBean recordBean = new RecordBean.Builder()
                .customerID(shared.getSharedPreference(ApiManager.PATIENTID, "").toString())
                .ordernumber("0")
                .optionname(shared.getSharedPreference(ApiManager.USERNAME, "").toString())
                .opid(shared.getSharedPreference(ApiManager.USERID, "").toString())
                .clientname(shared.getSharedPreference(ApiManager.PATIENTNAME, "").toString())
                .shopid("0")
                .number(shared.getSharedPreference(ApiManager.NUMBER, "").toString())
                .time("0")
                .date(CountDownTimerUtil.makeDateToFormat04(CountDownTimerUtil.getSystemTime()) + "")
                .power("0")
                .temperature("0")
                .temperatureRecord(new Gson().toJson(temList))
                .deviceid(HomeActivity.DeviceID)
                .devicecode(ApiManager.CODE)
                .powerRecord(new Gson().toJson(powerList))
                .pressureRecord(new Gson().toJson(windList))
                .puissance("0")
                .build();
        // The record is inserted locally before inquery reads it for saveRecordAndParameter.
        saveRecord.insert(recordBean);
        //创建新的记录
        presenter.saveRecordAndParameter(saveRecord.inquery());
    }

    /**
     * Checks run in order: connection, verification, first-time record, then toggle. A first press
     * creates the record and sends START_STATUS; the device's MSG_20001 then triggers START, and
     * MSG_20005 switches the UI to running.
     */
    @OnClick(R.id.img_btn_start_or_stop)
    public void onImgBtnStartOrStopClicked() {
        if (HomeActivity.HOME.bleClient.isConnected()) {
            if (!isFirstWork) {
                verificationConsumableNumberTips(Gravity.CENTER, R.style.Alpah_aniamtion);
                return;
            }
            if (isFirstNumber < 0) {
                //第一次开启 需要创建一条开始流程
                isFirstWorking();
                 isFirstNumber = 1;
            }
            if (isWorking) {
                stopWork();
            } else {
                // Both counters fall together on each tick and + caps mSecond at allSecond, so
                // mSecond never exceeds allSecond.
                if (mSecond > 0 && allSecond > 0) {
                    HomeActivity.HOME.send(SerialData.START_STATUS);
                    isClickStart = true;

                } else {
                    dialogNextShow(Gravity.CENTER, R.style.Alpah_aniamtion);
                }
            }
        } else if (HomeActivity.HOME.bleClient.isScanning()) {
            ToastUtil.show(getContext(), "正在连接中...", 2000);
        } else {
            HomeActivity.HOME.homeHandler.sendEmptyMessage(1);
        }
    }

    @OnClick(R.id.img_btn_main_time_down)
    public void onImgBtnMainTimeDownClicked() {
        // Lowers by 30 seconds, floored at 0; for example 20 becomes 0. It also works while the
        // session is running.
        mSecond = mSecond - 30;
        if (mSecond < 0) {
            mSecond = 0;
        }
        showTimeText();
    }

    @OnClick(R.id.img_btn_main_time_add)
    public void onImgBtnMainTimeAddClicked() {
        // Raises by 30 seconds, capped at allSecond; after 100 working seconds allSecond is 800,
        // so 790 becomes 800 rather than 820.
        mSecond = mSecond + 30;
        if (mSecond > allSecond) {
            mSecond = allSecond;
        }
        showTimeText();
    }

    @OnClick(R.id.img_btn_off)
    public void onImgBtnOffClicked() {
        //结束提示对话框
        dialogDisEndShow(Gravity.CENTER, R.style.Alpah_aniamtion);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isWorking) {
            // Sends the remaining seconds, encoded by TimeUtils.getCRCtimeString after
            // SerialData.HEARD_TIME and framed by CRC16.getCRCString, then marks the pause for
            // onResume.
            HomeActivity.HOME.send(CRC16.getCRCString(SerialData.HEARD_TIME + TimeUtils.getCRCtimeString(mSecond)));
            isTrusteeship = true;
        }

    }

    @Override
    public void onStop() {
        // Adds nothing beyond the base class.
        super.onStop();
    }

    /**
     * Appends the current mapped bar values at workTime, without the drag clamps, then rewrites
     * the local record and submits it under gestationRecordId.
     */
    private void requestData() {

        PositionBean bean1 = new PositionBean(workTime, FogTemWindUtils.getFogValue(barMainAtomization.getProgress()));
        PositionBean bean2 = new PositionBean(workTime, FogTemWindUtils.getTemperatureValue(barMainTem.getProgress()));
        PositionBean bean3 = new PositionBean(workTime, FogTemWindUtils.getWindValue(barMainWind.getProgress()));

        powerList.add(bean1);
        temList.add(bean2);
        windList.add(bean3);

        saveRecord.updata(String.valueOf(workTime), new Gson().toJson(temList), new Gson().toJson(powerList), new Gson().toJson(windList));
        presenter.newUpdateRecordById(gestationRecordId, saveRecord.inquery());
    }

    /**
     * Sends fog, temperature and wind frames in that order from the current bar positions.
     */
    private void sendFogTemWindValue() {
        HomeActivity.HOME.send(getSendFogData(FogTemWindUtils.getFogValue(barMainAtomization.getProgress())));
        HomeActivity.HOME.send(getSendTemperatureData(FogTemWindUtils.getTemperatureValue(barMainTem.getProgress())));
        HomeActivity.HOME.send(getSendWindData(FogTemWindUtils.getWindValue(barMainWind.getProgress())));
    }

    /**
     * The value becomes upper-case hex padded to two digits, for example 45 gives 2D and 9 gives
     * 09; the frame is SET_HEAD_06, then 04 for fog, then the hex, passed to CRC16.getCRCString.
     */
    private String getSendFogData(int barMainFog) {
        //雾化值发送
        String fogValue = Integer.toHexString(barMainFog).toUpperCase();
        if (fogValue.length() == 1) {
            fogValue = "0" + fogValue;
        }
        String temp = SerialData.SET_HEAD_06 + "04" + fogValue;
        return CRC16.getCRCString(temp);
    }

    /**
     * Same framing with 08 for temperature; the clamped range 30..42 encodes as 1E..2A, and 37
     * gives 25.
     */
    private String getSendTemperatureData(int barMainTem) {
        //温度值发送
        String temValue = Integer.toHexString(barMainTem).toUpperCase();
        if (temValue.length() == 1) {
            temValue = "0" + temValue;
        }
        String temp = SerialData.SET_HEAD_06 + "08" + temValue;
        return CRC16.getCRCString(temp);
    }

    /**
     * Same framing with 05 for wind; the clamped range 30..70 encodes as 1E..46.
     */
    private String getSendWindData(int barMainWind) {
        //风量值发送
        String windValue = Integer.toHexString(barMainWind).toUpperCase();
        if (windValue.length() == 1) {
            windValue = "0" + windValue;
        }
        String temp = SerialData.SET_HEAD_06 + "05" + windValue;
        return CRC16.getCRCString(temp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pauses all sound, detaches the presenter and clears the static instance; the timer keeps
        // running until onDestroy.
        SoundPoolMgr.getInstance(getActivity()).pause();
        SoundPoolMgr.getInstance(getActivity()).autoPause();
        if (null != presenter) {
            presenter.onDestroyView();
        }
        if (null != workFragment) {
            workFragment = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopWork sends STOP even if no session was running, then sound, presenter and the static
        // instance are released.
        stopWork();
        SoundPoolMgr.getInstance(getActivity()).autoPause();
        if (null != presenter) {
            presenter.onDestroyView();
        }
        if (null != workFragment) {
            workFragment = null;
        }
        // Stops new MSG_20000 ticks; the Timer cannot be restarted, so lazyLoad creates a new one.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_work;
    }

    public String[] arrNotifications = new String[512];
    public String[] pendingData = new String[512];
    /**
     * 水位
     * 是否已经开过水位异常 -1 没有
     */
    private int isWaterLevel = -1;
    /**
     * 主线程消息处理，MSG_20000 为每秒计时
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper, so the view updates in each branch happen on the UI thread.
            super.handleMessage(msg);
            // MSG_20000 is the one-second tick from startTimer; other codes are device events.
            if (msg.what == MessageData.MSG_20000) {
                //运行中才计时
                if (isWorking) {
                    // A tick from 1 second leaves mSecond at 0, which triggers the end sequence
                    // below in the same tick.
                    mSecond--;
                    if (mSecond < 0) {
                        mSecond = 0;
                    }
                    allSecond--;
                    if (allSecond < 0) {
                        allSecond = 0;
                    }
                    // With workTime 3, 6, 9 and so on, the work sound plays, so it plays every
                    // third working second.
                    workTime++;
                    if ((workTime%3)==0){
                        SoundPoolMgr.getInstance(getActivity()).playWorkMusic(2);
                    }
                    showTimeText();

                    // stopWork comes first so isWorking is false before the record is updated and
                    // the dialog opens; later ticks then leave the counters alone.
                    if (mSecond <= 0) {
                        stopWork();
                        //更新记录
                        requestData();
                        dialogNextShow(Gravity.CENTER, R.style.Alpah_aniamtion);
                    }

                }

            } else if (msg.what == MessageData.MSG_20001) {
                //启动
                if (isClickStart) {
                    // Acts only after a start press, so unsolicited 20001 messages send nothing.
                    HomeActivity.HOME.send(SerialData.START);
                    isClickStart = false;
                }

            } else if (msg.what == MessageData.MSG_20002) {
                //温度异常
                ToastUtil.show(getActivity(), "温度异常，将关闭加热功能，\n请检查传感线是否插好！", 3000);
                // The temperature toast shows every time, but a pending start press still sends
                // START.
                if (isClickStart) {
                    HomeActivity.HOME.send(SerialData.START);
                    isClickStart = false;
                }

            } else if (msg.what == MessageData.MSG_20003) {
                //水位异常
                ToastUtil.show(getActivity(), "水位异常", 3000);
                // The toast shows on every MSG_20003, but the icon, sound, flicker and stop happen
                // only on the first one.
                if (isWaterLevel == -1) {
                    //第一次需要进入此方法
                    isWaterLevel = 1;
                    // isWaterLevel stays 1 until MSG_20004, so repeated alarms do not replay the
                    // sound or restart the flicker.
                    imgMainTemAlarmTips.setBackground(
                            getResources().getDrawable(R.drawable.icon_main_product_quantity_alert)
                    );
                    SoundPoolMgr.getInstance(getActivity()).player(1);
                    startFlick(imgMainTemAlarmTips);
                    if (isWorking) {
                        stopWork();
                    }
                }

            } else if (msg.what == MessageData.MSG_20011) {
                // Drops a pending start press, so a later MSG_20001 does not send START.
                isClickStart = false;
                ToastUtil.show(getActivity(), "水位异常\n温度异常，将关闭加热功能，\n请检查传感线是否插好！", 3000);
                if (isWaterLevel == -1) {
                    //第一次需要进入此方法
                    isWaterLevel = 1;
                    imgMainTemAlarmTips.setBackground(
                            getResources().getDrawable(R.drawable.icon_main_product_quantity_alert)
                    );
                    SoundPoolMgr.getInstance(getActivity()).player(1);
                    startFlick(imgMainTemAlarmTips);
                    if (isWorking) {
                        stopWork();
                    }
                }
            } else if (msg.what == MessageData.MSG_20004) {
                //恢复正常
                imgMainTemAlarmTips.setBackground(
                        getResources().getDrawable(R.drawable.icon_main_product_quantity_normal)
                );
                // Resets the icon, sound and flicker and sets isWaterLevel to -1, so the next
                // alarm runs the full alert again.
                SoundPoolMgr.getInstance(getActivity()).pause();
                stopFlick(imgMainTemAlarmTips);
                isWaterLevel = -1;

            } else if (msg.what == MessageData.MSG_20005) {
                //开始
                startWork();

            } else if (msg.what == MessageData.MSG_20006) {
                //不做处理

            } else if (msg.what == MessageData.MSG_20007) {
                //温度
                Util.showLog("TAG", "收到温度：" + HomeActivity.Temperature);
            } else if (msg.what == MessageData.MSG_20008) {
                //连接成功
                tvInstrumentCode.setText(HomeActivity.DeviceID);
                // Re-sends the current bar values so a newly connected device gets the shown
                // settings.
                sendFogTemWindValue();
            } else if (msg.what == MessageData.MSG_20009) {
                //连接断开
                tvInstrumentCode.setText("未连接");
                // A running session is stopped on disconnect; mSecond is kept, so a later start
                // resumes from it.
                if (isWorking) {
                    stopWork();
                }
            } else if (msg.what == MessageData.MSG_20010) {
                //强制结束
                dialogDisEndShow(Gravity.CENTER, R.style.Alpah_aniamtion);
            }
        }
    };

    // 耗材号验证是否通过
    boolean isFirstWork = true;
}
