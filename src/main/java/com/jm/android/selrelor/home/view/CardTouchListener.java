/*
 * While a finger is on the card, scrolling in the card's layout manager is switched off and the
 * refresh view is flagged.
 */
package com.jm.android.selrelor.home.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸时暂停滚动，抬起后恢复
 */
class CardTouchListener implements View.OnTouchListener {

    final HomeMultiItemCardView owner;

    CardTouchListener(HomeMultiItemCardView owner) {
        this.owner = owner;
    }

    /**
     * ACTION_UP and ACTION_CANCEL re-enable layout scrolling; every other action
     * disables it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (owner.recyclerView != null) {
            boolean lifted = event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL;
            if (owner.layoutManager != null) {
                owner.layoutManager.setScrollEnabled(lifted);
            }

            // The refresh view receives the inverse of lifted: true while a touch lasts and false
            // once it ends or is cancelled.
            owner.refreshView.b(lifted ? false : true);
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

}
