/*
 * Reads a user profile response into public fields that start with defaults: "" for text and "0"
 * for both balances. Those defaults remain when result is not 1 or "data" is absent. Otherwise
 * each profile field is overwritten from "data".
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDetailHandler implements JsonParser {
    public int result = 0;
    public String message = "";
    public String error = "";
    public String nickname = "";
    public String uid = "";
    /**
     * The "0" defaults hold only until the data block is reached; after that, optString turns a
     * missing key into "", not "0".
     */
    public String balance = "0";
    public String balanceGlobal = "0";
    public String avatar = "";


    public String upgradeInfo = "";
    /**
     * Unlike the other profile fields this one has no default, so it is null until a result-1
     * response with "data" is parsed.
     */
    public String privilegeGroupName;
    private JSONObject data;
    public String openMagicBox = "0";

    @Override
    public void parse(JSONArray data) {

    }

    @Override
    public void parse(JSONObject response) {
        result = response.optInt("result");
        message = response.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        error = response.optString("error");
        if (result == 1) {
            data = response.optJSONObject("data");
            if (data != null) {
                upgradeInfo = data.optString("upgrade_info");
                uid = data.optString("uid");
                nickname = data.optString("nickname");
                privilegeGroupName = data.optString("privilege_group_name");
                balance = data.optString("balance");
                balanceGlobal = data.optString("balance_global");
                avatar = data.optString("avatar");
                // The has() check keeps the "0" default when the key is absent, where the other
                // fields would become "".
                if (data.has("open_magic_box")) {
                    openMagicBox = data.optString("open_magic_box");
                }
            }
        }
    }
}
