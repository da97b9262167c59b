package com.telnolix.fox.views.notifications;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.telnolix.fox.R;

/**
 * Spinner shown while a request is pending. A tap outside does not close it; Back does.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Creates the dialog without showing it; callers call show() when their request starts.
     */
    public static LoadingDialog showDialog(Context context) {
        return new LoadingDialog(context);
    }
}
