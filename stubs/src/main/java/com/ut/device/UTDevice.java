// Stand-in for the Alibaba UTDID SDK (com.ut.device): the same id as com.ta.utdid2.
package com.ut.device;

import android.content.Context;

public class UTDevice {
    public static String getUtdid(Context context) {
        return com.ta.utdid2.device.UTDevice.getUtdid(context);
    }
}
