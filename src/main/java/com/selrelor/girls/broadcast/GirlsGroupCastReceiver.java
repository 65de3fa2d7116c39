/*
 * Broadcast receiver whose onReceive takes no action for any intent it gets.
 */
package com.selrelor.girls.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GirlsGroupCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
