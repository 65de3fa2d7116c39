/*
 * Presenter base that runs network requests through per-id tasks and passes their outcome to
 * listener callbacks. A call to excuteRequest finds or creates the task for its id. That task
 * ignores the call while a request of the same id is running, can show a progress dialog, and asks
 * the listener to start the request with a prepared network callback. On a response the task
 * clears its busy state and dismisses the dialog. It calls processSuccess or onError only while
 * the view is still attached. onDestroy drops every task's listener and forgets all tasks.
 */
package com.jm.android.selrelor.usercenter.base.business;

import android.os.Bundle;
import android.os.Handler;

import com.jm.android.selrelor.legacy.LegacyDefaultRequestListener;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带有请求通用处理的基类MvpPresenter
 */
public abstract class UCBaseBussinesPresenter<T extends UserCenterBaseView> extends UserCenterBasePresenter<T> {
    public static final int REQUEST_DELAY = 2000;

    private Handler handler = new Handler();
    /**
     * One task per request id, reused across calls, so an id's busy flag and delay carry over
     * between requests.
     */
    private Map<Integer, ExcuteTask> mTasks = new HashMap<Integer, ExcuteTask>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void excuteRequest(int taskId, NoDataListener resultListener) {
        excuteRequest(taskId, resultListener, true);
    }

    /** 执行请求任务功能 */
    public void excuteRequest(int taskId, NoDataListener resultListener, boolean display) {
        ExcuteTask task = getTargetTask(taskId);
        task.excute(display, resultListener);
    }

    /** 执行请求任务功能 */
    public void excuteRequest(int taskId, NoDataListener resultListener, boolean display, int delay) {
        // The delay is kept on the task, so later calls for this id through the other overloads
        // also wait that long.
        ExcuteTask task = getTargetTask(taskId);
        task.setDelay(delay);
        task.excute(display, resultListener);
    }

    /** 获取请求任务功能，避免用户同一时间触发多次请求，导致需要进行重复处理 */
    private ExcuteTask getTargetTask(int taskId) {
        ExcuteTask task = mTasks.get(taskId);
        if (task == null) {
            task = new ExcuteTask();
            mTasks.put(taskId, task);
        }
        return task;
    }

    /** 用于对请求成功后做相关参数校验 */
    private boolean processResultCheck(RequestResult data) {
        // Success counts only when the request's default JSON data handler is a
        // FastJsonCommonHandler. A null result fails the check.
        if (data != null) {
            return data.getRequestParams().getDefaultJsonData() instanceof FastJsonCommonHandler;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With each listener dropped, any response that arrives after destruction skips the
        // callbacks. With the map cleared, later requests start with fresh tasks.
        for (ExcuteTask temp : mTasks.values()) {
            temp.onDestroy();
        }
        mTasks.clear();
    }

    /** 封装一个简单的请求任务功能，包含了请求的参数配置，避免同时多次触发。 */
    protected class ExcuteTask {
        /**
         * Set before the listener starts the request and cleared by resultUiLogic, so repeat calls
         * in between return at once.
         */
        private boolean isInExcute;
        private boolean showProgress;
        private int delay = 0;

        void setDelay(int delay) {
            this.delay = delay;
        }

        void excute(boolean status, NoDataListener listener) {
            if (isInExcute) {
                return;
            }
            // With no view attached the request is not started and the listener is never called.
            if (!isViewAttached()) {
                return;
            }
            LegacyDefaultRequestListener netListener = new LegacyDefaultRequestListener(getView().getContext()) {
                @Override
                public void onExFailed(RequestResult data) {
                    if (resultUiLogic()) {
                        processResultCheck(data);
                        if (mResultListener != null) {
                            mResultListener.onError();
                        }
                    }
                    mResultListener = null;
                }

                @Override
                public void onExSuccess(RequestResult data) {
                    LogManager.getInstance().logError("lll", TAG + "----172----onExSuccess" + resultUiLogic());
                    if (resultUiLogic()) {
                        // A passing check goes to processSuccess and returns before the listener
                        // reference is cleared. A failing check reports onError.
                        if (processResultCheck(data)) {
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
                    if (resultUiLogic() && mResultListener != null) {
                        mResultListener.onError();
                    }
                    mResultListener = null;
                }
            };
            // The progress flag and listener are stored only after the duplicate and view checks
            // pass, so an ignored call cannot replace the running request's listener.
            this.showProgress = status;
            this.mResultListener = listener;
            if (showProgress) {
                getView().showProgressDialog();
            }
            isInExcute = true;
            if (mResultListener != null) {
                mResultListener.processStart(netListener);
            }
        }

        public void onDestroy() {
            this.mResultListener = null;
            this.showProgress = false;
        }

        private NoDataListener mResultListener;

        /**
         * Runs first in every callback. It frees the task for new calls, either at once or after
         * delay ms; with a delay of 2000, a repeat within two seconds of the response is ignored.
         * It then dismisses the dialog if one was shown and returns whether the view is still
         * attached.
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
            if (isViewAttached()) {
                if (showProgress) {
                    getView().dismissProgressDialog();
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 请求结果处理类
     */
    protected abstract class ResultListener<W extends BaseRsp> extends NoDataListener {
        private FastJsonCommonHandler<W> mFastJsonHandler;

        public ResultListener(Class<W> entuty) {
            mFastJsonHandler = new FastJsonCommonHandler<W>(entuty);
        }

        @Override
        protected void processStart(LegacyDefaultRequestListener listener) {
            onProcess(mFastJsonHandler, listener);
        }

        @Override
        protected void processSuccess() {
            if (mFastJsonHandler.getData() != null) {
                W data = mFastJsonHandler.getData();
                onSuccess(data);
            } else {
                onError();
            }
        }

        @Override
        public void onSuccess() {}

        public abstract void onSuccess(W data);
    }

    /**
     * Same as ResultListener, but reads the parsed list through getDatas and passes a List<W> to
     * onSuccess. A null list leads to onError.
     */
    protected abstract class ResultListListener<W extends BaseRsp> extends NoDataListener {
        private FastJsonCommonHandler<W> mFastJsonHandler;

        public ResultListListener(Class<W> entuty) {
            mFastJsonHandler = new FastJsonCommonHandler<W>(entuty);
        }

        @Override
        protected void processStart(LegacyDefaultRequestListener listener) {
            onProcess(mFastJsonHandler, listener);
        }

        @Override
        protected void processSuccess() {
            if (mFastJsonHandler.getDatas() != null) {
                List<W> data = mFastJsonHandler.getDatas();
                onSuccess(data);
            } else {
                onError();
            }
        }

        @Override
        public void onSuccess() {}

        public abstract void onSuccess(List<W> data);
    }

    /**
     * 请求结果处理类
     */
    protected abstract class NoDataListener {
        private FastJsonCommonHandler mFastJsonHandler;

        public NoDataListener() {
            // Built with no entity class. The typed subclasses override processStart and pass
            // their own handler instead of this one.
            mFastJsonHandler = new FastJsonCommonHandler(null);
        }

        protected void processStart(LegacyDefaultRequestListener listener) {
            onProcess(mFastJsonHandler, listener);
        }

        protected void processSuccess() {
            onSuccess();
        }

        public void onError() {}

        public abstract void onProcess(FastJsonCommonHandler handler, LegacyDefaultRequestListener listener);

        public abstract void onSuccess();
    }
}
