/*
 * Type-1 provider that asks SignatureManager for a token for the URL under the "originUrl"
 * parameter. It passes along the stored token and empty defaults for the remaining fields.
 */
package com.jm.android.signature.sdk.provider;

import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.signature.sdk.SignatureManager;

import java.util.Map;

public class OriginUrlIdProvider implements DeviceIdProvider {

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getName() {
        return "dt";
    }

    @Override
    public String getDeviceId(Map<String, Object> param) {
        // Without a map or an "originUrl" key, no request is made and the result is empty.
        if (param != null && param.containsKey("originUrl")) {
            String odid = SignatureManager.getInstance().readToken();
            // The "originUrl" value must be a String; any other type fails the cast.
            return SignatureManager.getInstance().requestToken(SignatureManager.getInstance().buildParams(
                    (String) param.get("originUrl"),
                    odid,
                    ServerUrls.emptyDr,
                    "",
                    "",
                    ServerUrls.emptyDs,
                    ServerUrls.emptyDt));
        }
        return "";
    }
}
