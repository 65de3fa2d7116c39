/*
 * Replaces the locally stored activity likes with the server's list. When "data.data" is an array,
 * it clears all saved likes and then saves the "type" and "activity_id" of each object entry
 * through SelreLorPreference.
 */
package com.selrelor.list.handler;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.SelreLorPreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WishedActiveHandler extends BaseJsonData {
    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        if (object != null) {
            JSONObject dataObject = object.optJSONObject("data");
            if (dataObject != null) {
                JSONArray array = dataObject.optJSONArray("data");
                if (array != null) {
                    try {
                        // Clearing happens before the loop, so an empty array removes every stored
                        // like. A missing array leaves the stored likes untouched.
                        SelreLorPreference.getInstance(BaseApplication.getAppContext()).clearActiveLikes();
                        for (int i = 0; i < array.length(); i++) {
                            // Entries that are not JSON objects are skipped without saving
                            // anything.
                            if (array.get(i) instanceof JSONObject) {
                                SelreLorPreference.getInstance(BaseApplication.getAppContext()).saveActiveLike(((JSONObject) array.get(i)).optString("type"),
                                        ((JSONObject) array.get(i)).optString("activity_id"));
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
