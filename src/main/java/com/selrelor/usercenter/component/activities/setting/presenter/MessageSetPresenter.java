/*
 * Drives the message settings screen. It formats a time label from a slider value, fetches and
 * updates per-type message switches, and reads or sets a separate live push switch. Each network
 * method first requires an attached view and a connected network, and every callback checks
 * isViewAttached again before touching the view. Success handlers update the view, and most paths
 * dismiss the progress dialog that was shown before the request.
 */
package com.selrelor.usercenter.component.activities.setting.presenter;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.log.JmLog;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.setting.view.MessageSetView;
import com.selrelor.usercenter.component.api.MessageBoxApi;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.GetPushSwitchRsp;
import com.selrelor.usercenter.component.pojo.MsgConfigDetail;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.List;

/**
 * 消息中心设置
 */
public class MessageSetPresenter extends UserCenterBasePresenter<MessageSetView> {
    /**
     * Produces the hour and minute arguments for a formatted string. Below 30 the hour is "9" and
     * the minutes are minutes + 30: 0 gives "9","30" and 15 gives "9","45". At 30 or more the
     * result is always "10","00", so 30 and 40 give the same label.
     */
    public CharSequence formatSeekBarTime(int minutes) {
        boolean flag = minutes >= 30;
        String h = "9";
        String startH = h;
        if (flag) {
            startH = "10";
        }
        String m = "00";
        if (!flag) {
            m = String.valueOf(minutes + 30);
        }
        return getView().getContext().getString(R.string.uc_setting_msg_sale_notify_time_formatter,startH,m);
    }

    /**
     * 请求消息设置开关的状态
     */
    public void requestMsgSettingStatus() {
        if (isViewAttached()) {
            // When the network check fails the method returns early, so no progress dialog is
            // shown and nothing is requested.
            if (!checkNetworkConnected(getView().getContext())) {
                return;
            }
            getView().showProgressDialog();
            CommonRspHandler<List<MsgConfigDetail>> configDetailRspHandler = new CommonRspHandler<List<MsgConfigDetail>>() {

                @Override
                public void onResponse(List<MsgConfigDetail> msgConfigDetails) {
                    // The log is flushed in each callback, whatever the outcome.
                    JmLog.flush();
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        // The dynamic menus are built before their switch states are applied, so
                        // the states have views to update.
                        getView().showDynamicMenus(msgConfigDetails);
                        getView().updateSettingStatus(msgConfigDetails);
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {
                    JmLog.flush();

                    if (isViewAttached()) {

                        getView().dismissProgressDialog();
                    }
                }

                @Override
                public void onError(NetError error) {
                    JmLog.flush();

                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                    }
                }
            };
            MessageBoxApi.getMbConfig(getView().getContext(), configDetailRspHandler);
        }
    }

    public void updateConfigStatus(final int type, final boolean enabled) {
        if (isViewAttached()) {
            if (!checkNetworkConnected(getView().getContext())) {
                return;
            }
            getView().showProgressDialog();
            // The request body carries only the type id and the new enabled flag.
            MsgConfigDetail v = new MsgConfigDetail();
            v.setTypeId(type);
            v.setEnabled(enabled);
            CommonRspHandler commonRspHandler = new CommonRspHandler() {
                @Override
                public void onResponse(Object data) {
                    JmLog.flush();
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        // The view is updated from the values the caller passed in, not from the
                        // response, and only after the server accepts the change.
                        getView().updateSettingStatus(type, enabled);
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {
                    JmLog.flush();
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                    }
                }

                @Override
                public void onError(NetError error) {
                    JmLog.flush();
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                    }
                }
            };
            MessageBoxApi.updateMbConfig(getView().getContext(), v, commonRspHandler);
        }


    }

    public void pushSwitch(final String live) {
        if (isViewAttached()) {
            if (!checkNetworkConnected(getView().getContext())) {
                return;
            }
            getView().showProgressDialog();
            CommonRspHandler commonRspHandler = new CommonRspHandler() {
                @Override
                public void onResponse(Object data) {
                    if (isViewAttached()) {
                        // The switch shown is the requested live value, applied only on success.
                        // On a fail response the server's message is shown to the user.
                        getView().updateMsgSocial(live);
                        getView().dismissProgressDialog();
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {
                    if (isViewAttached()) {
                        getView().showMessage(response.getMessage());
                        getView().dismissProgressDialog();
                    }
                }

                @Override
                public void onError(NetError error) {
                    if (isViewAttached()) {

                        getView().dismissProgressDialog();
                    }
                }

            };
            UCApis.pushSwitch(live, commonRspHandler);
        }
    }

    public void getPushSwitch(final String userId) {
        if (isViewAttached()) {
            if (!checkNetworkConnected(getView().getContext())) {
                return;
            }

            // No progress dialog is shown for this read, and failures and errors are ignored. The
            // view changes only when live_switch arrives in a successful response.
            CommonRspHandler<GetPushSwitchRsp> commonRspHandler = new CommonRspHandler<GetPushSwitchRsp>() {

                @Override
                public void onResponse(GetPushSwitchRsp data) {
                    if (isViewAttached()) {
                        getView().updateMsgSocial(data.live_switch);
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {

                }

                @Override
                public void onError(NetError error) {

                }

            };
            UCApis.getPushSwitch(userId, commonRspHandler);
        }
    }
}
