package com.jm.android.buyflow.dialog.payprocess;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import butterknife.ButterKnife;

import com.jm.android.resources.AppResources;

public abstract class PayProcessBaseDialog extends Dialog {

    public PayProcessBaseDialog(Context context) {
        this(context, AppResources.DialogStyles.dialogTheme);
    }

    public PayProcessBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Called while the subclass is still being constructed, so getLayoutId must not read
        // subclass fields.
        setContentView(getLayoutId());
        // Binding here lets subclass constructors use their views right after super().
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        // Showing a dialog for a finishing or destroyed activity throws a BadTokenException, so
        // the call is skipped.
        if (canShow()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Still runs while the activity is finishing so the window is removed; skipped only once
        // the activity is destroyed.
        if (!isHostDestroyed()) {
            super.dismiss();
        }
    }

    // True when the hosting activity is already destroyed
    private boolean isHostDestroyed() {
        Context context = getContext();
        return context instanceof Activity
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && ((Activity) context).isDestroyed();
    }

    // False when the hosting activity is finishing or already destroyed
    private boolean canShow() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    protected abstract int getLayoutId();
}
