/*
 * Keeps the customer-service session state and the floating-view state in static fields shared by
 * the entrance, the chat screens and the services. State changes go through setCSState, which logs
 * each new state by name. A lazily created singleton holds the application context, which the
 * instance methods use to broadcast show, dismiss and stop requests to the floating widget and to
 * start its service. closeSession resets the session data stored in JmCSChatIM and then shuts down
 * MQTT and the widget. getInstance must have run once before any instance method is used.
 */
package com.jm.android.selrelor.social.customerservice.utils;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.social.customerservice.CSWidgetService;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.mqtt.JMCSMqttManager;

/**
 * Description: 客服状态管理器
 */
public class JmCSManager {
    private final static String TAG = "CService.JmManager";
    /**
     * Static application context set by the first getInstance call; later calls never replace it.
     */
    private static Context mContext = null;

    //会话状态:
    //创建会话中
    public static final int CS_STATE_DIALOG_CREATING = 1;
    //会话已创建
    public static final int CS_STATE_DIALOG_CREATED = 2;
    //会话已建立
    public static final int CS_STATE_TOPIC_SUBSCRIBED = 3;
    //进入前台/用户进入界面
    public static final int CS_STATE_ENTERED = 5;
    //用户排队中
    public static final int CS_STATE_QUEUED = 6;
    //用户会话关闭
    public static final int CS_STATE_SESSION_CLOSED = 7;
    /**
     * Starts closed. The numeric order matters: JmCSEntrance refuses a new entry while the value
     * is below CS_STATE_ENTERED, so 1 to 3 count as setup phases.
     */
    public static int sCustomerServiceState = CS_STATE_SESSION_CLOSED;
    /**
     * Only used for log text; a value with no entry here gives null.
     */
    private static SparseArray<String> sCSStateArray = new SparseArray<String>();

    //悬浮窗状态:
    //悬浮窗需要启动
    public static final int CS_FLOATVIEW_STATE_SHOW = 210;
    //悬浮窗需要销毁
    public static final int CS_FLOATVIEW_STATE_DISMISS = 220;
    /**
     * Changed by showFloatView, dismissFloatView and stopFloatViewService.
     */
    public static int sCSFloatViewState = CS_FLOATVIEW_STATE_DISMISS;

    //会话被后台关闭的标志
    public static boolean sCSPushSessionClosed = false;

    static {
        sCSStateArray.put(CS_STATE_DIALOG_CREATING, "CS_STATE_DIALOG_CREATING");
        sCSStateArray.put(CS_STATE_DIALOG_CREATED, "CS_STATE_DIALOG_CREATED");
        sCSStateArray.put(CS_STATE_TOPIC_SUBSCRIBED, "CS_STATE_TOPIC_SUBSCRIBED");
        sCSStateArray.put(CS_STATE_ENTERED, "CS_STATE_ENTERED");
        sCSStateArray.put(CS_STATE_QUEUED, "CS_STATE_QUEUED");
        sCSStateArray.put(CS_STATE_SESSION_CLOSED, "CS_STATE_SESSION_CLOSED");
    }

    private static JmCSManager sJmCSManager;

    private JmCSManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static JmCSManager getInstance(Context context) {
        if (sJmCSManager == null) {
            sJmCSManager = new JmCSManager(context);
        }
        return sJmCSManager;
    }

    public static final String ACTION_APP_TURN_FOREGROUND = "com.jm.android.social.customerservice.APP_TURN_FOREGROUND";
    public static final String ACTION_APP_TURN_BACKGROUND = "com.jm.android.social.customerservice.APP_TURN_BACKGROUND";
    public static final String ACTION_CS_SHOW_FLOAT_VIEW = "com.jm.android.social.customerservice.CS_SHOW_FLOAT_VIEW";
    public static final String ACTION_CS_STOP_WIDGET_SERVICE = "com.jm.android.social.customerservice.CS_STOP_WIDGET_SERVICE";
    public static final String ACTION_CS_DISMISS_FLOAT_VIEW = "com.jm.android.social.customerservice.CS_DISMISS_FLOAT_VIEW";
    public static final String ACTION_CS_NEW_MSG_ANIMATION = "com.jm.android.social.customerservice.CS_NEW_MSG_ANIMATION";
    public static final String EXTRA_ACTIVITY_COMPONENT_NAME = "jm_activity_component_name";

    /**
     * Has an effect only when the session is entered or queued; otherwise nothing is sent and the
     * float state is unchanged.
     */
    public synchronized void showFloatView(boolean anim) {
        if (getCSState() == JmCSManager.CS_STATE_ENTERED || getCSState() == JmCSManager.CS_STATE_QUEUED) {
            sCSFloatViewState = CS_FLOATVIEW_STATE_SHOW;
            JavLogger.info(TAG, "showFloatView()...anim:" + anim);
            Intent intent = new Intent(ACTION_CS_SHOW_FLOAT_VIEW);
            intent.putExtra("update_anim", anim);
            mContext.sendBroadcast(intent);
        }

    }

    /**
     * Unconditional, unlike showFloatView.
     */
    public void dismissFloatView() {
        sCSFloatViewState = CS_FLOATVIEW_STATE_DISMISS;
        JavLogger.info(TAG, "dismissFloatView()...");
        Intent intent = new Intent(ACTION_CS_DISMISS_FLOAT_VIEW);
        mContext.sendBroadcast(intent);
    }

    /**
     * Starts the widget service directly, while stopping it goes through a broadcast.
     */
    public void startFlatViewService() {
        Intent intent = new Intent(mContext, CSWidgetService.class);
        mContext.startService(intent);
    }

    public void stopFloatViewService() {
        sCSFloatViewState = CS_FLOATVIEW_STATE_DISMISS;
        Intent intent = new Intent(ACTION_CS_STOP_WIDGET_SERVICE);
        mContext.sendBroadcast(intent);
    }

    public void closeSession() {
        CSLog.i(TAG, "closeSession");
        // Also clears the flag that marks a session closed from the server side.
        sCSPushSessionClosed = false;
        // Set first, so an in-flight create request in JmCSEntrance sees a non-creating state and
        // drops its result.
        setCSState(CS_STATE_SESSION_CLOSED);
        JmCSChatIM.getInstance(mContext).deleteAppraiseStarMsg();
        JmCSChatIM.getInstance(mContext).setTakePhotoPath("");
        JmCSChatIM.getInstance(mContext).setCSAutoSendMsgContent(null);
        //清掉did，用户类型
        JmCSChatIM.getInstance(mContext).setDialogId(null);
        JmCSChatIM.getInstance(mContext).setGroupId(null);
        //清掉和坐席交互产生的标识
        JmCSChatIM.getInstance(mContext).setEvaluateEffective(false);
        JmCSChatIM.getInstance(mContext).setCanSendMsg(false);
        JmCSChatIM.getInstance(mContext).setGoAppraiseActivity(false);
        JmCSChatIM.getInstance(mContext).setCSInfo(null);
        //清掉缓存的消息
        JmCSChatIM.getInstance(mContext).deleteCacheMsg();
        //清掉发送文本消息的标志
        JmCSChatIM.getInstance(mContext).setHasSendTextMsg(false);

        // MQTT is disconnected, unbound and stopped in that order, after the chat data has been
        // cleared.
        JMCSMqttManager.getInstance(mContext).disconnect();
        JMCSMqttManager.getInstance(mContext).unbindService();
        JMCSMqttManager.getInstance(mContext).stopService();
        getInstance(mContext).stopFloatViewService();
    }

    public static synchronized void setCSState(int csState) {
        sCustomerServiceState = csState;
        CSLog.d(TAG, "CSState set to : " + sCSStateArray.get(csState));
    }

    public static int getCSState() {
        return sCustomerServiceState;
    }

    public static String getCSStateStr() {
        return sCSStateArray.get(sCustomerServiceState);
    }
}
