/*
 * Base for bottom-anchored dialogs whose content view is inflated from a subclass layout as soon
 * as the dialog is constructed. The constructor inflates getLayout() and runs initViews and then
 * initDatas. onCreate later attaches that view, records the screen size, and sets the window to
 * dim, animate and sit at the bottom at the size that subclasses report.
 */
package com.selrelor.addcart.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selrelor.addcart.R;

public abstract class AbsDialog extends Dialog {

    protected Context context;
    protected View contentView;
    protected int SCREEN_X, SCREEN_Y;

    public AbsDialog(Context context) {
        this(context, R.style.add_bottom_dialog);
    }

    protected AbsDialog(Context context, int theme) {
        super(context, theme);

        this.context = context;
        Log.i("AbsDialog", "AbsDialog([context, themeResId])  构造方法");
        // This runs inside the constructor, so the abstract hooks execute before any subclass
        // field initializers or subclass constructor body, and they must not depend on either.
        initWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("AbsDialog", "onCreate([savedInstanceState])  ");
        setContentView(contentView);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();

        if (wm != null) {
            wm.getDefaultDisplay().getSize(size);
        }
        // If no window manager is returned, both values stay 0.
        SCREEN_X = size.x;
        SCREEN_Y = size.y;

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.add_dialog_anim);

            WindowManager.LayoutParams wl = window.getAttributes();
            wl.dimAmount = 0.5f;

            wl.width = layoutWidth();
            wl.height = layoutHeight();
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
        }
    }

    /**
     * Subclasses may override this and layoutWidth to size the window; the defaults are full width
     * and wrap-content height.
     */
    protected int layoutHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int layoutWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Lookups go to the inflated content view, so views can be found in initViews even before
     * setContentView has run.
     */
    @Override
    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    /**
     * 页面所关联的id
     */
    abstract protected int getLayout();

    /**
     * 初始化控件
     */
    abstract protected void initViews();

    /**
     * 初始化数据
     */
    abstract protected void initDatas();

    private void initWindow() {

        Log.i("AbsDialog", "initWindow([context])  初始化窗口");

        contentView = LayoutInflater.from(context).inflate(getLayout(), null);
        setCanceledOnTouchOutside(true);
        initViews();
        initDatas();

    }

    @Override
    public void show() {
        super.show();
        Log.i("AbsDialog", "show([])  展示弹窗");
    }

}
