/*
 * Bridges events raised by the React Native layer to this app's tracking: named events go to
 * StatisticsHelper as key-value maps, and log uploads are packed into records queued on
 * SessionTracker.
 */
package com.jm.android.selrelor.react.config;

import android.content.Context;

import com.android.jm.rn.base.config.IEventCallback;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.session.SessionTracker;
import com.jm.android.session.db.entity.OwlEventRecord;

import java.util.Map;

public class StatisticsEventCallback implements IEventCallback {

    @Override
    public void onEvent(String eventId, Map<String, String> keyValueMap, Context context) {
        StatisticsHelper.trackMapEvent(eventId, keyValueMap, context);
    }

    @Override
    public void onUploadLog(String owlId, String owlExtra, String owlTime) {
        // The three strings are stored unchanged in a new record for each call before it is
        // queued.
        OwlEventRecord record = new OwlEventRecord();
        record.setOwlId(owlId);
        record.setOwlExtra(owlExtra);
        record.setOwlTime(owlTime);
        SessionTracker.getInstance().enqueueOwlRecord(record);
    }
}
