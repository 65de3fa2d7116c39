/*
 * Handles a tap on the customer-service push notification. It brings up StartActivity first. It
 * opens CustomerServiceChatActivity on top only when JmCSManager's float-view state, chat state
 * and push-session flag allow it. Finally it broadcasts the CLICK_NOTIFICATION action.
 */
package com.jm.android.selrelor.social.customerservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.home.activity.StartActivity;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;
import com.jm.android.selrelor.social.customerservice.utils.JmCSManager;

public class JmCSNotificationReceiver extends BroadcastReceiver {


    private static final String TAG="CService.NotificationReceiver";
    public static final String ACTION_CS_PUSH="com.jm.android.selrelor.action.CUSTOMER_SERVICE.NEW_MSG_PUSH";


    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        if(TextUtils.equals(action,ACTION_CS_PUSH)){
            CSLog.i(TAG,"notification receive new msg click");
            //客服的notification的消息点击，先尝试启动应用--StartActivity
            Intent intent1=new Intent(context,StartActivity.class);
            // MAIN plus LAUNCHER starts the app as a launcher tap would; NEW_TASK is required
            // because a receiver context has no activity task.
            intent1.addCategory(Intent.CATEGORY_LAUNCHER);
            intent1.setAction(Intent.ACTION_MAIN);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
            //满足条件且推送会话未关闭时，直接启动CustomerServiceChatActivity
            if(JmCSManager.sCSFloatViewState==210
                    &&JmCSManager.getCSState()<7
                    &&!JmCSManager.sCSPushSessionClosed){
                // Reached only when sCSFloatViewState is 210, getCSState() is below 7 and the push
                // session is not closed; otherwise only StartActivity is shown.
                CSLog.i(TAG,"start CustomerServiceChatActivity");

                Intent mIntent = new Intent(context, CustomerServiceChatActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            }else{
                CSLog.i(TAG,"no need start CustomerServiceChatActivity");
            }
            // Broadcast on every handled click, whichever activities were started.
            Intent mResetNotificationNumIntent = new Intent("com.jm.android.selrelor.action.CUSTOMER_SERVICE.CLICK_NOTIFICATION");
            context.sendBroadcast(mResetNotificationNumIntent);
        }
    }
}
