/*
 * Presenter for the message-settings screen, serving two features on one MessageSetView. A seek
 * bar picks a daily sale-notification time: its listener refreshes the displayed time while the
 * thumb moves and, on release, schedules the alarm and stores the progress in AppConfig2. The
 * server methods load the per-type message configs, toggle one type, and read or write four push
 * switches (praise, follow, comment, live). Each server method returns early when the view is
 * detached or checkNetworkConnected reports false, and checks attachment again before its
 * callbacks touch the view.
 */
package com.jm.android.selrelor.presenter.usercenter.setting;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.widget.SeekBar;

import com.jm.android.jmav.request.JmavRequestHandler;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.MessageApi;
import com.jm.android.selrelor.api.PushSwitchApi;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.pojo.MsgConfigDetail;
import com.jm.android.selrelor.tools.AlarmHelper;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.bean.GetPushSwitchRsp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.utils.log.LogUtil;
import com.jm.android.selrelor.view.usercenter.setting.MessageSetView;
import com.jm.android.jumeisdk.AppConfig2;
import com.jm.android.jumeisdk.data.action.ResponseAction;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.request.ApiExError;
import com.jm.android.jumeisdk.request.ApiExResult;

import java.util.Calendar;
import java.util.List;

/**
 * The type Message set presenter.
 */
public class MessageSetPresenter extends UserCenterBasePresenter<MessageSetView> {

    /**
     * Create seek bar listener seek bar . on seek bar change listener.
     *
     * @return the seek bar . on seek bar change listener
     */
    public SeekBar.OnSeekBarChangeListener createSeekBarListener() {
        // The label updates on every progress change, while the alarm and the stored value change
        // only when the user lets go of the thumb.
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                getView().showSaleNotifyTime(formatSeekBarTime(progress));
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                // The final position is read from the bar itself, so the alarm and the stored
                // value use the spot where the thumb came to rest.
                int progress = seekBar.getProgress();
                LogUtil.debug("seek progress=%d", progress);
                setAlertSalePush(progress);
                // The raw seek position is stored, not a clock time; formatSeekBarTime and
                // setAlertSalePush derive the time from it.
                AppConfig2.getInstance(getView().getContext()).setSalePushTime(progress);
            }
        };
    }

    /**
     * Format seek bar time char sequence.
     *
     * @param p the p
     * @return the char sequence
     */
    public CharSequence formatSeekBarTime(int p) {
        // Progress maps to a time from 9:30 on. Below 30, the hour is 9 and the minutes are 30 +
        // p, so p = 0 gives 9:30 and p = 15 gives 9:45. From 30 upward the result is 10:00. The
        // hour and minute strings are filled into a localized format resource.
        String h, m;
        boolean late = p >= 30;
        h = late ? "10" : "9";
        m = late ? "00" : String.valueOf(p + 30);
        return getView().getContext().getString(R.string.uc_setting_msg_sale_notify_time_formatter, h, m);
    }

    /**
     * Sets alert sale push.
     *
     * @param p the p
     */
    final void setAlertSalePush(int p) {
        // Builds today's date at the chosen time with seconds zeroed. Progress 30 gives 10:00 and
        // any other value gives 9:(30 + p), so p = 20 gives 9:50. The resulting epoch millis are
        // passed to AlarmHelper.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, p == 30 ? 10 : 9);
        calendar.set(Calendar.MINUTE, p == 30 ? 0 : 30 + p);
        calendar.set(Calendar.SECOND, 0);
        AlarmHelper.setSalePushAlarm(getView().getContext(), calendar.getTimeInMillis());
    }

    /**
     * Request msg setting status.
     */
    public void requestMsgSettingStatus() {
        if (!isViewAttached()) {
            return;
        }

        // When the network check fails, no dialog is shown and no request is sent.
        if (!checkNetworkConnected(getView().getContext())) {
            return;
        }

        getView().showProgressDialog();
        MessageApi.getMsgSettingStatus(getView().getContext(),
                new CommonRspHandler<List<MsgConfigDetail>>() {
                    @Override
                    public void onResponse(List<MsgConfigDetail> details) {
                        // endRequestLog runs in every callback before the attachment check, so the
                        // request log is closed even after the view has gone.
                        LogUtil.endRequestLog();
                        if (isViewAttached()) {
                            getView().dismissProgressDialog();
                            // The same list feeds both the config rows and their switches.
                            getView().showMsgConfigs(details);
                            getView().showMsgSwitches(details);
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData error) {
                        LogUtil.endRequestLog();

                        if (isViewAttached()) {
                            getView().dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(ApiRequest.JMError error) {
                        LogUtil.endRequestLog();

                        if (isViewAttached()) {
                            getView().dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * Update config status.
     *
     * @param type  the type
     * @param check the check
     */
    public void updateConfigStatus(final int type, final boolean check) {
        if (!isViewAttached()) {
            return;
        }

        if (!checkNetworkConnected(getView().getContext())) {
            return;
        }

        getView().showProgressDialog();
        // The request carries only the type id and the new enabled state.
        MsgConfigDetail d = new MsgConfigDetail();
        d.setTypeId(type);
        d.setEnabled(check);
        MessageApi.updateMsgConfig(getView().getContext(), d, new CommonRspHandler() {
            @Override
            public void onResponse(Object o) {
                LogUtil.endRequestLog();
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    // The switch is updated only after the server confirms, using the type and
                    // state captured when the call began; on failure or error only the dialog is
                    // dismissed.
                    getView().updateConfigSwitch(type, check);
                }
            }

            @Override
            public void onFail(BaseJsonData error) {
                LogUtil.endRequestLog();

                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                LogUtil.endRequestLog();

                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }
        });
    }

    /**
     * 获取push总开关接口
     */
    public void getPushSwitch(String user_token_id) {
        if (!isViewAttached()) {
            return;
        }

        if (!checkNetworkConnected(getView().getContext())) {
            return;
        }

        // Unlike the other requests, this read shows no progress dialog.
        PushSwitchApi.getPushSwitch(user_token_id, new CommonRspHandler<GetPushSwitchRsp>() {
            @Override
            public void onResponse(GetPushSwitchRsp getPushSwitchRsp) {

                if (isViewAttached()) {
                    // The four switch values are taken straight from the response fields, in
                    // praise, follow, comment, live order.
                    getView().showPushSwitches(getPushSwitchRsp.praise_switch, getPushSwitchRsp.follow_switch,
                            getPushSwitchRsp.comment_switch, getPushSwitchRsp.live_switch);
                }
            }

            @Override
            public void onFail(BaseJsonData error) {
                // 不做处理，走默认路线
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                // 不做处理，走默认路线
            }
        });
    }


    /**
     * 更改push总开关接口
     */
    public void pushSwitch(String praise_switch, String follow_switch, String comment_switch, String live_switch) {
        if (!isViewAttached()) {
            return;
        }

        if (!checkNetworkConnected(getView().getContext())) {
            return;
        }
        getView().showProgressDialog();
        // This update uses a different request path from the others: a FastJsonCommonHandler built
        // with null plus a JmavRequestHandler, whose callbacks receive ApiExResult or ApiExError.
        PushSwitchApi.updatePushSwitch(praise_switch, comment_switch, follow_switch, live_switch,
                new FastJsonCommonHandler(null), new JmavRequestHandler() {
            @Override
            public void onFailed(ApiExResult apiExResult) {
                // Each override calls the superclass handler before updating the view.
                super.onFailed(apiExResult);
                if (isViewAttached()) {
                    // A server message is toasted only when the response's default JSON data
                    // exists and its action is FORCE_TOAST; otherwise the failure shows nothing
                    // beyond the dialog closing.
                    if (apiExResult.getRequestParams() != null && apiExResult.getRequestParams()
                            .getDefaultJsonData() != null) {
                        BaseJsonData data = apiExResult.getRequestParams().getDefaultJsonData();
                        if (data.getAction() == ResponseAction.FORCE_TOAST) {
                            getView().toastMessage(data.getMessage());
                        }
                    }
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onSuccess(ApiExResult apiExResult) {
                super.onSuccess(apiExResult);
                if (isViewAttached()) {
                    // The view is shown the values this call sent, not values read back from the
                    // server.
                    getView().showPushSwitches(praise_switch, follow_switch, comment_switch, live_switch);
                    getView().dismissProgressDialog();
                }
            }

            @Override
            public void onError(ApiExError apiExError) {
                // A transport error only dismisses the dialog.
                super.onError(apiExError);
                if (isViewAttached()) {
                    getView().dismissProgressDialog();
                }
            }
        });
    }
}
