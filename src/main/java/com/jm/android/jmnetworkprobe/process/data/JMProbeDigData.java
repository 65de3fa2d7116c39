/*
 * Keeps dig results keyed by uuid and serializes one of them as a dig payload. Each status hook
 * first passes the uuid and item map to JMProbeStatusUtil, then advances the container's own
 * status. For uploaded, the container advances only when that call returns true. put, removeItem
 * and the uploaded and upload-error hooks synchronize on this object.
 */
package com.jm.android.jmnetworkprobe.process.data;

import com.jm.android.jmnetworkprobe.util.process.JMProbeStatusUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JMProbeDigData extends JMProbeData implements IJMProbeParse {

    public Map<String,JMProbeDigItem> mItemMap = new HashMap<String,JMProbeDigItem>();

    public synchronized void removeItem(String uuid) {
        mItemMap.remove(uuid);
    }

    public synchronized void put(String uuid,JMProbeDigItem digItem) {
        mItemMap.put(uuid, digItem);
    }

    @Override
    public synchronized void setUploaded(String uuid) {
        // The container reaches UPLOADED only when the utility reports success for this uuid;
        // otherwise its status stays where it was.
        boolean isUploaded = JMProbeStatusUtil.setMapUploaded(uuid, mItemMap);
        if (isUploaded)
            super.setUploaded();
    }

    @Override
    public void setStop(String uuid) {
        // Unlike the other hooks, the uuid is not passed on; the whole map goes to setMapStop.
        JMProbeStatusUtil.setMapStop(mItemMap);
        super.setStop();
    }

    @Override
    public void setUpload(String uuid) {
        JMProbeStatusUtil.setMapUpload(uuid, mItemMap);
        super.setUpload();
    }

    @Override
    public synchronized void setUploadError(String uuid) {
        JMProbeStatusUtil.setMapUpLoadError(uuid, mItemMap);
        super.setUploadError();
    }

    @Override
    public JSONObject toJson(String uuid) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("case_id",mCaseID);
            ret.put("type", "dig");
            JSONArray dig = new JSONArray();
            if (mItemMap != null) {
                // data is always an array of zero or one item, and an unknown uuid yields an empty
                // array.
                JMProbeDigItem digItem = mItemMap.get(uuid);
                if (digItem != null)
                    dig.put(digItem.toJson());
            }
            ret.put("data", dig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void clear() {
        mItemMap.clear();
        super.initStatus();
    }
}
