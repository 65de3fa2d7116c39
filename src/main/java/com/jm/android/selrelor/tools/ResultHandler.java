/*
 * Handler bound to a given Looper that turns message codes into UI feedback through the router:
 * codes 1, 2, 4, 5 and 1404211856 show a toast via presenter.showToast, and 2021 opens
 * SubSetActivity from the router's mContext. Any other what value is ignored. ApiErrorRedirector
 * posts 2021 to presenter.mHandler when it sees result code 31500.
 */
package com.jm.android.selrelor.tools;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.SubSetActivity;

class ResultHandler extends Handler {

    final UrlSchemeRouter presenter;

    ResultHandler(UrlSchemeRouter presenter, Looper looper) {
        super(looper);
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be a String or null or the cast throws; null or empty text is
                // replaced by a fixed default message, and case 2 does the same.
                String errorStr = (String) msg.obj;
                if (TextUtils.isEmpty(errorStr)) {
                    errorStr = "获取魔盒数据失败，请稍后再试";
                }
                presenter.showToast(errorStr);
                break;
            case 2:
                String errorStr_ = (String) msg.obj;
                if (TextUtils.isEmpty(errorStr_)) {
                    errorStr_ = "获取魔盒数据失败，请稍后再试";
                }
                presenter.showToast(errorStr_);
                break;
            case 4:
                presenter.showToast("请求数据失败，请稍后重试");
                break;
            case 1404211856:
                presenter.showToast(presenter.mDefaultText);
                break;
            case 5:
                presenter.showToast("已加入收藏列表");
                break;
            case 2021:
                Intent intent = new Intent();
                intent.setClass(presenter.mContext, SubSetActivity.class);
                intent.putExtra("phone", false);
                // NEW_TASK lets this start from a context that is not an activity; the phone extra
                // is always false here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                presenter.mContext.startActivity(intent);
                break;
        }
    }
}
