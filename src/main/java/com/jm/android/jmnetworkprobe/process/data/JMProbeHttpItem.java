/*
 * Measures one HTTP request. Callers record the begin, SSL, first-packet and end timestamps, and
 * setEndTS turns them into durations relative to the begin time, stored as strings for toJson. The
 * item can only become FILLED once both a message and the end timestamp have been recorded.
 */
package com.jm.android.jmnetworkprobe.process.data;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JMProbeHttpItem extends JMProbeProcessStatus implements IJMProbeItemParse {
    private long mBeginTS = 0;
    private long mSSLTS = 0;
    private long mFirstPKGTS = 0;
    private long mEndTS = 0;

    private String mUrl;
    private String mSSLTime;
    private String mFirstpkgtime;
    private String mDownloadtime;
    private String mMessage;

    private boolean mIsFillTS = false;
    private boolean mIsFillMessage = false;

    /**
     * Private, so every item is built with a URL and zeroed timings.
     */
    private JMProbeHttpItem() {}

    public JMProbeHttpItem(String url) {
        mUrl = url;
        mSSLTime = "0";
        mFirstpkgtime = "0";
        mDownloadtime = "0";

        mBeginTS = 0;
        mSSLTS = 0;
        mFirstPKGTS = 0;
        mEndTS = 0;

        mMessage = "";

        mIsFillMessage = false;
        mIsFillTS = false;
    }

    @Override
    public synchronized void setFilled() {
        // Both flags must be set, so setMessage and setEndTS must run before setFilled takes
        // effect; a status above FILLED is never lowered.
        if (mIsFillMessage && mIsFillTS)
            if (mStatus <= E_JM_PROBE_PROCESS_STATUS_FILLED )
                mStatus = E_JM_PROBE_PROCESS_STATUS_FILLED;
    }

    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message))
            mMessage = message;
        // The flag is set even for empty text, which keeps the empty default message.
        mIsFillMessage = true;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setBeginTS(long ts) {
        mBeginTS = ts;
    }

    public void setSSLTS(long ts) {
        mSSLTS = ts;
    }

    public void setFirstpkgtime(long ts) {
        mFirstPKGTS = ts;
    }

    /**
     * Call this last: the durations are computed from the timestamps already set, so a later
     * setSSLTS or setFirstpkgtime is not reflected.
     */
    public void setEndTS(long ts) {
        mEndTS = ts;

        mSSLTime = String.valueOf(splitTS(mBeginTS,mSSLTS));
        mFirstpkgtime = String.valueOf(splitTS(mBeginTS,mFirstPKGTS));
        mDownloadtime = String.valueOf(splitTS(mBeginTS,mEndTS));

        mIsFillTS = true;
    }

    private long splitTS(long beginTS,long endTS) {
        // A missing or earlier end gives 0: begin 1000 with end 1150 gives 150, while end 0 or 900
        // gives 0.
        return (endTS == 0 || endTS < beginTS) ? 0 : endTS - beginTS;
    }

    @Override
    public JSONObject toJson() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("url", mUrl);
            ret.put("ssltime", mSSLTime);
            ret.put("firstpkgtime", mFirstpkgtime);
            ret.put("downloadtime", mDownloadtime);
            ret.put("message", mMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
