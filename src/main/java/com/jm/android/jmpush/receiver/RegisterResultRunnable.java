/*
 * Handles a MiPush command result: run reads the command and its arguments, and for a "register"
 * command maps the result code to a local error code for logging, then notifies the listener from
 * JMPushManager if one is set. Receiver, message and context are fixed at construction.
 */
package com.jm.android.jmpush.receiver;

import android.content.Context;
import android.util.Log;

import com.jm.android.jmpush.JMPushManager;
import com.jm.android.jmpush.PushListener;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import java.util.List;

class RegisterResultRunnable implements Runnable {

    final Context context;
    final MiPushCommandMessage message;
    final JMMIPushReceiver receiver;

    RegisterResultRunnable(JMMIPushReceiver jmmipushreceiver, MiPushCommandMessage miPushCommandMessage, Context context) {
        this.receiver = jmmipushreceiver;
        this.message = miPushCommandMessage;
        this.context = context;
    }

    @Override
    public void run() {
        // Any exception, including a null command reaching equals, is printed and swallowed so run
        // returns normally.
        try {
            String command = message.getCommand();
            List<String> list = message.getCommandArguments();
            String regId = null;
            // An empty or null argument list leaves regId null, and null is passed on.
            if (list != null && list.size() > 0) {
                regId = list.get(0);
            }
            String secondArgument = null;
            if (list != null && list.size() > 1) {
                secondArgument = list.get(1);
            }
            if (command.equals("register")) {
                // Unmatched result codes keep 11001; e.g. 70000004 becomes 10007. The value is
                // only logged.
                int errCode = 11001;
                if (message.getResultCode() == 0L) {
                    errCode = 0;
                } else if (message.getResultCode() == 70000001L) {
                    errCode = 10011;
                } else if (message.getResultCode() == 70000004L) {
                    errCode = 10007;
                } else if (message.getResultCode() == 70000002L) {
                    errCode = 100013;
                } else if (message.getResultCode() == 70000003L) {
                    errCode = 100014;
                }

                Log.i("JMMIPushReceiver", (new StringBuilder())
                        .append("onReceiveRegisterResult()...")
                        .append(errCode).append("--regId===")
                        .append(regId).toString());
                PushListener pushListener = JMPushManager.getInstance()
                        .getListener();
                if (pushListener != null) {
                    // The listener gets the fixed value 101 and regId, whatever the result code
                    // was.
                    pushListener.onRegistered(context, 101, regId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
