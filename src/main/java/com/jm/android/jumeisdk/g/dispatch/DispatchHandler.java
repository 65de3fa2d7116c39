/*
 * Turns messages posted by a Dispatcher into listener callbacks on the Looper thread that owns the
 * Dispatcher's Handler. Each message's what field picks success, image or error delivery, and obj
 * carries the ResultData or ImageTask. A missing ResultData is replaced by a placeholder with code
 * 0. When the request context is an Activity that is finishing, the message is consumed without
 * any callback.
 */
package com.jm.android.jumeisdk.g.dispatch;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.jm.android.jumeisdk.network.ResultData;
import com.jm.android.jumeisdk.g.model.ImageTask;

/**
 * 主线程回调
 * <p>
 * 注意要检查Activity有效性
 */
class DispatchHandler implements Handler.Callback {

    /**
     * Message codes; Dispatcher posts these same constants, so a new code needs a case here or it
     * falls to the default error path.
     */
    final static int DIDSPATCH_SUCCESS = 0;
    final static int DIDSPATCH_ERROR = 2;
    final static int DIDSPATCH_IMAGE = 1;
    final Dispatcher owner;

    DispatchHandler(Dispatcher owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 在页面关闭后不需要进行后续的回调
        if (owner.getConfig() != null && owner.getConfig().getContext() != null
                && owner.getConfig().getContext() instanceof Activity) {
            Activity activity = (Activity) owner.getConfig().getContext();
            if (activity == null || activity.isFinishing()) {
                return true;
            }
        }
        switch (msg.what) {
        case DIDSPATCH_SUCCESS:// 有无格式都需要回调delivResponse
            // Dispatcher posts SUCCESS with no obj when there is no data, so the listener still
            // gets onSuccess, with a placeholder result coded 0 that carries the owner's config.
            if (msg.obj == null) {
                ResultData result = new ResultData();
                result.setCode(0);
                result.setMessage("参数错误");
                result.setErrorCode(0);
                result.setConfig(owner.getConfig());
                owner.deliverResponse(result);
            } else {
                final ResultData result = (ResultData) msg.obj;
                owner.deliverResponse(result);
            }
            break;
        case DIDSPATCH_IMAGE:
            final ImageTask imageTask = (ImageTask) msg.obj;
            // A null task is dropped, so onImageTask is never called with null.
            if (imageTask != null) {
                owner.deliverRequest(imageTask);
            }
            break;
        case DIDSPATCH_ERROR:
            if (msg.obj == null) {
                ResultData result = new ResultData();
                result.setCode(0);
                result.setMessage("参数错误");
                result.setErrorCode(0);
                result.setConfig(owner.getConfig());
                owner.deliverError(result);
            } else {
                final ResultData result = (ResultData) msg.obj;
                owner.deliverError(result);
            }
            break;
        // Unknown codes are delivered as errors.
        default:
            if (msg.obj == null) {
                ResultData result = new ResultData();
                result.setCode(0);
                result.setMessage("参数错误");
                result.setErrorCode(0);
                result.setConfig(owner.getConfig());
                owner.deliverError(result);
            } else {
                final ResultData result = (ResultData) msg.obj;
                owner.deliverError(result);
            }
        }
        return false;
    }

}
