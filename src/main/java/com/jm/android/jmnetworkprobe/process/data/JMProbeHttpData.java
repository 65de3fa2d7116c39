/*
 * Tracks HTTP download timing items keyed by uuid and serializes one of them as a download
 * payload. Status hooks pass the uuid and map to JMProbeStatusUtil before updating the container.
 * The container only reaches UPLOADED when that utility reports success. canUpload allows upload
 * only for an item that is exactly in the FILLED state.
 */
package com.jm.android.jmnetworkprobe.process.data;

import com.jm.android.jmnetworkprobe.util.process.JMProbeStatusUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JMProbeHttpData extends JMProbeData implements  IJMProbeParse{
    public Map<String, JMProbeHttpItem> mItemMap = new HashMap<String,JMProbeHttpItem>();

    @Override
    public JSONObject toJson(String uuid) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("case_id",mCaseID);
            ret.put("type", "download");
            JSONArray content = new JSONArray();
            // An unknown uuid leaves data as an empty array.
            JMProbeHttpItem httpItem = mItemMap.get(uuid);
            if (httpItem != null)
                content.put(httpItem.toJson());
            ret.put("data",content);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public synchronized void removeItem(String uuid) {
        mItemMap.remove(uuid);
    }

    public synchronized void put(String uuid,JMProbeHttpItem httpItem) {
        mItemMap.put(uuid,httpItem);
    }

    @Override
    public void clear() {
        super.initStatus();
        mItemMap.clear();
    }

    @Override
    public void setStop(String uuid) {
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
        boolean ret = JMProbeStatusUtil.setMapUploaded(uuid,mItemMap);
        if (ret)
            super.setUploaded();
    }

    @Override
    public void setUploadError(String uuid) {
        JMProbeStatusUtil.setMapUpLoadError(uuid, mItemMap);
        super.setUploadError();
    }

    /**
     * Returns true only when the item exists and its status equals FILLED (2). An item still at
     * INIT or FILL, or already at UPLOAD or beyond, gives false. For example, an item whose
     * setFilled ran after both setMessage and setEndTS passes.
     */
    public boolean canUpload(String uuid) {
        boolean ret = false;
        if (mItemMap.containsKey(uuid)) {
            JMProbeHttpItem httpItem = mItemMap.get(uuid);
            if (httpItem.mStatus == E_JM_PROBE_PROCESS_STATUS_FILLED)
                ret = true;
        }
        return ret;
    }
}
