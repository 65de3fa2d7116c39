/*
 * Base for bottom-anchored address dialogs. onCreate inflates the subclass layout, makes the
 * window full width and content height at the bottom with a slide animation and half dim, then
 * calls the subclass hooks initViews and initData, in that order.
 */
package com.jm.android.selrelor.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jm.android.selrelor.R;

public abstract class BaseAddressDialog extends Dialog {
    public BaseAddressDialog(Context context) {
        super(context, R.style.bottom_flide_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before initViews runs, so views from the layout can be looked up
        // there.
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(true);
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, R.style.dialogWindowAnim);
        initViews();
        initData();
    }

    public abstract void initViews();

    public abstract void initData();

    public abstract int getLayoutId();

    /**
     * 设置dialog显示的配置参数
     *
     * @param width
     * @param height
     * @param gravity
     */
    public void setWindowParams(int width, int height, int gravity, int animationsId) {
        //获取当前dialog的窗体
        Window dialogWindow = getWindow();
        // An id of 0 keeps the window's current animations.
        if (animationsId != 0) {
            dialogWindow.setWindowAnimations(animationsId);  //添加动画
        }
        //获取窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dims the content behind the dialog to half.
        lp.dimAmount = 0.5f;
        //设置宽高
        lp.width = width;
        lp.height = height;
        lp.gravity = gravity;  //设置对话框位置
        dialogWindow.setAttributes(lp);//将属性设置给窗体
    }
}
