/*
 * Handles the phone binding screen's messages on the UI thread. Every message dismisses the
 * progress dialog, and the rest runs only while the activity is not destroyed. The codes move the
 * screen between states through updateStatus, show alerts or the image-code dialog, and update the
 * resend button during the countdown. A successful bind (224) sets result 1001, shows a masked
 * number and finishes the activity 2000 ms later through SubSetFinishRunnable.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.statistics.StatUtils;

class SubSetHandler extends Handler {
    final SubSetActivity activity;

    SubSetHandler(SubSetActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(final Message msg) {
        activity.cancelProgressDialog();
        if (!activity.destroyed) {
            String mobile = null;
            switch (msg.what) {
                case 222:
                    activity.refreshPhoneState();
                    activity.resetView();
                    activity.updateStatus(true, 1, null);
                    break;
                case 224:
                    // fromShopCar is static, so every SubSetActivity instance shares this flag.
                    if (SubSetActivity.fromShopCar){
                        StatUtils.trackWithValue(activity, "去结算_唤起绑定手机_绑定成功", "绑定手机成功的次数和人数");
                    }
                    activity.setResult(1001);
                    try {
                        if (!TextUtils.isEmpty(activity.phoneNumber2)) {
                            // Masks the middle of the number, so 13812345678 becomes 138****5678.
                            // A number shorter than 7 characters throws here, which is caught and
                            // leaves mobile null.
                            mobile = activity.phoneNumber2.substring(0, 3) + "****" + activity.phoneNumber2.substring(7);
                        }
                    } catch (Exception e) {
                    }
                    // mode 1 and mode 0 show different status steps. Any other mode updates
                    // nothing, but the finish below is still scheduled.
                    if (activity.mode == 1) {
                        activity.updateStatus(true, 3, mobile);
                    } else if (activity.mode == 0) {
                        activity.updateStatus(false, 2, mobile);
                    }
                    // The finish is posted on this same handler and runs 2000 ms after the status
                    // has been updated.
                    postDelayed(new SubSetFinishRunnable(this), 2000L);
                    break;
                case 226:
                    // Switching to mode 1 here makes a later 224 take the mode 1 status path.
                    activity.mode = 1;
                    activity.updateStatus(true, 2, null);
                    break;
                case 555:
                    activity.alertDialog(activity.m_sMessage);
                    break;
                case 891:
                    activity.imageCodeButton.setBackgroundDrawable(activity.codeImageHandler.drawable);
                    break;
                case 333:
                case 666:
                    if (SubSetActivity.fromShopCar){
                        StatUtils.trackWithValue(activity, "去结算_唤起绑定手机_绑定失败", "绑定手机失败的次数和人数");
                    }
                    activity.showImageCodeDialog();
                    break;
                // These two codes drive the resend countdown. The first disables the button and
                // shows remainingSeconds, and the second restores the resend label and makes the
                // button clickable again.
                case 1404081617:
                    activity.phoneButton.setClickable(false);
                    activity.phoneButton.setText(activity.getString(R.string.format_second, "" + activity.remainingSeconds));
                    break;
                case 1404081616:
                    activity.phoneButton.setClickable(true);
                    activity.phoneButton.setText(activity.getString(R.string.button_resend));
                    break;
                case 444:
                    // Only when the static SelreLorBaseActivity.code is 31500 does 444 reset the
                    // view; any other code ignores it.
                    if (31500 == SelreLorBaseActivity.code) {
                        activity.resetView();
                        activity.updateStatus(false, 1, null);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
