/*
 * Receives MQTT customer-service callbacks through the binder returned by onBind and routes
 * incoming chat messages to per-type handlers. A receiver registered at runtime tracks whether the
 * app is in the foreground, counts notifications, and holds deferred dialog requests. onBind
 * should run before any message arrives, because it sets the receiver id that filters out the
 * user's own messages. Messages that arrive before the request queue is ready are buffered.
 * distributeCSMSg flushes them on the next accepted message or on ACTION_CS_DISTRIBUTE_MSG.
 * Connection events go to JmCSChatIM as Message objects, and a disconnect clears the dialog and
 * stops the service.
 */
package com.jm.android.selrelor.social.customerservice.mqtt;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.activity.CSDialogActivity;
import com.jm.android.selrelor.social.customerservice.activity.CustomServiceAppraiseActivity;
import com.jm.android.selrelor.social.customerservice.api.CustomerServiceApis;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CSMqttMsg;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CustomerServiceInfo;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSEffectiveDialogRsp;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSInfoDetailRsp;
import com.jm.android.selrelor.social.customerservice.handler.CSMsgBaseHandler;
import com.jm.android.selrelor.social.customerservice.handler.factory.JMCSMsgHandlerFactory;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;
import com.jm.android.selrelor.social.customerservice.utils.JmCSManager;
import com.jm.android.selrelor.social.customerservice.utils.MessageCenter;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * MQTT回调接口
 */
public class JMCSMqttCallbackService extends Service{

    /**
     * Actions the receiver registered in onCreate listens for. Other components broadcast these to
     * drive notifications, deferred dialogs and the flushing of buffered messages.
     */
    public static final String ACTION_CS_SHOW_SESSION_CLOSED = "com.jm.android.selrelor.action.CUSTOMER_SERVICE.SHOW_SESSION_CLOSED";
    public static final String ACTION_CS_DISTRIBUTE_MSG = "com.jm.android.selrelor.action.CUSTOMER_SERVICE.SEND_DISTRIBUTE_CS_MSG";
    public static final String ACTION_CS_PUSH_NOTIFICATION = "com.jm.android.selrelor.action.CUSTOMER_SERVICE.PUSH_NOTIFICATION";
    public static final String ACTION_CS_NOTIFICATION_CANCEL = "com.jm.android.selrelor.action.CUSTOMER_SERVICE.NOTIFICATION_CANCEL";
    public static final String ACTION_CS_CLICK_NOTIFICATION = "com.jm.android.selrelor.action.CUSTOMER_SERVICE.CLICK_NOTIFICATION";
    public static final String ACTION_CS_GO_APPRAISE = "com.jm.android.selrelor.action.CUSTOMER_SERVICE.Go_APPRAISE";

    /**
     * Extra key holding the notification text for ACTION_CS_PUSH_NOTIFICATION. A missing or empty
     * value means no notification is pushed and the count is left unchanged.
     */
    public static final String EXTRA_CS_NOTIFICATION_CONTENT = "extra_cs_notification_content";

    public static final String TAG = "CService.CallbackService";

    //最多请求CSInfo的次数
    private static final int DEFAULT_REQUEST_CS_INFO_NUM = 3;
    //是否正在请求CSInfo
    private boolean mRequestCSInfo = false;
    //请求CSInfo次数
    private int mRequestCSInfoNum = 0;
    //还未处理的MQTT消息(用于请求队列未成功之前)
    private List<CSMqttMsg> mUnDistributeMqttMsgList = new ArrayList<>();
    //是否正在请求有效会话
    private boolean mRequestEffectiveDialog = false;
    /**
     * Filled in by onBind from SocialEntryManager and read there for the uid.
     */
    private SocialUserRsp mUserInfo;
    private Context mContext;
    /**
     * Own uid, set in onBind. onMessageArrived drops messages whose senderId equals it and stamps
     * it as receiverId on each accepted message. It is null until the first bind.
     */
    private String mReceiverId;
    /**
     * Obtained only when a notification is actually pushed, which is why onDestroy and the cancel
     * action null-check it before cancelling.
     */
    private NotificationManager mNotificationManager;

    //未处理的Notification消息个数
    private int mNotificationMsgNum = 0;
    //App处于前台
    public final static int APP_TURN_FOREGROUND = 310;
    //App处于后台
    public final static int APP_TURN_BACKGROUND = 320;
    //当前App前后台状态
    private int mAppRunningState = APP_TURN_FOREGROUND;
    /**
     * Single fixed id for every customer-service notification, so each new push replaces the
     * previous one instead of stacking up.
     */
    private int mNotificationId = 0x1001;
    //是否需要弹出会话无效框
    private boolean mShowSessionClosed = false;
    /**
     * Set by ACTION_CS_GO_APPRAISE and consumed on the next foreground switch, where it may open
     * the appraisal screen.
     */
    private boolean mGoAppraise = false;

    /**
     * Resets the counter and assumes the app is in the foreground, so no system notification is
     * pushed until a background broadcast arrives.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mNotificationMsgNum = 0;
        mAppRunningState = APP_TURN_FOREGROUND;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jm.android.social.customerservice.APP_TURN_FOREGROUND");
        filter.addAction("com.jm.android.social.customerservice.APP_TURN_BACKGROUND");
        filter.addAction(ACTION_CS_DISTRIBUTE_MSG);
        filter.addAction(ACTION_CS_PUSH_NOTIFICATION);
        filter.addAction(ACTION_CS_CLICK_NOTIFICATION);
        filter.addAction(ACTION_CS_NOTIFICATION_CANCEL);
        filter.addAction(ACTION_CS_SHOW_SESSION_CLOSED);
        filter.addAction(ACTION_CS_GO_APPRAISE);
        // From Android 13 a receiver registered at runtime must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits these actions to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // before Android 13: only a sender holding the app's signature permission (the app itself) reaches it
            registerReceiver(mBroadcastReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * 推送到客服notification
     */
    private void pushCSNotificationMsg(String notificationContent){
        // When the user has turned push messages off, nothing is shown. The caller has already
        // incremented mNotificationMsgNum, so the count still grows across suppressed pushes.
        boolean canReceivePushMsg = SelreLorPreference.getInstance(mContext).isReceivePushMessage();
        CSLog.i(TAG, "能否收到PushMsg; canReceivePushMsg: " + canReceivePushMsg);
        if (canReceivePushMsg){
            // Sound defaults to on when the alarm preference has no sound_flag entry yet.
            boolean notificationSound = mContext.getSharedPreferences("alarm", Context.MODE_PRIVATE).getBoolean("sound_flag", true);
            CSLog.i(TAG, "是否打开通知声音; notificationSound: " + notificationSound);
            Intent targetIntent = new Intent("com.jm.android.selrelor.action.CUSTOMER_SERVICE.NEW_MSG_PUSH");
            // The current time, truncated to int, serves as the request code, so each notification
            // gets its own broadcast PendingIntent rather than sharing one.
            PendingIntent targetPendingIntent = PendingIntent.getBroadcast(mContext.getApplicationContext(), (int)System.currentTimeMillis(), targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The title carries the running unread count; for example, after three background
            // pushes it reads 超级客服（3条新消息）. The notification is posted to the jm_kefu channel.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext.getApplicationContext(), "jm_kefu")
                    .setSmallIcon(R.drawable.jm_notification_icon)
                    .setTicker("收到新的客服消息")
                    .setContentTitle("超级客服（" + mNotificationMsgNum + "条新消息）")
                    .setContentText(notificationContent)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(targetPendingIntent);
            if (notificationSound){
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                notificationBuilder.setSound(notification);
            }
            mNotificationManager = (NotificationManager) mContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancelling the previous notification with the same id before notify posts the new
            // one fresh instead of updating the old one in place.
            mNotificationManager.cancel(mNotificationId);
            mNotificationManager.notify(mNotificationId, notificationBuilder.build());
        }
    }
    
    @Override
    public void onDestroy() {
        // Clears notification state and the active dialog so that a later instance of the service
        // starts with no session. unregisterReceiver pairs with the registration in onCreate.
        super.onDestroy();
        CSLog.d(TAG, "onDestroy");
        mNotificationMsgNum = 0;
        mGoAppraise = false;
        mShowSessionClosed = false;
        if (mNotificationManager != null){
            mNotificationManager.cancel(mNotificationId);
        }
        unregisterReceiver(mBroadcastReceiver);
        JmCSChatIM.getInstance(getApplicationContext()).setDialogId(null);
        JmCSManager.getInstance(getApplicationContext()).dismissFloatView();
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // Refreshed on every bind. mUserInfo is dereferenced directly, so getUserInfo has to
        // return a user here.
        mUserInfo = SocialEntryManager.getInstance().getUserInfo(getApplicationContext());
        mReceiverId = mUserInfo.uid;
        JmCSChatIM.getInstance(mContext).setSelfId(mReceiverId);
        return mBinder;
    }
    
    /**
     * 处理未分发出去的csMqttMsg
     */
    private synchronized void distributeCSMSg() {
        if (mUnDistributeMqttMsgList.size() != 0) {
            CSLog.i(TAG, "distributeCSMsg; mUnDistributeMqttMsgList size: " + mUnDistributeMqttMsgList.size());
            for (CSMqttMsg unDistributeMsg : mUnDistributeMqttMsgList) {
                int msgType = unDistributeMsg.type;
                CSMsgBaseHandler unDistributeHandler = JMCSMsgHandlerFactory.getMsgHandler(msgType);
                if (!JmCSChatIM.getInstance(mContext).isCanSendMsg()){
                    JmCSChatIM.getInstance(mContext).setCanSendMsg(msgType);
                }
                if (unDistributeHandler != null) {
                    unDistributeHandler.onReceiveCSMsg(unDistributeMsg, getApplicationContext());
                }
            }
            mUnDistributeMqttMsgList.clear();
        }
    }
    
    /**
     * 请求客服信息
     * @param did 会话id
     */
    private void requestCustomerServiceInfo(final String did) {
        // Only one request is in flight at a time. A call made while one is pending is logged and
        // ignored, and it leaves the retry counter untouched.
        if (mRequestCSInfo) {
            CSLog.i(TAG, "is requesting CSInfo");
        } else {
            // The counter rises before each attempt and is reset to 0 when it reaches 3. Starting
            // from 0: the first call sends (count 1), a failure retries and sends again (count 2),
            // and a second failure's retry hits 3, resets and returns. So at most two requests go
            // out per round.
            mRequestCSInfoNum++;
            if (mRequestCSInfoNum >= DEFAULT_REQUEST_CS_INFO_NUM){
                mRequestCSInfoNum = 0;
                return;
            }
            mRequestCSInfo = true;
            CustomerServiceApis.requestCustomerServiceInfo(did, new RspRequestListener() {
                        @Override
                        public void onError(JMNewError error) {
                            super.onError(error);
                            // The in-flight flag is cleared before retrying; otherwise the
                            // recursive call would see a pending request and do nothing.
                            mRequestCSInfo = false;
                            CSLog.e(TAG, "request CSInfo Error retry");
                            requestCustomerServiceInfo(did);
                        }

                        @Override
                        public void onFailed(RequestResult data) {
                            super.onFailed(data);
                            mRequestCSInfo = false;
                            CSLog.e(TAG, "request CSInfo failed retry");
                            requestCustomerServiceInfo(did);
                        }

                        @Override
                        public void onSuccess(RequestResult data) {
                            super.onSuccess(data);
                            mRequestCSInfo = false;
                            CSInfoDetailRsp csInfoDetailRsp = getRsp(data);
                            // Only code 0 counts as success. It resets the retry counter and
                            // stores the body as the current CS info, which onMessageArrived
                            // compares sender ids against. A null response or a non-zero code
                            // retries within the same cap.
                            if (csInfoDetailRsp != null && csInfoDetailRsp.code == 0) {
                                mRequestCSInfoNum = 0;
                                JmCSChatIM.getInstance(mContext).setCSInfo(csInfoDetailRsp.body);
                                CSLog.i(TAG, "request CSInfo onSuccess; csInfo: " + csInfoDetailRsp.body);
                            } else {
                                CSLog.e(TAG, "request CSInfo onSuccess retry");
                                requestCustomerServiceInfo(did);
                            }
                        }
                    });
        }
    }
    
    /************************MQTT回调接口*****************************/
    public IBinder mBinder = new IJMCSMqttCallback.Stub() {
        @Override
        public void onConnectSuccess() throws RemoteException {
            CSLog.i(TAG, "onConnectSuccess");
            Intent intent = new Intent();
            intent.putExtra("EXTRA_CLICK_EVENT", 1);
            intent.setAction("com.jm.android.selrelor.social.customerservice.FINISH_ACTIVITY");
            sendBroadcast(intent);
        }

        @Override
        public void onConnectFailed() throws RemoteException{
            CSLog.e(TAG, "onConnectFailed");
            Message msg = new Message();
            msg.what = 12296;
            JmCSChatIM.getInstance(mContext).sendCSEventMsg(msg);
        }

        @Override
        public void onSubscribeTopicSuccess() throws RemoteException {
            CSLog.i(TAG, "onSubscribeTopicSuccess");
            Message msg = new Message();
            msg.what = 12289;
            JmCSChatIM.getInstance(getApplicationContext()).sendCSEventMsg(msg);
        }

        @Override
        public void onSubscribeTopicFailed() throws RemoteException {
            CSLog.i(TAG, "onSubscribeTopicFailed");
            Message msg = new Message();
            msg.what = 12292;
            JmCSChatIM.getInstance(getApplicationContext()).sendCSEventMsg(msg);
        }

        @Override
        public void onConnectLost() throws RemoteException {
            CSLog.i(TAG, "onConnectLost");
            Message msg = new Message();
            msg.what = 12290;
            JmCSChatIM.getInstance(getApplicationContext()).sendCSEventMsg(msg);
        }

        @Override
        public void onDisconnected() throws RemoteException {
            CSLog.i(TAG, "onDisconnected");
            //clear
            JmCSChatIM.getInstance(getApplicationContext()).setDialogId(null);
            JmCSManager.getInstance(getApplicationContext()).dismissFloatView();
            // stopSelf asks the service to stop. Once no client is bound, onDestroy runs, repeats
            // this cleanup and unregisters the receiver.
            stopSelf();
        }
        
        @Override
        public void onReconnectFailed() throws RemoteException {
            CSLog.i(TAG, "onReconnectFailed");
            Intent intent = new Intent(getApplicationContext(), CSDialogActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
            // context, not from an activity. The dialog offers retrying the connection or closing
            // the session.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("EXTRA_LEFT_TITLE", getString(R.string.cs_close_session));
            intent.putExtra("EXTRA_RIGHT_TITLE", getString(R.string.cs_mqtt_retry_connect));
            intent.putExtra("EXTRA_DIALOG_TITLE", "继续重试还是关闭会话");
            intent.putExtra("EXTRA_CLICK_EVENT", 1);
            getApplicationContext().startActivity(intent);
        }
        
        @Override
        public void onMessageArrived(int id, String topic, String content, boolean offline) throws RemoteException {
            CSLog.d(TAG, String.format(Locale.ENGLISH, "onMessageArrived, id:%d, topic:%s, content:%s, offline:%b", id, topic, content, offline));
            CSMqttMsg csMqttMsg = JSON.parseObject(content, CSMqttMsg.class);
            // A message is accepted only if it parsed, belongs to the current dialog id and was
            // not sent by this user. Anything else is silently ignored.
            if (csMqttMsg != null && TextUtils.equals(csMqttMsg.dialogId, JmCSChatIM.getInstance(getApplicationContext()).getDialogId())
                    && !TextUtils.equals(csMqttMsg.senderId, mReceiverId)) {
                String msgId = csMqttMsg.msgId;
                // Duplicates are detected by looking up the msgId among stored messages. A message
                // without a msgId skips this check entirely.
                if (!TextUtils.isEmpty(msgId)){
                    int dbCSMsgNum = JmCSChatIM.getInstance(mContext).getCSMsgNum(msgId);
                    if (dbCSMsgNum > 0){
                        CSLog.i(TAG, "the msg which id is " + msgId + " has already exist");
                        return;
                    }
                }
                csMqttMsg.receiverId = mReceiverId;
                // Receiver and creation time are stamped locally, so createTime reflects arrival
                // on this device rather than any time in the payload.
                csMqttMsg.createTime = MessageCenter.getMessageTime();
                CustomerServiceInfo csInfo = null;
                // The current CS info wins. Otherwise the sender is looked up in the cached map,
                // and a hit is promoted to current.
                if (JmCSChatIM.getInstance(mContext).getCSInfo() != null){
                    csInfo = JmCSChatIM.getInstance(mContext).getCSInfo();
                }else{
                    csInfo = JmCSChatIM.getInstance(mContext).getCSInfoFromMap(csMqttMsg.senderId);
                    if (csInfo != null){
                        JmCSChatIM.getInstance(mContext).setCSInfo(csInfo);
                    }
                }
                CSLog.i(TAG, csMqttMsg.toString());
                int msgType = csMqttMsg.type;
                // Type 1050 is only logged. It is neither buffered nor dispatched, and it triggers
                // no CS info request.
                if (msgType == 1050){
                    CSLog.i(TAG, "transfer reject msg not handler");
                } else {
                    if(csInfo != null) {
                        //senderId以k开头时，csId补上该前缀再比较
                        String curCSId = csInfo.customerServiceId;
                        // Worked case: sender k123 with customerServiceId 123 compares k123 to
                        // k123 and matches. Sender 456 with id 123 mismatches and triggers a
                        // refresh. The first character is copied as-is, so K stays uppercase.
                        if (csMqttMsg.senderId.toLowerCase().startsWith("k")){
                            curCSId = csMqttMsg.senderId.substring(0, 1) + curCSId;
                        }
                        if (!TextUtils.equals(csMqttMsg.senderId, curCSId)){
                            CSLog.i(TAG, "need request CSInfo; senderId: " + csMqttMsg.senderId + "; csId: " + curCSId);
                            // The refresh is asynchronous. This message is still buffered or
                            // dispatched below using whatever CS info is current now.
                            requestCustomerServiceInfo(csMqttMsg.dialogId);
                        }
                    }else{
                        CSLog.i(TAG, "need request CSInfo; csInfo is  null");
                        requestCustomerServiceInfo(csMqttMsg.dialogId);
                    }
                    // Until the request queue is ready, messages are held in arrival order. They
                    // are dispatched later, either by the next message that finds the queue ready
                    // or by ACTION_CS_DISTRIBUTE_MSG.
                    if (!JmCSChatIM.getInstance(mContext).isRequestQueueSuccess()){
                        CSLog.i(TAG, "RequestQueue not Success, block msg");
                        synchronized (JMCSMqttCallbackService.this) {
                            mUnDistributeMqttMsgList.add(csMqttMsg);
                        }
                    }else {
                        // Buffered messages are flushed first so handlers see them before the
                        // current message, keeping arrival order.
                        distributeCSMSg();
                        if (!JmCSChatIM.getInstance(mContext).isCanSendMsg()){
                            JmCSChatIM.getInstance(mContext).setCanSendMsg(msgType);
                        }
                        CSMsgBaseHandler handler = JMCSMsgHandlerFactory.getMsgHandler(msgType);
                        if (handler != null){
                            handler.onReceiveCSMsg(csMqttMsg, getApplicationContext());
                        }
                    }
                }
            }
        }
    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The filter admits only the listed actions, so the action is always one of the cases
            // below.
            switch (action){
                case "com.jm.android.social.customerservice.APP_TURN_FOREGROUND":
                    CSLog.i(TAG, "receive app turn foreground; need requestEffectiveDialog");
                    String dialogId = JmCSChatIM.getInstance(mContext).getDialogId();
                    // Session validity is checked only when a dialog id is known and no push has
                    // already marked the session closed. A -255 result from the check can itself
                    // show the invalid-session dialog.
                    if(!TextUtils.isEmpty(dialogId) && !JmCSManager.sCSPushSessionClosed) {//校验会话有效性
                        requestEffectiveDialog(dialogId);
                    } else {
                        CSLog.i(TAG, "do not requestEffectiveDialog; dialogId is empty");
                    }
                    mAppRunningState = APP_TURN_FOREGROUND;
                    // A session-closed broadcast received earlier is acted on here, once. The flag
                    // is cleared first so later foreground switches do not reopen the dialog.
                    if (mShowSessionClosed){
                        mShowSessionClosed = false;
                        Intent intent1 = new Intent(mContext.getApplicationContext(), CSDialogActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("EXTRA_DIALOG_TITLE", mContext.getString(R.string.cs_session_invalid));
                        intent1.putExtra("EXTRA_CLICK_EVENT", 2);
                        intent1.putExtra("EXTRA_SHOW_BTN_LEFT", false);
                        intent1.putExtra("EXTRA_RIGHT_TITLE", mContext.getString(R.string.cs_ok));
                        mContext.getApplicationContext().startActivity(intent1);
                    }
                    if (mGoAppraise){
                        mGoAppraise = false;
                        // The appraisal screen opens only if there is no effective evaluation yet,
                        // sending is allowed, and the screen is not already marked open. Setting
                        // the mark before starting the activity prevents a second launch.
                        if (!JmCSChatIM.getInstance(mContext).isEvaluateEffective()
                                &&JmCSChatIM.getInstance(mContext).isCanSendMsg()
                                &&!JmCSChatIM.getInstance(mContext).isGoAppraiseActivity()){
                            JmCSChatIM.getInstance(mContext).setGoAppraiseActivity(true);
                            Intent appraiseIntent = new Intent(mContext, CustomServiceAppraiseActivity.class);
                            appraiseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(appraiseIntent);
                        }
                    }
                    break;
                case "com.jm.android.social.customerservice.APP_TURN_BACKGROUND":
                    mAppRunningState = APP_TURN_BACKGROUND;
                    CSLog.i(TAG, "receive app turn background");
                    break;
                case ACTION_CS_DISTRIBUTE_MSG:
                    CSLog.i(TAG, "receive distribute CS Msg Action");
                    distributeCSMSg();
                    break;
                case ACTION_CS_PUSH_NOTIFICATION:
                    String notificationContent = intent.getStringExtra(EXTRA_CS_NOTIFICATION_CONTENT);
                    //应用处于后台状况
                    if (mAppRunningState == APP_TURN_BACKGROUND){
                        if (!TextUtils.isEmpty(notificationContent)){
                            mNotificationMsgNum++;
                            pushCSNotificationMsg(notificationContent);
                        }
                    }
                    break;
                case ACTION_CS_CLICK_NOTIFICATION:
                    CSLog.i(TAG, "receive cs click notification, reset mNotificationMsgNum");
                    // Resets only the count and leaves any shown notification in place. The cancel
                    // action below also removes the notification.
                    mNotificationMsgNum = 0;
                    break;
                case ACTION_CS_NOTIFICATION_CANCEL:
                    mNotificationMsgNum = 0;
                    if (mNotificationManager != null){
                        mNotificationManager.cancel(mNotificationId);
                    }
                    break;
                case ACTION_CS_SHOW_SESSION_CLOSED:
                    // Only recorded here; the dialog is shown on the next foreground switch.
                    mShowSessionClosed = true;
                    break;
                case ACTION_CS_GO_APPRAISE:
                    // Only recorded here; the appraisal check runs on the next foreground switch.
                    mGoAppraise = true;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Single-flight like requestCustomerServiceInfo but without retries, and every outcome clears
     * the flag. Only onFailed with a non-empty msg and code -255 shows the invalid-session dialog,
     * and only if a push has not already closed the session. Success and other failures are just
     * logged.
     */
    private void requestEffectiveDialog(final String dialogId){
        if (!mRequestEffectiveDialog){
            mRequestEffectiveDialog = true;
            CustomerServiceApis.requestEffectiveDialog(dialogId, new RspRequestListener(){

                @Override
                public void onError(JMNewError error) {
                    super.onError(error);
                    mRequestEffectiveDialog = false;
                    CSLog.e(TAG, "requestEffectiveDialog error", error);
                }

                @Override
                public void onFailed(RequestResult data) {
                    super.onFailed(data);
                    mRequestEffectiveDialog = false;
                    CSEffectiveDialogRsp csEffectiveDialogRsp = getRsp(data);
                    // A failure with no parsable response or an empty msg is treated as a generic
                    // failure and only logged.
                    if (csEffectiveDialogRsp != null && !TextUtils.isEmpty(csEffectiveDialogRsp.msg)){
                        CSLog.e(TAG, "requestEffectiveDialog; " + csEffectiveDialogRsp.toString());
                        //dialog is not effective
                        if (csEffectiveDialogRsp.code == -255){
                            if (!JmCSManager.sCSPushSessionClosed) {
                                Intent intent = new Intent(mContext, CSDialogActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("EXTRA_DIALOG_TITLE", getString(R.string.cs_session_invalid));
                                intent.putExtra("EXTRA_CLICK_EVENT", 2);
                                intent.putExtra("EXTRA_SHOW_BTN_LEFT", false);
                                intent.putExtra("EXTRA_RIGHT_TITLE", getString(R.string.cs_ok));
                                startActivity(intent);
                            }
                        }
                    }else{
                        CSLog.e(TAG, "requestEffectiveDialog failed");
                    }
                }

                @Override
                public void onSuccess(RequestResult data) {
                    super.onSuccess(data);
                    mRequestEffectiveDialog = false;
                    CSEffectiveDialogRsp effectiveDialogRsp = getRsp(data);
                    CSLog.i(TAG, "requestEffectiveDialog success, dialog is effective; "
                            + (effectiveDialogRsp == null ? "" : effectiveDialogRsp.toString()));
                }
            });
        }
    }
}
