/*
 * Pipe contract for user session work: reading the user id, forced or plain logout, fetching the
 * bound user with a Handler, a WeChat refund-account flow reported through PipeCallback, and
 * saving login data.
 */
package com.selrelor.protocol.pipe;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.selrelor.protocol.pipe.core.Pipe;
import com.selrelor.protocol.pipe.core.PipeCallback;

public interface LoginPipe extends Pipe {
    String getUserId(Context context);

    void forceLogoutCurrentUser(String from);

    void logoutCurrentUser();

    void getBindUser(String from, String userid, Activity activity, boolean forceFresh, Handler handler);

    void wxRefundAccount(Activity activity, PipeCallback<String> pipeCallback);

    void saveUserLoginDataAndNotify(Context activity);

    String getInterceptedLoginRoute();

}
