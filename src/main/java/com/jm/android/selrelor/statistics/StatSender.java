/*
 * Receives ResponseListener callbacks and turns them into detailed stats through
 * StatUtils.trackDetailed, with the session label from LoginHelper as the name. onAttach,
 * onMessage and onStatus replace the stored context, tag and count that onComplete later reports,
 * so they must arrive before onComplete to be included. onResult instead reports the key and count
 * passed to it.
 */
package com.jm.android.selrelor.statistics;

import android.content.Context;

import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.ResponseListener;

public class StatSender implements ResponseListener {

    /**
     * 上报统计的tag
     */
    private String tag = "";
    private int count = 1;
    private Context context;

    /**
     * 上报统计的参数
     *
     * @param context
     * @param tag     上报统计的tag
     * @param count   上报统计的count
     */
    public StatSender(Context context, int count, String tag) {
        this.context = context;
        this.count = count;
        this.tag = tag;
    }

    public StatSender() {

    }

    /**
     * 是否已上报
     */
    private boolean sent = false;

    @Override
    public void onComplete() {
        sent = true;
        StatUtils.trackDetailed(context, "", LoginHelper.getSessionLabel(context), "" + count, tag);
    }

    /**
     * 按给定的key和count上报统计
     *
     * @param context
     * @param key
     * @param count
     */
    @Override
    public void onResult(Context context, String key, int count) {
        // Uses the passed context rather than the stored one.
        sent = true;
        StatUtils.trackDetailed(context, "", LoginHelper.getSessionLabel(context), "" + count, key);
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
    }

    @Override
    public void onMessage(String msg) {
        tag = msg;
    }

    @Override
    public void onStatus(int status) {
        count = status;
    }


}
