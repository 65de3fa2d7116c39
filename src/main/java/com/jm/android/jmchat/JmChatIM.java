package com.jm.android.jmchat;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmchat.api.ChatImApi;
import com.jm.android.jmchat.factory.ChatMsgFactory;
import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.jmchat.holder.ChatConfigHolder;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmchat.msg.IMTextMsg;
import com.jm.android.jmchat.providers.JmFriendshipProvider;
import com.jm.android.jmim.JmTIM;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.interfaces.IJmTIM;
import com.jm.android.jmim.interfaces.ISerializer;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.jmim.msg.interfaces.IMessage;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The private-message (one-to-one chat) client: loads the chat config, logs the user into the IM
 * SDK through JmTIM, converts chat messages to and from TIM messages, keeps the recent-conversation
 * and draft rows of JmFriendshipProvider, counts friend and stranger unread messages, and relays
 * IM events to the registered screens' handlers (each message carries the event in both what and
 * arg1).
 */
public class JmChatIM implements ISerializer<TIMMessage> {
    private static final String TAG = "JmIM.JmChatIM";
    private static final String CHAT_FILE_DIR = "/selrelor/chat/";

    @SuppressLint("StaticFieldLeak")
    private static JmChatIM instance;

    final Context context;
    final Object serializerToken = new Object();
    final SimplePropertyPreFilter propertyFilter = new SimplePropertyPreFilter();
    final FriendshipManager2 friendManager;
    final ContentObserver syncObserver;
    IJmTIM<TIMMessage> imClient;
    int retryCount;
    boolean configRequested;
    boolean flagUnused;
    boolean msgNotifyEnabled = true;

    private final ChatHandler chatHandler;
    private final ChatMsgFactory msgFactory = new ChatMsgFactory();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    private final ChatMsgListener msgListener = new ChatMsgListener();
    private boolean notificationEnabled = true;
    private long friendUnreadCount;
    private long strangerUnreadCount;

    private JmChatIM(Context context) {
        this.context = context.getApplicationContext();
        Looper looper = Looper.getMainLooper();
        chatHandler = new ChatHandler(this);
        syncObserver = new FriendshipObserver(this, new Handler(looper));
        friendManager = FriendshipManager2.getInstance(this.context);
        // The stored rows and the header element carry one object each, not the linked chain.
        propertyFilter.getExcludes().add("next");
        propertyFilter.getExcludes().add("nextBody");
        propertyFilter.getExcludes().add("lastBody");
        propertyFilter.getExcludes().add("msg");
    }

    public static synchronized JmChatIM getInstance(Context context) {
        if (instance == null) {
            instance = new JmChatIM(context);
        }
        return instance;
    }

    /**
     * Loads the chat config for a logged-in user; the login follows the config.
     */
    public void init(boolean forceReload) {
        if (SocialEntryManager.isLogin(context)) {
            requestConfig(context, forceReload);
        }
    }

    /**
     * An optional first argument true reloads the config before logging in. With nobody signed in
     * there is nothing to log in, and no attempt's failure to report, as in init.
     */
    public void login(Object... args) {
        boolean forceReload = args != null && args.length > 0 && Boolean.TRUE.equals(args[0]);
        if (!SocialEntryManager.isLogin(context)) {
            return;
        }
        if (forceReload || TextUtils.isEmpty(ChatConfigHolder.chatManager.chatImUserId)) {
            requestConfig(context, forceReload);
        } else {
            doLogin(false);
        }
    }

    public void logout() {
        if (imClient != null) {
            imClient.logout(serializerToken);
        }
        NotificationHelper.getInstance(context).clearNotifications();
    }

    void requestConfig(Context context, boolean forceReload) {
        if (configRequested && retryCount == 0) {
            return;
        }
        configRequested = true;
        ChatImApi.loadConfig(new ConfigCallback(this, context, forceReload));
    }

    void doLogin(boolean forceReload) {
        if (imClient == null) {
            imClient = JmTIM.getInstance(context);
            imClient.addSerializer(serializerToken, this);
            imClient.addIMEventHandler(serializerToken, chatHandler);
            imClient.addIMMessageListener(msgListener);
        }
        imClient.setUserSig(ChatConfigHolder.chatManager.chatImSignature);
        if (forceReload && imClient.getLoginStatus() == IJmIM.LoginStatus.LOGGED_IN) {
            chatHandler.obtainMessage(IJmIM.IMEventType.EVENT_LOGIN_SUCCESS).sendToTarget();
        } else {
            imClient.login(serializerToken);
        }
        ChatImApi.queryDirectLogin(new DirectLoginCallback(this));
    }

    public void registerHandler(Handler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void unregisterHandler(Handler handler) {
        handlers.remove(handler);
    }

    /**
     * Sends a copy of msg to every registered handler, with the event code in what and arg1.
     */
    void sendToChatActivityDelay(Message msg) {
        for (Handler handler : handlers) {
            handler.sendMessage(Message.obtain(handler, msg.what, msg.what, msg.arg2, msg.obj));
        }
    }

    void sendBroadcast(int event) {
        Message msg = Message.obtain();
        msg.what = event;
        sendToChatActivityDelay(msg);
    }

    /**
     * Tells the screens whether chat may connect after the direct-login check.
     */
    void sendToChatActivity(Context context, boolean canConnect) {
        sendBroadcast(canConnect ? IJmIM.IMEventType.EVENT_NETWORK_CONNECTED : IJmIM.IMEventType.EVENT_LOGIN_FAIL);
    }

    public int getLoginStatus() {
        return imClient == null ? IJmIM.LoginStatus.UNKNOWN : imClient.getLoginStatus();
    }

    public int getStatus() {
        return getLoginStatus();
    }

    public int getState() {
        return getLoginStatus();
    }

    public IJmIM.NetworkStatus getConnectionStatus() {
        return imClient == null ? IJmIM.NetworkStatus.DISCONNECTED : imClient.getConnectionStatus();
    }

    public void setOfflineMsgListener(IJmTIM.JmIMOfflineMsgListener listener) {
        JmTIM.getInstance(context).setOfflineMsgListener(listener);
    }

    public void setNotificationEnabled(boolean enabled) {
        notificationEnabled = enabled;
    }

    public void sendMsg(IM message, String conversationId, final IJmIM.IMCallBack callBack) {
        if (imClient == null) {
            if (callBack != null) {
                callBack.onError(-1, "not logged in", message);
            }
            return;
        }
        saveRow(JmFriendshipProvider.sentUri, conversationId, message);
        imClient.sendMsg(serializerToken, message, IJmIM.JmIMType.C2C, conversationId, new SoundSendCallback(this, message, callBack));
    }

    public void resend(IM message) {
        if (message instanceof IMHeader) {
            sendMsg(message, ((IMHeader) message).conversationId, null);
        }
    }

    public boolean deleteMsg(IM message) {
        return imClient != null && message != null && imClient.deleteMsg(message);
    }

    public void markRead2(IM message) {
        if (imClient != null && message != null) {
            imClient.markRead(message);
        }
    }

    public void setMsgRead(String conversationId, IM lastMsg) {
        if (imClient != null && !TextUtils.isEmpty(conversationId)) {
            imClient.setReadMsg(IJmIM.JmIMType.C2C, conversationId, lastMsg);
            refreshFriendUnread();
            refreshStrangerUnread();
        }
    }

    public void markConversationRead(String conversationId, IM lastMsg) {
        setMsgRead(conversationId, lastMsg);
    }

    public void getLocalMessages(String conversationId, int count, IM lastMsg, IJmIM.IMCallBack callBack) {
        if (imClient == null) {
            if (callBack != null) {
                callBack.onError(-1, "not logged in", null);
            }
            return;
        }
        imClient.getLocalMsg(serializerToken, IJmIM.JmIMType.C2C, conversationId, count, lastMsg, callBack);
    }

    List<String> getLocalConversationIds() {
        List<String> ids = imClient == null ? null : imClient.getLocalConversationIdList();
        return ids == null ? new ArrayList<String>() : ids;
    }

    IM getLastMessage(IJmIM.JmIMType type, String conversationId) {
        if (imClient == null) {
            return null;
        }
        List<IM> list = imClient.getLastMessages(serializerToken, type, conversationId, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    public long getUnreadCount(IJmIM.JmIMType type, String conversationId) {
        return imClient == null ? 0 : imClient.getUnreadMsgCount(type, conversationId);
    }

    public long getFriendUnreadCount() {
        return friendUnreadCount;
    }

    public long getStrangerUnreadCount() {
        return strangerUnreadCount;
    }

    void refreshFriendUnread() {
        friendUnreadCount = countUnread(true);
    }

    void refreshStrangerUnread() {
        strangerUnreadCount = countUnread(false);
    }

    private long countUnread(boolean friends) {
        if (imClient == null) {
            return 0;
        }
        HashMap<String, Long> counts = new HashMap<>();
        imClient.getAllUnreadMsgCount(IJmIM.JmIMType.C2C, counts);
        long total = 0;
        for (Map.Entry<String, Long> entry : counts.entrySet()) {
            if (entry.getValue() != null && friendManager.isFriend(entry.getKey()) == friends) {
                total += entry.getValue();
            }
        }
        return total;
    }

    /**
     * Asks the handlers to reload every local conversation (event 113 with the conversation ids).
     */
    public void notifyConversationsChanged() {
        chatHandler.obtainMessage(IJmIM.IMEventType.EVENT_CONVERSATION_REFRESHED, getLocalConversationIds()).sendToTarget();
    }

    /**
     * One page (150 rows) of conversations with friends or people the user wrote to, drafts
     * included, newest first.
     */
    public List<IM> getRecentConversations(int page) {
        return queryConversations(Uri.parse(JmFriendshipProvider.sentAndFriendsAndDraftPageUri + "/" + page));
    }

    /**
     * One page of conversations started by strangers, drafts included, newest first.
     */
    public List<IM> getStrangerConversations(int page) {
        return queryConversations(Uri.parse(JmFriendshipProvider.receiveAndStrangersAndDraftPageUri + "/" + page));
    }

    /**
     * Every page of the stranger conversations, newest first.
     */
    public List<IM> getAllRecentConversations() {
        List<IM> ret = new ArrayList<>();
        List<IM> page;
        int index = 1;
        do {
            page = getStrangerConversations(index++);
            ret.addAll(page);
        } while (page.size() == 150);
        return ret;
    }

    public void deleteConversationAndMessages(IJmIM.JmIMType type, String conversationId) {
        if (imClient != null) {
            imClient.deleteConversationAndLocalMsg(type, conversationId);
        }
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(Uri.parse(JmFriendshipProvider.sentUri + "/" + conversationId), null, null);
        resolver.delete(Uri.parse(JmFriendshipProvider.receivedUri + "/" + conversationId), null, null);
        resolver.delete(Uri.parse(JmFriendshipProvider.draftUri + "/" + conversationId), null, null);
        refreshFriendUnread();
        refreshStrangerUnread();
    }

    public void clearAllMessages() {
        for (String id : getLocalConversationIds()) {
            if (imClient != null) {
                imClient.deleteConversationAndLocalMsg(IJmIM.JmIMType.C2C, id);
            }
        }
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(JmFriendshipProvider.sentUri, null, null);
        resolver.delete(JmFriendshipProvider.receivedUri, null, null);
        resolver.delete(JmFriendshipProvider.draftUri, null, null);
        friendUnreadCount = 0;
        strangerUnreadCount = 0;
        NotificationHelper.getInstance(context).clearNotifications();
    }

    /**
     * Deletes the chat files downloaded to external storage (received sounds, images and files).
     */
    public void clearCache() {
        deleteFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + CHAT_FILE_DIR));
    }

    private static void deleteFiles(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteFiles(child);
                }
                child.delete();
            }
        }
    }

    /**
     * Keeps the draft of its conversation; an empty one leaves the conversation with no draft (the
     * chat saves the input, empty or not, on every close).
     */
    public void saveDraft(IM draft) {
        if (draft.getNextBody() instanceof IMTextMsg && TextUtils.isEmpty(((IMTextMsg) draft.getNextBody()).text)) {
            deleteDraft(conversationIdOf(draft));
            return;
        }
        saveRow(JmFriendshipProvider.draftUri, conversationIdOf(draft), draft);
    }

    public IM getDraft(String conversationId) {
        List<IM> rows = queryConversations(Uri.parse(JmFriendshipProvider.draftUri + "/" + conversationId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    public void deleteDraft(String conversationId) {
        context.getContentResolver().delete(Uri.parse(JmFriendshipProvider.draftUri + "/" + conversationId), null, null);
    }

    private static String conversationIdOf(IM im) {
        IMHeader header = (IMHeader) im;
        return TextUtils.isEmpty(header.conversationId) ? header.receiverId : header.conversationId;
    }

    /**
     * Updates the row of uid in the table, or inserts it when there is none.
     */
    private void saveRow(Uri tableUri, String uid, IM im) {
        if (TextUtils.isEmpty(uid) || im == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_time", im.getIMTime() == 0 ? System.currentTimeMillis() : im.getIMTime());
        values.put("_content", encodeChain(im));
        ContentResolver resolver = context.getContentResolver();
        if (resolver.update(Uri.parse(tableUri + "/" + uid), values, null, null) <= 0) {
            values.put("_uid", uid);
            resolver.insert(tableUri, values);
        }
    }

    /**
     * The rows of uri, decoded. The conversation pages list peers by _uid alone (newest first):
     * each peer's conversation is its newest row of the draft, sent and received tables.
     */
    private List<IM> queryConversations(Uri uri) {
        List<IM> ret = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                int column = cursor.getColumnIndex("_content");
                int uidColumn = cursor.getColumnIndex("_uid");
                while ((column >= 0 || uidColumn >= 0) && cursor.moveToNext()) {
                    IM im = column >= 0 ? decodeChain(cursor.getString(column)) : newestRow(cursor.getString(uidColumn));
                    if (im != null) {
                        ret.add(im);
                    }
                }
            }
        } catch (Exception e) {
            JavLogger.error(TAG, "queryConversations " + uri, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    private IM newestRow(String uid) {
        IM newest = null;
        long newestTime = -1;
        for (Uri table : new Uri[]{JmFriendshipProvider.draftUri, JmFriendshipProvider.sentUri, JmFriendshipProvider.receivedUri}) {
            Cursor cursor = context.getContentResolver().query(Uri.parse(table + "/" + uid), null, null, null, null);
            if (cursor == null) {
                continue;
            }
            try {
                if (cursor.moveToFirst() && cursor.getLong(cursor.getColumnIndex("_time")) > newestTime) {
                    newestTime = cursor.getLong(cursor.getColumnIndex("_time"));
                    newest = decodeChain(cursor.getString(cursor.getColumnIndex("_content")));
                }
            } finally {
                cursor.close();
            }
        }
        return newest;
    }

    /**
     * A JSON array of {type, body}, one entry per object of the chain, header first.
     */
    private String encodeChain(IM im) {
        JSONArray array = new JSONArray();
        for (IMessage body = im; body != null; body = body.getNextBody()) {
            JSONObject item = new JSONObject();
            item.put("type", body.getType());
            item.put("body", JSON.toJSONString(body, propertyFilter, SerializerFeature.DisableCircularReferenceDetect));
            array.add(item);
        }
        return array.toJSONString();
    }

    /**
     * Reads encodeChain's array, or a single header object as ChatHandler stores it.
     */
    private IM decodeChain(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (!content.startsWith("[")) {
            IMHeader header = JSON.parseObject(content, IMHeader.class);
            header.setType("PM_HEADER");
            return header;
        }
        IM head = null;
        IM pre = null;
        JSONArray array = JSON.parseArray(content);
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            String type = item.getString("type");
            IM template = msgFactory.getIM(type);
            if (template == null) {
                continue;
            }
            IM current = JSON.parseObject(item.getString("body"), template.getClass());
            current.setType(type);
            if (head == null) {
                head = current;
            } else {
                pre.setNextBody(current);
            }
            pre = current;
        }
        return head;
    }

    @Override
    public TIMMessage serialize(IM im) {
        TIMMessage timMessage = new TIMMessage();
        for (IMessage body = im; body != null; body = body.getNextBody()) {
            TIMElem elem = body == im ? null : msgFactory.getElem((IM) body);
            if (elem == null) {
                TIMCustomElem customElem = new TIMCustomElem();
                customElem.setDesc(body.getType());
                try {
                    customElem.setData(JSON.toJSONString(body, propertyFilter, SerializerFeature.DisableCircularReferenceDetect).getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    JavLogger.error(TAG, "serialize", e);
                }
                elem = customElem;
            }
            timMessage.addElement(elem);
        }
        im.msg = timMessage;
        return timMessage;
    }

    /**
     * The first element must be the chat header; each further element becomes the next body.
     */
    @Override
    public IM deserialize(TIMMessage timMessage) {
        IM head = null;
        IM pre = null;
        IM.IMStatus status = IM.convertToIMStatus(timMessage.status());
        for (int i = 0; i < timMessage.getElementCount(); i++) {
            TIMElem elem = timMessage.getElement(i);
            IM current = elem == null ? null : msgFactory.getIM(elem, status);
            if (current == null) {
                continue;
            }
            if (head == null) {
                if (!(current instanceof IMHeader)) {
                    return null;
                }
                head = current;
            } else {
                pre.setNextBody(current);
            }
            pre = current;
        }
        if (head != null) {
            head.msg = timMessage;
            head.imStatus = status;
            if (timMessage.getConversation() != null) {
                ((IMHeader) head).conversationId = timMessage.getConversation().getPeer();
            }
        }
        return head;
    }

    /**
     * Accepts the one-to-one messages of the chat; each new batch is stored as the sender's
     * received row, may raise a notification, and reaches the screens as event 64.
     */
    private class ChatMsgListener extends IJmIM.JmIMMsgListener {
        ChatMsgListener() {
            disableGroupMsg = true;
        }

        @Override
        public boolean markRead() {
            return false;
        }

        @Override
        public Object getSerializerToken() {
            return serializerToken;
        }

        @Override
        public void onNewMsg(List<IM> msgs) {
            if (msgs == null) {
                return;
            }
            boolean fromFriend = false;
            for (IM im : msgs) {
                IMHeader header = (IMHeader) im;
                saveRow(JmFriendshipProvider.receivedUri, header.senderId, im);
                if (friendManager.isFriend(header.senderId)) {
                    fromFriend = true;
                    ContentValues values = new ContentValues();
                    values.put("_time", im.getIMTime());
                    context.getContentResolver().update(Uri.parse(JmFriendshipProvider.friendsUri + "/" + header.senderId), values, null, null);
                }
            }
            refreshFriendUnread();
            refreshStrangerUnread();
            if (notificationEnabled && !msgs.isEmpty()) {
                NotificationHelper.getInstance(context).showNotification(null,
                        fromFriend && ChatConfigHolder.chatManager.newMessageConfig.vibration);
            }
            chatHandler.obtainMessage(IJmIM.IMEventType.EVENT_NEW_MSG, msgs).sendToTarget();
        }
    }
}
