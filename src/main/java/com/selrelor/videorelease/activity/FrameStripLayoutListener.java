/*
 * Runs after the frame strip is first laid out, once its width is known. It splits the width into
 * equal thumbnail slots and sizes the drag view to fit one slot plus a border. It then starts the
 * background task that loads thumbnails at that slot width.
 */
package com.selrelor.videorelease.activity;

import android.os.AsyncTask;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FrameStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VideoCoverActivity activity;
    
    FrameStripLayoutListener(VideoCoverActivity activity) {
        this.activity = activity;
    }
    
    @Override
	public void onGlobalLayout() {
        // The listener removes itself first so that the sizing and the load happen only once;
        // otherwise later layout passes would start the task again.
        this.activity.ll_video_frame_list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The frame strip shows FRAME_COUNT thumbnails across its width
        final int frameWidth = this.activity.ll_video_frame_list.getWidth() / FrameStripLoadTask.FRAME_COUNT;
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.activity.iv_drag_view.getLayoutParams();
        // The drag view is square: one frame width plus SizeUtils.dp2px(2.0f) on each side.
        final int size = frameWidth + SizeUtils.dp2px(2.0f) * 2;
        layoutParams.width = size;
        layoutParams.height = size;
        this.activity.iv_drag_view.setLayoutParams(layoutParams);
        FrameStripLoadTask task = new FrameStripLoadTask(this, frameWidth);
        Void[] params = new Void[0];
        // Both branches run the same task; the AsyncTask branch goes through the tracing engine's
        // execute wrapper.
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }
}
