/*
 * Shows or hides the advertisement image on the registration success screen, driven by
 * RegSuccessRequestCallback. It receives 777 after the ad request succeeds and 888 after it fails.
 * Every message first dismisses the progress dialog.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.pojo.JumpableImage;

import java.util.List;

class RegSuccessHandler extends Handler {
    final RegSuccessActivity activity;

    RegSuccessHandler(RegSuccessActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(android.os.Message message) {
        activity.cancelProgressDialog();
        switch (message.what) {
            case 777:
                // Without an ad handler or an image view there is nothing to show, so the view is
                // hidden if it exists.
                if(null == activity.adHandler || null == activity.adImage){
                    if (null != activity.adImage) activity.adImage.setVisibility(View.GONE);
                    break;
                }
                if (activity.adHandler.mAdMyjumei != null) {
                    activity.adImage.setVisibility(View.VISIBLE);
                    List<JumpableImage> topadvertisments = activity.adHandler.mAdMyjumei.getAdbertisments();
                    // The view stays visible only when at least one advertisement exists; a null
                    // or empty list hides it.
                    if (topadvertisments != null && topadvertisments.size() != 0) {
                        activity.adImage.setVisibility(View.VISIBLE);
                        // Each entry with a non-empty img is inflated into the same adImage view,
                        // one after another in list order.
                        for (int m = 0; m < topadvertisments.size(); m++) {
                            JumpableImage topads = topadvertisments.get(m);
                            if (topads != null && !TextUtils.isEmpty(topads.img)) {
                                activity.inflateImage(topads.img, activity.adImage, false);
                            }
                        }
                    } else {
                        activity.adImage.setVisibility(View.GONE);
                    }
                } else {
                    activity.adImage.setVisibility(View.GONE);
                }
                break;
            case 888:
                activity.adImage.setVisibility(View.GONE);
                break;
        }
    }
}
