/*
 * Receives the result of uploading the host cover image. On success, the first element of a List
 * result is read as a JMUploadImageResponse; if its fileid is non-empty, an UploadSuccessTask is
 * posted. Any other result shape posts a ParseErrorTask, and a load failure posts a
 * LoadFailureTask.
 */
package com.jm.android.jmav.core.request;

import android.text.TextUtils;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.JMUploadImageResponse;
import com.jm.android.jmav.social.LoadCallback;

import java.util.List;

/**
 * Every outcome is posted to mainHandler, so the listener and setCoverFileId run on the main thread.
 */
class UploadImageCallback implements LoadCallback {
    final AbsRoomRequest request;

    UploadImageCallback(AbsRoomRequest request) {
        this.request = request;
    }

    @Override
    public void loadSuccess(Object result) {
        JavLogger.info("JavCore.AbsRoomRequest", "requestUploadHostCover loadSuccess");
        if (result != null && result instanceof List) {
            try {
                List responses = (List) result;
                // Only the first response is used; any further elements are ignored.
                if (responses.size() > 0) {
                    JMUploadImageResponse response = (JMUploadImageResponse) responses.get(0);
                    if (!TextUtils.isEmpty(response.fileid)) {
                        this.request.mainHandler.post(new UploadSuccessTask(this, response));
                        // Returning here keeps the parse-error task below from also being posted.
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached for a null or non-List result, an empty list, an empty fileid, or a caught
        // exception.
        this.request.mainHandler.post(new ParseErrorTask(this));
    }

    @Override
    public void loadFailure(Object result) {
        JavLogger.error("JavCore.AbsRoomRequest", "requestUploadHostCover loadFailure");
        this.request.mainHandler.post(new LoadFailureTask(this));
    }
}
