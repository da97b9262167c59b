package com.telnolix.fox.views.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Prompt dialog built from a layout. The window settings (gravity, size, padding, animation) are
 * applied when the dialog is first shown; the content view already exists when builder() returns,
 * so getView works before show().
 */
public class BaseDialog extends Dialog {

    private final View view;
    private final int gravity;
    private final int width;
    private final int height;
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;
    private final int animation;

    private BaseDialog(Builder builder) {
        super(builder.context);
        view = builder.view;
        gravity = builder.gravity;
        width = builder.width;
        height = builder.height;
        paddingLeft = builder.paddingLeft;
        paddingTop = builder.paddingTop;
        paddingRight = builder.paddingRight;
        paddingBottom = builder.paddingBottom;
        animation = builder.animation;
        setCanceledOnTouchOutside(builder.cancelTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title has to go before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        // The layout draws its own background; the padding is the gap to the screen edges.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
        window.setWindowAnimations(animation);
    }

    /**
     * Finds a view of the dialog's layout; the result is typed by the caller.
     */
    public <T extends View> T getView(int id) {
        return view.findViewById(id);
    }

    public void close() {
        dismiss();
    }

    /**
     * One builder may be reused: setViewId inflates a new content view each time, and the click
     * listeners added afterwards belong to that view only, so nothing carries over to the next
     * dialog. Every other setting keeps its last value until it is set again.
     */
    public static class Builder {
        private final Context context;
        private View view;
        private int gravity;
        private int width;
        private int height;
        private int paddingLeft;
        private int paddingTop;
        private int paddingRight;
        private int paddingBottom;
        private int animation;
        private boolean cancelTouchOutside;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setViewId(int layoutId) {
            view = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public Builder setPaddingdp(int left, int top, int right, int bottom) {
            paddingLeft = dp2px(left);
            paddingTop = dp2px(top);
            paddingRight = dp2px(right);
            paddingBottom = dp2px(bottom);
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * A window animation style, e.g. R.style.Alpah_aniamtion.
         */
        public Builder setAnimation(int style) {
            animation = style;
            return this;
        }

        /**
         * Pixels, or ViewGroup.LayoutParams.MATCH_PARENT (-1) / WRAP_CONTENT (-2).
         */
        public Builder setWidthHeightpx(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder isOnTouchCanceled(boolean cancel) {
            cancelTouchOutside = cancel;
            return this;
        }

        /**
         * Sets the listener on the view of the layout given last to setViewId.
         */
        public Builder addViewOnClickListener(int viewId, View.OnClickListener listener) {
            view.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public BaseDialog builder() {
            return new BaseDialog(this);
        }

        private int dp2px(int dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
