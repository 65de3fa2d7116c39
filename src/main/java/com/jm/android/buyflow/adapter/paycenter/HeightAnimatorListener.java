/*
 * Sets the height of a ticket row's description container from a running ValueAnimator, once per
 * animation frame.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.animation.ValueAnimator;
import android.os.Build;
import android.widget.LinearLayout;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final PayCenterTicketAdapter.PayCenterTicketViewHolder holder;
    final LinearLayout.LayoutParams layoutParams;

    HeightAnimatorListener(PayCenterTicketAdapter.PayCenterTicketViewHolder holder, LinearLayout.LayoutParams layoutParams) {
        this.holder = holder;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The cast needs an animator that produces Integer values. The same LayoutParams
            // object is changed and set again on each frame, so the container is laid out at the
            // new height.
            Integer value = (Integer) animation.getAnimatedValue();
            layoutParams.height = value;
            holder.container_desc.setLayoutParams(layoutParams);
        }
    }
}
