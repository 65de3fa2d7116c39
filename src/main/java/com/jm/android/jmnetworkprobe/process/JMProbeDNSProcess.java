/*
 * Resolves every host of the probe case through JMProbeDnsUtil and uploads the answers as one
 * record. setData keeps the case's JMProbeUrlData. process reports begin under id 2 and posts a
 * single job to the worker handler with index 2; that job fills mData with one JMProbeDnsItem per
 * resolved host and reports finish once on each path, including when resolution throws. upload
 * sends the whole record and reports the outcome under the same id.
 */
package com.jm.android.jmnetworkprobe.process;

import android.content.Context;
import android.os.Handler;

import com.jm.android.jmnetworkprobe.JMProbeManager;
import com.jm.android.jmnetworkprobe.data.JMProbeUrlData;
import com.jm.android.jmnetworkprobe.process.data.JMProbeDnsData;
import com.jm.android.jmnetworkprobe.process.data.JMProbeDnsItem;
import com.jm.android.jmnetworkprobe.util.JMProbeDnsUtil;
import com.jm.android.jmnetworkprobe.util.JMProbeThreadManager;
import com.jm.android.jmnetworkprobe.util.JMRequestManager;
import com.jm.android.jmnetworkprobe.util.L;
import com.jm.android.jmnetworkprobe.util.VDNSItem;
import com.jm.android.jmnetworkprobe.util.VDNSResult;
import com.jm.android.jumeisdk.HashUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * process DNS解析结果
 */
@NBSInstrumented
public class JMProbeDNSProcess extends JMProbeProcess {

    /**
     * Filled by the posted job, read by upload and reset by clear.
     */
    public JMProbeDnsData mData = new JMProbeDnsData();
    JMProbeUrlData mUrlData = null;
    private Handler mHandler = null;

    @Override
    public void setData(JMProbeUrlData data) {
        // A null argument or a null host set leaves the earlier case untouched; with no case ever
        // set, process reports finish with no items.
        if (data != null && data.mHostList != null) {
            mUrlData = data;
            mData.mCaseID = data.mCaseID;
        }
    }

    /**
     * 在异步线程中解析测试结果 填充JMProbeDnsData mData
     */
    @Override
    public void process() {
        L.d("JMProbeDNSProcess process begin");
        JMProbeManager.getInstance().onCallBackBegin(2);
        mHandler = JMProbeThreadManager.getInstance().getHandler(2);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mData.setFill();
                // With no case set, the record is marked filled and finish is still reported, so
                // the begin reported above is matched by a finish.
                if (mData == null || mUrlData == null) {
                    L.d("JMProbeDnsData process mData:", "", ", mUrlData:", "");
                    mData.setFilled();
                    JMProbeManager.getInstance().onProcessFinish(2, null);
                    return;
                }

                try {
                    // Resolves all hosts of the set in one call; the result's own host set drives
                    // the loop, so a host missing from the result gets no item.
                    VDNSResult result = JMProbeDnsUtil.getDnsResult(mUrlData.mHostList, 3d, 1, 0, false);
                    Set<String> hosts = result.getHosts();
                    L.d("JMProbeDnsData process, getHosts:", hosts.toString());
                    for (String host : hosts) {
                        VDNSItem item = result.getItem(host);
                        // Hosts with no resolved item are skipped rather than stored as empty
                        // entries.
                        if (item == null) {
                            continue;
                        }

                        // Items are keyed by HashUtils.hash(host), the same key the dig and ping processes
                        // use for a host.
                        String tag = HashUtils.hash(host);
                        JMProbeDnsItem dnsItem = new JMProbeDnsItem();
                        // Each item is marked filling before its fields are set, and filled after
                        // it is stored in the map.
                        dnsItem.setFill();
                        dnsItem.mHost = host;
                        dnsItem.setItem(item);
                        mData.mItemMap.put(tag, dnsItem);
                        dnsItem.setFilled();
                    }

                    mData.setFilled();
                    L.d("JMProbeDnsData, mData:", mData.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    mData.setFilled();
                }

                JMProbeManager.getInstance().onProcessFinish(2, null);
            }
        };

        mHandler.post(runnable);
    }

    /**
     * 上传DNS的数据
     */
    @Override
    public void upload(String tag) {
        L.d("JMProbeDNSProcess upload, tag:", tag);
        Context context = JMProbeManager.getInstance().getContext();
        if (context != null) {
            JSONObject json = mData.toJson();
            L.d("JMProbeDNSProcess upload, tag:", tag, ", toJson:", (json instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(json) : json.toString()));
            Map<String, String> map = getMap(json);
            // The caller's tag is passed through, and each callback reports to JMProbeManager
            // without a status check.
            JMRequestManager.getInstance().uploadData(context, map, tag,
                    new JMRequestManager.OnUpLoadDataListener() {
                        @Override
                        public void onError(String tag, String errorDescription) {
                            L.d("JMProbeDNSProcess onError,tag: ", tag);
                            JMProbeManager.getInstance().onCallBackFailure(2);
                        }

                        @Override
                        public void onSuccess(String tag, List<String> successList) {
                            L.d("JMProbeDNSProcess onSuccess,tag: ", tag);
                            JMProbeManager.getInstance().onCallBackSucess(2);
                        }
                    });
        }
    }

    @Override
    public void clear() {
        // Drops the pending resolve job, if it has not run yet, before resetting the data.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        mData.clear();
    }

    @Override
    public void stop() {

    }
}
