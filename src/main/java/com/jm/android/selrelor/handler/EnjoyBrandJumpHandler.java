/*
 * Reads a jump target from the "data" object of a reply: act and target are copied, jumpType is
 * set to the fixed "img_url", and result is set to "1". Without a data object, result stays "" and
 * jumpType stays null, which lets a caller tell the two cases apart.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class EnjoyBrandJumpHandler extends BaseJsonData{
    public String result = "";
    public String message = "";
    public String act = "";
    public String target = "";
    public String jumpType = null;

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);
        if (obj != null) {
            try {
                JSONObject data = obj.optJSONObject("data");
                if (data != null) {
                    act = data.optString("act");
                    target = data.optString("target");
                    jumpType = "img_url";
                    result = "1";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
