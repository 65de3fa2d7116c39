/*
 * Finishes a ticket row's expand or collapse animation. When the animator ends, it sets the row's
 * arrow icon to match bean.isOpen and reports the finished toggle to the owning adapter. The
 * holder, bean and position are fixed at construction, so each instance serves one row binding.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.animation.Animator;

import com.jm.android.buyflow.bean.paycenter.PayCenterTicketBean;

class ArrowAnimatorListener implements Animator.AnimatorListener {

    final PayCenterTicketAdapter.PayCenterTicketViewHolder holder;
    final PayCenterTicketBean bean;
    final int position;

    ArrowAnimatorListener(PayCenterTicketAdapter.PayCenterTicketViewHolder holder, PayCenterTicketBean bean, int position) {
        this.holder = holder;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // isOpen is read when the animation ends, not when it starts, so the bean's state at that
        // moment picks the icon.
        if (bean.isOpen) {
            holder.arrow.setImageResource(com.jm.android.resources.AppResources.DrawableIds.arrow_expanded);
        } else {
            holder.arrow.setImageResource(com.jm.android.resources.AppResources.DrawableIds.arrow_collapsed);
        }

        holder.adapter.onToggleFinished(position, bean);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
