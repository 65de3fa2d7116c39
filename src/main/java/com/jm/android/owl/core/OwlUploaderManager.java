/*
 * Routes uploads either to OwlUploader over TCP or to EagleEyeReportSession over HTTP, and reports
 * connectivity for the chosen mode, through one eagerly created instance. isTcp decides the branch
 * in both upload and isConnected, so set it before the matching init call.
 */
package com.jm.android.owl.core;

import android.app.Application;

import com.jm.android.eagleeye.EagleEyeReportSession;
import com.jm.android.jmconfigserver.ConfigServer;
import com.jm.android.jmconfigserver.OwlUploader;
import com.jm.android.owl.core.Utils.CommonUtils;

public class OwlUploaderManager {
    private Application context;
    private static OwlUploaderManager instance = new OwlUploaderManager();

    public static OwlUploaderManager getInstance() {
        return instance;
    }

    /**
     * Assigned directly because no setter exists; it is read on every upload and connectivity
     * check.
     */
    public boolean isTcp;

    EagleEyeReportSession.UploadListener listener;


    public void initTCP(Application context) {
        this.context = context;
        ConfigServer.getInstance().init(context);
    }

    /**
     * HTTP mode needs a listener: null throws before any field changes.
     */
    public void initHttp(Application context, EagleEyeReportSession.UploadListener listener) {
        if (listener == null) {
            throw new RuntimeException("请设置listenr");
        }
        this.listener = listener;
        this.context = context;
    }

    public void upload(String logid, String logContent) {
        if (isTcp) {
            OwlUploader.getInstance().upload(logid, logContent);
        } else {
            EagleEyeReportSession.getInstance().uploadOamData(logid, logContent, listener);
        }
    }

    public boolean isConnected() {
        // TCP mode reports the ConfigServer connection. HTTP mode checks the network with the
        // stored context, which initTCP or initHttp must set first.
        return isTcp ? ConfigServer.getInstance().isConnected() : CommonUtils.isNetworkAvailable(context);
    }
}
