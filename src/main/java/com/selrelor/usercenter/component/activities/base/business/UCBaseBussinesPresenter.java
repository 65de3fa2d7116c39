/*
 * Runs network requests for a presenter so that two requests with the same task id never overlap,
 * and passes each outcome to a listener only while the view is attached. A caller passes a
 * NoDataListener subclass to excuteRequest. The task stores it, may show a progress dialog, marks
 * itself busy and calls processStart, which hands a JSON handler and a request listener to the
 * subclass's onProcess to start the call. The request callbacks release the busy flag, dismiss
 * progress and route to processSuccess or onError. ResultListener and ResultListListener parse the
 * response into one entity or a list, and onDestroy disarms all tasks.
 */
package com.selrelor.usercenter.component.activities.base.business;

import android.os.Bundle;
import android.os.Handler;

import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class UCBaseBussinesPresenter<T extends UserCenterBaseView> extends UserCenterBasePresenter<T> {

    /**
     * A value in milliseconds, suited to the delay argument of excuteRequest, which is passed to
     * Handler.postDelayed.
     */
    public static final int REQUEST_DELAY = 2000;
    /**
     * Bound to the thread that builds the presenter; it is used only to clear a task's busy flag
     * after a delay.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * One reusable task per caller-chosen id, so the busy flag of that task blocks overlapping
     * requests that share the id.
     */
    private Map<Integer, ExcuteTask> mTasks = new HashMap<>();

    /**
     * Parses the response into a single W through a handler bound to entityCls; subclasses
     * implement onProcess and onSuccess(W).
     */
    protected abstract class ResultListener<W extends BaseRsp> extends NoDataListener {
        private FastJsonCommonHandler<W> mFastJsonHandler;

        public ResultListener(Class<W> entityCls) {
            mFastJsonHandler = new FastJsonCommonHandler<W>(entityCls);
        }

        /**
         * Hands over the typed handler rather than the untyped one from the superclass, so the
         * response is parsed into W.
         */
        @Override
        protected void processStart(JMNewDefaultRequestListener listener) {
            onProcess(mFastJsonHandler, listener);
        }

        @Override
        protected void processSuccess() {
            // If parsing yields no entity, the outcome is reported as an error and not as a
            // success.
            if (mFastJsonHandler.getData() != null) {
                W resp = mFastJsonHandler.getData();
                onSuccess(resp);
            } else
                onError();
        }

        public abstract void onSuccess(W resp);

        /**
         * Left empty because processSuccess is overridden here and never calls the no-argument
         * form.
         */
        @Override
        public void onSuccess() {
        }
    }

    /**
     * Same as ResultListener, but the response is parsed into a list of W.
     */
    protected abstract class ResultListListener<W extends BaseRsp> extends NoDataListener {
        private FastJsonCommonHandler<W> mFastJsonHandler;

        public ResultListListener(Class<W> entityCls) {
            mFastJsonHandler = new FastJsonCommonHandler<W>(entityCls);
        }

        @Override
        protected void processStart(JMNewDefaultRequestListener listener) {
            onProcess(mFastJsonHandler, listener);
        }

        @Override
        protected void processSuccess() {
            // A null list counts as an error, but an empty list still reaches onSuccess.
            if (mFastJsonHandler.getDatas() != null) {
                List<W> resps = mFastJsonHandler.getDatas();
                onSuccess(resps);
            } else
                onError();
        }

        public abstract void onSuccess(List<W> resps);

        @Override
        public void onSuccess() {
        }
    }

    /**
     * Base listener: onProcess must start the request with the given handler and listener, and
     * processSuccess runs only after the response passes processResultCheck.
     */
    protected abstract class NoDataListener {
        private FastJsonCommonHandler mFastJsonHandler;

        public NoDataListener() {
            // A null entity class means no typed result is extracted, which suits calls whose body
            // is not needed.
            mFastJsonHandler = new FastJsonCommonHandler(null);
        }

        protected void processStart(JMNewDefaultRequestListener listener) {
            onProcess(mFastJsonHandler, listener);
        }

        protected void processSuccess() {
            onSuccess();
        }

        public abstract void onProcess(FastJsonCommonHandler handler, JMNewDefaultRequestListener listener);

        /**
         * Does nothing by default; override it to react to failure, transport error or a response
         * that fails the check.
         */
        public void onError() {
        }

        public abstract void onSuccess();
    }

    public void excuteRequest(int taskid, NoDataListener resultListener) {
        excuteRequest(taskid, resultListener, true);
    }

    public void excuteRequest(int taskid, NoDataListener resultListener, boolean showProgress) {
        ExcuteTask task = getTargetTask(taskid);
        task.excute(showProgress, resultListener);
    }

    /**
     * The delay is stored on the reused task, so it also applies to later calls with the same id
     * made through the overloads that take no delay.
     */
    public void excuteRequest(int taskid, NoDataListener resultListener, boolean showProgress,
                              int delay) {
        ExcuteTask task = getTargetTask(taskid);
        task.setDelay(delay);
        task.excute(showProgress, resultListener);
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
     * Per-id request state. isInExcute stays true from the start of a request until resultUiLogic
     * clears it, and mResultListener holds the listener of the request in flight.
     */
    protected class ExcuteTask {

        private boolean showProgress;
        private boolean isInExcute;

        private NoDataListener mResultListener;

        private int delay = 0;

        void setDelay(int delay) {
            this.delay = delay;
        }

        void excute(boolean showProgress, NoDataListener listener) {
            // A call made while busy or while the view is detached is dropped, and its listener
            // receives no callback at all.
            if (isInExcute || !isViewAttached())
                return;
            // Built for each call. Its callbacks read the task's mResultListener field when they
            // run, not a copy captured here.
            JMNewDefaultRequestListener requestListener = new JMNewDefaultRequestListener(getView()
                    .getContext()) {

                @Override
                public void onExFailed(RequestResult result) {
                    // resultUiLogic runs first because it must release the busy flag even when the
                    // view is gone; it returns false in that case.
                    if (resultUiLogic()) {
                        processResultCheck(result);
                        if (mResultListener != null)
                            mResultListener.onError();
                    }
                    mResultListener = null;

                }

                @Override
                public void onExSuccess(RequestResult result) {
                    LogManager.getInstance().logError("lll", TAG + "----172----onExSuccess" + (resultUiLogic()));
                    if (resultUiLogic()) {
                        // On this path the listener reference stays set; the next excute replaces
                        // it or onDestroy clears it.
                        if (processResultCheck(result)) {
                            if (mResultListener != null)
                                mResultListener.processSuccess();
                            return;
                        } else {
                            if (mResultListener != null)
                                mResultListener.onError();
                        }
                    }
                    mResultListener = null;
                }

                @Override
                public void onExError(JMNewError result) {

                    if (resultUiLogic()) {
                        if (mResultListener != null)
                            mResultListener.onError();
                    }
                    mResultListener = null;
                }
            };
            // Stored before the request starts, so callbacks that arrive later find the flag and
            // the listener.
            this.showProgress = showProgress;
            this.mResultListener = listener;

            if (showProgress)
                getView().showProgressDialog();
            // Set before processStart, so any excute for the same id made from inside onProcess is
            // ignored.
            isInExcute = true;
            if (mResultListener != null)
                mResultListener.processStart(requestListener);
        }

        /**
         * With no listener left, pending callbacks reach no caller code, and showProgress false
         * skips the dialog dismissal.
         */
        public void onDestroy() {
            mResultListener = null;
            showProgress = false;
        }

        /**
         * With delay 2000, the busy flag stays true for 2 seconds after the response, so an
         * excuteRequest with the same id in that window is dropped. With delay 0 it clears at
         * once.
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
                if (showProgress)
                    getView().dismissProgressDialog();
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Passes only when the request's default JSON data is a FastJsonCommonHandler; a null result
     * fails.
     */
    private boolean processResultCheck(RequestResult result) {
        if (result != null) {
            BaseJsonData data = result.getRequestParams().getDefaultJsonData();
            if (data instanceof FastJsonCommonHandler) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each task is disarmed and then the map is emptied, so a later excuteRequest would start from
     * a fresh task.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Collection<ExcuteTask> collection = mTasks.values();
        Iterator<ExcuteTask> iterator = collection.iterator();
        while (iterator.hasNext()) {
            ExcuteTask excuteTask = iterator.next();
            excuteTask.onDestroy();
        }
        mTasks.clear();
    }

}
