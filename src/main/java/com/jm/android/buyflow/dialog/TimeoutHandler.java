/*
 * Resolves the payment status dialog when its image load timeout fires as message 1; other message
 * codes are ignored. If the image already loaded, only the loading view is hidden. Otherwise the
 * popup type decides the outcome: share_red_bag shows a bundled default image and keeps the dialog
 * tappable, while any other type shows a failure icon and text. Both fallbacks log a timeout
 * event.
 */
package com.jm.android.buyflow.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.resources.AppResources;

import java.util.HashMap;

class TimeoutHandler extends Handler {

    final PaymentStatusDialog dialog;

    TimeoutHandler(PaymentStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // image load timed out
            case 1:
                // A loaded image needs no fallback, so only the loading view is hidden.
                if (this.dialog.loaded) {
                    this.dialog.state = 2;
                    this.dialog.loadingView.setVisibility(View.GONE);
                } else {
                    switch (this.dialog.popInfo.type) {
                        case "share_red_bag":
                            StatisticsHelper.trackEventWithValue(this.dialog.context, "new_支付结果弹窗_超时展示", "本地默认图");
                            HashMap<String, String> eventParams = new HashMap<String, String>();
                            eventParams.put("show_type", "local");
                            StatisticsHelper.trackMapEvent("app_payment_status_dialog_timeout", eventParams, this.dialog.context);
                            // State 2 and a bound image click let the user tap through to
                            // popInfo.link even though only the placeholder drawable is showing.
                            this.dialog.state = 2;
                            this.dialog.loadingView.setVisibility(View.GONE);
                            this.dialog.image.setPlaceholderId(AppResources.DrawableIds.shareRedBagDefault);
                            this.dialog.bindImageClick();
                            return;
                        default:
                            StatisticsHelper.trackEventWithValue(this.dialog.context, "new_支付结果弹窗_超时展示", "加载失败图");
                            HashMap<String, String> eventParams4 = new HashMap<String, String>();
                            eventParams4.put("show_type", "fail");
                            StatisticsHelper.trackMapEvent("app_payment_status_dialog_timeout", eventParams4, this.dialog.context);
                            // State 3 makes a later close report fail. The image is left without a
                            // click listener, so only the close area responds.
                            this.dialog.state = 3;
                            this.dialog.statusIcon.setImageResource(AppResources.DrawableIds.statusLoadFailed);
                            this.dialog.messageView.setText("加载失败了");
                            return;
                    }
                }
            default:
                return;
        }
    }
}
