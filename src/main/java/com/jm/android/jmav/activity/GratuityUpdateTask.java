/*
 * Runnable that adds one gratuity entry to the activity's gratuity view, sets the reward view's
 * total from the message's redEnvelope_totalreward, then calls refreshGratuity, in that order.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.Entity.GratuityEntity;
import com.jm.android.jmav.Entity.GratuityMsg;

class GratuityUpdateTask implements Runnable {
    final AvActivity activity;
    final GratuityEntity entity;
    final GratuityMsg msg;

    GratuityUpdateTask(AvActivity avActivity, GratuityEntity gratuityEntity, GratuityMsg gratuityMsg) {
        activity = avActivity;
        entity = gratuityEntity;
        msg = gratuityMsg;
    }

    @Override
    public void run() {
        activity.gratuityView.addGratuity(entity);
        activity.rewardView.setTotalReward(msg.redEnvelope_totalreward);
        activity.refreshGratuity();
    }
}
