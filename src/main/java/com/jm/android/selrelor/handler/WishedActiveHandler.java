/*
 * Syncs the user's liked activities into SelreLorPreference, which is shared stored state. After
 * super.parse it takes the inner "data" array from the outer "data" object. It clears the stored
 * likes, then saves a type and activity_id pair for each object entry.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WishedActiveHandler extends BaseJsonData {

    @Override
    public void parse(JSONObject jObjData) {
        super.parse(jObjData);

        if (jObjData != null) {
            // The outer "data" object wraps a second, inner "data" array.
            JSONObject datawai = jObjData.optJSONObject("data");
            if (datawai != null) {

                JSONArray data = datawai.optJSONArray("data");
                if (data != null) {
                    // Clearing runs only when the inner array exists, so a missing array leaves
                    // stored likes untouched, while an empty array clears them all.
                    try {
                        SelreLorPreference.getInstance(SelreLorApplication
                                .getAppContext()).clearActiveLikes();
                        for (int index = 0; index < data.length(); index++) {
                            // Entries that are not JSON objects are skipped.
                            if (data.get(index) instanceof JSONObject) {
                                SelreLorPreference.getInstance(SelreLorApplication
                                        .getAppContext()).saveActiveLike(((JSONObject) data.get(index)).optString("type"),
                                        (((JSONObject) data.get(index)).optString("activity_id")));
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

}
