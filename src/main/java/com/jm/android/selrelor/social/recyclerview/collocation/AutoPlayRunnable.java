/*
 * Runnable that asks the row's host SocialClothesCollocationActivity to run checkAutoPlay. It
 * casts the holder's context, so the host must be that activity, which is why the poster checks
 * instanceof first.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import com.jm.android.selrelor.social.activity.SocialClothesCollocationActivity;

class AutoPlayRunnable implements Runnable {
    final SocialCollocationVideoHolder holder;

    AutoPlayRunnable(SocialCollocationVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ((SocialClothesCollocationActivity) holder.mContext).checkAutoPlay();
    }
}
