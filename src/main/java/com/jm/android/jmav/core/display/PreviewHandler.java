/*
 * Turns av view messages into results on the preview controller's LiveCallback. Some codes report
 * success with 0, some report -1, and two end the preview through onFinished. One code carries
 * client ids that either report success for the peer or hide the other member's GL view. Codes
 * that are not listed are ignored, and every branch checks for a null callback because release
 * clears it.
 */
package com.jm.android.jmav.core.display;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.view.AvViewFactory;
import com.jm.android.selrelor.SelreLorApplication;

class PreviewHandler extends Handler {

    final PreviewController preview;

    PreviewHandler(PreviewController preview, Looper looper) {
        super(looper);
        this.preview = preview;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4099:
                // Success for this code is reported only when the tag is "jm".
                if (TextUtils.equals(preview.getTag(),"jm") && preview.callback != null) {
                    preview.callback.onResult(0);
                }
                break;

            case 81923:
                // msg.obj must be a String array; onResult(0) fires once for each entry that
                // matches the peer's id.
                for (final String clientId : (String[]) msg.obj) {
                    if (clientId
                            .equals(VideoMemberRegistry.peerMemberInfo.getLiveClientId())) {
                        if (preview.callback != null) {
                            preview.callback.onResult(0);
                        }
                    } else if (clientId.equals(VideoMemberRegistry.otherMemberInfo.getLiveClientId())) {
                        AvViewFactory.create(preview.getTag(), SelreLorApplication.appContext)
                                .setGLViewVisibility(clientId, View.INVISIBLE);
                    }
                }
                break;
            case 4103:
            case 81924:
                if (preview.callback != null) {
                    preview.callback.onFinished();
                }
                break;
            case 2:
            case 4097:
            case 32777:
                if (preview.callback != null) {
                    preview.callback.onResult(-1);
                }
                break;
        }
    }
}
