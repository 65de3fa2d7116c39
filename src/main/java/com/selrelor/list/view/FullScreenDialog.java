/*
 * Dialog sized to the full screen and anchored to the bottom, with a white background and its own
 * animation, that shows one image; a tap on its root dismisses it. initView must be called before
 * loadImage, since the image view is looked up there and loadImage does nothing while it is null.
 */
package com.selrelor.list.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.selrelor.list.R;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class FullScreenDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private CompactImageView iv_image;

    public FullScreenDialog(Context context) {
        super(context);
        this.context = context;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom and horizontally centred, so the window slides from the bottom edge with the
        // animation set below.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        RectShape rectangle = new RectShape();
        ShapeDrawable background = new ShapeDrawable(rectangle);
        background.getPaint().setColor(0xFFFFFFFF);
        background.getPaint().setStyle(Paint.Style.FILL);
        // Replaces the default dialog background with an opaque white rectangle.
        window.setBackgroundDrawable(background);
        window.setWindowAnimations(R.style.ls_OpinionDialogAnimation);
        // Index 0 is the screen width and index 1 the height, both applied to the window.
        lp.width = UIUtils.getScreenWidthAndHeight(context)[0];
        lp.height = UIUtils.getScreenWidthAndHeight(context)[1];
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void show() {
        super.show();
    }

    public void initView() {
        // Requested before setContentView, which Android needs for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ls_layout_full_screen_dialog);
        FrameLayout fl_root_view = (FrameLayout) findViewById(R.id.fl_root_view);
        // The root view is also forced to screen size, so it fills the dialog.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UIUtils.getScreenWidthAndHeight(context)[0], UIUtils.getScreenWidthAndHeight(context)[1]);
        fl_root_view.setLayoutParams(params);
        // Any tap on the root that no child consumes closes the dialog.
        fl_root_view.setOnClickListener(this);
        iv_image = (CompactImageView) findViewById(R.id.iv_image);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The id check keeps dismissal limited to the root, the only view registered here.
        if (view.getId() == R.id.fl_root_view)
            this.dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void loadImage(String url) {
        // iv_image is null until initView has run, so an early call loads nothing.
        if (context != null && iv_image != null) {
            ImageLoader2.getInstance().displayImage(url, iv_image);
        }
    }
}
