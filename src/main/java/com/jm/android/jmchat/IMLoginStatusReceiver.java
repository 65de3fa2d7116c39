package com.jm.android.jmchat;

import android.content.Context;
import android.content.Intent;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.reward2.RewardCache;
import com.jm.android.jmchat.session.SessionHolder;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.login.LoginAccountManager;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.utils.JmCSManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.login.loginbiz.api.UcAccountManager;

/**
 * Pushes the logged-in user's id and environment into the chat clients, and clears chat and reward
 * state on logout.
 */
public class IMLoginStatusReceiver extends UcAccountManager.LoginStatusReceiver {

    @Override
    protected void onLogin(Context context, Intent intent) {
        String userId = LoginAccountManager.getUserId(context);
        // A fresh ChatConfig replaces the previous user's settings with the defaults.
        SessionHolder.session = new ChatConfig();
        FriendshipManager.getInstance(context.getApplicationContext()).updateSelfId(userId);
        // The environment defaults to 4 when none is stored. Both chat clients read the same key
        // so they stay on one environment.
        FriendshipManager.getInstance(context.getApplicationContext()).updateEnvironment(
                SharedPrefsManager.getInstance(context.getApplicationContext()).getInt("environment", 4));
        JmCSChatIM.getInstance(context.getApplicationContext()).updateSelfId(userId);
        JmCSChatIM.getInstance(context.getApplicationContext()).updateEnvironment(
                SharedPrefsManager.getInstance(context.getApplicationContext()).getInt("environment", 4));
        // Runs after both clients have the new user id and environment.
        JmChatIM.getInstance(context.getApplicationContext()).login(new Object[] { true });
        Intent i = new Intent("com.android.jm.im.USER_LOGIN");
        i.putExtra("login_user_id", userId);
        context.sendBroadcast(i);
        if (ServerUrls.flagCh) {
            JavLogger.info("JmIM.LoginStatus", "login send broadcast");
        }
    }

    @Override
    protected void onLogout(Context context, Intent intent) {
        SocialEntryManager.getInstance().logout();
        RewardCache.getInstance(context).clearAll();
        JmCSManager.getInstance(context).closeSession();
        Intent i = new Intent("com.android.jm.im.USER_LOGOUT");
        // Ordered, so receivers of the logout broadcast run one at a time by priority.
        context.sendOrderedBroadcast(i, null);
        if (ServerUrls.flagCh) {
            JavLogger.info("JmIM.LoginStatus", "logout send broadcast");
        }
    }

}
