/*
 * Worker thread that registers push details with the server through
 * "account/save_device_token.json" and records in SelreLorPreference whether this worked. Fields
 * of the PhoneEntry are mapped onto request parameters, and the stored outcome is keyed by the
 * entry's label.
 */
package unnamed;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.handler.DefaultSimpleHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.selrelor.tools.SelreLorPreference;

import java.util.HashMap;

//保存推送的device token和app id
public class DeviceTokenSaveThread extends Thread {

    final SpecialTimeSaleActivity activity;
    final SelreLorPreference preference;
    final PhoneEntry pushInfo;

    public DeviceTokenSaveThread(final SpecialTimeSaleActivity activity, PhoneEntry pushInfo, SelreLorPreference preference) {
        this.activity = activity;
        this.pushInfo = pushInfo;
        this.preference = preference;
    }

    @Override
    public void run() {
        DefaultSimpleHandler defaultSimpleHandler = new DefaultSimpleHandler();
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("path", "account/save_device_token.json");
        // The label is sent both as device_token and as user_id. The code becomes appid and the
        // note becomes channel_id.
        params.put("device_token", pushInfo.label);
        params.put("appid", pushInfo.code);
        params.put("user_id", pushInfo.label);
        params.put("channel_id", pushInfo.note);

        int result = SelreLorConnective.PostRequestAndParse(activity, "account/save_device_token.json", params, defaultSimpleHandler);

        // True is stored only when the request returns 1 and the server's own result is also 1.
        // Every other outcome stores false under the same label.
        if (result == 1) {
            if (defaultSimpleHandler.result == 1) {
                preference.storeSendPushInfoResult(pushInfo.label, true);
            } else {
                preference.storeSendPushInfoResult(pushInfo.label, false);
            }
        } else {
            preference.storeSendPushInfoResult(pushInfo.label, false);
        }
    }
}
