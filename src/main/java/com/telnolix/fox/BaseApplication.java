/*
 * Runs once at process start: it stores the application instance in a static field for the global
 * getters, starts Bugly crash reporting, registers with the WeChat SDK, and activates a
 * RudenessScreenHelper built with 750.0f.
 */
package com.telnolix.fox;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.telnolix.fox.managers.RudenessScreenHelper;
import com.tencent.bugly.Bugly;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseApplication extends Application{

    public static BaseApplication mContext;
    public static IWXAPI api;

    public static final String APP_ID = "YOUR_BUGLY_APP_ID";

    public static final boolean IS_TEST = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;

        Bugly.init(getApplicationContext(), APP_ID, IS_TEST);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        //开启
        RudenessScreenHelper helper = new RudenessScreenHelper(this,750.0f);
        helper.activate();
    }

    public static Context getAppContext(){
        return mContext;
    }

    public static Resources getAppResources(){
        // Throws NullPointerException if called before onCreate has stored mContext.
        return mContext.getResources();
    }
}
