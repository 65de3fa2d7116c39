/*
 * Presenter for the current-task screen that fetches the user's in-progress task and deletes a
 * task, reporting each outcome to a VideoTaskView. Both methods send signed requests to
 * Growth/ShuaShuaGou endpoints. Each method folds server failure and network error into a single
 * failure callback. The view is checked for null before every callback.
 */
package com.jm.component.shortvideo.activities.videolist.task;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;
import com.jm.component.shortvideo.activities.videolist.model.VideoTaskDeleteResponse;
import com.jm.component.shortvideo.activities.videolist.model.VideoTaskResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前任务
 */
public class VideoTaskPresenter extends BasePresenter<VideoTaskView> {

    /**
     * Set only in the constructor and held in this field; each callback below checks it for null
     * before use.
     */
    private VideoTaskView view;
    private String logTag = "VideoTaskPresenter";

    public VideoTaskPresenter(VideoTaskView view) {
        this.view = view;
    }

    /**
     * 加载正在进行中的任务
     */
    public void loadTasks() {
        // Sets no parameters and leaves the builder's default method type in place.
        String url = "Growth/ShuaShuaGou/getTaskByUid";

        final VideoTaskResponse videoTaskResponse = new VideoTaskResponse();

        new ApiBuilder(ServerUrls.apiDefaultUrl, url)
                .setNetResponse(videoTaskResponse)
                .setParamListener(new ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(BaseJsonData baseJsonData) {
                        LogManager.getInstance().logInfo(logTag, "onSuccess 加载正在进行中的任务");
                        if (view != null) {
                            // Hands over the same object that was registered with setNetResponse
                            // for this request.
                            view.onTaskLoaded(videoTaskResponse);
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData baseJsonData) {
                        LogManager.getInstance().logInfo(logTag, "onFail 加载正在进行中的任务");
                        if (view != null) {
                            // A server failure and a network error both end in onTaskLoadFailed,
                            // so the view cannot tell them apart.
                            view.onTaskLoadFailed();
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        LogManager.getInstance().logInfo(logTag, "onError 加载正在进行中的任务");
                        if (view != null) {
                            view.onTaskLoadFailed();
                        }
                    }
                })
                .build().signRequest();
    }

    /**
     * 删除当前任务
     */
    public void deleteTask(String task_id, String gift_order_no) {
        String url = "Growth/ShuaShuaGou/delTask";

        // Both ids are sent as given in the POST parameters; HashMap accepts null values, so a
        // null id is not rejected here.
        Map<String, String> params = new HashMap<>();
        params.put("task_id", task_id);
        params.put("gift_order_no", gift_order_no);

        VideoTaskDeleteResponse response = new VideoTaskDeleteResponse();

        new ApiBuilder(ServerUrls.apiDefaultUrl, url)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(params)
                .setNetResponse(response)
                .setListener(new ApiListener() {
                    @Override
                    public void onSuccess() {
                        if (view != null) {
                            view.onDeleteSuccess();
                        }
                    }

                    @Override
                    public void onFail() {
                        // Failure and error both report onDeleteFailed.
                        if (view != null) {
                            view.onDeleteFailed();
                        }
                    }

                    @Override
                    public void onError() {
                        if (view != null) {
                            view.onDeleteFailed();
                        }
                    }
                })
                .build().signRequest();
    }
}
