package com.telnolix.fox.managers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.telnolix.fox.managers.networkapi.ApiManager;

public class PermissionsCheckerMgr {

	public static final String[] PERMISSIONS = new String[] {
			Manifest.permission.CAMERA,
			Manifest.permission.WRITE_CONTACTS,
			Manifest.permission.WRITE_SETTINGS,
			Manifest.permission.READ_CONTACTS,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.INTERNET,
			Manifest.permission.BLUETOOTH,
			Manifest.permission.BLUETOOTH_ADMIN,
			Manifest.permission.BLUETOOTH_PRIVILEGED,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.REQUEST_INSTALL_PACKAGES
	};
	private final Context mContext;

	public PermissionsCheckerMgr(Context context){
		// Holding the application context keeps this object from pinning an Activity.
		mContext = context.getApplicationContext();
	}

	/**
	 * Judge whether permission is granted.
	 * @return true is lack of permission, false is agreeing to all permission
	 */
	public boolean lacksPermissions(String... permissions){
		// Stops at the first denied permission; an empty argument list returns false.
		for(String permission : permissions){
			if(lacksPermission(permission)){
				return true;
			}
		}
		return false;
	}

	private boolean lacksPermission(String permission){
		return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
	}

	/**
	 * Request all the permissions used by the app.
	 */
	public static void getPermissions(Activity activity){
		// Below API 23 permissions are granted at install time, so nothing is requested. The
		// request code REQ_CODE_PERMISSION comes back in the activity's permission result callback.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activity.requestPermissions(PERMISSIONS, ApiManager.REQ_CODE_PERMISSION);
		}
	}
}
