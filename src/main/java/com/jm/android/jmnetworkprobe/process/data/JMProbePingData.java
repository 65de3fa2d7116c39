/*
 * Keeps ping results keyed by uuid and serializes one of them as a ping payload. Each status hook
 * hands the uuid and map to JMProbeStatusUtil and then advances the container. Unlike the HTTP and
 * dig containers, setUploaded ignores the utility's result and always advances the container
 * toward UPLOADED.
 */
package com.jm.android.jmnetworkprobe.process.data;

import com.jm.android.jmnetworkprobe.util.process.JMProbeStatusUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JMProbePingData extends JMProbeData implements IJMProbeParse {
    public Map<String,JMProbePingItem> mItemMap = new HashMap<String,JMProbePingItem>();

    public synchronized void removeItem(String uuid) {
        mItemMap.remove(uuid);
    }

    public synchronized void put(String uuid,JMProbePingItem pingItem) {
        mItemMap.put(uuid, pingItem);
    }

    @Override
    public JSONObject toJson(String uuid) {
        JSONObject ret = new JSONObject();
        JSONArray pingArray = new JSONArray();
        try {
            ret.put("case_id",mCaseID);
            ret.put("type", "ping");
            if (mItemMap != null) {
                // An unknown uuid leaves data as an empty array.
                JMProbePingItem pingItem = mItemMap.get(uuid);
                if (pingItem != null)
                    pingArray.put(pingItem.toJson());
            }

            ret.put("data",pingArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    @Override
    public void clear() {
        super.initStatus();
        mItemMap.clear();
    }

    @Override
    public void setStop(String uuid) {
        // The uuid is ignored; setMapStop receives the whole map, and the container is forced to
        // STOP.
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
        // The boolean result is discarded, so the container moves toward UPLOADED regardless.
        JMProbeStatusUtil.setMapUploaded(uuid, mItemMap);
        super.setUploaded();
    }

    @Override
    public void setUploadError(String uuid) {
        JMProbeStatusUtil.setMapUpLoadError(uuid, mItemMap);
        super.setUploadError();
    }

}
