package com.jm.android.selrelor.home.background;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.home.model.CardFlag;
import com.jm.android.selrelor.home.event.DynamicInitSuccessEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * This fires at a scheduled refresh time. It posts CardFlag(false) only when the dynamic init
 * config is loaded (its sticky success event is posted) and the app is in the foreground.
 */
class BackgroundCheckHandler extends Handler {
    final BackgroundManager manager;

    BackgroundCheckHandler(BackgroundManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (EventBus.getDefault().getStickyEvent(DynamicInitSuccessEvent.class) != null && manager.isAppInForeground()) {
            CardFlag cardFlag = new CardFlag(false);
            EventBus.getDefault().post(cardFlag);
        }
        // Rescheduling keeps the chain going. Without it, only one refresh would fire per
        // foreground session.
        manager.scheduleNext();
    }
}
