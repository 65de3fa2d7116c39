/*
 * Receives tracking events raised from JavaScript: plain events go to EventStatistics along with
 * the last URL, and log-upload requests become OwlEventRecord objects queued on
 * EagleEyeReportSession.
 */
package com.jm.android.selrelor.react.config;

import android.content.Context;

import com.android.jm.rn.base.config.IEventCallback;
import com.jm.android.eagleeye.EagleEyeReportSession;
import com.jm.android.eagleeye.db.model.OwlEventRecord;
import com.jm.android.selrelor.baselib.statistics.EventStatistics;

import java.util.Map;

/**
 * 该类主要监听js抛出的埋点事件
 */

public class BizEventCallback implements IEventCallback {

    @Override
    public void onEvent(String action, Map<String, String> data, Context context) {
        EventStatistics.sendSensorsEventWithLastUrl(action, data, context);
    }

    @Override
    public void onUploadLog(String owlId, String owlExtra, String lastTime) {
        // The three strings are copied as given, with no checks, and lastTime is stored as the
        // record's time.
        OwlEventRecord eventRecord = new OwlEventRecord();
        eventRecord.setOwlId(owlId);
        eventRecord.setOwlExtra(owlExtra);
        eventRecord.setOwlTime(lastTime);
        EagleEyeReportSession.getInstance().enqueueOwlEvent(eventRecord);
    }
}
