// Stand-in for the Qiniu short-video SDK (PLShortVideoComposer): makes a video from images, a
// renderer, not rebuilt; composing reports failure.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.util.List;

public class PLShortVideoComposer {
    public static final int ERROR_UNSUPPORTED = -3;

    public PLShortVideoComposer(Context context) {
    }

    public void composeImages(List<String> imagePaths, String destPath, PLVideoSaveListener listener) {
        listener.onSaveVideoFailed(ERROR_UNSUPPORTED);
    }

    public void cancelComposeImages() {
    }
}
