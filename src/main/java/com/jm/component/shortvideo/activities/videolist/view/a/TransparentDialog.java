/*
 * A dialog shows a single image loaded from a URL. Tapping the image reports onImageClick, and any
 * dismissal reports onDismiss2, to an optional TransparentDialogListener.
 */
package com.jm.component.shortvideo.activities.videolist.view.a;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.component.shortvideo.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 透明图片对话框
 */
public class TransparentDialog extends Dialog {
    private String tag = "TransparentDialog";
    private CompactImageView imageView;
    private TransparentDialogListener listener;

    /**
     * Only binds the image view. Nothing is displayed and no click handler exists until showImage
     * is called.
     */
    public TransparentDialog(Context context) {
        super(context, R.style.sv_default_dialog);
        setContentView(R.layout.sv_video_transparent_dialog);
        imageView = findViewById(R.id.iv_transparent_image);
        //   dialog消失的监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Fires for every dismissal, including cancel, and is forwarded only when a
                // listener has been set.
                if (listener != null) {
                    LogManager.getInstance().logInfo(tag, "对话框消失的触发回调");
                    listener.onDismiss2();
                }
            }
        });
    }

    /**
     * The listener is read when events happen, so it can be set before or after showImage.
     */
    public void setListener(TransparentDialogListener listener) {
        this.listener = listener;
    }

    public void showImage(String url) {
        // A null or empty url loads nothing and attaches no click handler. A later call with a URL
        // replaces both the image and the handler. The image loads with 6 dp, converted to pixels,
        // as the extra display argument.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader2.getInstance().displayImage(url, imageView, ScreenUtils.dpToPx(6.0F));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The click only notifies the listener; the dialog itself is not dismissed
                    // here.
                    if (listener != null) listener.onImageClick();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    public interface TransparentDialogListener {
        void onDismiss2();

        void onImageClick();
    }
}
