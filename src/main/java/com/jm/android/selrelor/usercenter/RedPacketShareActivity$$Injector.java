/*
 * Moves RedPacketShareActivity's mOrderKey between the activity and a Bundle under the key
 * "order_key": toEntity reads it into the field and toBundle writes the field out. Each direction
 * first makes a call through Parceler for the activity class before it handles that key.
 */
package com.jm.android.selrelor.usercenter;

import android.os.Bundle;

import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class RedPacketShareActivity$$Injector implements ParcelInjector<RedPacketShareActivity> {

    @Override
    public void toEntity(RedPacketShareActivity target, Bundle source) {
        Parceler.a(RedPacketShareActivity.class).toEntity(target, source);
        // The key must match the @Arg value on mOrderKey and the key written in toBundle, or the
        // value is lost in the round trip.
        Object value = Parceler.a(source).a(true)
                .a("order_key", ParcelerManager.a("mOrderKey", RedPacketShareActivity.class));
        // A null result leaves mOrderKey as it was, so a missing key does not overwrite an
        // existing value.
        if (value != null)
            target.mOrderKey = (String) Utils.a(value);
    }

    @Override
    public void toBundle(RedPacketShareActivity target, Bundle output) {
        Parceler.a(RedPacketShareActivity.class).toBundle(target, output);
        Parceler.a(output).a(true).a("order_key", target.mOrderKey);
    }
}
