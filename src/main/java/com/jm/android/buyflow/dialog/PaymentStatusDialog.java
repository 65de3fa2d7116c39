/*
 * Shows a payment result popup whose image comes from popInfo.pic, with a loading view until the
 * image is ready. onCreate checks Fresco's file cache: a cached image is shown at once, otherwise
 * a Fresco controller loads it while a timeout message is scheduled. ImageLoadListener,
 * TimeoutHandler and the click listeners read and write this dialog's package-private fields,
 * chiefly state (1 loading, 2 shown, 3 failed) and loaded. Whichever comes first, load completion
 * or timeout, decides the outcome.
 */
package com.jm.android.buyflow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.resources.AppResources;

public class PaymentStatusDialog extends Dialog {

    public final int type = 1;
    /**
     * Starts at 1; CloseClickListener reports this value when the user closes the dialog.
     */
    int state = 1;
    Context context;
    CompactImageView image;
    RelativeLayout loadingView;
    ImageView statusIcon;
    TextView messageView;
    FrameLayout container;
    Handler timeoutHandler = new TimeoutHandler(this);
    ETPayStatus.PopInfo popInfo;
    ControllerListener imageListener = new ImageLoadListener(this);
    /**
     * Set only by ImageLoadListener on a final image; TimeoutHandler checks it when the timeout
     * fires.
     */
    volatile boolean loaded = false;

    public PaymentStatusDialog(Context context, ETPayStatus.PopInfo popInfo) {
        super(context, AppResources.DialogStyles.payStatusDialog);
        this.context = context;
        this.popInfo = popInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.payStatusDialog);
        image = (CompactImageView) this.findViewById(AppResources.IdRes.popImage);
        loadingView = (RelativeLayout) this.findViewById(AppResources.IdRes.loadingLayout);
        statusIcon = (ImageView) this.findViewById(AppResources.IdRes.statusIcon);
        messageView = (TextView) this.findViewById(AppResources.IdRes.statusText);
        container = (FrameLayout) this.findViewById(AppResources.IdRes.closeArea);

        // The picture URL is used as the cache key, so a hit means the image can be shown without
        // waiting for a download.
        boolean hasCached = Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey(popInfo.pic));

        if(hasCached){

            state = 2;
            ImageLoader.getInstance().loadImage(context.getApplicationContext(), popInfo.pic, image);
            loadingView.setVisibility(View.GONE);
            // The image becomes tappable only once it is shown. In the loading path, this binding
            // waits for ImageLoadListener or for the share_red_bag timeout case.
            bindImageClick();

        } else {

            state = 1;
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(this.imageListener)
                    .setUri(popInfo.pic)
                    .build();
            ImageLoader.getInstance().loadController(controller, image);
            // time_out is in seconds
            timeoutHandler.sendEmptyMessageDelayed(1, popInfo.time_out*1000);
            loadingView.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(AppResources.DrawableIds.statusLoading);
            messageView.setText("惊喜正在加载中...");
        }

        // The close area responds in every state, including while loading.
        container.setOnClickListener(new CloseClickListener(this));
    }

    final void bindImageClick() {
        image.setOnClickListener(new DetailClickListener(this));
    }

    public void cancelTimeout() {
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Clearing all messages after dismissing keeps a pending timeout from updating the views of a
     * closed dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        this.timeoutHandler.removeCallbacksAndMessages(null);
    }

}
