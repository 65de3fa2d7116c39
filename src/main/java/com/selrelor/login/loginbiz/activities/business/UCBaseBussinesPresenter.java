/*
 * Base presenter that runs business requests as numbered tasks, each guarded against starting
 * again while its previous request is still running. excuteRequest looks up or creates the
 * ExcuteTask for a task id, which optionally shows the progress dialog, marks itself busy and
 * hands a JMNewDefaultRequestListener to the caller's listener; the caller's onProcess builds and
 * sends the request with the supplied FastJsonCommonHandler. When a network callback arrives,
 * resultUiLogic clears the busy flag, at once or after the task's delay, and closes the dialog if
 * the view is attached. A success whose default JSON handler is a FastJsonCommonHandler then goes
 * to processSuccess and every other outcome to onError; onDestroy detaches each task's listener
 * and empties the task map.
 */
package com.selrelor.login.loginbiz.activities.business;

import android.os.Bundle;
import android.os.Handler;

import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户中心的业务presenter基类
 */

public abstract class UCBaseBussinesPresenter<T extends UserCenterBaseView> extends UserCenterBasePresenter<T> {

    /**
     * Meant as a delayTime value; delays are milliseconds, since the task hands them to
     * Handler.postDelayed.
     */
    public static final int REQUEST_DELAY = 2000;

    /**
     * Bound to the looper of the thread that builds the presenter; it runs the delayed resets of
     * each task's busy flag.
     */
    private Handler handler = new Handler();

    //存放各个请求任务的Map，作为多任务顺序管理工具
    private Map<Integer, ExcuteTask> mTasks = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 发起业务请求
     *
     * @param taskid
     * @param dataListener
     */
    public void excuteRequest(int taskid, NoDataListener dataListener) {
        // Shows the progress dialog and keeps the task's stored delay, which is 0 for a new task.
        excuteRequest(taskid, dataListener, true);
    }

    /**
     * 发起业务请求
     *
     * @param taskid       任务id
     * @param dataListener listener
     * @param needShowDialog   是否显示Dialog
     */
    public void excuteRequest(int taskid, NoDataListener dataListener, boolean needShowDialog) {
        // Tasks are reused per id, so a second call with the same id while the first is pending
        // returns without sending anything.
        ExcuteTask task = getTargetTask(taskid);
        task.excute(needShowDialog, dataListener);
    }

    /**
     * 发起业务请求
     *
     * @param taskid 任务id
     * @param dataListener listener
     * @param needShowDialog 是否显示Dialog
     * @param delayTime 延迟的时间，在这段时间内不能重复的发起请求。
     */
    public void excuteRequest(int taskid, NoDataListener dataListener, boolean needShowDialog, int delayTime) {
        ExcuteTask task = getTargetTask(taskid);
        // The delay stays stored on the task, so later calls through the shorter overloads keep
        // using it.
        task.setDelay(delayTime);
        task.excute(needShowDialog, dataListener);
    }

    private ExcuteTask getTargetTask(int taskid) {
        ExcuteTask task = mTasks.get(taskid);
        if (task == null) {
            task = new ExcuteTask();
            mTasks.put(taskid, task);
        }
        return task;
    }

    /**
     * s数据处理结果预处理工具
     *
     * @param result
     * @return 是否成功
     */
    private boolean processResultCheck(RequestResult result) {
        if (result != null) {
            // Success is decided only by the type of the request's default JSON handler, not by
            // any field of the response.
            BaseJsonData dataHandler = result.getRequestParams().getDefaultJsonData();
            if (dataHandler instanceof FastJsonCommonHandler) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each task drops its listener, so callbacks arriving after destroy skip it; clearing the
        // map makes the next request create fresh tasks.
        for (ExcuteTask task : mTasks.values()) {
            task.onDestroy();
        }
        mTasks.clear();
    }


    protected abstract class NoDataListener {

        /**
         * Handler built with a null class, passed to onProcess when no parsed payload is expected.
         */
        private FastJsonCommonHandler mFastJsonHandler = new FastJsonCommonHandler(null);

        public NoDataListener() {
        }

        //启动请求
        protected void processStart(JMNewDefaultRequestListener listener) {
            onProcess(mFastJsonHandler, listener);
        }

        //请求成功回调
        protected void processSuccess() {
            onSuccess();
        }


        /**
         * 构建请求需要内容
         *
         * @param netListener    监听
         * @param fastJsonHandler 解析handler
         */
        public abstract void onProcess(FastJsonCommonHandler fastJsonHandler, JMNewDefaultRequestListener netListener);

        /**
         * 业务逻辑和数据处理
         */
        public abstract void onSuccess();

        /**
         * Called for failed, errored or rejected responses and, in the subclasses, when nothing
         * was parsed; does nothing by default.
         */
        public void onError() {

        }


    }

    protected abstract class ResultListener<W extends BaseRsp> extends NoDataListener {

        /**
         * Typed handler for W; processStart passes this one instead of the parent's untyped
         * handler, so processSuccess can read what the request parsed into it.
         */
        private FastJsonCommonHandler<W> mFastJsonHandler;

        @Override
        protected void processStart(JMNewDefaultRequestListener listener) {
            onProcess(mFastJsonHandler, listener);
        }

        @Override
        protected void processSuccess() {
            // A response with no single parsed object is routed to onError instead of
            // onSuccess(W).
            if (mFastJsonHandler.getData() != null) {
                W data = mFastJsonHandler.getData();
                onSuccess(data);
            } else {
                onError();
            }
        }

        public ResultListener(Class<W> wFastJsonclazz) {
            super();
            mFastJsonHandler = new FastJsonCommonHandler<W>(wFastJsonclazz);
        }

        /**
         * The no-argument success inherited from NoDataListener is left empty; results arrive
         * through onSuccess(W).
         */
        @Override
        public void onSuccess() {
        }

        /**
         * @param data 业务逻辑处理后的数据
         */
        public abstract void onSuccess(W data);
    }

    protected abstract class ResultListListener<W extends BaseRsp> extends NoDataListener {


        private FastJsonCommonHandler<W> mFastJsonHandler;

        @Override
        protected void processStart(JMNewDefaultRequestListener listener) {
            onProcess(mFastJsonHandler, listener);
        }

        @Override
        protected void processSuccess() {
            // Reads the list form instead: a null list goes to onError, while an empty list still
            // reaches onSuccess.
            if (mFastJsonHandler.getDatas() != null) {
                List<W> data = mFastJsonHandler.getDatas();
                onSuccess(data);
            } else {
                onError();
            }
        }

        public ResultListListener(Class<W> wFastJsonclazz) {
            super();
            mFastJsonHandler = new FastJsonCommonHandler<W>(wFastJsonclazz);
        }

        @Override
        public void onSuccess() {
        }

        /**
         * @param data 业务逻辑处理后的数据
         */
        public abstract void onSuccess(List<W> data);
    }

    protected class ExcuteTask {

        /**
         * Listener of the request in flight; set by excute and cleared by the failure callbacks,
         * the rejected-success path and onDestroy.
         */
        private NoDataListener mResultListener;

        private boolean showProgress;

        private int delay = 0;

        /**
         * True from the moment a request starts until resultUiLogic clears it; while true, excute
         * returns at once.
         */
        private boolean isInExcute;

        void setDelay(int delay) {
            this.delay = delay;
        }

        void excute(boolean show, NoDataListener listener) {
            // A request still running, or still inside its delay window, makes this call return
            // silently and its listener is never called.
            if (isInExcute) {
                return;
            }

            if (!isViewAttached()) {
                return;
            }

            // Built per call so its callbacks act on this task's current listener.
            JMNewDefaultRequestListener netListener = new JMNewDefaultRequestListener(getView().getContext()) {
                @Override
                public void onExFailed(RequestResult result) {
                    if (resultUiLogic()) {
                        processResultCheck(result);
                        if (mResultListener != null) {
                            mResultListener.onError();
                        }
                    }
                    mResultListener = null;
                }

                @Override
                public void onExSuccess(RequestResult result) {
                    LogManager.getInstance().logInfo("lll", TAG + "----172----onExSuccess" + resultUiLogic());
                    if (resultUiLogic()) {
                        boolean check = processResultCheck(result);
                        if (check) {
                            if (mResultListener != null) {
                                mResultListener.processSuccess();
                            }
                            return;
                        } else {
                            if (mResultListener != null) {
                                mResultListener.onError();
                            }
                        }
                    }

                    mResultListener = null;
                }

                @Override
                public void onExError(JMNewError error) {
                    if (resultUiLogic()) {

                        if (mResultListener != null) {
                            mResultListener.onError();
                        }
                    }
                    mResultListener = null;
                }
            };
            this.showProgress = show;
            mResultListener = listener;
            if (showProgress) {
                getView().showProgressDialog();
            }
            // Set before processStart: if a callback ran before this line, its reset would be
            // overwritten and the task would stay blocked.
            isInExcute = true;
            if (mResultListener != null) {
                mResultListener.processStart(netListener);
            }
        }

        public void onDestroy() {
            mResultListener = null;
            showProgress = false;
        }

        /**
         * Runs first in every network callback: with delay 2000 the busy flag stays set another
         * 2000 ms, so a repeat excute in that window is ignored; with delay 0 it clears at once.
         * Returns whether the view is attached, closing the dialog first if this task opened it.
         */
        private boolean resultUiLogic() {
            if (delay > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isInExcute = false;
                    }
                }, delay);
            } else {
                isInExcute = false;
            }

            boolean is = false;
            if (isViewAttached()) {
                if (showProgress) {
                    getView().dismissProgressDialog();
                }
                is = true;
            }
            return is;
        }
    }
}
