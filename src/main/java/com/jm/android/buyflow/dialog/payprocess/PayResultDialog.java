/*
 * Payment-result popup that shows a remote image described by popInfo, with a loading overlay and
 * a timeout fallback. onCreate checks Fresco's disk cache. A cache hit shows the image at once. A
 * miss starts a controller load, and its listener races a delayed timeout message; whichever runs
 * first decides what the user sees, and a successful load cancels the timeout. status records the
 * state reached so the close button can report it. The image opens popInfo.link on click only
 * after the image or its local substitute is shown.
 */
package com.jm.android.buyflow.dialog.payprocess;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.sasdk.track.MaterialEvent;

import java.util.HashMap;

public class PayResultDialog extends Dialog {

    public final int defaultStatus = 1;
    /**
     * Display state read by the close handler. It is 1 while loading, 2 once the image or the
     * local placeholder is showing, and 3 after the timeout gives up.
     */
    int status = defaultStatus;

    Context hostContext;
    RelativeLayout loadingLayout;
    CompactImageView redBagImage;
    ImageView loadingIcon;
    TextView loadingText;
    FrameLayout closeButton;

    /**
     * Handles only message 1, the load timeout posted from onCreate. If the listener already
     * marked the image as loaded, it just hides the overlay. Otherwise a share_red_bag popup falls
     * back to a bundled placeholder and still becomes clickable. Any other type shows a failure
     * icon and text, with no click handler.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (imageLoaded) {
                        status = 2;
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        switch (popInfo.type) {
                            case "share_red_bag":
                                AnalyticsTracker.trackEvent(hostContext, "new_支付结果弹窗_超时展示", "本地默认图");
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("show_type", "local");
                                AnalyticsTracker.trackSensorsEvent("app_payment_status_dialog_timeout", hashMap, hostContext);
                                status = 2;
                                loadingLayout.setVisibility(View.GONE);
                                redBagImage.setPlaceholderId(R.drawable.img_paystatus_sharebag_popupwindow);
                                setupImageClick();
                                break;
                            default:
                                AnalyticsTracker.trackEvent(hostContext, "new_支付结果弹窗_超时展示", "加载失败图");
                                HashMap<String, String> hashMap1 = new HashMap<>();
                                hashMap1.put("show_type", "fail");
                                AnalyticsTracker.trackSensorsEvent("app_payment_status_dialog_timeout", hashMap1, hostContext);
                                status = 3;
                                loadingIcon.setImageResource(R.drawable.pay_pop_img_loading_fail);
                                loadingText.setText("加载失败了");
                                break;
                        }
                    }
                    break;
            }
        }
    };
    ETPayStatus.PopInfo popInfo;
    /**
     * Set by the image listener once a final image arrives, and read by the timeout handler to
     * choose between hiding the overlay and falling back.
     */
    private volatile boolean imageLoaded = false;

    public PayResultDialog(Context context, ETPayStatus.PopInfo popInfo) {
        super(context, R.style.bf_pop_sku_dialog);
        hostContext = context;
        this.popInfo = popInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bf_payresult_redbag_share_dialog);

        redBagImage = (CompactImageView) findViewById(R.id.imageview_redbag_main);
        loadingLayout = (RelativeLayout) findViewById(R.id.pay_img_loading_layout);
        loadingIcon = (ImageView) findViewById(R.id.img_loading_icon);
        loadingText = (TextView) findViewById(R.id.img_loading_text);
        closeButton = (FrameLayout) findViewById(R.id.click_close);

        // The cache is probed with popInfo.pic as a SimpleCacheKey. A hit skips the overlay and
        // the timeout entirely.
        boolean isCacheInDisk = Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey(popInfo.pic));

        if (isCacheInDisk) {
            status = 2;
            ImageLoader2.getInstance().displayImage(hostContext.getApplicationContext(), popInfo.pic, redBagImage);
            loadingLayout.setVisibility(View.GONE);
            setupImageClick();
        } else {
            status = defaultStatus;
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(imageListener)
                    .setUri(popInfo.pic).build();
            ImageLoader2.getInstance().setController(controller, redBagImage);
            // time_out is in seconds, so a value of 3 posts message 1 after 3000 ms. The message
            // is removed again by handleImageLoaded, dismiss or cancelTimeout.
            timeoutHandler.sendEmptyMessageDelayed(1, popInfo.time_out * 1000);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingIcon.setImageResource(R.drawable.pay_pop_img_loading);
            loadingText.setText("惊喜正在加载中...");
        }


        // A view event for the popup is sent on both paths, whether or not the image was cached.
        MaterialEvent.viewMaterial(hostContext)
                .setId("pay_result_popup_show")
                .setName("pay_result_popup_show")
                .setPage("pay_result")
                .setLink(popInfo.link)
                .setType(popInfo.type).send();

        // Close reports the current status label before sending the close material event and
        // dismissing. A status outside 1 to 3 sends only the material event.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hostContext == null) {
                    return;
                }
                switch (status) {
                    case 1:
                        AnalyticsTracker.trackEvent(hostContext, "new_支付结果弹窗_关闭", "加载中");

                        break;
                    case 2:
                        AnalyticsTracker.trackEvent(hostContext, "new_支付结果弹窗_关闭", "加载完成");

                        break;
                    case 3:
                        AnalyticsTracker.trackEvent(hostContext, "new_支付结果弹窗_关闭", "加载失败");

                        break;
                }
                MaterialEvent.clickMaterial(hostContext)
                        .setId("pay_result_popup_close")
                        .setName("pay_result_popup_close")
                        .setLink(popInfo.link)
                        .setType(popInfo.type)
                        .setPage("pay_result").send();
                dismiss();
            }
        });
    }

    /**
     * Listener used only on the uncached path. Only the final image set acts; intermediate images
     * and failures are ignored, so a failed load stays on the overlay until the timeout message
     * runs.
     */
    ControllerListener imageListener = new BaseControllerListener() {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            handleImageLoaded(id, (ImageInfo) imageInfo, animatable);
        }

        @Override
        public void onIntermediateImageSet(String id, Object imageInfo) {
            handleIntermediateImage(id, (ImageInfo) imageInfo);
        }

        public void handleImageLoaded(
                String id,
                ImageInfo imageInfo,
                Animatable anim) {
            // A null ImageInfo leaves status, the overlay and the pending timeout untouched.
            if (imageInfo != null) {
                imageLoaded = true;
                status = 2;
                setupImageClick();
                loadingLayout.setVisibility(View.GONE);
                timeoutHandler.removeMessages(1);
            }
        }

        public void handleIntermediateImage(String id, ImageInfo imageInfo) {

        }

        @Override
        public void onFailure(
                String id,
                Throwable throwable) {

        }
    };

    /**
     * Sends a button view event on every call and installs the image click listener. The click
     * opens popInfo.link through Router and then sends the matching click event.
     */
    private void setupImageClick() {
        MaterialEvent.viewMaterial(hostContext)
                .setId("pay_result_popup_button")
                .setName("pay_result_popup_button")
                .setPage("pay_result")
                .setLink(popInfo.link)
                .setType(popInfo.type).send();

        redBagImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hostContext == null) {
                    return;
                }
                AnalyticsTracker.trackEvent(hostContext, "new_支付结果弹窗_点击");
                Router.create(popInfo.link).start(hostContext);

                MaterialEvent.clickMaterial(hostContext)
                        .setId("pay_result_popup_button")
                        .setName("pay_result_popup_button")
                        .setPage("pay_result")
                        .setLink(popInfo.link)
                        .setType(popInfo.type).send();
            }
        });
    }


    /**
     * Drops the pending timeout without changing status or the overlay, so the dialog stays in its
     * current state.
     */
    public void cancelTimeout() {
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void dismiss() {
        // Dismisses, notifies the callback, and then clears pending messages so a late timeout
        // cannot touch the views. Exceptions are caught and ignored.
        try {
            super.dismiss();
            dismissCallback.onDismiss();
            timeoutHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
    }

    PayResultDismissCallback dismissCallback;

    public void setDismissCallback(PayResultDismissCallback disMissCallback) {
        this.dismissCallback = disMissCallback;
    }

    public interface PayResultDismissCallback {
        void onDismiss();
    }
}
