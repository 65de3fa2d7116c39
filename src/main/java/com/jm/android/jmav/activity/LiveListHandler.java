/*
 * Refreshes LiveListActivity from messages. Code 8 only redraws the adapter, while code 2 reloads
 * the live list, redraws, and stops the refresh spinner. Other codes are ignored, and returning
 * false lets the Handler's own handleMessage run too.
 */
package com.jm.android.jmav.activity;

import android.os.Handler;
import android.os.Message;

class LiveListHandler implements Handler.Callback {

    final LiveListActivity activity;

    LiveListHandler(LiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 8:

                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                activity.loadLiveList();
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.refreshLayout.setRefreshing(false);
                break;
        }
        return false;
    }

}
