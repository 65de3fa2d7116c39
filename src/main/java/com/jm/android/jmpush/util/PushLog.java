/*
 * Logs under the fixed tag "JMPushManager" only while ServerUrls.flagCh is true. The arguments are
 * joined with Arrays.toString, so logDebug("a", 1) prints "[a, 1]".
 */
package com.jm.android.jmpush.util;

import android.util.Log;

import com.jm.android.jumeisdk.ServerUrls;

import java.util.Arrays;

public class PushLog {
    public static void logInfo(Object... msg){
        if(ServerUrls.flagCh){
            String msgInfo= Arrays.toString(msg);
            Log.i("JMPushManager", msgInfo);
        }
    }

    public static void logDebug(Object... msg){
        if(ServerUrls.flagCh){
            String msgInfo= Arrays.toString(msg);
            Log.d("JMPushManager", msgInfo);
        }
    }

    public static void logError(Object... msg){
        if(ServerUrls.flagCh){
            String msgInfo= Arrays.toString(msg);
            Log.e("JMPushManager", msgInfo);
        }
    }
}
