/*
 * Opens a customer-service chat. If no session is entered or queued, it asks the server to create
 * a conversation, checks the reply, stores its settings in JmCSChatIM and binds the MQTT service;
 * the MQTT subscription event then opens the chat screen. If a session is already entered or
 * queued, the chat screen opens at once. Progress is tracked in JmCSManager's static state, and a
 * static flag allows one entrance request at a time. The subscription events reach this object
 * only after registerCSHandler. Every finishing path goes through entranceCSComplete or a direct
 * listener call, and the error paths show a busy dialog.
 */
package com.jm.android.selrelor.social.customerservice.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ActivityStack;
import com.jm.android.selrelor.social.customerservice.CustomerServiceChatActivity;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.api.CustomerServiceApis;
import com.jm.android.selrelor.social.customerservice.bean.CustomerServiceMqttSetting;
import com.jm.android.selrelor.social.customerservice.bean.pojo.CustomerServiceProduct;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CreateCSConversationRsp;
import com.jm.android.selrelor.social.customerservice.dialog.CSLoadingDialog;
import com.jm.android.selrelor.social.customerservice.mqtt.JMCSMqttManager;
import com.jm.android.selrelor.social.dialog.CustomerServiceBusyDialog;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.usercenter.component.pojo.CustomServiceOrder;

import java.util.List;

/**
 * Description: 客服，请求客服会话，再创建窗口
 */
public class JmCSEntrance {
    /**
     * How the customer service chat was entered: 257 for the IM chat, 258 for the chat activity
     * (set by CustomServiceChatActivity). Read when an order card is sent.
     */
    public static int JmCSEnterType;
    private static final String TAG = "CService.Entrance";
    private Context mContext;
    /**
     * Static, so one entrance request is in flight at a time across all instances.
     * entranceCSComplete sets it back to true, as does a request refused while a session is
     * still being created.
     */
    private static boolean mRequestFinished = true;
    /**
     * Per-instance lock, used only in openCustomerChatActivity, so it does not order chat openings
     * made by different entrances.
     */
    private final Object mCSStateLock = new Object();
    //mqtt重新连接时，不需要进入聊天界面
    private boolean mReconnecting = false;

    /**
     * Replaced with a new dialog on each error, built on whichever activity is on top at that
     * moment.
     */
    private CustomerServiceBusyDialog mCustomerServiceBusyDialog;
    private OnCSEntranceListener mOnCSEntranceListener;
    /**
     * Bound to the top activity at construction time; null when there was none, in which case show
     * and dismiss do nothing.
     */
    private CSLoadingDialog mLoadingDialog;
    /**
     * When true, the source context is finished 2000 ms after each completion, but only if it is
     * an Activity.
     */
    private boolean finishSourceActivity = false;

    //显示 loading...
    private static final int EVENT_SHOW_LOADING_VIEW = 1001;
    //销毁 loading...
    private static final int EVENT_DISMISS_LOADING_VIEW = 1002;
    //关闭入口触发的源 activity
    private static final int EVENT_FINISH_SOURCE_ACTIVITY = 1003;

    /**
     * RetCode:2001, 未登陆
     */
    private static final int CREATE_DIALOG_NO_LOGIN = 2001;
    /**
     * RetCode:2006, 弹窗提示
     */
    private static final int CREATE_DIALOG_NOTIFICATION_MSG = 2006;
    /**
     * Put into the chat intent both when the chat opens after subscription and when an entered or
     * queued session is reopened.
     */
    private CustomerServiceProduct customerServiceProduct;
    /**
     * Sent only with the first chat opening after subscription, not when an existing session is
     * reopened.
     */
    private CustomServiceOrder orderInfo;
    /**
     * 关闭客服入口Activity的Intent的key
     */
    public static final String EXTRA_CS_FINISH_SOURCE_ACTIVITY = "finish_source_activity";

    public static final String EXTRA_CS_ORDER_INFO_ORDER_NUMBER = "order_number";
    public static final String EXTRA_CS_ORDER_INFO_IMG_URL = "order_img";
    public static final String EXTRA_CS_ORDER_INFO_PACKAGE_NUMBER = "package_number";
    /**
     * 自动发送消息
     */
    public static final String EXTRA_CS_AUTO_SEND_MSG_CONTENT = "sendMsg";

    /**
     * Never finishes the source context.
     */
    public JmCSEntrance(Context context) {
        this(context, false);
    }

    public JmCSEntrance(Context context, boolean context_is_activity) {
        mContext = context;
        finishSourceActivity = context_is_activity;
        initLoadingView();
    }

    private void initLoadingView() {
        // Looked up once, so a dialog created here stays tied to that activity even after other
        // screens open.
        if (ActivityStack.getTopActivity() != null) {
            mLoadingDialog = new CSLoadingDialog(ActivityStack.getTopActivity());
        } else {
            mLoadingDialog = null;
        }
    }

    /**
     * Set this before entering, since the order is read when the chat activity is started.
     */
    public void setOrderInfo(CustomServiceOrder orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setCustomerServiceProcuct(CustomerServiceProduct customerServiceProcuct) {
        this.customerServiceProduct = customerServiceProcuct;
    }

    //group_id：用户类型
    public void enterCSConversation(String group_id) {
        // No contact argument is passed to the create request.
        enterCSConversation(group_id, null);
    }

    public void enterCSConversation(String group_id, String contactCs) {
        // A request is already in flight, so no new one is sent; the listener is still called so
        // the caller can reset its own UI.
        if (!mRequestFinished) {
            if (mOnCSEntranceListener != null) {
                mOnCSEntranceListener.onEntranceAfter();
            }
            return;
        }
        // Both branches make the same request; only a fresh entry claims the in-flight flag and
        // shows the loading view. An entered or queued session just reopens the chat, and
        // entranceCSComplete resets the flag anyway.
        if (JmCSManager.getCSState() != JmCSManager.CS_STATE_ENTERED && JmCSManager.getCSState() != JmCSManager.CS_STATE_QUEUED) {
            mRequestFinished = false;
            //显示loading
            mEntranceHandler.sendEmptyMessage(EVENT_SHOW_LOADING_VIEW);

            //请求(创建)专属客服会话
            requestCreateCSConversation(group_id, contactCs);
        } else {
            requestCreateCSConversation(group_id, contactCs);
        }
    }


    /**
     * 请求CreateCSConversation接口
     */
    private void requestCreateCSConversation(String group_id, String contactCs) {
        // Relies on the numeric order of the states: creating (1), created (2) and
        // topic-subscribed (3) sit below ENTERED (5), so a session still being set up refuses the
        // entry. Entered (5) and queued (6) reopen the chat, and closed (7) starts a new create
        // request.
        if (JmCSManager.getCSState() < JmCSManager.CS_STATE_ENTERED) {
            mRequestFinished = true;
            mEntranceHandler.sendEmptyMessage(EVENT_DISMISS_LOADING_VIEW);
            if (mOnCSEntranceListener != null) {
                mOnCSEntranceListener.onEntranceAfter();
            }
            return;
        }
        //显示loading
        mEntranceHandler.sendEmptyMessage(EVENT_SHOW_LOADING_VIEW);

        // An existing session only needs its screen brought back; no server call is made.
        if (JmCSManager.getCSState() == JmCSManager.CS_STATE_ENTERED
                || JmCSManager.getCSState() == JmCSManager.CS_STATE_QUEUED) {
            Intent intent = new Intent(mContext, CustomerServiceChatActivity.class);
            if (customerServiceProduct != null) {
                intent.putExtra("social.customerservice.PRODUCT", customerServiceProduct);
            }
            mContext.startActivity(intent);
            entranceCSComplete();
        } else {
            // Set before the request so that a second entry is refused at the state check above,
            // and so the callbacks can tell whether something else changed the state while the
            // request was pending.
            JmCSManager.setCSState(JmCSManager.CS_STATE_DIALOG_CREATING);
            RspRequestListener requestListener = new RspRequestListener()
            {
                @Override
                public void onError(JMNewError error) {
                    super.onError(error);
                    // Some other code changed the state during the request, so the result is
                    // dropped: the session is marked closed and the listener is told, without
                    // going through entranceCSComplete.
                    if (JmCSManager.getCSState() != JmCSManager.CS_STATE_DIALOG_CREATING) {
                        if (JmCSManager.getCSState() != JmCSManager.CS_STATE_SESSION_CLOSED) {
                            JmCSManager.setCSState(JmCSManager.CS_STATE_SESSION_CLOSED);
                        }
                        CSLog.i(TAG, "requestCreateCSConversation onError; not creating state; state: "
                                + JmCSManager.getCSStateStr());
                        if (mOnCSEntranceListener != null) {
                            mOnCSEntranceListener.onEntranceAfter();
                        }
                        return;
                    }
                    // Empty arguments make onAfter use the generic request-error text and log no
                    // code.
                    onAfter("", "");
                }

                @Override
                public void onFailed(RequestResult data) {
                    super.onFailed(data);
                    if (JmCSManager.getCSState() != JmCSManager.CS_STATE_DIALOG_CREATING) {
                        if (JmCSManager.getCSState() != JmCSManager.CS_STATE_SESSION_CLOSED) {
                            JmCSManager.setCSState(JmCSManager.CS_STATE_SESSION_CLOSED);
                        }
                        CSLog.i(TAG, "requestCreateCSConversation onFailed; not creating state; state: "
                                + JmCSManager.getCSStateStr());
                        if (mOnCSEntranceListener != null) {
                            mOnCSEntranceListener.onEntranceAfter();
                        }
                        return;
                    }
                    CreateCSConversationRsp createCSConversationRsp = (CreateCSConversationRsp) getRsp(data);
                    if (createCSConversationRsp != null) {
                        // The response is stored before its code is checked, so refused replies
                        // are kept in JmCSChatIM too.
                        JmCSChatIM.getInstance(mContext).setCreateCSConversationRsp(createCSConversationRsp);
                        int returnCode = createCSConversationRsp.code;
                        String errorMsg = createCSConversationRsp.msg;
                        // Not logged in: the login screen opens on the tracked top activity, or on
                        // ActivityStackManager's top activity when that is null. No busy dialog is
                        // shown.
                        if (returnCode == CREATE_DIALOG_NO_LOGIN) {
                            Activity topActivity = ActivityStack.getTopActivity();
                            if (topActivity == null) {
                                topActivity = ActivityStackManager.getInstance().getTopActivity();
                            }
                            LoginActivity.toLoginActivity(topActivity);
                            CSLog.i(TAG, "requestCreateDialog is no login; onEntranceAfter");
                            JmCSManager.setCSState(JmCSManager.CS_STATE_SESSION_CLOSED);
                            entranceCSComplete();
                        } else if (returnCode == CREATE_DIALOG_NOTIFICATION_MSG) {
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = mContext.getString(R.string.cs_create_conversation_failed);
                            }
                            onAfter(errorMsg, "[" + returnCode + "]");
                        } else {
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = mContext.getString(R.string.cs_create_conversation_failed);
                            }
                            onAfter(errorMsg, "[" + returnCode + "]");
                        }
                    } else {
                        String errorMsg = mContext.getString(R.string.cs_create_conversation_failed);
                        // No parsed body, reported with the code "-210".
                        onAfter(errorMsg, "-210");
                    }
                }

                @Override
                public void onSuccess(RequestResult data) {
                    super.onSuccess(data);
                    if (JmCSManager.getCSState() != JmCSManager.CS_STATE_DIALOG_CREATING) {
                        if (JmCSManager.getCSState() != JmCSManager.CS_STATE_SESSION_CLOSED) {
                            JmCSManager.setCSState(JmCSManager.CS_STATE_SESSION_CLOSED);
                        }
                        CSLog.i(TAG, "requestCreateCSConversation onSuccess; not creating state; state: "
                                + JmCSManager.getCSStateStr());
                        if (mOnCSEntranceListener != null) {
                            mOnCSEntranceListener.onEntranceAfter();
                        }
                        return;
                    }
                    CreateCSConversationRsp createCSConversationRsp = (CreateCSConversationRsp) getRsp(data);
                    if (createCSConversationRsp != null) {
                        JmCSChatIM.getInstance(mContext).setCreateCSConversationRsp(createCSConversationRsp);
                        int returnCode = createCSConversationRsp.code;
                        // Only code 0 goes on to set up the session.
                        if (returnCode == 0) {
                            // The dialog id is required because it is stored and used for the rest
                            // of the session.
                            if (createCSConversationRsp.body == null || TextUtils.isEmpty(createCSConversationRsp.body.did)) {
                                String errorMsg = mContext.getString(R.string.cs_create_conversation_failed);
                                CSLog.e(TAG, "createDialog body is null or did is null");
                                onAfter(errorMsg, "[-201]");
                                return;
                            }
                            String topic = "";
                            String qos = "";
                            if (createCSConversationRsp.body.mqtt != null) {
                                List<CustomerServiceMqttSetting.MqttTopic> topicList = createCSConversationRsp.body.mqtt.topic;
                                if (topicList != null) {
                                    // Takes the first non-empty topic and the first non-empty qos
                                    // separately, so they can come from different entries. For
                                    // example, [{topic "", qos "1"}, {topic "a", qos "0"}] gives
                                    // topic "a" and qos "1".
                                    for (CustomerServiceMqttSetting.MqttTopic mqttTopic : topicList) {
                                        if (TextUtils.isEmpty(topic)) {
                                            topic = mqttTopic.topic;
                                        }
                                        if (TextUtils.isEmpty(qos)) {
                                            qos = mqttTopic.qos;
                                        }
                                    }
                                }
                            }
                            // Also covers a null mqtt setting, since topic then stays empty; that
                            // is why body.mqtt can be dereferenced below without a check.
                            if (TextUtils.isEmpty(topic) || TextUtils.isEmpty(qos)) {
                                String errorMsg = mContext.getString(R.string.cs_create_conversation_failed);
                                CSLog.e(TAG, "topic or qos is null");
                                onAfter(errorMsg, "[-204]");
                                return;
                            }
                            CSLog.i(TAG, "requestCreateDialog success");
                            // DIALOG_CREATED is the only state mJMCSEventHandler acts on. The
                            // loading view stays up and the flag stays claimed until a
                            // subscription or connection event arrives.
                            JmCSManager.setCSState(JmCSManager.CS_STATE_DIALOG_CREATED);
                            JmCSChatIM.getInstance(mContext).setDialogId(createCSConversationRsp.body.did);
                            // Stores the caller's group_id, not a value from the response.
                            JmCSChatIM.getInstance(mContext).setGroupId(group_id);
                            JmCSChatIM.getInstance(mContext).setMinMsgInterval(createCSConversationRsp.body.mqtt.miniMsgInterval);
                            JmCSChatIM.getInstance(mContext).setFirstSentenceLimitInfo(createCSConversationRsp.body.first_sentence_limit_info);
                            //绑定mqtt服务
                            JMCSMqttManager.getInstance(mContext).bindService(createCSConversationRsp.body.mqtt);
                        }
                    } else {
                        String errorMsg = mContext.getString(R.string.cs_create_conversation_failed);
                        onAfter(errorMsg, "[-200]");
                    }
                }

                // Shared end point for onError and the failed or invalid replies: it closes the
                // session, shows the message and completes the entrance.
                void onAfter(String errorMessage, String errorCode) {
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = mContext.getString(R.string.customer_service_request_error);
                    }
                    JmCSManager.setCSState(JmCSManager.CS_STATE_SESSION_CLOSED);
                    // Built on the current top activity; if there is none, the dialog is given
                    // null.
                    mCustomerServiceBusyDialog = new CustomerServiceBusyDialog(ActivityStack.getTopActivity());
                    mCustomerServiceBusyDialog.displayMessage(errorMessage, false);
                    String errorCodeContent = "";
                    if (!TextUtils.isEmpty(errorCode)) {
                        errorCodeContent = " errorCode: " + errorCode;
                    }
                    CSLog.i(TAG, "requestCreateDialog onAfter; onEntranceAfter; errorContent: "
                            + errorMessage + errorCodeContent);
                    entranceCSComplete();
                }

            };
            // The request is sent only once the creating state and the listener are in place.
            CustomerServiceApis.requestCreateCSConversation(group_id, true, requestListener, contactCs);
        }
    }

    private void openCustomerChatActivity() {
        synchronized (mCSStateLock) {
            // The floating widget service is started before the chat screen opens.
            JmCSManager.getInstance(mContext).startFlatViewService();
            Intent intent = new Intent(mContext, CustomerServiceChatActivity.class);
            // Marks this as the first opening after a new subscription, unlike the reopen path in
            // requestCreateCSConversation.
            intent.putExtra("social.customerservice.FIRST_ENTER_CHAT", true);
            if(orderInfo != null){
                intent.putExtra("social.customerservice.ORDER_INFO", orderInfo);
            }
            if (customerServiceProduct != null) {
                intent.putExtra("social.customerservice.PRODUCT", customerServiceProduct);
            }
            mContext.startActivity(intent);
        }
    }

    //入口请求完毕后的处理
    private void entranceCSComplete() {
        // Frees the in-flight flag shared by all entrances.
        mRequestFinished = true;
        //隐藏loading
        mEntranceHandler.sendEmptyMessage(EVENT_DISMISS_LOADING_VIEW);
        //关闭源activity
        mEntranceHandler.sendEmptyMessageDelayed(EVENT_FINISH_SOURCE_ACTIVITY, 2000);
        // The listener is called on every path through this method, including success, errors and
        // reconnection.
        if (mOnCSEntranceListener != null) {
            mOnCSEntranceListener.onEntranceAfter();
        }
    }

    public void addOnCSEntranceListener(OnCSEntranceListener onCSEntranceListener) {
        // Holds a single listener; each call replaces the previous one.
        mOnCSEntranceListener = onCSEntranceListener;
    }

    /**
     * 监听mqtt订阅及连接事件
     */
    private Handler mJMCSEventHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Events are consumed (true is returned) and ignored outside DIALOG_CREATED. Once the
            // first subscription moves the state to TOPIC_SUBSCRIBED, later MQTT events no longer
            // reach the cases below.
            if (JmCSManager.getCSState() != JmCSManager.CS_STATE_DIALOG_CREATED) {
                CSLog.i(TAG, "receive mJMCSEventHandler msg, but not CS_STATE_DIALOG_CREATED");
                return true;
            }
            switch (msg.what) {
                //订阅topic成功
                case 12289:
                    // A disconnect seen earlier set this flag, so this subscription is a
                    // reconnect: the flag is cleared and the state and the screen are left alone.
                    if (mReconnecting) {
                        mReconnecting = false;
                    } else {
                        //切换为专属会话已建立状态
                        JmCSManager.setCSState(JmCSManager.CS_STATE_TOPIC_SUBSCRIBED);
                        // Called after the state change, so the chat screen starts with the
                        // session already marked as subscribed.
                        openCustomerChatActivity();
                    }
                    entranceCSComplete();
                    break;
                //mqtt连接断开
                case 12290:
                    // The entrance is completed at once, freeing the flag and dismissing the
                    // loading view, while the state stays DIALOG_CREATED for the reconnect.
                    mReconnecting = true;
                    entranceCSComplete();
                    break;
                //订阅topic失败
                case 12292:
                    //客服会话关闭
                    JmCSManager.setCSState(JmCSManager.CS_STATE_SESSION_CLOSED);
                    // Subscribe and connect failures show the same busy text; only the logged code
                    // differs.
                    mCustomerServiceBusyDialog = new CustomerServiceBusyDialog(ActivityStack.getTopActivity());
                    mCustomerServiceBusyDialog.displayMessage("客服全线忙，请稍后重试！", false);
                    CSLog.i(TAG, "receive event_subscribe_topic_failed; onEntranceAfter; errorCode: [-202]");
                    entranceCSComplete();
                    break;
                //mqtt连接失败
                case 12296:
                    mCustomerServiceBusyDialog = new CustomerServiceBusyDialog(ActivityStack.getTopActivity());
                    mCustomerServiceBusyDialog.displayMessage("客服全线忙，请稍后重试！", false);
                    CSLog.i(TAG, "receive event_mqtt_connect_failed; onEntranceAfter; errorCode: [-203]");
                    //客服会话关闭
                    JmCSManager.setCSState(JmCSManager.CS_STATE_SESSION_CLOSED);
                    entranceCSComplete();
                    break;
                default:
                    break;
            }
            // Handled events return false, so the Handler's own handleMessage also runs.
            return false;
        }
    });

    /**
     * Created without an explicit Looper, so its messages run on the looper of the thread that
     * built this entrance, which must have one.
     */
    private Handler mEntranceHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case EVENT_SHOW_LOADING_VIEW:
                    // Any exception from showing or dismissing the dialog is printed and dropped,
                    // so the flow continues.
                    try {
                        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                            mLoadingDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case EVENT_DISMISS_LOADING_VIEW:
                    try {
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case EVENT_FINISH_SOURCE_ACTIVITY:
                    try {
                        // Acts only when the two-argument constructor was given true and the
                        // context is an Activity; the finishing check stops a second finish.
                        if (finishSourceActivity && mContext != null && mContext instanceof Activity) {
                            final Activity activity = (Activity) mContext;
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                default:
                    break;
            }
            return false;
        }
    });

    public interface OnCSEntranceListener {
        //客服入口请求结束后的处理
        void onEntranceAfter();
    }

    /**
     * JmCSChatIM holds the handler weakly, and the links' entrances are locals of the code that
     * opens them: the entrance registered last is kept here until it unregisters, so that the
     * subscription's event still finds it.
     */
    public void registerCSHandler() {
        // Kept in a static field so the entrance stays reachable while JmCSChatIM holds only a
        // weak reference to its handler.
        registered = this;
        JmCSChatIM.getInstance(mContext).registerCSEventHandler(mJMCSEventHandler);
    }

    public void unregisterCSHandler() {
        // Cleared only when this is the entrance registered last, so unregistering an older one
        // does not drop a newer one.
        if (registered == this) {
            registered = null;
        }
        JmCSChatIM.getInstance(mContext).unregisterCSEventHandler(mJMCSEventHandler);
    }

    /**
     * Strong reference to the entrance registered last; it stays set until that same entrance
     * unregisters.
     */
    private static JmCSEntrance registered;

}
