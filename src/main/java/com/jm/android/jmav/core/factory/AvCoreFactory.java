package com.jm.android.jmav.core.factory;

import android.content.Context;

import com.jm.android.jmav.core.TxAvCore;
import com.jm.android.jmav.core.sdk.AvCore;

public abstract class AvCoreFactory {
    /**
     * Only "tx" builds a core; other types return null, and a null type throws.
     */
    public static AvCore create(Context context, String type) {
        AvCore core = null;
        switch (type) {
            case "tx":
                core = new TxAvCore(context);
                break;
            default:
                break;
        }
        return core;
    }
}
