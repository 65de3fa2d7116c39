/*
 * Base dialog that applies the translucent theme by default, inflates the layout a subclass
 * supplies, and binds ButterKnife views in its constructor. Its show and dismiss calls are ignored
 * while the host activity is finishing or destroyed.
 */
package com.jm.android.buyflow.dialog.payprocess;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import butterknife.ButterKnife;

import com.jm.android.buyflowbiz.R;

/**
 *
 * 提供半透明的effect
 */
public abstract class BaseTranslucentDialog extends Dialog {

    protected abstract int getLayoutResId();

    public BaseTranslucentDialog(Context context) {
        this(context, R.style.bf_dialog_translucent);
    }

    /**
     * The layout is set and views are bound during construction. A subclass's getLayoutResId
     * therefore runs before that subclass's own fields are initialized and must not depend on
     * them.
     */
    public BaseTranslucentDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
    }


    @Override
    public void show() {
        if (canShowDialog()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (canShowDialog()) {
            super.dismiss();
        }
    }

    /**
     * Returns false for a null context or a finishing activity. isDestroyed exists only from API
     * 17, so older devices check isFinishing alone. Contexts that are not activities always pass.
     */
    private boolean canShowDialog() {
        Context context = getContext();
        if (context == null) {
            return false;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            } else {
                if (Build.VERSION.SDK_INT >= 17) {
                    return !activity.isDestroyed();
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }
}
