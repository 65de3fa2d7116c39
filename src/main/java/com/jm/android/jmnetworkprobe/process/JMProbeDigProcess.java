/*
 * Runs a dig query for each host of the probe case against the device's DNS server and uploads
 * each host's answer separately. process reports begin under id 3 and posts one job per host to
 * the worker handler with index 1. Each job stores its JMProbeDigItem under the host's hash and
 * reports finish with that hash. upload takes such a hash, sends that entry, and removes it after
 * a successful upload.
 */
package com.jm.android.jmnetworkprobe.process;

import android.content.Context;
import android.os.Handler;

import com.jm.android.jmnetworkprobe.JMProbeManager;
import com.jm.android.jmnetworkprobe.data.JMProbeUrlData;
import com.jm.android.jmnetworkprobe.process.data.JMProbeDigData;
import com.jm.android.jmnetworkprobe.process.data.JMProbeDigItem;
import com.jm.android.jmnetworkprobe.util.JMProbeDnsUtil;
import com.jm.android.jmnetworkprobe.util.JMProbeThreadManager;
import com.jm.android.jmnetworkprobe.util.JMRequestManager;
import com.jm.android.jmnetworkprobe.util.L;
import com.jm.android.jumeisdk.HashUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * dig命令 显示域名对应的IP
 */
@NBSInstrumented
public class JMProbeDigProcess extends JMProbeProcess {

    public JMProbeDigData mData = new JMProbeDigData();
    private JMProbeUrlData mUrlData = null;
    private Handler mHandler = null;

    @Override
    public void setData(JMProbeUrlData jd) {
        if (jd != null && jd.mHostList != null) {
            mUrlData = jd;
            mData.mCaseID = jd.mCaseID;
        }
    }

    /**
     * process dig命令结果
     */
    @Override
    public void process() {
        L.d("JMProbeDigProcess process begin");
        JMProbeManager.getInstance().onCallBackBegin(3);
        mHandler = JMProbeThreadManager.getInstance().getHandler(1);
        // The container is marked filling once here, and each job below calls setFilled again when
        // its host completes.
        mData.setFill();
        // The device DNS address is read once on the calling thread and shared by all host jobs.
        final String dnsIp = JMProbeDnsUtil.getDeviceDns();

        if(mUrlData != null && mUrlData.mHostList != null) {
            // Host jobs run one after another on the same handler, in the HashSet's iteration
            // order.
            for(final String host : mUrlData.mHostList) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        L.d("JMProbeDigProcess process, host:", host);
                        // Uses the same hash key as the DNS and ping processes, so one host maps
                        // to one tag across records.
                        final String tag = HashUtils.hash(host);
                        final JMProbeDigItem item = new JMProbeDigItem();
                        item.setFill();
                        item.setHost(host);
                        // digNow fills the item in place, and the item is stored whatever the
                        // outcome.
                        JMProbeManager.getInstance().digNow(item, dnsIp);
                        if(item != null) {
                            mData.put(tag, item);
                        }

                        item.setFilled();
                        mData.setFilled();
                        // Finish is reported once per host, with the host's hash as the tag.
                        JMProbeManager.getInstance().onProcessFinish(3, tag);
                        L.d("JMProbeDigProcess process finish, host:", host);
                    }
                };

                mHandler.post(runnable);
            }
        }
    }

    /**
     * 上传Dig的数据
     */
    @Override
    public void upload(final String tag) {
        L.d("JMProbeDigProcess upload, tag:", tag);
        // setUpload, setUploaded and setUploadError all take the tag, so upload state is kept per
        // host entry.
        mData.setUpload(tag);
        Context context = JMProbeManager.getInstance().getContext();
        if(context != null) {
            Map<String, String> map = getMap(mData.toJson(tag));
            JSONObject json = mData.toJson(tag);
            L.d("JMProbeDigProcess upload, tag:", tag, ", toJson:", (json instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(json) : json.toString());
            JMRequestManager.getInstance().uploadData(context, map, tag,
                    new JMRequestManager.OnUpLoadDataListener() {
                        @Override
                        public void onError(String tag, String errorDescription) {
                            L.d("JMProbeDigProcess onError,tag: ", tag);
                            mData.setUploadError(tag);
                            // Every failed upload reports failure, while success below waits for
                            // mStatus to be 4.
                            JMProbeManager.getInstance().onCallBackFailure(3);
                        }

                        @Override
                        public void onSuccess(String tag, List<String> successList) {
                            L.d("JMProbeDigProcess onSuccess,tag: ", tag);
                            mData.setUploaded(tag);
                            // The uploaded entry is removed from the container after it is marked
                            // uploaded.
                            mData.removeItem(tag);

                            if(mData.mStatus == 4) {
                                JMProbeManager.getInstance().onCallBackSucess(3);
                            }
                        }
                    });
        }
    }

    @Override
    public void clear() {
        // Drops host jobs that have not run yet, then resets the data.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mData.clear();
    }

    @Override
    public void stop() {

    }
}
