/*
 * Keeps traceroute results keyed by uuid and serializes one of them as a traceroute payload.
 * Status hooks pass the uuid and map to JMProbeStatusUtil, then advance the container. setUploaded
 * ignores the utility's boolean, so the container moves toward UPLOADED after any call. put and
 * removeItem synchronize on this object, while the status hooks and toJson do not.
 */
package com.jm.android.jmnetworkprobe.process.data;

import com.jm.android.jmnetworkprobe.util.process.JMProbeStatusUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trace 路由信息
 */
public class JMProbeTraceRouteData extends JMProbeData implements IJMProbeParse {
    public Map<String,JMProbeTraceRouteItem> mItemMap = new HashMap<String,JMProbeTraceRouteItem>();

    public synchronized void removeItem(String uuid) {
        mItemMap.remove(uuid);
    }

    public synchronized void put(String uuid,JMProbeTraceRouteItem traceRouteItem) {
        mItemMap.put(uuid, traceRouteItem);
    }

    @Override
    public JSONObject toJson(String uuid) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("case_id",mCaseID);
            ret.put("type", "traceroute");
            JSONArray traceroutes = new JSONArray();
            if (mItemMap != null) {
                // data is an array of zero or one item; an unknown uuid gives an empty array.
                JMProbeTraceRouteItem traceRouteItem = mItemMap.get(uuid);
                if (traceRouteItem != null)
                    traceroutes.put(traceRouteItem.toJson());
            }
            ret.put("data", traceroutes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void clear() {
        // Status returns to INIT and the items are dropped; mCaseID is kept.
        super.initStatus();
        mItemMap.clear();
    }

    @Override
    public void setStop(String uuid) {
        // The uuid is ignored: every mapped item is handed to setMapStop, and the container itself
        // is set to STOP.
        JMProbeStatusUtil.setMapStop(mItemMap);
        super.setStop();
    }

    @Override
    public void setUpload(String uuid) {
        JMProbeStatusUtil.setMapUpload(uuid, mItemMap);
        super.setUpload();
    }

    @Override
    public void setUploaded(String uuid) {
        JMProbeStatusUtil.setMapUploaded(uuid, mItemMap);
        super.setUploaded();
    }

    @Override
    public void setUploadError(String uuid) {
        JMProbeStatusUtil.setMapUpLoadError(uuid, mItemMap);
        super.setUploadError();
    }
}
