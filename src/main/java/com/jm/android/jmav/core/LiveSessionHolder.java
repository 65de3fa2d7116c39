/*
 * Static, process-wide store for the live configuration and the pay, share and upload helpers,
 * read and replaced through plain static accessors. liveConfig and uploadFile start null, and so
 * do the two helpers initialised explicitly, until a setter runs. Nothing synchronizes access, and
 * shareTool can be set but is not read here.
 */
package com.jm.android.jmav.core;

import com.jm.android.jmav.social.DataLoader;
import com.jm.android.jmav.social.GratuityHandler;
import com.jm.android.jmav.social.ActivityResultHandler;
import com.jm.android.selrelor.social.bean.LiveConfigRsp;

public class LiveSessionHolder {

    private static LiveConfigRsp liveConfig;
    private static ActivityResultHandler shareTool = null;
    private static DataLoader uploadFile;
    private static GratuityHandler payTool = null;


    public static GratuityHandler getPayTool() {
        return payTool;
    }

    public static void setPayTool(GratuityHandler pay) {
        payTool = pay;
    }

    public static void setShareTool(ActivityResultHandler shareTool) {
        LiveSessionHolder.shareTool = shareTool;
    }

    public static LiveConfigRsp getLiveConfig() {
        return liveConfig;
    }

    public static void setLiveConfig(LiveConfigRsp liveConfig) {
        LiveSessionHolder.liveConfig = liveConfig;
    }

    public static DataLoader getUploadFile() {
        return uploadFile;
    }

    public static void setUploadFile(DataLoader mUploadFile) {
        uploadFile = mUploadFile;
    }
}
