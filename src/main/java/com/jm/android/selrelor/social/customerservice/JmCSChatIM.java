/*
 * Keeps the process-wide state of one customer-service chat session and stores its messages
 * through a content provider, where each row is addressed by its message time in the URI path. A
 * text message is first inserted locally and then sent by an API call. An image message is
 * uploaded on a worker thread as a hand-built multipart POST. When the result comes back, the
 * row's send status, content and server id are updated before the caller's callback runs. Screens
 * register Handlers, which are held weakly, and each of them gets its own copy of the event
 * Messages broadcast by sendCSEventMsg. Session data lives in fields that the chat screens read
 * and write: the conversation-create response, agent info, queue flags, first-sentence limits and
 * the pending star-rating message.
 */
package com.jm.android.selrelor.social.customerservice;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.customerservice.api.CustomerServiceApis;
import com.jm.android.selrelor.social.customerservice.bean.CSAppraiseExtension;
import com.jm.android.selrelor.social.customerservice.bean.CSUploadFile;
import com.jm.android.selrelor.social.customerservice.bean.IMCustomerServiceMsg;
import com.jm.android.selrelor.social.customerservice.bean.NegativeAppraiseReason;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CustomerServiceInfo;
import com.jm.android.selrelor.social.customerservice.bean.req.CSBaseReq;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSBaseRsp;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CreateCSConversationRsp;
import com.jm.android.selrelor.social.customerservice.provider.JmMqttContentProvider;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.CookieHelper;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class JmCSChatIM {

    /**
     * Single shared instance, created lazily by getInstance and never reset in this class.
     */
    private static JmCSChatIM mInstance;
    /**
     * Application context taken in the constructor, so the long-lived singleton does not keep the
     * caller's context.
     */
    Context mContext;
    ContentResolver mContentResolver;
    private List<WeakReference<Handler>> mCSEventHandlerRefs = new ArrayList<>();//界面注册的事件Handler的弱引用集合
    /**
     * Info for the current agent; getCSInfo creates an empty one on demand, so that getter never
     * returns null.
     */
    private CustomerServiceInfo mCSInfo;
    /**
     * The star-rating message that the appraise methods edit in memory; updateAppraiseStar or
     * submitAppraiseStar writes it back through updateMsg.
     */
    private IMCustomerServiceMsg mAppraiseStarMsg;
    private String mGroupId;
    private String mTakePhotoPath;//拍照后的照片文件路径
    private String mCSAutoSendMsgContent;//自动发送的消息的content
    /**
     * Pixel-memory limit in bytes for uploaded images; setBitmapMaxSize keeps it at 1 MiB or more.
     */
    private int mBitmapMaxSize = JmCSChatIM.DEFAULT_BITMAP_SIZE;
    private String mCSName;
    private String mDialogId;
    private CreateCSConversationRsp mCreateCSConversationRsp;
    /**
     * Agent info keyed by agent id; setCSInfo stores only the first info seen per id, and
     * setDialogId with an empty id clears it.
     */
    private Map<String, CustomerServiceInfo> mCSInfoMap = new HashMap<>();
    private boolean mRequestQueueSuccess = false;
    private String mSelfId;
    private int mMinMsgInterval = 1;//两条消息发送的时间间隔（单位：秒），默认为1秒
    /**
     * True once sending is allowed; setCanSendMsg(int) derives it from the queue value, and
     * sendAllowd also looks at the first-sentence rule.
     */
    private boolean mCanSendMsg = false;
    /**
     * Type of the pending bottom-button message, with -1 when none has been stored; read back
     * together with mSendMsgBundle.
     */
    private int mSendMsgType = -1;
    private Bundle mSendMsgBundle = null;
    private boolean isEvaluateEffective = false;//评价是否有效
    private boolean isGoAppraiseActivity = false;//提交评价后置为true
    private boolean hasSendTextMsg = false;// whether the user has sent a text message in this session
    private CreateCSConversationRsp.CreateCSConversationBody.FirstSentenceLimitInfo mFirstSentenceLimitInfo;
    private final List<IMCustomerServiceMsg> mInnerStorageMsgs = new ArrayList<>();// this process's messages, shown again when the chat screen reopens
    @SuppressLint("UseSparseArrays")
    private Map<Integer, List<NegativeAppraiseReason>> mNegativeAppraiseReasonArray = new HashMap<>();
    /**
     * Message-type code; the CS_IM_* values are stored in the _msg_type column and sent as the
     * request type.
     */
    public final static int CS_EMOJI = 400;
    //消息处理事件的类型
    public final static int EVENT_CS_NEW_MSG = 8193;
    public final static int EVENT_FROM_FLOAT_VIEW = 8194;
    public final static int EVENT_SUBSCRIBE_TOPIC_SUCCESS = 12289;
    public final static int EVENT_CONNECT_LOST = 12290;
    public final static int EVENT_CS_RESEND_FAILED_MSG = 12291;
    public final static int EVENT_SUBSCRIBE_TOPIC_FAILED = 12292;
    public final static int EVENT_LOAD_IMAGE_SUCCESS = 12293;
    public final static int EVENT_FINISH_CS_ACTIVITY = 12294;
    public final static int EVENT_MQTT_CONNECT_FAILED = 12296;  //mqtt建立连接失败
    public final static int EVENT_AUTO_SEND_MSG = 12297; //聊天界面自动发送的消息
    public final static int CS_IM_VOICE = 300;
    public final static int CS_IM_IMG = 200;//聊天界面发图片
    public final static int CS_IM_LONG_TIME_NO_TALK = 1600;//长时间不说话消息类型
    public final static int CS_IM_CLOSE_SESSION = 1500;//关闭当前会话
    public final static int CS_IM_RED = 1710; //红包消息，发送红包卡片
    public final static int CS_IM_PUSH_APPRAISAL = 1100;  //评价消息
    public final static int CS_IM_APPRAISE_STAR = 100; //聊天界面有评价的消息类型
    public final static int CS_IM_NOTIFICATION = 500;    //送达动画消息
    public final static int CS_IM_SYSTEM_MSG = 600;
    public final static int CS_IM_TEXT = 0;//聊天界面文本消息类型
    public final static int CS_IM_HREF_URL = 1731;//链接消息
    /**
     * Values of the _send_status column; batchResetMsgStatus turns any row still at STATUS_SENDING
     * into STATUS_SEND_FAILED.
     */
    public final static int STATUS_SEND_SUCCESS = 0;//聊天界面消息的发送状态:发送成功
    public final static int STATUS_SENDING = 1;//聊天界面消息的发送状态:正在发送
    public final static int STATUS_SEND_FAILED = 2;//聊天界面消息的发送状态:发送失败
    /**
     * setCanSendMsg(int) compares the queue value against this code: only this exact value keeps
     * sending disabled.
     */
    public final static int CS_IM_QUEUE_NUM = 610;    //排队人数
    public final static int CS_IM_TRANSFER = 1000;//转人工
    public final static int CS_IM_ORDER = 1700; //订单
    public final static int CS_IM_PROMO = 1720;//优惠券   （促销信息， 领券）
    public final static int CS_IM_GOODS = 1730;//商品消息
    public final static int CS_IM_TRANSFER_REJECTED = 1050;//转人工被拒绝
    public final static int CS_IM_SYSTEM_WELCOME = 1200;//系统默认欢迎语
    public final static int CS_IM_CUSTOMERSERVICE_WELCOME = 1350; //客服接入后发送欢迎语类型
    public final static int CS_IM_SEND_CUSTOMERSERVICE_NICKNAME = 1300;//客服接入前告知客服昵称
    public final static int CS_IM_CUSTOMERSERVICE_INSERT = 1400;//客服接入提醒
    /**
     * 1024 * 1024 * 5 = 5,242,880 bytes; a fifth of it, 1,048,576, is the floor used by
     * setBitmapMaxSize.
     */
    public static final int DEFAULT_BITMAP_SIZE = 1024 * 1024 * 5;//默认的最大图片大小，5M
    //客服聊天界面类型
    public static final String EXTRA_ENTER_CS_CHAT_SOURCE = "com.jm.android.selrelor.social.customerservice.Enter_CS_Chat_Source";
    /**
     * CS_TYPE_* values are view-type codes for the chat screen's message list, separate from the
     * CS_IM_* message types.
     */
    public static final int CS_TYPE_DEFAULT = 514;
    public static final int CS_TYPE_FIRST_ENTER_WELCOME = 516; //首次进入CS聊天界面
    public static final int CS_TYPE_TIP = 515;
    public static final int CS_TYPE_LOADING = 513;
    public static final int CS_TYPE_IMG_RECEIVE = 528;    //接收图片类型的消息
    public static final int CS_TYPE_GOODS_SEND = 529;
    public static final int CS_TYPE_ORDER_SEND = 530;
    public static final int CS_TYPE_RED_SEND = 531;    //发送红包消息
    public static final int CS_TYPE_PROMO_SEND = 532;
    public static final int CS_TYPE_URL_RECEIVE = 533;//收到第三方跳转链接
    public static final int CS_TYPE_APPRAISE = 534;//售后评价的消息
    //CS聊天界面的5种Message类型
    public static final int CS_TYPE_TEXT_RECEIVE = 520;    //接收文本类型的消息
    public static final int CS_TYPE_TEXT_SEND = 519;    //发送文本类型的消息
    public static final int CS_TYPE_IMG_SEND = 521;    //发送图片类型的消息
    public static final int CS_TYPE_CONNECT_LOST = 518;	//连接失败类型的消息
    public static final int CS_TYPE_SUBSCRIBE_TOPIC_SUCCESS = 517;	//订阅话题成功类型的消息
    /**
     * Scaling passes allowed in cropBitmap before it returns whatever size it has reached.
     */
    private static final int DEFAULT_CROP_COUNT = 6;//最大压缩6次
    private static final String TAG = "CService.JmCSChatIM";
    /**
     * Appended to AppConfig.baseUrl to form the image upload endpoint.
     */
    private static final String UPLOAD_FILE_PATH = "api/file/upload";
    /**
     * Static page size for local history, overwritten by the constructor to 5 in debug builds or
     * 25 otherwise, so it is 25 until the first instance exists.
     */
    public static int DEFAULT_LOAD_LOCAL_MSG_NUM = 25;
    public final static int DEFAULT_LOAD_LOCAL_MSG_NUM_DEBUG = 5;
    public final static int DEFAULT_LOAD_LOCAL_MSG_NORMAL = 25;

    private JmCSChatIM(Context context) {
        // Stores the application context rather than the argument, then caches its resolver for
        // the query paths.
        mContext = context.getApplicationContext();
        mContentResolver = mContext.getContentResolver();
        if (AppConfig.debugEnabled) {
            DEFAULT_LOAD_LOCAL_MSG_NUM = DEFAULT_LOAD_LOCAL_MSG_NUM_DEBUG;
        } else {
            DEFAULT_LOAD_LOCAL_MSG_NUM = DEFAULT_LOAD_LOCAL_MSG_NORMAL;
        }
    }

    /**
     * Lazily builds the singleton; the context passed matters only on the first call.
     */
    public static JmCSChatIM getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new JmCSChatIM(context);
        }

        return mInstance;
    }

    /**
     * 在客服聊天界面发送主界面底部按钮的消息
     */
    public void sendBottomMsg(int type, Bundle bundle) {
        // Only records the type and bundle for the chat screen to read back through the getters;
        // nothing is sent or persisted here.
        mSendMsgType = type;
        mSendMsgBundle = bundle;
    }

    public int getSendMsgType() {
        return mSendMsgType;
    }

    public Bundle getSendMsgBundle() {
        return mSendMsgBundle;
    }

    /**
     * Writes every field except the server message id, which updateMsgId or updateStatusAndMsgId
     * adds later by msgTime; null input is ignored and provider errors are only printed.
     */
    public void insertMsg(IMCustomerServiceMsg imCustomerServiceMsg) {
        if (imCustomerServiceMsg != null) {
            try {
                ContentResolver resolver = mContext.getContentResolver();
                ContentValues values = new ContentValues();
                values.put("_uid", imCustomerServiceMsg.userId);
                values.put("_cs_id", imCustomerServiceMsg.customerServiceId);
                values.put("_cs_name", imCustomerServiceMsg.customerServiceName);
                values.put("_cs_avatar_url", imCustomerServiceMsg.customerServiceAvatarUrl);
                values.put("_msg_content", imCustomerServiceMsg.content);
                values.put("_expend_field", imCustomerServiceMsg.expendField);
                values.put("_msg_type", imCustomerServiceMsg.type);
                values.put("_sender_id", imCustomerServiceMsg.senderId);
                values.put("_send_status", imCustomerServiceMsg.sendStatus);
                values.put("_msg_time", imCustomerServiceMsg.msgTime);
                resolver.insert(JmMqttContentProvider.URI_MQTT_MSG, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取本地消息，包括文本消息、图片消息、发表情消息
     */
    public void getLocalMsg(final int loadMsgNum, final IMCustomerServiceMsg imCustomerServiceMsg, final IMCallBack<List<IMCustomerServiceMsg>> imCallBack) {
        // Queries on a new thread, and the callback runs on that thread, so UI work in it must be
        // posted to the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<IMCustomerServiceMsg> imCustomerServiceMsgs = new ArrayList<IMCustomerServiceMsg>();
                Cursor cursor = null;
                StringBuilder sbOrder = new StringBuilder();
                StringBuilder sbUri = new StringBuilder();
                // The LIMIT clause rides inside the sort-order argument; with loadMsgNum 0 in a
                // debug build the order becomes "_msg_time DESC  LIMIT 5".
                sbOrder.append("_msg_time").append(" DESC ");
                int localLoadMsgNum = loadMsgNum;
                // Zero or negative counts fall back to DEFAULT_LOAD_LOCAL_MSG_NUM; the positive
                // check below stays false only if that default itself is not positive.
                if (loadMsgNum <= 0) {
                    localLoadMsgNum = DEFAULT_LOAD_LOCAL_MSG_NUM;
                }
                if (localLoadMsgNum > 0) {
                    sbOrder.append(" LIMIT ").append(localLoadMsgNum);
                }
                // The time put in the URI path is the current time, or the msgTime of the given
                // message when one is passed, which lets the caller page from that message.
                long currentTime = System.currentTimeMillis();
                if (imCustomerServiceMsg != null) {
                    currentTime = imCustomerServiceMsg.msgTime;
                }
                sbUri.append(JmMqttContentProvider.URI_MQTT_MSG.toString()).append(File.separator).append(currentTime);
                Uri mUri = Uri.parse(sbUri.toString());
                CSLog.i(TAG, String.format(Locale.getDefault(), "sbOrder:%s; sbUri:%s", sbOrder.toString(), sbUri.toString()));
                try {
                    cursor = mContentResolver.query(mUri, null, null, null, sbOrder.toString());
                    if (null != cursor) {
                        // Rows are read in the provider's returned order, newest first by
                        // _msg_time, and each column is fetched by name.
                        while (cursor.moveToNext()) {
                            IMCustomerServiceMsg bean = new IMCustomerServiceMsg();
                            bean.msgid = cursor.getString(cursor.getColumnIndex("_msg_id"));
                            bean.userId = cursor.getString(cursor.getColumnIndex("_uid"));
                            bean.customerServiceId = cursor.getString(cursor.getColumnIndex("_cs_id"));
                            bean.customerServiceName = cursor.getString(cursor.getColumnIndex("_cs_name"));
                            bean.customerServiceAvatarUrl = cursor.getString(cursor.getColumnIndex("_cs_avatar_url"));
                            bean.type = cursor.getInt(cursor.getColumnIndex("_msg_type"));
                            bean.senderId = cursor.getString(cursor.getColumnIndex("_sender_id"));
                            bean.sendStatus = cursor.getInt(cursor.getColumnIndex("_send_status"));
                            bean.content = cursor.getString(cursor.getColumnIndex("_msg_content"));
                            bean.expendField = cursor.getString(cursor.getColumnIndex("_expend_field"));
                            bean.msgTime = cursor.getLong(cursor.getColumnIndex("_msg_time"));
                            imCustomerServiceMsgs.add(bean);
                            CSLog.i(TAG, "getLocalMSg: " + bean);
                        }
                    }
                    // onSuccess runs even when the cursor is null, and then it gets an empty list;
                    // a query exception goes to onFailed with null data.
                    if (null != imCallBack) {
                        imCallBack.onSuccess(imCustomerServiceMsgs);
                    }
                } catch (Exception e) {
                    CSLog.e(TAG, "replace", e);
                    if (null != imCallBack) {
                        imCallBack.onFailed(e.getMessage(), null);
                    }
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * 通过消息的id,得到CS消息的数目。一般用这个方法来判断某条消息是否已经被保存到本地。
     *
     * @param msgid：聊天界面消息的id
     */
    public int getCSMsgNum(String msgid) {
        // Counts rows whose _msg_id equals msgid; an empty or null msgid leaves the selection
        // empty, so the count covers every row the provider returns for that URI.
        Cursor cursors = null;
        int csMsgNum = 0;
        StringBuilder mSBUri = new StringBuilder();
        StringBuilder mSBWhere = new StringBuilder();
        long currentTime = System.currentTimeMillis();
        mSBUri.append(JmMqttContentProvider.URI_MQTT_MSG.toString()).append(File.separator).append(currentTime);
        Uri mUri = Uri.parse(mSBUri.toString());
        if (!TextUtils.isEmpty(msgid)) {
            // 转义单引号，避免拼接进查询条件时被注入
            mSBWhere.append("_msg_id").append("='").append(msgid.replace("'", "''")).append("'");
        }
        try {
            cursors = mContentResolver.query(mUri, null, mSBWhere.toString(), null, null);
            if (cursors != null) {
                csMsgNum = cursors.getCount();
                CSLog.i(TAG, "msg id: " + msgid + "; count is: " + csMsgNum);
            }
        } catch (Exception e) {
            CSLog.e(TAG, "getCSMsgNum", e);
        } finally {
            if (cursors != null) {
                cursors.close();
            }
        }
        // Returns 0 when the query fails or gives a null cursor, which looks the same as "not
        // stored".
        return csMsgNum;
    }

    /**
     * 更新CS消息在数据库中的发送状态
     *
     * @param imCustomerServiceMsg 需要更新状态的CS消息
     */
    public void updateSendStatus(IMCustomerServiceMsg imCustomerServiceMsg) {
        if (imCustomerServiceMsg != null) {
            // Persists only the status; the row is found by msgTime, and update skips a msgTime of
            // zero or less.
            update(imCustomerServiceMsg.msgTime, null, null, imCustomerServiceMsg.sendStatus, null, null, null);
        }
    }

    /**
     * 更新CS消息在数据库中的文本内容
     *
     * @param imCustomerServiceMsg 需要更新文本内容的CS消息
     */
    public void updateContent(IMCustomerServiceMsg imCustomerServiceMsg) {
        if (imCustomerServiceMsg != null) {
            // Writes content and status; an empty content is skipped by update, so the stored text
            // is left unchanged.
            update(imCustomerServiceMsg.msgTime, imCustomerServiceMsg.content, null, imCustomerServiceMsg.sendStatus, null, null, null);
        }
    }

    public void updateExpendContent(IMCustomerServiceMsg imCustomerServiceMsg) {
        if (imCustomerServiceMsg != null) {
            // Writes the extension field and status, keyed by msgTime like the other update
            // helpers.
            update(imCustomerServiceMsg.msgTime, null, imCustomerServiceMsg.expendField, imCustomerServiceMsg.sendStatus, null, null, null);
        }
    }

    /**
     * 更新CS消息在数据库中的msgid
     *
     * @param imCustomerServiceMsg 需要更新msgid的CS消息
     */
    public void updateMsgId(IMCustomerServiceMsg imCustomerServiceMsg) {
        if (imCustomerServiceMsg != null) {
            // Same call as updateStatusAndMsgId: status plus the server msgid, with an empty msgid
            // leaving the stored one as is.
            update(imCustomerServiceMsg.msgTime, null, null, imCustomerServiceMsg.sendStatus, imCustomerServiceMsg.msgid, null, null);
        }
    }

    /**
     * 在发送了客服聊天界面相关的消息后，得到消息发送结果的时候更改消息的状态和消息id
     *
     * @param imCustomerServiceMsg 需要更新状态和msgid的CS消息
     */
    public void updateStatusAndMsgId(IMCustomerServiceMsg imCustomerServiceMsg) {
        if (imCustomerServiceMsg != null) {
            update(imCustomerServiceMsg.msgTime, null, null, imCustomerServiceMsg.sendStatus, imCustomerServiceMsg.msgid, null, null);
        }
    }

    public void updateMsg(IMCustomerServiceMsg imCustomerServiceMsg) {
        // Unlike update, this writes every non-empty field of the bean, including agent id and
        // sender id; a msgTime of zero or less does nothing.
        if (imCustomerServiceMsg == null || imCustomerServiceMsg.msgTime <= 0) {
            return;
        }
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        // Status is always written; each other column is written only when non-empty, so this path
        // can never clear a column to empty.
        values.put("_send_status", imCustomerServiceMsg.sendStatus);

        if (!TextUtils.isEmpty(imCustomerServiceMsg.content)) {
            values.put("_msg_content", imCustomerServiceMsg.content);
        }
        if (!TextUtils.isEmpty(imCustomerServiceMsg.expendField)) {
            values.put("_expend_field", imCustomerServiceMsg.expendField);
        }
        if (!TextUtils.isEmpty(imCustomerServiceMsg.msgid)) {
            values.put("_msg_id", imCustomerServiceMsg.msgid);
        }
        if (!TextUtils.isEmpty(imCustomerServiceMsg.customerServiceId)) {
            values.put("_cs_id", imCustomerServiceMsg.customerServiceId);
        }
        if (!TextUtils.isEmpty(imCustomerServiceMsg.senderId)) {
            values.put("_sender_id", imCustomerServiceMsg.senderId);
        }

        if (!TextUtils.isEmpty(imCustomerServiceMsg.customerServiceName)) {
            values.put("_cs_name", imCustomerServiceMsg.customerServiceName);
        }
        if (!TextUtils.isEmpty(imCustomerServiceMsg.customerServiceAvatarUrl)) {
            values.put("_cs_avatar_url", imCustomerServiceMsg.customerServiceAvatarUrl);
        }

        // The row is chosen only by the msgTime in the path, with no selection; the count returned
        // by the provider is logged and otherwise unused.
        Uri mUri = Uri.parse(JmMqttContentProvider.URI_MQTT_MSG + File.separator + imCustomerServiceMsg.msgTime);
        int rowsNum = resolver.update(mUri, values, null, null);
        CSLog.i(TAG, "update rows num: " + rowsNum);
    }

    /**
     * 更新数据库中的CS消息
     *
     * @param msgTime 需要更新的CS消息的时间
     */
    public void update(long msgTime, String content, String extendField, int status, String msgId, String csName, String csAvatarUrl) {
        // Status is always written. Each string argument is added only when non-empty, so callers
        // pass null for columns they want left alone.
        if (msgTime > 0) {
            ContentResolver resolver = mContext.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("_send_status", status);

            if (!TextUtils.isEmpty(content)) {
                values.put("_msg_content", content);
            }
            if (!TextUtils.isEmpty(extendField)) {
                values.put("_expend_field", extendField);
            }
            if (!TextUtils.isEmpty(msgId)) {
                values.put("_msg_id", msgId);
            }
            if (!TextUtils.isEmpty(csName)) {
                values.put("_cs_name", csName);
            }
            if (!TextUtils.isEmpty(csAvatarUrl)) {
                values.put("_cs_avatar_url", csAvatarUrl);
            }

            Uri mUri = Uri.parse(JmMqttContentProvider.URI_MQTT_MSG + File.separator + msgTime);
            int rowsNum = resolver.update(mUri, values, null, null);
            CSLog.i(TAG, "update rows num: " + rowsNum);
        }
    }

    /**
     * 重置消息的发送状态
     * 批量更新数据库中cs消息的发送状态，如果发送状态为发送中，设置为发送失败
     */
    public void batchResetMsgStatus() {
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        // Any row still marked sending, for example left over from an interrupted upload, becomes
        // failed: the selection is _send_status=1 and the new value is 2.
        values.put("_send_status", STATUS_SEND_FAILED);
        Uri mUri = Uri.parse(JmMqttContentProvider.URI_MQTT_BATCH_OPERATION + File.separator);
        int rowsNum = resolver.update(mUri, values, "_send_status" + "=" + STATUS_SENDING, null);
        CSLog.i(TAG, "batch reset msg status; update rows num: " + rowsNum);
    }

    /**
     * 删除指定的消息
     *
     * @param imCustomerServiceMsg 要删除的消息
     */
    public void deleteMsg(IMCustomerServiceMsg imCustomerServiceMsg) {
        // A msgTime of 0 is still accepted here, unlike updateMsg, and provider errors are only
        // printed.
        if ((imCustomerServiceMsg != null) && (imCustomerServiceMsg.msgTime >= 0)) {
            try {
                String time = Long.toString(imCustomerServiceMsg.msgTime);
                Uri uri = Uri.parse(JmMqttContentProvider.URI_CS_DELETE_MSG + File.separator + time);
                mContext.getContentResolver().delete(uri, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除缓存中的消息
     */
    public void deleteCacheMsg() {
        // Uses the provider's cache-delete URI with no selection; which rows count as cache is
        // decided by the provider.
        Uri mUri = Uri.parse(JmMqttContentProvider.URI_CS_DELETE_CACHE_MSG + File.separator);
        int rowsNum = mContext.getContentResolver().delete(mUri, null, null);
        CSLog.i(TAG, "deleteCacheMsg rows num: " + rowsNum);
    }

    /**
     * 更新ContentProvider中保存的环境
     */
    public void updateEnvironment(int environment) {
        try {
            // The environment value travels only in the URI path and the ContentValues are empty;
            // failures are logged and swallowed.
            mContext.getContentResolver().update(Uri.parse(JmMqttContentProvider.URI_MQTT_ENVIRONMENT + File.separator + environment), new ContentValues(), null, null);
        } catch (Exception e) {
            CSLog.e(TAG, "updateEnvironment", e);
        }
    }

    /**
     * 更新ContentProvider中保存的selfId
     *
     * @param selfId 用户的uid
     */
    public void updateSelfId(String selfId) {
        try {
            CSLog.i(TAG, "updateSelfId()..." + selfId);
            // Passes the uid in the URI path with empty values; a null selfId becomes the literal
            // text null in the path.
            mContext.getContentResolver().update(Uri.parse(JmMqttContentProvider.URI_MQTT_SELF_ID + File.separator + selfId), new ContentValues(), null, null);
        } catch (Exception e) {
            CSLog.e(TAG, "updateSelfId", e);
        }
    }

    /**
     * 注册界面的事件Handler，用弱引用保存，列表中的Handler可能已经被回收，也可能还存活
     */
    public void registerCSEventHandler(Handler cSDealMsgEventHandler) {
        // Skips a Handler that is already registered, compared by identity; references whose
        // Handler was collected stay in the list until unregistered.
        for (WeakReference<Handler> mCSEventHandlerRef : mCSEventHandlerRefs) {
            Handler mCSEventHandler = mCSEventHandlerRef.get();
            if (mCSEventHandler == cSDealMsgEventHandler) {
                return;
            }
        }
        mCSEventHandlerRefs.add(new WeakReference<>(cSDealMsgEventHandler));
    }

    /**
     * Removes every entry pointing at this Handler; passing null removes the entries whose Handler
     * has been collected, since their get() returns null.
     */
    public void unregisterCSEventHandler(Handler cSDealMsgEventHandler) {
        int i = 0;
        while (i < mCSEventHandlerRefs.size()) {
            // The index advances only when nothing was removed, so the element that shifts into
            // slot i is checked too.
            if (cSDealMsgEventHandler == mCSEventHandlerRefs.get(i).get()) {
                mCSEventHandlerRefs.remove(mCSEventHandlerRefs.get(i));
            } else {
                i++;
            }
        }
    }

    /**
     * Each live Handler gets its own copy, because one Message instance cannot be queued more than
     * once; the caller's Message is never sent itself.
     */
    public void sendCSEventMsg(Message message) {
        for (WeakReference<Handler> mCSEventHandlerRef : mCSEventHandlerRefs) {
            Handler mCSEventHandler = mCSEventHandlerRef.get();
            if (mCSEventHandler != null) {
                Message msg = new Message();
                msg.copyFrom(message);
                mCSEventHandler.sendMessage(msg);
            }
        }
    }

    public void setCreateCSConversationRsp(CreateCSConversationRsp rsp) {
        // Resets the agent name and the reason map first, so a null response or missing config
        // leaves no reasons from an earlier session.
        mCSName = null;
        mCreateCSConversationRsp = rsp;
        mNegativeAppraiseReasonArray.clear();
        List<NegativeAppraiseReason> reasonList1star = null;
        List<NegativeAppraiseReason> reasonList2star = null;
        List<NegativeAppraiseReason> reasonList3star = null;
        // Each starN value is a JSON array of NegativeAppraiseReason; an empty string leaves that
        // level absent from the map rather than mapped to an empty list.
        if (mCreateCSConversationRsp != null && mCreateCSConversationRsp.body != null && mCreateCSConversationRsp.body.appraiseStarConfig != null) {
            CreateCSConversationRsp.CreateCSConversationBody.EvaluateLabelConfig evaluateLabelConfig = mCreateCSConversationRsp.body.appraiseStarConfig;
            if (!TextUtils.isEmpty(evaluateLabelConfig.star1)) {
                reasonList1star = JSON.parseArray(evaluateLabelConfig.star1, NegativeAppraiseReason.class);
            }
            if (!TextUtils.isEmpty(evaluateLabelConfig.star2)) {
                reasonList2star = JSON.parseArray(evaluateLabelConfig.star2, NegativeAppraiseReason.class);
            }
            if (!TextUtils.isEmpty(evaluateLabelConfig.star3)) {
                reasonList3star = JSON.parseArray(evaluateLabelConfig.star3, NegativeAppraiseReason.class);
            }
            if (reasonList1star != null) {
                mNegativeAppraiseReasonArray.put(1, reasonList1star);
            }
            if (reasonList2star != null) {
                mNegativeAppraiseReasonArray.put(2, reasonList2star);
            }
            if (reasonList3star != null) {
                mNegativeAppraiseReasonArray.put(3, reasonList3star);
            }
        }
    }

    public Map<Integer, List<NegativeAppraiseReason>> getNegativeReason() {
        // Returns the live map, not a copy, so changes by the caller are seen by this instance.
        return mNegativeAppraiseReasonArray;
    }

    public CreateCSConversationRsp getCreateCSConversationRsp() {
        return mCreateCSConversationRsp;
    }

    public CustomerServiceInfo getCSInfo() {
        if (mCSInfo == null) {
            mCSInfo = new CustomerServiceInfo();
        }

        return mCSInfo;
    }

    public CustomerServiceInfo getCSInfoFromMap(String customerServiceId) {
        return mCSInfoMap.get(customerServiceId);
    }

    public String getDialogId() {
        return mDialogId;
    }

    /**
     * An empty or null id also clears the agent map and group id and resets the queue flag to
     * false, which sends no broadcast.
     */
    public void setDialogId(String mDialogId) {
        CSLog.d(TAG, "setDialogId: " + mDialogId);

        this.mDialogId = mDialogId;
        if (TextUtils.isEmpty(mDialogId)) {
            mCSInfoMap.clear();
            setGroupId(null);
            setRequestQueueSuccess(false);
        }
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String mGroupId) {
        this.mGroupId = mGroupId;
    }

    public int getMinMsgInterval() {
        return mMinMsgInterval;
    }

    /**
     * Clamps to 0..10 seconds, except that a negative value becomes 1; for example -3 gives 1, 0
     * stays 0 and 15 gives 10.
     */
    public void setMinMsgInterval(int minMsgInterval) {
        CSLog.i(TAG, "setMinMsgInterval value: " + minMsgInterval);
        if (minMsgInterval < 0) {
            mMinMsgInterval = 1;
        } else if (minMsgInterval > 10) {
            mMinMsgInterval = 10;
        } else {
            mMinMsgInterval = minMsgInterval;
        }
        CSLog.i(TAG, "setMinMsgInterval mMinMsgInterval: " + mMinMsgInterval);
    }

    public boolean isRequestQueueSuccess() {
        return mRequestQueueSuccess;
    }

    /**
     * Every call with true broadcasts the send-distribute intent again, even if the flag was
     * already true.
     */
    public void setRequestQueueSuccess(boolean requestQueueSuccess) {
        this.mRequestQueueSuccess = requestQueueSuccess;
        if (mRequestQueueSuccess) {
            CSLog.i(TAG, "send distribute CS msg broadcast");
            Intent intent = new Intent("com.jm.android.selrelor.action.CUSTOMER_SERVICE.SEND_DISTRIBUTE_CS_MSG");
            mContext.sendBroadcast(intent);
        }
    }

    public int getBitmapMaxSize() {
        return mBitmapMaxSize;
    }

    /**
     * Values under DEFAULT_BITMAP_SIZE / 5 = 1,048,576 bytes are replaced by the 5 MiB default,
     * not raised to the floor; for example 524,288 becomes 5,242,880, while 2,000,000 is kept.
     */
    public void setBitmapMaxSize(int bitmapMaxSize) {
        if (bitmapMaxSize < DEFAULT_BITMAP_SIZE / 5) {
            //如果配置的图片大小比1M都要小
            mBitmapMaxSize = DEFAULT_BITMAP_SIZE;
        } else {
            mBitmapMaxSize = bitmapMaxSize;
        }

    }

    public void setCSInfo(CustomerServiceInfo mCSInfo) {
        // A null argument clears the current info but leaves mCSName and the map untouched.
        this.mCSInfo = mCSInfo;

        if (mCSInfo != null) {
            mCSName = mCSInfo.customerServiceName;
        }

        if (mCSInfo != null && !TextUtils.isEmpty(mCSInfo.customerServiceId)) {
            String csId = mCSInfo.customerServiceId;
            // The first info stored for an agent id wins; a later info with the same id updates
            // mCSInfo but not the map entry.
            if (!mCSInfoMap.containsKey(csId) || mCSInfoMap.get(csId) == null) {
                mCSInfoMap.put(csId, mCSInfo);
            }
        }
    }

    public String getCSName() {
        return mCSName;
    }

    public String getSelfId() {
        return mSelfId;
    }

    public void setSelfId(String mSelfId) {
        this.mSelfId = mSelfId;
    }

    public boolean isCanSendMsg() {
        return mCanSendMsg;
    }

    public void setCanSendMsg(boolean mCanSendMsg) {
        this.mCanSendMsg = mCanSendMsg;
    }

    public void setCanSendMsg(int queueNum) {
        // Sending is blocked only when the value equals CS_IM_QUEUE_NUM (610); for any other
        // value, such as 0, it is enabled and EVENT_AUTO_SEND_MSG is posted to registered screens.
        mCanSendMsg = (queueNum != JmCSChatIM.CS_IM_QUEUE_NUM);
        if (mCanSendMsg) {
            Message message = Message.obtain();
            message.what = JmCSChatIM.EVENT_AUTO_SEND_MSG;
            sendCSEventMsg(message);
        }
    }

    /**
     * Sending is allowed once an agent has taken the session, and before that only for the first
     * sentence when the server's first-sentence switch is on.
     */
    public boolean sendAllowd() {
        // For example, with sw "1" and hasSendTextMsg false this is true while still queued; once
        // setHasSendTextMsg(true) is called it falls back to mCanSendMsg.
        return mCanSendMsg || (mFirstSentenceLimitInfo != null
                && TextUtils.equals(mFirstSentenceLimitInfo.sw, "1") && !hasSendTextMsg);
    }

    public CreateCSConversationRsp.CreateCSConversationBody.FirstSentenceLimitInfo getFirstSentenceLimitInfo() {
        return mFirstSentenceLimitInfo;
    }

    public void setFirstSentenceLimitInfo(CreateCSConversationRsp.CreateCSConversationBody.FirstSentenceLimitInfo info) {
        mFirstSentenceLimitInfo = info;
    }

    /**
     * Guarded by this instance's lock, like the other two inner-storage methods; null messages are
     * ignored.
     */
    public synchronized void insertInnerStorageMsg(IMCustomerServiceMsg msg) {
        if (msg != null) {
            mInnerStorageMsgs.add(msg);
        }
    }

    /**
     * Removes the first element equal to msg by the bean's equals.
     */
    public synchronized void deleteInnerStorageMsg(IMCustomerServiceMsg msg) {
        mInnerStorageMsgs.remove(msg);
    }

    public synchronized List<IMCustomerServiceMsg> getInnerStorageMsg() {
        // Returns a snapshot copy, so callers can iterate it while other threads add or remove
        // messages.
        return new ArrayList<>(mInnerStorageMsgs);
    }

    public boolean isEvaluateEffective() {
        return isEvaluateEffective;
    }

    public void setEvaluateEffective(boolean effective) {
        isEvaluateEffective = effective;
    }

    public String getTakePhotoPath() {
        return mTakePhotoPath;
    }

    public void setTakePhotoPath(String mTakePhotoPath) {
        this.mTakePhotoPath = mTakePhotoPath;
    }

    public boolean isGoAppraiseActivity() {
        return isGoAppraiseActivity;
    }

    public boolean getHasSendTextMsg() {
        return hasSendTextMsg;
    }

    public void setHasSendTextMsg(boolean hasSendTextMsg) {
        this.hasSendTextMsg = hasSendTextMsg;
    }

    public void setGoAppraiseActivity(boolean goAppraiseActivity) {
        isGoAppraiseActivity = goAppraiseActivity;
    }

    public String getCSAutoSendMsgContent() {
        return mCSAutoSendMsgContent;
    }

    public void setCSAutoSendMsgContent(String CSAutoSendMsgContent) {
        this.mCSAutoSendMsgContent = CSAutoSendMsgContent;
    }

    public IMCustomerServiceMsg getAppraiseStarMsg() {
        return mAppraiseStarMsg;
    }

    /**
     * 设置评价星级的消息
     */
    public void setAppraiseStarMsg(IMCustomerServiceMsg appraiseStarMsg) {
        // The message's extension must be a CSAppraiseExtension, because the star-change, submit
        // and reason methods cast it without checks.
        mAppraiseStarMsg = appraiseStarMsg;
    }

    /**
     * 删除评价星级
     */
    public void deleteAppraiseStarMsg() {
        // Deletes the stored row by msgTime and drops the reference; a no-op when no rating
        // message is set.
        if (mAppraiseStarMsg != null) {
            deleteMsg(mAppraiseStarMsg);
            mAppraiseStarMsg = null;
        }
    }

    /**
     * 更新评价后的评价内容和是否提交的状态
     */
    public void updateAppraiseStar() {
        // Persists the in-memory edits of the rating message, whose expendField holds the JSON of
        // its extension.
        if (mAppraiseStarMsg != null) {
            updateMsg(mAppraiseStarMsg);
        }
    }

    /**
     * 当评价星级发生改变
     */
    public void appraiseStarChanged(int startLevel) {
        // Requires a rating message to be set; the level is serialized into expendField in memory
        // only until updateAppraiseStar or submitAppraiseStar writes it.
        CSAppraiseExtension appraiseExtension = (CSAppraiseExtension) mAppraiseStarMsg.extension;
        appraiseExtension.startLevel = startLevel;
        mAppraiseStarMsg.expendField = appraiseExtension.toJsonString();
    }

    /**
     * 提交评价
     */
    public void submitAppraiseStar() {
        // Sets the go-to-appraise flag, marks the extension submitted, re-serializes it, then
        // writes status and fields through updateMsg.
        isGoAppraiseActivity = true;
        CSAppraiseExtension appraiseExtension = (CSAppraiseExtension) mAppraiseStarMsg.extension;
        appraiseExtension.isSubmitted = true;
        mAppraiseStarMsg.expendField = appraiseExtension.toJsonString();
        updateMsg(mAppraiseStarMsg);
    }

    /**
     * 判断评价是否已提交
     */
    public boolean isAppraiseStarSubmitted() {
        // Reads the flag from the in-memory extension; false when no rating message or extension
        // exists.
        boolean isSubmitted = false;
        if (mAppraiseStarMsg != null) {
            CSAppraiseExtension appraiseExtension = (CSAppraiseExtension) mAppraiseStarMsg.extension;
            if (appraiseExtension != null) {
                isSubmitted = appraiseExtension.isSubmitted;
            }
        }

        return isSubmitted;
    }

    /**
     * 添加负面评价原因
     */
    public void addNegativeReason(NegativeAppraiseReason reason) {
        // Reasons are keyed by reasonId, so adding the same reason twice stores it once, and the
        // map is created on first use.
        CSAppraiseExtension appraiseExtension = (CSAppraiseExtension) mAppraiseStarMsg.extension;
        if (appraiseExtension.negativeReasonMap == null) {
            appraiseExtension.negativeReasonMap = new HashMap<>();
        }

        appraiseExtension.negativeReasonMap.put(reason.reasonId, reason);
        mAppraiseStarMsg.expendField = appraiseExtension.toJsonString();
    }

    /**
     * 移除负面评价原因
     */
    public void removeNegativeReason(NegativeAppraiseReason reason) {
        // Does nothing when no reason has been added yet; otherwise removes by reasonId and
        // re-serializes the extension.
        CSAppraiseExtension appraiseExtension = (CSAppraiseExtension) mAppraiseStarMsg.extension;
        if (appraiseExtension.negativeReasonMap != null) {
            appraiseExtension.negativeReasonMap.remove(reason.reasonId);
            mAppraiseStarMsg.expendField = appraiseExtension.toJsonString();
        }
    }

    /**
     * 在子线程中上传图片
     */
    public void uploadFile(final IMCustomerServiceMsg imCustomerServiceMsg, final IMCallBack<IMCustomerServiceMsg> callBack) {
        // On the new thread, expendField is read as the local image path and the server URL that
        // comes back replaces content; callbacks run on this worker thread.
        Runnable networkTask = new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                Map<String, File> files = new HashMap<String, File>();
                File uploadFile = new File(imCustomerServiceMsg.expendField);
                if (uploadFile.exists()) {
                    CSLog.i(TAG, "upload file");
                    files.put("file", uploadFile);
                    String uploadUrl = AppConfig.baseUrl + UPLOAD_FILE_PATH;
                    String rsp = uploadFile(mContext, uploadUrl, params, files, "image/*");// 图片类型
                    // An empty response, which the HTTP upload returns on any exception, skips
                    // parsing and falls through to the generic failure below.
                    if (!TextUtils.isEmpty(rsp)) {
                        CSLog.i(TAG, "upload rsp json: " + rsp);
                        CSUploadFile responseBean = null;
                        try {
                            responseBean = JSON.parseObject(rsp, CSUploadFile.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (responseBean != null) {
                            final int code = responseBean.code; // 返回的结果码
                            // Success needs code 0 plus a non-empty first URL; for example code 0
                            // with an empty fileUrlList logs the list and ends in the generic
                            // "upload file failed" callback.
                            if (code == 0) {  // 成功 ,code 其他的错误码，异常处理
                                CSUploadFile.UploadFileRspBody body = responseBean.body;
                                if (body != null) {
                                    CSUploadFile.UploadFileRspBody.FileDetail fileDetail = body.fileDetail;
                                    if (fileDetail != null && fileDetail.fileUrlList != null && fileDetail.fileUrlList.size() != 0) {
                                        String fileUrl = fileDetail.fileUrlList.get(0);
                                        if (!TextUtils.isEmpty(fileUrl)) {
                                            imCustomerServiceMsg.content = fileUrl;
                                            CSLog.i(TAG, "upload file success; fileUrl: " + fileUrl);
                                            // The URL is stored as content with the current
                                            // status; the success status itself is set later by
                                            // sendImageMsg's callback.
                                            updateContent(imCustomerServiceMsg);
                                            if (!TextUtils.isEmpty(body.id)) {
                                                imCustomerServiceMsg.msgid = body.id;
                                                updateMsgId(imCustomerServiceMsg);
                                            }
                                            if (callBack != null) {
                                                callBack.onSuccess(imCustomerServiceMsg);
                                            }

                                            // Returns so the shared failure handling below is not
                                            // reached after a success.
                                            return;
                                        }
                                    } else {
                                        if (fileDetail != null) {
                                            if (fileDetail.fileUrlList != null) {
                                                CSLog.e(TAG, "uploadFileUrlList: " + fileDetail.fileUrlList.toString());
                                            } else {
                                                CSLog.e(TAG, "uploadFileUrlList is null");
                                            }
                                        } else {
                                            CSLog.e(TAG, "UploadFileDetail is null");
                                        }
                                    }
                                } else {
                                    CSLog.e(TAG, "UploadFileRspBody is null");
                                }
                            } else {
                                // A non-zero server code reports the server's own msg text rather
                                // than the generic message.
                                imCustomerServiceMsg.sendStatus = JmCSChatIM.STATUS_SEND_FAILED;
                                updateSendStatus(imCustomerServiceMsg);
                                CSLog.e(TAG, "upload file failed; code: " + code);
                                if (callBack != null) {
                                    callBack.onFailed(responseBean.msg, imCustomerServiceMsg);
                                }

                                return;
                            }
                        } else {
                            CSLog.e(TAG, "csUploadFileBean is null");
                        }
                    }
                    // Shared failure path for empty responses, parse failures and missing body,
                    // file detail or URL.
                    imCustomerServiceMsg.sendStatus = JmCSChatIM.STATUS_SEND_FAILED;
                    updateSendStatus(imCustomerServiceMsg);
                    if (callBack != null) {
                        callBack.onFailed("upload file failed", imCustomerServiceMsg);
                    }
                } else {
                    CSLog.e(TAG, "file not exists");
                    imCustomerServiceMsg.sendStatus = JmCSChatIM.STATUS_SEND_FAILED;
                    updateSendStatus(imCustomerServiceMsg);
                    if (callBack != null) {
                        callBack.onFailed("file not exists", imCustomerServiceMsg);
                    }
                }
            }
        };

        Thread thread = new Thread(networkTask);
        thread.start();
    }

    /**
     * 发送图片消息
     */
    public void sendImageMsg(IMCustomerServiceMsg imCustomerServiceMsg, final IMSendMsgCallback callback) {
        // Inserts the message locally before uploading.
        sendImageMsg(true, imCustomerServiceMsg, callback);
    }

    /**
     * 发送图片消息
     *
     * @param insertLocal          是否需要先把消息插入本地数据库
     * @param imCustomerServiceMsg 要发送的图片消息
     */
    public void sendImageMsg(boolean insertLocal, final IMCustomerServiceMsg imCustomerServiceMsg, final IMSendMsgCallback callback) {
        // Pass false when the row already exists, such as on a resend, so no duplicate row is
        // inserted.
        if (insertLocal) {
            insertMsg(imCustomerServiceMsg);
        }
        uploadFile(imCustomerServiceMsg, new JmCSChatIM.IMCallBack<IMCustomerServiceMsg>() {

            @Override
            public void onSuccess(IMCustomerServiceMsg msg) {
                CSLog.e(TAG, "uploadFile success");
                // The success status is written to the store only when a callback is supplied;
                // with a null callback the row keeps the status left by uploadFile.
                if (callback != null) {
                    msg.sendStatus = JmCSChatIM.STATUS_SEND_SUCCESS;
                    updateSendStatus(msg);
                    callback.onSuccess(msg);
                }
            }

            @Override
            public void onFailed(String errorMsg, IMCustomerServiceMsg data) {
                CSLog.e(TAG, "uploadFile failed, errorMsg: " + errorMsg);
                if (callback != null) {
                    data.sendStatus = JmCSChatIM.STATUS_SEND_FAILED;
                    updateSendStatus(data);
                    // Upload failures reach the caller as code -310, with the upload error text or
                    // a default message.
                    callback.onFailed(-310, TextUtils.isEmpty(errorMsg) ? "upload image failed" : errorMsg, data);
                }
            }
        });
    }

    /**
     * 发送文本消息
     */
    public void sendTextMsg(final IMCustomerServiceMsg imCustomerServiceMsg, final IMSendMsgCallback callback) {
        // The row is inserted before the request, so a failed send leaves a stored row marked
        // failed for later resend.
        insertMsg(imCustomerServiceMsg);

        CSBaseReq sendTexMsgReq = new CSBaseReq();
        sendTexMsgReq.type = imCustomerServiceMsg.type;
        sendTexMsgReq.content = imCustomerServiceMsg.content;

        sendMsg(sendTexMsgReq.toJsonString(), imCustomerServiceMsg, callback);
    }

    /**
     * 需要有网络请求
     *
     * @param params               JSON格式的参数
     * @param imCustomerServiceMsg 消息bean，用来更新在cs数据库存放的msg的status
     * @param callback             监听发送消息是否成功；成功后就可以更新在cs数据库存放的msg的status和msgid了
     */
    public void sendMsg(String params, final IMCustomerServiceMsg imCustomerServiceMsg, final IMSendMsgCallback callback) {
        // Error codes: -211 null message or empty params (nothing updated), -212 empty userId,
        // -213 request error, -214 API failure, -215 unparsable response, otherwise the server's
        // own non-zero code.
        if (imCustomerServiceMsg != null && !TextUtils.isEmpty(params)) {
            // A message without a userId is marked failed and stored even when no callback is
            // given.
            if (TextUtils.isEmpty(imCustomerServiceMsg.userId)) {
                imCustomerServiceMsg.sendStatus = JmCSChatIM.STATUS_SEND_FAILED;
                updateSendStatus(imCustomerServiceMsg);
                if (callback != null) {
                    callback.onFailed(-212, "userId in msg is null", imCustomerServiceMsg);
                }
            } else {
                CustomerServiceApis.sendMsg(params, new ApiCallback() {

                    @Override
                    public void onError(RequestError error) {
                        super.onError(error);
                        CSLog.i(TAG, "sendMsg()...onError");
                        // In the three async failure branches and on success, the stored status
                        // changes only when a callback is supplied.
                        if (callback != null) {
                            imCustomerServiceMsg.sendStatus = JmCSChatIM.STATUS_SEND_FAILED;
                            updateSendStatus(imCustomerServiceMsg);
                            callback.onFailed(-213, error.getErrorMessage(), imCustomerServiceMsg);
                        }
                    }

                    @Override
                    public void onFailed(ApiResponse rsp) {
                        super.onFailed(rsp);
                        CSLog.i(TAG, "sendMsg()...onFailed");
                        if (callback != null) {// 发送失败,需要重新发送
                            imCustomerServiceMsg.sendStatus = JmCSChatIM.STATUS_SEND_FAILED;
                            updateSendStatus(imCustomerServiceMsg);
                            callback.onFailed(-214, "send msg request url failed", imCustomerServiceMsg);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResponse data) {
                        super.onSuccess(data);
                        CSLog.i(TAG, "sendMsg()...onSuccess");
                        CSBaseRsp rsp = (CSBaseRsp) getRsp(data);
                        if (rsp != null) {
                            if (rsp.code == 0) {
                                if (callback != null) {
                                    imCustomerServiceMsg.sendStatus = JmCSChatIM.STATUS_SEND_SUCCESS;
                                    if (rsp.body != null) {
                                        // The server id comes from the response body; a missing
                                        // body leaves msgid as it was before status and id are
                                        // persisted.
                                        imCustomerServiceMsg.msgid = rsp.body.id;
                                    }

                                    CSLog.i(TAG, "send msg success; msg detail: " + imCustomerServiceMsg.toJsonString());
                                    updateStatusAndMsgId(imCustomerServiceMsg);
                                    callback.onSuccess(imCustomerServiceMsg);
                                }
                            } else if (callback != null) {
                                imCustomerServiceMsg.sendStatus = JmCSChatIM.STATUS_SEND_FAILED;
                                updateSendStatus(imCustomerServiceMsg);
                                callback.onFailed(rsp.code, rsp.msg, imCustomerServiceMsg);
                            }
                        } else if (callback != null) {
                            imCustomerServiceMsg.sendStatus = JmCSChatIM.STATUS_SEND_FAILED;
                            updateSendStatus(imCustomerServiceMsg);
                            callback.onFailed(-215, "send text request rsp bean is null", imCustomerServiceMsg);
                        }
                    }
                });
            }
        } else if (callback != null) {
            callback.onFailed(-211, "IMCustomerServiceMsg is null", null);
        }
    }

    /**
     * 以HTTP协议上传图片等文件到服务器
     *
     * @param context  上下文
     * @param actionUrl   链接
     * @param params   String参数
     * @param files    文件参数
     * @param fileType 上传类型
     * @return 服务器返回结果
     */
    public String uploadFile(Context context, String actionUrl, Map<String, String> params, Map<String, File> files, String fileType) {
        // Builds a multipart/form-data body by hand; each part starts with CRLF, "--" and the
        // boundary, and the body ends with the boundary followed by "--".
        String BOUNDARY = "---------------------------formdata"; //边界标识
        String PREFIX = "--";
        InputStream is;
        HttpURLConnection conn = null;
        String result = "";
        try {
            URL url = new URL(actionUrl);
            conn = (HttpURLConnection) (!(url instanceof URL)
                    ? NBSInstrumentation.openConnection(url.openConnection())
                    : HttpInstrumentation.openConnection(url));
            // Five-second connect and ten-second read timeouts; any exception returns an empty
            // string, which callers treat as failure.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(10 * 1000);

            conn.setDoOutput(true); // 允许输出
            conn.setDoInput(true);
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST"); //请求方式
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            // The session cookie header from CookieHelper goes with the upload.
            conn.setRequestProperty("Cookie", CookieHelper.buildCookieHeader(context));
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            // 首先组拼文本类型的参数
            StringBuilder sb = new StringBuilder();
            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Null values are skipped; an empty params map writes zero bytes but still
                    // calls write.
                    if (value != null) {
                        sb.append("\r\n").append(PREFIX).append(BOUNDARY).append("\r\n");
                        sb.append("Content-Disposition: form-data; name=\"").append(key).append("\"\r\n\r\n");
                        sb.append(value);
                    }
                }
                outStream.write(sb.toString().getBytes()); //发送表单字段数据
            }

            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    String key = entry.getKey();
                    File value = entry.getValue();
                    if (value != null) {
                        // Each file is decoded to a bitmap and re-encoded as PNG before sending,
                        // so the bytes sent differ from the file on disk while the original
                        // filename is kept.
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), value.getAbsolutePath());
                        Bitmap bitmap = drawable.getBitmap();
                        int size = getBitmapSize(bitmap);
                        CSLog.i(TAG, "max bitmap size: " + mBitmapMaxSize);
                        // The size checked is pixel memory, not file length; the ratio passed is
                        // the share of the limit the bitmap may keep.
                        if (size > mBitmapMaxSize) {
                            bitmap = cropBitmap(bitmap, ((double) mBitmapMaxSize) / size, 0);
                        }

                        // A null bitmap, for example from a file that does not decode, sends no
                        // part for that file, and the request still closes normally.
                        if (bitmap != null) {
                            sb = new StringBuilder();
                            sb.append("\r\n").append(PREFIX).append(BOUNDARY).append("\r\n");
                            String filename = value.getName();
                            sb.append("Content-Disposition: form-data; name=\"").append(key).append("\"; filename=\"").append(filename).append("\"\r\n");
                            sb.append("Content-Type:").append(fileType).append("\r\n\r\n");
                            outStream.write(sb.toString().getBytes());
                            is = getInputStreamFromBitmap(bitmap);
                            if (is != null) {
                                byte[] buffer = new byte[1024];
                                int len;
                                // The PNG bytes are copied into the request in chunks of up to 1
                                // KB.
                                while ((len = is.read(buffer)) != -1) {
                                    outStream.write(buffer, 0, len);
                                }
                                is.close();
                            }
                        }
                    }
                }
            }

            // 请求结束标志
            String endSb = "\r\n" + PREFIX + BOUNDARY + PREFIX + "\r\n";
            outStream.write(endSb.getBytes());
            outStream.flush();
            outStream.close();

            // Lines are joined with "\n" whatever line endings the server used, so the returned
            // text always ends with a newline when non-empty.
            sb = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String str;
            while ((str = br.readLine()) != null) {
                sb.append(str).append("\n");
            }
            result = sb.toString();
            br.close();
        } catch (Exception e) {
            CSLog.e(TAG, "upload file failed", e);
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return result;
    }

    /**
     * 获取Bitmap占内存的大小
     *
     * @param bitmap 查看内存的Bitmap
     * @return Bitmap占的内存的字节数
     */
    private int getBitmapSize(Bitmap bitmap) {
        // Size is in bytes of pixel memory; a 2000x1500 ARGB_8888 bitmap gives 12,000,000. From
        // API 19 the allocation size is used, which can exceed the pixel size for a reused buffer.
        // A null bitmap gives 0.
        int size = 0;
        if (bitmap != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                size = bitmap.getAllocationByteCount();
            } else {
                size = bitmap.getByteCount();
            }
        }
        CSLog.i(TAG, "bitmap size = " + size);
        return size;
    }

    /**
     * 压缩Bitmap的大小
     *
     * @param bitmap 需要压缩的Bitmap
     * @return 压缩后的Bitmap
     */
    private Bitmap cropBitmap(Bitmap bitmap, double ratio, int cropCount) {
        // The ratio applies to area, so each side is scaled by its square root. For 12,000,000
        // bytes and a 5,242,880 limit, 0.437 gives 0.661, and 2000x1500 becomes 1322x991, or
        // 5,240,408 bytes, under the limit.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ratio = Math.sqrt(ratio);
        int newWidth = (int) (width * ratio);
        int newHeight = (int) (height * ratio);
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

        int size = getBitmapSize(newBitmap);
        // Truncating to int can leave the result just over the limit, so another pass runs with a
        // new ratio. After DEFAULT_CROP_COUNT oversized results the last bitmap is returned as it
        // is.
        if (size > mBitmapMaxSize) {
            cropCount++;
            if (cropCount >= DEFAULT_CROP_COUNT) {
                return newBitmap;
            }
            newBitmap = cropBitmap(newBitmap, ((double) mBitmapMaxSize) / size, cropCount);
        }

        // The input bitmap is recycled once a smaller one exists, so callers must use only the
        // returned bitmap.
        bitmap.recycle();
        CSLog.i(TAG, "cropBitmap");
        return newBitmap;
    }

    /**
     * 将bitmap转换成流
     */
    private InputStream getInputStreamFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so this stream can be larger than the
        // source file.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        return new ByteArrayInputStream(os.toByteArray());
    }

    /**
     * 回调接口
     *
     * @param <T> 回调的数据类型
     */
    public interface IMCallBack<T> {

        /**
         * For uploadFile and getLocalMsg this runs on the worker thread that did the work.
         */
        void onSuccess(T data);

        /**
         * data may be null, as in getLocalMsg's failure path, so implementations must check it.
         */
        void onFailed(String errorMsg, T data);
    }

    /**
     * 发消息的回调接口
     */
    public interface IMSendMsgCallback {

        /**
         * Receives the same bean that was sent, now with its send status and, when available, the
         * server msgid.
         */
        void onSuccess(IMCustomerServiceMsg rsp);

        /**
         * code is either a negative local code from sendMsg or sendImageMsg, or the server's own
         * non-zero result code.
         */
        void onFailed(int code, String errorMsg, IMCustomerServiceMsg data);
    }
}
