/*
 * Converts MiPush SDK callbacks into the app's push broadcasts and register-listener calls.
 * Pass-through messages are deduplicated through PushMessageCache, first by uniqid and then by
 * combined content, and are then broadcast as both "msgarrived" and "cusmsgarrived". Notification
 * arrivals and clicks are rebroadcast directly from the extras map, as "msgarrived" and
 * "notifyclick". Register results go to the MiPushManager register listener, with failures
 * converted to an internal code. The key names and actions match those used by the JPush and vivo
 * receivers.
 */
package com.jm.android.jmpush.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jmpush.PushCore;
import com.jm.android.jmpush.message.PushMessageCache;
import com.jm.android.jmpush.manager.MiPushManager;
import com.jm.android.jmpush.util.ManifestUtil;
import com.jm.android.jmpush.util.PushLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class JMMIPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        Log.i("JMPushManager", "onReceivePassThroughMessage()..." + miPushMessage.getTitle());

        try {
            // The extras map is wrapped in a JSONObject so that optString can turn absent keys
            // into "" instead of null.
            JSONObject jb = new JSONObject(miPushMessage.getExtra());

            final String title = jb.optString("title");
            String uniqid = jb.optString("uniqid");
            String pushUrl = jb.optString("jumeipushkey");
            String des = jb.optString("description");
            String attachment = jb.optString("attachment");
            String jobId = jb.optString("push_job_id");
            String regId = PushCore.getInstanceWithContext(context).resolveRegId("MIPush");
            // The sound is copied to the broadcast only when it is non-empty.
            final String sound = jb.optString("sound");

            // This is the content key used for deduplication, for example title "Sale", url "u"
            // and description "d" give "Saleud". Two messages with different uniqids but the same
            // three fields are treated as duplicates.
            String content = String.valueOf(title)+String.valueOf(pushUrl)+String.valueOf(des);
            PushMessageCache message = new PushMessageCache(context);

            boolean hasMsg = message.hasMessage(uniqid);
            if(hasMsg){
                Log.e("JMPushManager", "onReceivePassThroughMessage()...message id same:" + uniqid);
            }else {
                // The uniqid is recorded before the content check, so a message rejected as a
                // content duplicate still has its id remembered.
                message.addMessage(uniqid);

                if (message.hasMessage(content)) {
                    Log.e("JMPushManager", "onReceivePassThroughMessage()...message content same:" + content);
                } else {
                    message.addMessage(content);
                    Log.i("JMPushManager", "onReceivePassThroughMessage()...size:" + message.getSize() + " content:" + content);

                    Intent arrived = new Intent("com.jm.android.push.action.msgarrived");
                    arrived.putExtra("_push_type", "MIPush");
                    arrived.putExtra("push_msgtype", "transmission");
                    arrived.putExtra("uniqid", uniqid);
                    arrived.putExtra("jumeipushkey", pushUrl);
                    arrived.putExtra("description", des);
                    arrived.putExtra("attachment", attachment);
                    arrived.putExtra("push_job_id", jobId);
                    arrived.putExtra("_reg_id", regId);
                    arrived.putExtra("title", title);
                    if (!TextUtils.isEmpty(sound)) {
                        arrived.putExtra("sound", sound);
                    }
                    ManifestUtil.addReceiverComponent(context, arrived);
                    context.sendBroadcast(arrived);

                    // 再以 cusmsgarrived 广播一份同样的消息
                    Intent customer = new Intent(arrived);
                    customer.setAction("com.jm.android.push.action.cusmsgarrived");
                    customer.putExtra("title", title);
                    customer.putExtra("ticker", "");
                    customer.putExtra("push_job_id", jobId);
                    customer.putExtra("_reg_id", regId);
                    // The copy is passed through addReceiverComponent again after its action has
                    // changed, before it is sent.
                    ManifestUtil.addReceiverComponent(context, customer);
                    context.sendBroadcast(customer);

                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        PushLog.logInfo("onNotificationMessageClicked()..."
                +"title:"+miPushMessage.getTitle()
                +", alias:"+miPushMessage.getAlias()
                +", category:"+miPushMessage.getCategory()
                +", description:"+miPushMessage.getDescription()
                +", topic:"+miPushMessage.getTopic()
                +", extra:"+miPushMessage.getExtra());

        // Values here are read with Map.get, so keys missing from the push become null extras
        // rather than the "" used on the pass-through path.
        Map<String, String> extraData = miPushMessage.getExtra();
        String pushUrl = extraData.get("jumeipushkey");
        String uniqid = extraData.get("uniqid");
        String jobId = extraData.get("push_job_id");
        String regId = PushCore.getInstanceWithContext(context).resolveRegId("MIPush");
        String title = extraData.get("title");
        String des = extraData.get("description");


        Intent notifyclick = new Intent("com.jm.android.push.action.notifyclick");
        notifyclick.putExtra("_push_type","MIPush");
        notifyclick.putExtra("push_msgtype","notification");
        notifyclick.putExtra("attachment","");
        notifyclick.putExtra("description",des);
        notifyclick.putExtra("push_timestamp", String.valueOf(System.currentTimeMillis()));
        notifyclick.putExtra("uniqid",uniqid);
        notifyclick.putExtra("jumeipushkey",pushUrl);
        notifyclick.putExtra("push_job_id", jobId);
        notifyclick.putExtra("_reg_id", regId);
        notifyclick.putExtra("title",title);
        // The full extras map is also forwarded as a JSON string, so listeners can read keys that
        // are not copied individually.
        JSONObject jb = new JSONObject(extraData);
        notifyclick.putExtra("_other_string", NBSJSONObjectInstrumentation.toString(jb));

        ManifestUtil.addReceiverComponent(context,notifyclick);
        context.sendBroadcast(notifyclick);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        PushLog.logInfo("onNotificationMessageArrived()..."+miPushMessage.getMessageId());

        Map<String, String> extraData = miPushMessage.getExtra();
        String pushUrl = extraData.get("jumeipushkey");
        String uniqid = extraData.get("uniqid");
        String des = extraData.get("description");
        String attachment = extraData.get("attachment");
        String jobId = extraData.get("push_job_id");
        String regId = PushCore.getInstanceWithContext(context).resolveRegId("MIPush");
        String title = extraData.get("title");


        Intent arrived = new Intent("com.jm.android.push.action.msgarrived");
        arrived.putExtra("_push_type","MIPush");
        arrived.putExtra("push_msgtype","notification");
        arrived.putExtra("uniqid",uniqid);
        arrived.putExtra("jumeipushkey",pushUrl);
        arrived.putExtra("description",des);
        arrived.putExtra("attachment",attachment);
        arrived.putExtra("push_job_id", jobId);
        arrived.putExtra("title",title);
        arrived.putExtra("_reg_id",regId);

        ManifestUtil.addReceiverComponent(context, arrived);
        context.sendBroadcast(arrived);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        message.getCommandArguments();
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            final long resultCode = message.getResultCode();
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                Log.i("JMPushManager", "onReceiveRegisterResult()...SUCCESS " + resultCode);

            } else {
                Log.i("JMPushManager", "onReceiveRegisterResult()...fail" + resultCode);
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Log.i("JMPushManager", "onReceiveRegisterResult()..." + miPushCommandMessage.getCommand());

        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // The first command argument is used as the registration id; a missing or short list gives
        // null.
        final String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        final String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if (command.equals(MiPushClient.COMMAND_REGISTER)) {
            // The default failure code, kept for any result code not matched below. For example, a
            // result code of 70000004 is reported as "code:10007".
            int result= 11001;
            if (miPushCommandMessage.getResultCode() == ErrorCode.SUCCESS) {
                // A success with an empty id, or with no listener set, reports nothing at all.
                if(!TextUtils.isEmpty(cmdArg1)&& MiPushManager.getInstance(context).getRegisterListener()!=null){
                    MiPushManager.getInstance(context).getRegisterListener().onRegisterSuccess(cmdArg1, "MIPush");
                }
            } else {
                if(miPushCommandMessage.getResultCode() == 70000001){
                    result = 10011;
                }else if(miPushCommandMessage.getResultCode() == 70000004){
                    result = 10007;
                }else if(miPushCommandMessage.getResultCode() == 70000002){
                    result = 100013;
                }else if(miPushCommandMessage.getResultCode() == 70000003){
                    result = 100014;
                }
                Log.i("JMPushManager", "onReceiveRegisterResult()..."+result + "--regId===" + cmdArg1);
                // A failure is reported to the listener when one is set, with or without an argument.
                if(MiPushManager.getInstance(context).getRegisterListener()!=null){
                    MiPushManager.getInstance(context).getRegisterListener().onRegisterFailure("MIPush",false,false,"code:"+result);
                }
            }
        }
    }

}
