/*
 * Maps a type key to a player control: "tx" yields a JavContext built from the context, any other
 * key yields null.
 */
package com.jm.android.jmav.core.factory;

import android.content.Context;

import com.jm.android.jmav.core.JavContext;
import com.jm.android.jmav.core.control.PlayerControl;

public abstract class AvCoreFactory {
    public static PlayerControl create(Context context, String type) {
        PlayerControl core = null;
        switch (type) {
            case "tx":
                core = new JavContext(context);
                break;
            // Callers must null-check the result; a null type throws NullPointerException at the
            // string switch.
            default:
                break;
        }
        return core;
    }
}
