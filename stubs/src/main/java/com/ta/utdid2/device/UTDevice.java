// Stand-in for the Alibaba UTDID SDK (com.ta.utdid2): a random device id, kept in app preferences.
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTDevice {
    private static String utdid;

    /** Callers without a context (requests built with none) get the id this process already read or made. */
    public static synchronized String getUtdid(Context context) {
        if (context == null) {
            if (utdid == null) {
                utdid = UUID.randomUUID().toString().replace("-", "");
            }
            return utdid;
        }
        SharedPreferences sp = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String id = sp.getString("utdid", null);
        if (id == null) {
            id = utdid != null ? utdid : UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("utdid", id).apply();
        }
        utdid = id;
        return id;
    }
}
