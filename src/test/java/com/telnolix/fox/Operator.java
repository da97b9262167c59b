package com.telnolix.fox;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;

import com.telnolix.fox.managers.networkapi.ApiManager;
import com.telnolix.fox.standin.Host;
import com.telnolix.fox.views.actionbar.LoginActivity;
import com.telnolix.fox.views.weights.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.robolectric.RuntimeEnvironment;

/**
 * The operator, a user of the app, as several tests play the same part: signing in on the login
 * screen, the patient list of the home screen, and what the app keeps in its preferences.
 */
public final class Operator {

    private Operator() {
    }

    /** The app's preferences file, where it keeps the login, the selected patient and more. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(ApiManager.FILE_NAME_DOCUMENT, Context.MODE_PRIVATE);
    }

    /** 王医生 of stubs/host/backend.json signed in on an earlier run: the login the app kept. */
    public static void signedIn() {
        prefs().edit().putString(ApiManager.UNIONID, "u-wang").putString(ApiManager.OPENID, "o-wang").commit();
    }

    /**
     * Signs in on the app's login screen, opened from the home screen first unless it shows; the
     * caller waits for what it expects next.
     */
    public static void login(Host host, String phone, String password) {
        if (!(host.top() instanceof LoginActivity)) {
            host.click(R.id.btn_home_login);
        }
        host.type(R.id.edt_user_name, phone);
        host.type(R.id.edt_user_pwd, password);
        host.click(R.id.btn_login_save);
    }

    /** The patient list of the home screen. */
    public static RecyclerView patientList(Host host) {
        return ((PullLoadMoreRecyclerView) host.view(R.id.home_recycler_view)).getRecyclerView();
    }
}
