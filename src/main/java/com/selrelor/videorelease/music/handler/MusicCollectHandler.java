package com.selrelor.videorelease.music.handler;

import com.jm.android.jumeisdk.newrequest.RequestFailure;

import org.json.JSONObject;

public class MusicCollectHandler extends RequestFailure {
    @Override
    public void parse(JSONObject object) {
        super.parse(object);

        // A null response leaves only what super.parse set.
        if (object == null) {
            return;
        }

        object.optJSONObject("data");
    }
}
