/*
 * Handles the upload result for HTTP probe data by recording, per tag, whether the upload failed
 * or succeeded in the process's shared data. Any error reports failure code 4 to JMProbeManager at
 * once, while success is reported only when the data's status equals 4.
 */
package com.jm.android.jmnetworkprobe.process;

import com.jm.android.jmnetworkprobe.JMProbeManager;
import com.jm.android.jmnetworkprobe.util.JMRequestManager;
import com.jm.android.jmnetworkprobe.util.L;

import java.util.List;

class HttpUploadListener implements JMRequestManager.OnUpLoadDataListener{
    HttpUploadListener(JMProbeHttpProcess process) {
        this.outer = process;
    }

    @Override
    public void onError(String tag, String error) {
        L.d("JMProbeHttpProcess onError,tag: ", tag);
        this.outer.mData.setUploadError(tag);
        JMProbeManager.getInstance().onCallBackFailure(4);
    }

    @Override
    public void onSuccess(String tag, List<String> info) {
        L.d("JMProbeHttpProcess onSuccess,tag: ", tag);
        this.outer.mData.setUploaded(tag);
        if (this.outer.mData.mStatus == 4) {
            JMProbeManager.getInstance().onCallBackSucess(4);
        }
    }

    final JMProbeHttpProcess outer;
}
