/*
 * Base for dialogs that fill the screen width and sit at the bottom, with a window animation and a
 * dimmed background. onCreate sets the subclass layout and applies the window settings. It then
 * calls initViews before initData, so data setup can use the views already found.
 */
package com.jm.android.selrelor.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.jm.android.selrelor.R;

public abstract class BottomSlideDialog extends Dialog {

    public BottomSlideDialog(Context context) {
        super(context, R.style.bottom_flide_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        setCanceledOnTouchOutside(true);
        setWindowParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, R.style.dialogWindowAnim);
        initViews();
        initData();
    }

    /**
     * Passing 0 for windowAnim keeps the window's current animation. A dimAmount of 0.5 dims what
     * is behind the dialog by half.
     */
    public void setWindowParams(int width, int height, int gravity, int windowAnim) {
        Window dialogWindow = getWindow();
        if (windowAnim != 0) {
            dialogWindow.setWindowAnimations(windowAnim);
        }
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.dimAmount = 0.5f;
        wl.width = width;
        wl.height = height;
        wl.gravity = gravity;

        dialogWindow.setAttributes(wl);
    }

    public abstract void initViews();

    public abstract void initData();

    public abstract int getLayoutId();
}
