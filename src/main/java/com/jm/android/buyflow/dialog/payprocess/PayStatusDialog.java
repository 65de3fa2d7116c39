/*
 * Shows a payment-result pop-up whose picture comes from popInfo.pic and races its download
 * against a timeout. onCreate checks Fresco's main disk cache: a cached picture is loaded directly
 * and becomes clickable at once. Otherwise a controller with imageListener loads it, and the
 * handler's message 1 is posted popInfo.time_out seconds later. Whichever comes first decides the
 * outcome: imageListener cancels the message when the final image arrives, and the handler falls
 * back to a default picture or a failure state. The shared status field records that outcome for
 * the close-tap analytics, and dismiss drops any pending timeout.
 */
package com.jm.android.buyflow.dialog.payprocess;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.EventStatistics;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.jm.android.resources.BuyFlowResources;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;

/**
 * 支付结果弹窗
 */
public class PayStatusDialog extends Dialog {
    public final int dialogType = 1;
    Context context;
    CompactImageView image;
    RelativeLayout loadingLayout;
    ImageView statusIcon;
    TextView statusText;
    FrameLayout container;
    ETPayStatus.PopInfo popInfo;
    /**
     * 状态1-加载中，2-加载完成可点击按钮， 3-加载失败
     */
    int status = 1;

    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * the dialog, and message 1 is handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 is the load timeout posted in onCreate; imageLoaded is rechecked so
                // that a picture that already arrived just hides the loading overlay instead of
                // being replaced.
                case 1:
                    //加载完成
                    if (imageLoaded) {
                        status = 2;
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        // Only share_red_bag swaps in the bundled default picture, hides the
                        // overlay and binds the image tap; every other type keeps the overlay,
                        // shows the failure icon and text and leaves status 3 with no image tap.
                        switch (popInfo.type) {
                            case "share_red_bag":
                                EventStatistics.trackEventWithLabel(context,
                                    "new_支付结果弹窗_超时展示",
                                    "本地默认图");
                                HashMap<String, String> props = new HashMap<>();
                                props.put("show_type", "local");
                                EventStatistics.sendSensorsEventWithLastUrl("app_payment_status_dialog_timeout", props, context);
                                status = 2;
                                loadingLayout.setVisibility(View.GONE);
                                // The bundled picture is set as the placeholder, so it appears
                                // even though the remote request never finished.
                                image.setPlaceholderId(BuyFlowResources.drawable.pay_status_default_pic);
                                bindImageClick();
                                break;
                            default:
                                EventStatistics.trackEventWithLabel(context,
                                    "new_支付结果弹窗_超时展示",
                                    "加载失败图");
                                HashMap<String, String> failProps = new HashMap<>();
                                failProps.put("show_type", "fail");
                                EventStatistics.sendSensorsEventWithLastUrl("app_payment_status_dialog_timeout", failProps, context);
                                status = 3;
                                statusIcon.setImageResource(BuyFlowResources.drawable.pay_status_load_fail);
                                statusText.setText("加载失败了");
                                break;
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Set from the image listener and read by the handler; volatile makes the write visible if the
     * two run on different threads.
     */
    private volatile boolean imageLoaded = false;

    /**
     * 图片加载完成监听
     */
    ControllerListener imageListener = new BaseControllerListener() {
        @Override
        public void onFailure(String id, Throwable throwable) {
        }

        @Override
        public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
            onImageReady(id, (ImageInfo) imageInfo, animatable);
        }

        @Override
        public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
            onImageIntermediate(id, (ImageInfo) imageInfo);
        }

        // A null imageInfo is ignored, leaving the timeout pending; otherwise the picture counts
        // as loaded, becomes clickable, and the timeout message is cancelled so the fallback never
        // runs.
        public void onImageReady(
            String id,
            @Nullable ImageInfo imageInfo,
            @Nullable Animatable anim) {
            if (imageInfo != null) {
                imageLoaded = true;
                status = 2;
                bindImageClick();
                loadingLayout.setVisibility(View.GONE);
                handler.removeMessages(1);
            }
        }

        public void onImageIntermediate(String id, @Nullable ImageInfo imageInfo) {
        }
    };

    public PayStatusDialog(Context context, ETPayStatus.PopInfo popInfo) {
        super(context, BuyFlowResources.style.pay_status_dialog);
        this.context = context;
        this.popInfo = popInfo;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(BuyFlowResources.layout.dialog_pay_status);

        image = (CompactImageView) findViewById(BuyFlowResources.id.pay_status_image);
        loadingLayout = (RelativeLayout) findViewById(BuyFlowResources.id.pay_status_loading_layout);
        statusIcon = (ImageView) findViewById(BuyFlowResources.id.pay_status_icon);
        statusText = (TextView) findViewById(BuyFlowResources.id.pay_status_text);
        container = (FrameLayout) findViewById(BuyFlowResources.id.pay_status_container);

        // Only the main disk cache is queried, keyed by the raw URL string, so a picture held only
        // in memory or under another key takes the slower path with a timeout.
        boolean inCacheInFresco =
            Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey(popInfo.pic));

        if (inCacheInFresco) {
            status = 2;
            ImageLoader.getInstance().loadImage(context.getApplicationContext(), popInfo.pic, image);
            loadingLayout.setVisibility(View.GONE);
            bindImageClick();
        } else {
            status = 1;
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(imageListener)
                .setUri(popInfo.pic)
                .build();
            ImageLoader.getInstance().loadController(controller, image);
            // time_out is in seconds; for example, a value of 3 posts the timeout 3000 ms later,
            // and 0 makes it due immediately.
            handler.sendEmptyMessageDelayed(1, popInfo.time_out * 1000);
            loadingLayout.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(BuyFlowResources.drawable.pay_status_loading);
            statusText.setText("惊喜正在加载中...");
        }

        // Tapping the container logs the status at that moment and then always closes the dialog.
        container.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Every return path calls onClickEventExit so that each onClickEventEnter is
                // paired.
                if (context == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                /**
                 * 状态1-加载中，2-加载完成可点击按钮， 3-加载失败
                 */

                switch (status) {
                    case 1:
                        CrashTracker.onClick(view);
                        EventStatistics.trackEventWithLabel(context,
                                "new_支付结果弹窗_关闭",
                                "加载中");
                        HashMap<String, String> props = new HashMap<>();
                        props.put("dialog_status", "loading");
                        EventStatistics.sendSensorsEventWithLastUrl("app_payment_status_dialog_close", props, context);
                        break;
                    case 2:
                        HashMap<String, String> props2 = new HashMap<>();
                        props2.put("dialog_status", "success");
                        EventStatistics.sendSensorsEventWithLastUrl("app_payment_status_dialog_close", props2, context);
                        EventStatistics.trackEventWithLabel(context,
                                "new_支付结果弹窗_关闭",
                                "加载完成");
                        break;
                    case 3:
                        HashMap<String, String> props3 = new HashMap<>();
                        props3.put("dialog_status", "fail");
                        EventStatistics.sendSensorsEventWithLastUrl("app_payment_status_dialog_close", props3, context);
                        EventStatistics.trackEventWithLabel(context,
                                "new_支付结果弹窗_关闭",
                                "加载失败");
                        break;
                }

                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Called once the picture is usable, from onCreate, the image listener or the timeout
     * fallback; setOnClickListener replaces any earlier listener, so repeated calls leave one
     * handler.
     */
    private void bindImageClick() {
        image.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (context == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                CrashTracker.onClick(view);
                EventStatistics.trackEvent(context, "new_支付结果弹窗_点击");
                // popInfo.link goes to the app router, which opens the linked page from this
                // dialog's context; the dialog itself stays open.
                RouteBuilder.of(popInfo.link).start(context);
                EventStatistics.sendSensorsEventWithLastUrl("app_payment_status_dialog_click", null, context);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 移除所有待处理的超时消息
     */
    public void clearMessages() {
        // Cancels the pending timeout and any other queued work on the handler without closing the
        // dialog.
        handler.removeCallbacksAndMessages(null);
    }

    @Override public void dismiss() {
        super.dismiss();
        // Clearing after super.dismiss stops a late timeout from updating views or sending timeout
        // analytics for a dialog that is no longer visible.
        handler.removeCallbacksAndMessages(null);
    }
}
