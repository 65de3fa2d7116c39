package com.jm.android.selrelor.social.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.tools.ToastUtils;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

/**
 * Result of saving an edited post text: on success the editor hands the new text back under
 * "result" and closes; a failure leaves it open with the text kept.
 */
class TxtContentSaveCallback extends JMNewDefaultRequestListener {
    private final SocialTxtContentActivity activity;

    TxtContentSaveCallback(Context context, SocialTxtContentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onExSuccess(RequestResult data) {
        Intent result = new Intent();
        result.putExtra("result", activity.contentEdit.getText().toString().trim());
        activity.setResult(Activity.RESULT_OK, result);
        CommonUtils2.hideSoftInput(activity, activity.contentEdit);
        activity.finish();
    }

    @Override
    public void onExFailed(RequestResult data) {
    }

    @Override
    public void onExError(JMNewError error) {
        ToastUtils.makeToast(activity, "服务器暂时有问题，请稍后再试哦~", Toast.LENGTH_SHORT).show();
    }
}
