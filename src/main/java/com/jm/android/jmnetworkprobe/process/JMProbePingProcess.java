/*
 * Pings each host of the probe case with the system ping binary and uploads each host's raw output
 * separately. process reports begin under id 5 and posts one job per non-empty host to the worker
 * handler with index 4. Each job runs pingNow, which stores the output lines under the host's
 * hash, and then reports finish with that hash. upload takes a hash, sends that host's entry and
 * removes it on success; failure and success reach JMProbeManager only when mStatus is 101 or 4.
 */
package com.jm.android.jmnetworkprobe.process;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.jmnetworkprobe.JMProbeManager;
import com.jm.android.jmnetworkprobe.data.JMProbeUrlData;
import com.jm.android.jmnetworkprobe.process.data.JMProbePingData;
import com.jm.android.jmnetworkprobe.process.data.JMProbePingItem;
import com.jm.android.jmnetworkprobe.util.JMProbeThreadManager;
import com.jm.android.jmnetworkprobe.util.JMRequestManager;
import com.jm.android.jmnetworkprobe.util.L;
import com.jm.android.jumeisdk.HashUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * ping命令
 */
@NBSInstrumented
public class JMProbePingProcess extends JMProbeProcess {
    /**
     * Package-private and shared by the host jobs, pingNow and the upload callbacks.
     */
    JMProbePingData mData = new JMProbePingData();
    private JMProbeUrlData mUrlData = null;
    private static final String CMD = "/system/bin/ping";
    private static final int TIMEOUT_ONCE = 2;
    private Handler mHandler = null;

    @Override
    public void setData(JMProbeUrlData jd) {
        if(jd != null && jd.mHostList != null) {
            mUrlData = jd;
            mData.mCaseID = jd.mCaseID;
        }
    }


    @Override
    public void process() {
        L.d("JMProbePingProcess process begin");
        JMProbeManager.getInstance().onCallBackBegin(5);
        mData.setFill();

        mHandler = JMProbeThreadManager.getInstance().getHandler(4);
        // If setData never received a case, no job is posted and no finish is reported after the
        // begin above.
        if(mUrlData != null) {
            for(final String host : mUrlData.mHostList) {
                // Empty hosts get no job, so they get no finish call either.
                if(!TextUtils.isEmpty(host)) {
                    L.d("JMProbePingProcess process, host:", host);
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            String tag = HashUtils.hash(host);
                            JMProbePingItem item = new JMProbePingItem();
                            // pingNow blocks this handler thread until ping exits, so later hosts
                            // wait their turn.
                            pingNow(host, tag, item);
                            // Runs even when pingNow stored nothing, so every posted host still
                            // reports finish.
                            mData.setFilled();
                            JMProbeManager.getInstance().onProcessFinish(5, tag);
                            L.d("JMProbePingProcess process finish, host:", host);
                        }
                    };

                    mHandler.post(runnable);
                }
            }
        }
    }

    @Override
    public void upload(final String tag) {
        L.d("JMProbePingProcess upload, tag:", tag);
        // Upload state is tracked per tag, as in the dig process.
        mData.setUpload(tag);
        Context context = JMProbeManager.getInstance().getContext();
        if (context != null) {
            JSONObject json = mData.toJson(tag);
            L.d("JMProbeDigProcess upload, tag:", tag, ", toJson:", (json instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(json) : json.toString());
            Map<String, String> map = getMap(json);
            JMRequestManager.getInstance().uploadData(context, map, tag,
                    new JMRequestManager.OnUpLoadDataListener() {
                        @Override
                        public void onError(String tag, String errorDescription) {
                            L.d("JMProbePingProcess onError,tag: ", tag);
                            mData.setUploadError(tag);
                            // Failure is reported only when setUploadError leaves mStatus at 101.
                            if(mData.mStatus == 101) {
                                JMProbeManager.getInstance().onCallBackFailure(5);
                            }
                        }

                        @Override
                        public void onSuccess(String tag, List<String> successList) {
                            L.d("JMProbePingProcess onSuccess,tag: ", tag);
                            mData.setUploaded(tag);
                            // The entry is dropped after it is marked uploaded.
                            mData.removeItem(tag);

                            if(mData.mStatus == 4) {
                                JMProbeManager.getInstance().onCallBackSucess(5);
                            }
                        }
                    });
        }
    }

    @Override
    public void clear() {
        if (mHandler != null) {
            // Drops host pings that have not started, then resets the data.
            mHandler.removeCallbacksAndMessages(null);
        }
        mData.clear();
    }

    @Override
    public void stop() {

    }

    /**
     * Fills the item with the host and every output line of ping, then stores it in mData under
     * the tag. It returns without storing anything when the binary is missing or the host is
     * empty, and also on an interrupt or an I/O failure.
     */
    void pingNow(String url, String tag, JMProbePingItem item) {
        // 1.check the ping binary
        File ping = new File(CMD);
        Process p = null;
        BufferedReader br = null;
        if (!ping.exists()) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // 2.build the ping cmd: 10 packets, 2s timeout each
        String[] pingCommand = {CMD, "-c", "10", "-W", "2", url};

        try {
            p = Runtime.getRuntime().exec(pingCommand);
            // Output is read only after ping has exited, so the whole run finishes before any line
            // is collected.
            p.waitFor();

            // 3.collect the ping output lines
            br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            item.mHost = url;
            String line = null;
            line = br.readLine();
            while (line != null) {
                item.mResultList.add(line);
                line = br.readLine();
            }

            // Stored only after the full output is read, so an exception leaves the map without
            // this host.
            mData.mItemMap.put(tag, item);
        } catch (InterruptedException e) {
            if (JMProbeManager.getInstance().isDebug()) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            if (JMProbeManager.getInstance().isDebug()) {
                e.printStackTrace();
            }
        }
        finally {
            // The process is destroyed and the reader closed on every path, so no ping process or
            // stream stays open after a failure.
            if (p != null) {
                p.destroy();
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
