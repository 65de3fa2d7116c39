/*
 * Route action that asks the user to complete their profile. It reads a JSON string from the
 * "data" extra, and only when need_complete is exactly "1" does it show a tip dialog using the
 * title, message and button texts from that JSON. Tapping go opens the user info page. Tapping
 * cancel dismisses the dialog and posts the user id to the comp_info_ignore endpoint. Null
 * options, empty data, any other need_complete value or malformed JSON lead to no dialog.
 */
package com.selrelor.tiezi.action;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.ui.dialog.JMTipDialog;
import com.lzh.nonview.router.g.b;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserAction extends b {
    public final String TAG = "EditUserAction";

    @Override
    public void onRouteTrigger(final Context context, Bundle options) {
        LogManager.getInstance().logInfo("EditUserAction#SSL", "onRouteTrigger: 准备跳转用户信息编辑页面");
        if (options == null) {
            return;
        }
        String data = options.getString("data");
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String needComplete = NetParseHelper.getString(jsonObject, "need_complete");
            if (!"1".equals(needComplete)) {
                return;
            } else {
                String title = NetParseHelper.getString(jsonObject, "noti_title");
                String msg = NetParseHelper.getString(jsonObject, "noti_msg");
                String btnOk = NetParseHelper.getString(jsonObject, "btn_ok");
                String btnCancel = NetParseHelper.getString(jsonObject, "btn_cancel");
                final JMTipDialog dialog = new JMTipDialog(context);
                // The cancel text is used for both cancel buttons.
                dialog.title(title).content(msg).okText(btnOk).cancelText(btnCancel).cancel2Text(btnCancel);
                dialog.bindActionListener(new JMTipDialog.ActionListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        // The dialog is dismissed first, then the request is posted.
                        ignore(context);
                    }

                    @Override
                    public void onGo() {
                        dialog.dismiss();
                        Router.create("jumeimall://page/showuserinfo").start(context);
                    }
                });
                dialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void ignore(Context context){
        String ignoreUrl = "show/api/user/comp_info_ignore";
        // The request is posted with no callback, so its result is never looked at.
        new NetRequester(ServerUrls.socialDefaultUrl, ignoreUrl).addParam("uid", AppUtils.getUserId(context)).setContext(context).post();
    }
}
