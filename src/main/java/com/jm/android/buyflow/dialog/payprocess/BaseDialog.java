/*
 * Base for dialogs that inflate a subclass-chosen layout in the constructor, bind its views with
 * ButterKnife, and skip show or dismiss while the owning Activity is finishing or destroyed.
 */
package com.jm.android.buyflow.dialog.payprocess;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import butterknife.ButterKnife;

import com.jm.android.resources.BuyFlowResources;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, BuyFlowResources.style.base_dialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(getLayoutId());
        // Binding runs after setContentView so the views it looks up already exist; getLayoutId
        // runs from this constructor, before any subclass field initializers.
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        if (canShow()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (canShow()) {
            super.dismiss();
        }
    }

    private boolean canShow() {
        Context c = getContext();
        if (c == null) return false;

        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            if (activity.isFinishing()) return false;
            // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) return false;
            }
        }
        return true;
    }

    protected abstract int getLayoutId();
}
