/*
 * Reads update fields from data. has_update is forced to "0" when the app's manifest meta-data
 * sets allow_upgrade to false.
 */
package com.jm.android.selrelor.handler;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class UpgradeHandler extends BaseJsonData {
    private JSONObject obj;

    public String has_update;
    public String force_update;  //获取是否强制升级
    public String update_url;
    public String update_text;
    private Context mContext;

    public UpgradeHandler(Context mContext) {
        super();
        this.mContext = mContext;
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);

        if (json != null) {
            obj = json.optJSONObject("data");
            if (obj != null) {
                // Starts as true, so a missing package entry or a null metaData bundle (the
                // exception is caught) keeps the server's has_update.
                boolean allow_upgrade = true;
                try {
                    //获取是否允许更新的持久化字段
                    ApplicationInfo appInfo = mContext.getPackageManager()
                            .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                    // Bundle.getBoolean gives false for a missing key, so meta-data that exists
                    // without allow_upgrade also turns off the update.
                    allow_upgrade = appInfo.metaData.getBoolean("allow_upgrade");
                } catch (PackageManager.NameNotFoundException e) {
                } catch (NullPointerException e) {
                }
                if (mContext == null || allow_upgrade) {
                    has_update = obj.optString("has_update");
                } else {
                    has_update = "0";
                }
                // These fields are copied whether or not the update was turned off.
                force_update = obj.optString("force_update");
                update_url = obj.optString("url");
                update_text = obj.optString("text");
                // The literal text "null" becomes "" so it is never shown as update text.
                if (update_text == null || "null".equals(update_text)) {
                    update_text = "";
                }
            }
        }
    }
}
