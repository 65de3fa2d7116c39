/*
 * Callbacks a task screen implements so VideoTaskPresenter can report load and delete results,
 * with toast support inherited from ToastView.
 */
package com.jm.component.shortvideo.activities.videolist.task;

import com.jm.android.selrelor.baselib.mvp.ToastView;
import com.jm.component.shortvideo.activities.videolist.model.VideoTaskResponse;

public interface VideoTaskView extends ToastView{

    void onTaskLoaded(VideoTaskResponse videoTaskResponse);

    void onTaskLoadFailed();

    void onDeleteSuccess();

    void onDeleteFailed();
}
