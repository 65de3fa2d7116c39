/*
 * Holds the hop lines of one traceroute to a host and serializes them as url and a trace array.
 */
package com.jm.android.jmnetworkprobe.process.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JMProbeTraceRouteItem extends JMProbeProcessStatus implements IJMProbeItemParse {
    public String mHost;
    public List<String> mTraceList = new ArrayList<String>();
    @Override
    public JSONObject toJson() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("url",mHost);
            JSONArray content = new JSONArray();
            // Lines keep list order; mTraceList must not be null, since no check guards the loop.
            for (String trace:mTraceList)
                content.put(trace);

            ret.put("trace",content);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }
}
