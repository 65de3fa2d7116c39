/*
 * Processes the server reply to a red packet send from RedEnvelopeDialog, taking the code and data
 * from the FastJson handler. Progress is hidden first in every callback. Codes 3, 4 and 10 are
 * passed to handleSendError whether the request failed or succeeded. Any other code on success
 * either records the new token and balance and broadcasts the packet message, or shows a failure
 * toast, and in both cases closes the dialog.
 */
package com.jm.android.jmav.dialog;

import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jmav.core.im.msg.IMRedPacketSendMsg;
import com.jm.android.jmav.entity.RedbagAnchorBuyLuToFenRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.social.RewardPrefs;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

import org.greenrobot.eventbus.EventBus;

class BuyRedPacketCallbackCopy extends ApiCallback {
    final RedEnvelopeDialog host;
    final FastJsonCommonHandler<RedbagAnchorBuyLuToFenRsp> handler;

    BuyRedPacketCallbackCopy(RedEnvelopeDialog host, FastJsonCommonHandler<RedbagAnchorBuyLuToFenRsp> handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        host.hideProgress();
        int code = handler.getCode();
        // Other failure codes are only toasted, and the dialog stays open so the user can retry.
        if (code == 3 || code == 4 || code == 10) {
            host.handleSendError(code);
        } else {
            Toast.makeText(host.context, "发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        host.hideProgress();
        Toast.makeText(host.context, "发送失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        host.hideProgress();
        int code = handler.getCode();

        if (code == 3 || code == 4 || code == 10) {
            host.handleSendError(code);
        } else {
            // Both the data object and a non-empty token are required before any state changes.
            if (handler.getData() != null && !TextUtils.isEmpty(handler.getData().token)) {
                RewardPrefs.getInstance(host.activity).setToken(handler.getData().token);
                host.balanceChanged = true;
                host.resultCode = 1;
                // Subtracts the sent amount, so amountText must parse as a float: 20.0 less "5"
                // gives 15.0, which is then passed through decimalFormat and parseAmount to trim
                // its precision.
                host.availableBalance = host.availableBalance - Float.parseFloat(host.amountText);
                host.availableBalance = host.parseAmount(host.decimalFormat.format(host.availableBalance));
                if(handler.getData().msgdata != null)
                {
                    IMRedPacketSendMsg intext = handler.getData().msgdata.convertToIMMsg();
                    // 发出红包消息
                    EventBus.getDefault().post(intext);
                }
            } else {
                Toast.makeText(host.context, "发送失败", Toast.LENGTH_SHORT).show();
                // Without a token the result code becomes 2 and no balance change is recorded.
                host.resultCode = 2;
            }
            host.dismiss();
        }
    }
}
