package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.pojo.JumpableImage;

/** A tap on the bottom ad opens what the ad image points to. */
class PROrderAdClickListener implements View.OnClickListener {
    final PROrderStatusActivity activity;
    final JumpableImage image;

    PROrderAdClickListener(PROrderStatusActivity activity, JumpableImage image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        activity.dispatchJumpableImageClickEvent(image, "");
    }
}
