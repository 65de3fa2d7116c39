/*
 * Routes broadcasts aimed at the activity by their action string. A share-success broadcast passes
 * its nonzero channel code to the activity's shareToChannel. A picture-in-picture broadcast shows
 * a toast and stops when the self member's hasJavPermission(2L) is true. Otherwise it is rewritten
 * into an explicit intent for a component in this app's package, and the start is deferred through
 * the activity's checkPermissionAndShow. Any other action is only logged.
 */
package com.jm.android.jmav.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.VideoMemberRegistry;

class AvActionReceiver extends BroadcastReceiver
{
    final AvActivity activity;
    AvActionReceiver(AvActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String s = intent.getAction();
        JavLogger.debug("AvActivity", (new StringBuilder()).append("onReceive action = ").append(s).toString());
        if (s.equals("share_succeed"))
        {
            // A missing extra reads as 0, which counts as no channel, so shareToChannel is
            // skipped.
            int i = intent.getIntExtra("extra_which_share_succeed", 0);
            if (i != 0)
                this.activity.shareToChannel(i);
            return;
        }
        if (s.equals("action.display.pip"))
        {
            if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L))
            {
                Toast.makeText(this.activity, "\u4EB2\uff0C\u4F60\u6B63\u5728\u76F4\u64AD\uff0C\u4E0D\u80FD\u5F00\u542F\u753B\u4E2D\u753B\u6A21\u5F0F\u54E6", Toast.LENGTH_LONG).show();
                return;
            } else
            {
                String s1 = intent.getStringExtra("start_activity_action");
                // The received intent is reused for the start, so its action is blanked and only
                // the explicit component set next decides what it opens.
                intent.setAction("");
                intent.setComponent(new ComponentName(this.activity.getPackageName(), s1));
                // DeferredStartCallback keeps the rewritten intent and starts it from the activity
                // only when its onConfirm is called.
                this.activity.checkPermissionAndShow(true, new DeferredStartCallback(this, intent));
                return;
            }
        }
    }

}
