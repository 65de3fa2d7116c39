/*
 * Holds one dig answer for a host as three string lists and renders them as url plus a content
 * object with ans, aus and ads arrays. setHost keeps the previous host when given null or empty
 * text, so mHost stays null until a non-empty value arrives.
 */
package com.jm.android.jmnetworkprobe.process.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JMProbeDigItem extends JMProbeProcessStatus implements IJMProbeItemParse {
    private String mHost = null;
    /**
     * Callers fill these public lists; toJson copies them in order and treats a null list as
     * empty.
     */
    public List<String> mAnswerSection = new ArrayList<String>();
    public List<String> mAuthoritySection = new ArrayList<String>();
    public List<String> mAdditionalSection = new ArrayList<String>();

    public void setHost(String host) {
        if (!TextUtils.isEmpty(host))
            mHost = host;
    }

    public String getHost() {
        return  mHost;
    }

    @Override
    public JSONObject toJson() {
        JSONObject ret = new JSONObject();
        try {
            // url carries mHost as it is, including when no host was ever set.
            ret.put("url", mHost);
            JSONObject reqContent = new JSONObject();
            JSONArray ans = new JSONArray();
            if (mAnswerSection != null)
                for(String answerSection:mAnswerSection)
                    ans.put(answerSection);
            reqContent.put("ans", ans);

            JSONArray aus = new JSONArray();
            if (mAuthoritySection != null)
                for (String authoritySection:mAuthoritySection)
                    aus.put(authoritySection);
            reqContent.put("aus", aus);

            JSONArray ads = new JSONArray();
            if (mAdditionalSection != null)
                for (String additionalSection:mAdditionalSection)
                    ads.put(additionalSection);
            reqContent.put("ads", ads);

            ret.put("content", reqContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
