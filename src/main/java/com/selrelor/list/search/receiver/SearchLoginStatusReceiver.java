/*
 * When the inherited login-status receiver reports a login, asks the server again for the default
 * search words, which refreshes the rotating cache.
 */
package com.selrelor.list.search.receiver;

import android.content.Context;
import android.content.Intent;

import com.selrelor.list.search.utils.SearchDefaultKeyUtils;
import com.selrelor.protocol.receiver.LoginStatusReceiver;

public class SearchLoginStatusReceiver extends LoginStatusReceiver {

    @Override
    protected void onLogin(Context context, Intent intent) {

        // 用户登录成功，重新获取默认搜索词
        SearchDefaultKeyUtils.getSearchDefaultKeyFromNet();
    }
}
