/*
 * Base for message handlers: subclasses implement handleMsg, and may call checkDupMSg to flag
 * repeated tags. When ServerUrls.flagCh is set, each tag's last-seen time in seconds is kept in a
 * per-instance map, and a repeat shows a toast with the gap since the previous sighting.
 */
package com.jm.android.jmim.handler;

import android.content.Context;
import android.widget.Toast;

import com.jm.android.jumeisdk.ServerUrls;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsMsgHandler {
    private Map<String, String> mMsgDupCheck = new HashMap<>();

    protected void checkDupMSg(String tag, Context context) {
        if (ServerUrls.flagCh) {
            if (tag == null)
                return;
            if (context == null)
                return;

            // The previous time is read before the put overwrites it. For example, a tag seen at
            // 100 s and again at 107 s toasts "tag,timespan:7", and the next gap is measured from
            // 107.
            String tmp = mMsgDupCheck.get(tag);
            mMsgDupCheck.put(tag, String.valueOf(System.currentTimeMillis() / 1000l));
            if (tmp != null) {
                long tm = System.currentTimeMillis() / 1000l - Long.valueOf(tmp);
                Toast.makeText(context, tag + ",timespan:" + tm,
                        Toast.LENGTH_LONG).show();
            }

        }
    }

    public abstract boolean handleMsg(Object content, Object extra);
}
