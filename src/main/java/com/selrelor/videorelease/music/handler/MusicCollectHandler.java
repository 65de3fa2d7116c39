/*
 * Response parser for collect requests that keeps no fields of its own; it runs the base parse and
 * stops on null.
 */
package com.selrelor.videorelease.music.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class MusicCollectHandler extends BaseJsonData {
    @Override
    public void parse(JSONObject object) {
        super.parse(object);

        if (object == null) {
            return;
        }

        object.optJSONObject("data");
    }
}
