/*
 * One live-room entry filled by parse from an org.json object. isLiveNow is true only when the
 * isLiveNow key holds 1, and every other field copies the string under its own key, empty when the
 * key is missing.
 */
package com.selrelor.list.shoppe.model;

import org.json.JSONObject;

public class LiveData {

    public boolean isLiveNow;

    public String liveLink;

    public String uid;

    public String signature;

    public String roomTitle;

    public String nickname;

    public String avatar_small;

    public void parse(JSONObject json) {
        int isLiveNowInt = json.optInt("isLiveNow");
        isLiveNow = isLiveNowInt == 1;
        liveLink = json.optString("liveLink");
        uid = json.optString("uid");
        signature = json.optString("signature");
        roomTitle = json.optString("roomTitle");
        nickname = json.optString("nickname");
        avatar_small = json.optString("avatar_small");
    }

}
