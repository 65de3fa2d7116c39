/*
 * Holds one host's ping output lines and serializes them with the fixed packet size as host,
 * pkgsize and content.
 */
package com.jm.android.jmnetworkprobe.process.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JMProbePingItem extends JMProbeProcessStatus implements IJMProbeItemParse {
    public String mHost;
    /**
     * Always 64; because it is final, it is written unchanged into every result.
     */
    public final int mPkgSize = 64;
    public List<String> mResultList = new ArrayList<String>();

    @Override
    public JSONObject toJson() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("host",mHost);
            ret.put("pkgsize",mPkgSize);
            JSONArray content = new JSONArray();
            // Lines are written in list order.
            for (String res:mResultList)
                content.put(res);
            ret.put("content",content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

}
