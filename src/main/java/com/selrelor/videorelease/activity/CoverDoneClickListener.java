/*
 * Click handler that turns the chosen video frame into a cover file. It first checks that the
 * activity has finished reading frames. It then fetches the frame at the activity's selectTime and
 * saves it as a JPEG in the temp cover directory. Finally it returns the saved path to the caller
 * and finishes the activity. Each branch calls the tracing exit hook exactly once, to match the
 * single enter call.
 */
package com.selrelor.videorelease.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.jm.android.selrelor.baselib.util.BitmapUtils;
import com.selrelor.videorelease.utils.ToastUtils;
import com.selrelor.videorelease.cache.VideoReleaseCache;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

@NBSInstrumented
class CoverDoneClickListener implements View.OnClickListener {
    final VideoCoverActivity activity;
    
    CoverDoneClickListener(VideoCoverActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // isDone gates the whole save: until it is true, a toast asks the user to wait and nothing
        // else happens.
        if (!this.activity.isDone) {
            ToastUtils.showShort(this.activity, "小美提示：正在读取视频画面～");
            NBSEventTraceEngine.onClickEventExit();
        }
        else {
            PLVideoFrame frame = this.activity.mMediaFile.getVideoFrameByTime(this.activity.selectTime, true);
            // A null frame or a null bitmap both show the same "choose a cover" toast, and the
            // activity stays open.
            if (frame == null) {
                ToastUtils.showShort(this.activity, "请选择封面");
                NBSEventTraceEngine.onClickEventExit();
            }
            else {
                final Bitmap bitmap = frame.toBitmap();
                if (bitmap != null) {
                    // Adding System.currentTimeMillis() to the file name gives each save its own
                    // file instead of reusing one fixed name.
                    final String path = BitmapUtils.saveBitmap(bitmap, VideoReleaseCache.TEMP_COVER_DIR, "video_cover_" + System.currentTimeMillis() + ".jpg", 100);
                    final Intent i = new Intent();
                    i.putExtra("cover_path", path);
                    // The caller reads the saved file from the cover_path extra.
                    this.activity.setResult(Activity.RESULT_OK, i);
                    this.activity.finish();
                }
                else {
                    ToastUtils.showShort(this.activity, "请选择封面");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        }
    }
}
