/*
 * Listens for the init-confirm request result, records a timed "click_to_center" stat with the
 * outcome, then tells the base activity's handler what to do. A response with data posts message
 * 44 carrying the bean, whose url the handler routes to. A response with null data, a failure or
 * an error posts message 5, which leads to an error toast.
 */
package com.jm.android.selrelor;

import android.os.Message;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.InitConfirmBean;
import com.jm.android.buyflow.network.ResultListener;
import com.jm.android.selrelor.statistics.StatUtils;

class InitConfirmCallback implements ResultListener<ApiResponseData<InitConfirmBean>> {
    final SelreLorBaseActivity activity;
    /**
     * Query strings supplied by the caller. Each outcome appends a "&result=" pair to
     * paramsBuilder before the stat is sent, so each instance should handle only one result, or
     * the pair repeats.
     */
    final StringBuilder paramsBuilder;
    final StringBuilder extraParamsBuilder;

    InitConfirmCallback(SelreLorBaseActivity activity, StringBuilder paramsBuilder, StringBuilder extraParamsBuilder) {
        this.activity = activity;
        this.paramsBuilder = paramsBuilder;
        this.extraParamsBuilder = extraParamsBuilder;
    }

    @Override
    public void onSuccess(ApiResponseData<InitConfirmBean> response) {
        // The same guard opens all three callbacks: nothing is recorded or sent once the activity
        // is finishing or its handler is null.
        if (activity.mBaseActivityHandler != null && (activity != null) && !activity.isFinishing()) {
            if (response.data != null) {
                paramsBuilder.append("&result=").append(StatUtils.StatResult.SUCC.getLabel());
                // The stat is stamped with the current time and tagged with the activity's current
                // page.
                StatUtils.sendTimedEvent2("click_to_center", activity.eagleEyeCrrentPage, System.currentTimeMillis(), paramsBuilder.toString(), extraParamsBuilder.toString());
                Message msg = activity.mBaseActivityHandler.obtainMessage(44);
                msg.obj = response.data;
                activity.mBaseActivityHandler.sendMessage(msg);
            } else {
                // A success with null data is counted and handled as an error, except that
                // m_sMessage is left unchanged.
                paramsBuilder.append("&result=").append(StatUtils.StatResult.ERORR.getLabel());
                StatUtils.sendTimedEvent2("click_to_center", activity.eagleEyeCrrentPage, System.currentTimeMillis(), paramsBuilder.toString(), extraParamsBuilder.toString());
                activity.mBaseActivityHandler.sendEmptyMessage(5);
            }
        }
    }

    @Override
    public void onFail(ApiResponseData<InitConfirmBean> response) {
        if (activity.mBaseActivityHandler != null && (activity != null) && !activity.isFinishing()) {
            // The server text is stored before message 5 is posted, so it is in place when the
            // handler runs.
            activity.m_sMessage = response.message;
            paramsBuilder.append("&result=").append(StatUtils.StatResult.ERORR.getLabel());
            StatUtils.sendTimedEvent2("click_to_center", activity.eagleEyeCrrentPage, System.currentTimeMillis(), paramsBuilder.toString(), extraParamsBuilder.toString());
            activity.mBaseActivityHandler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onError(ResultListener.ApiError errorInfo) {
        if (activity.mBaseActivityHandler != null && (activity != null) && !activity.isFinishing()) {
            // Same as onFail, except that the text comes from the error.
            activity.m_sMessage = errorInfo.getMessage();
            paramsBuilder.append("&result=").append(StatUtils.StatResult.ERORR.getLabel());
            StatUtils.sendTimedEvent2("click_to_center", activity.eagleEyeCrrentPage, System.currentTimeMillis(), paramsBuilder.toString(), extraParamsBuilder.toString());
            activity.mBaseActivityHandler.sendEmptyMessage(5);
        }
    }
}
