/*
 * Handles the upload result for ping data by updating the process's shared state for the given
 * tag.
 */
package com.jm.android.jmnetworkprobe.process;

import com.jm.android.jmnetworkprobe.JMProbeManager;
import com.jm.android.jmnetworkprobe.util.JMRequestManager;
import com.jm.android.jmnetworkprobe.util.L;

import java.util.List;

class PingUploadListener implements JMRequestManager.OnUpLoadDataListener{
    PingUploadListener(JMProbePingProcess process) {
        this.outer = process;
    }

    @Override
    public void onError(String tag, String error) {
        L.d("JMProbePingProcess onError,tag: ", tag);
        this.outer.mData.setUploadError(tag);
        // Failure is reported to JMProbeManager only when the status is 101 after setUploadError,
        // not on every error.
        if (this.outer.mData.mStatus == 101) {
            JMProbeManager.getInstance().onCallBackFailure(5);
        }
    }

    @Override
    public void onSuccess(String tag, List<String> info) {
        L.d("JMProbePingProcess onSuccess,tag: ", tag);
        this.outer.mData.setUploaded(tag);
        // A successfully uploaded ping item is removed from the shared data, unlike in the HTTP
        // listener.
        this.outer.mData.removeItem(tag);
        // Success code 5 goes out only when the status has reached 4.
        if (this.outer.mData.mStatus == 4) {
            JMProbeManager.getInstance().onCallBackSucess(5);
        }
    }

    final JMProbePingProcess outer;
}
