/*
 * Supplies SpecialListAdapter with its context, notify handler, and need-login, label and
 * activity-id strings.
 */
package com.selrelor.list.active.adapter;

import android.content.Context;
import android.os.Handler;

public interface SpecialAdapterController {
    String getNeedLogin();

    String getLabel();

    String getActivityId();

    Handler getNotifyHandler();

    Context getContext();
}
