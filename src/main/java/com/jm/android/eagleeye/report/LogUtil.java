/*
 * Level-specific wrappers around android.util.Log. Each method passes the tag and message to the
 * matching Log call only when ServerUrls.flagCh is true, and drops the message otherwise. The
 * caller builds the message string before this check runs, so ReportPayload tests the flag itself
 * before logging large record lists.
 */
package com.jm.android.eagleeye.report;

import android.util.Log;

import com.jm.android.jumeisdk.ServerUrls;

public class LogUtil {
    public static void logInfo(String tag, String msg){
        if(ServerUrls.flagCh){
            Log.i(tag, msg);
        }
    }
    
    public static void logDebug(String tag, String msg){
        if(ServerUrls.flagCh){
            Log.d(tag, msg);
        }
    }
    
    public static void logVerbose(String tag, String msg){
        if(ServerUrls.flagCh){
            Log.v(tag, msg);
        }
    }
    
    public static void logWarn(String tag, String msg){
        if(ServerUrls.flagCh){
            Log.w(tag, msg);
        }
    }
    
    public static void logError(String tag, String msg){
        if(ServerUrls.flagCh){
            Log.e(tag, msg);
        }
    }
}
