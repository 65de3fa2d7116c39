package com.jm.android.selrelor.home.view;

import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.session.SessionManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Toggles the wish of a row's activity: removes it when it is wished, adds it otherwise. The icon
 * changes at once; the wish callbacks redraw the rows from the stored state.
 */
class WishClickListener implements View.OnClickListener {
    final CallActivityListView host;
    final ActivityListHandler.MixItem item;
    final ImageView wishButton;

    WishClickListener(CallActivityListView host, ActivityListHandler.MixItem item, ImageView wishButton) {
        this.host = host;
        this.item = item;
        this.wishButton = wishButton;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (item != null) {
            if (SessionManager.hasActivity(host.activity, item.type, item.activity_id)) {
                host.removeFromWishList(item.type, item.activity_id);
                wishButton.setBackgroundResource(R.drawable.active_wish_off);
            } else {
                host.addToWishList(item.activity_id, item.type);
                wishButton.setBackgroundResource(R.drawable.active_wish_on);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
