/*
 * Runs the customer-service chat screen: it keeps an in-memory list of chat entries, shows it
 * through a ChatAdapter, and sends and receives messages over an MQTT session. User actions go
 * through sendMessage: the send button, and picture, camera, goods, order and coupon content that
 * comes back through onResume or onActivityResult. sendMessage builds an entry, stores it locally
 * and adds it to the list. For outgoing entries it also hands the entry to a thread pool, whose
 * task posts the real send back to the UI thread with a 30-second receipt timeout. Incoming
 * traffic arrives through the MqttPersistenceStore callbacks (put, remove, get2) and the
 * connection-status listener, which append entries and notices to the same list, so that list
 * starts as a synchronized list. Leaving an active chat hands the list to a widget service through
 * a shared cache, and a launch with from_widget_service restores it and rejoins the session.
 */
package com.jm.android.selrelor;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumeisdk.AppLogger;
import com.jm.android.selrelor.adapter.ChatAdapter;
import com.jm.android.selrelor.api.AccountApis;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.chat.ChatPopupMenu;
import com.jm.android.selrelor.chat.EmojiKeyboard;
import com.jm.android.selrelor.chat.MenuItem;
import com.jm.android.selrelor.chat.ChatMessageSender;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.AccountInfoHandler;
import com.jm.android.selrelor.pojo.ChatContentEntity;
import com.jm.android.selrelor.pojo.CustomServiceGoods;
import com.jm.android.selrelor.pojo.CustomServiceOrder;
import com.jm.android.selrelor.pojo.CustomServicePicture;
import com.jm.android.selrelor.pojo.CustomServicePromo;
import com.jm.android.selrelor.pojo.CustomServiceRed;
import com.jm.android.selrelor.pojo.CustomServiceVoice;
import com.jm.android.selrelor.pojo.IntentCacheHelper;
import com.jm.android.selrelor.social.bean.CustomerStatusRsp;
import com.jm.android.selrelor.social.customerservice.utils.JmCSEntrance;
import com.jm.android.jumeisdk.mqtt.MqttServiceDelegate;
import com.jm.android.jumeisdk.mqtt.receiver.ReceiverRegistry;
import com.jm.android.jumeisdk.mqtt.api.MqttPersistenceStore;
import com.jm.android.jumeisdk.mqtt.impl.MessageDispatcher;
import com.jm.android.jumeisdk.mqtt.message.SessionFetcher;
import com.jm.android.jumeisdk.mqtt.message.model.MqttPayload;
import com.jm.android.jumeisdk.net.SessionTransfer;
import com.jm.android.selrelor.social.mqtt.message.CustomerMessageHelper;
import com.jm.android.jumeisdk.mqtt.message.MqttMessageManager;
import com.jm.android.jumeisdk.mqtt.service.MqttService;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.AppForegroundChecker;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.baselib.router.PageRouter;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.views.EmojiPasteEditText;
import com.jm.android.selrelor.views.FocusTextView;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.util.NotificationUtils;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.util.TaskExecutor;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.usercenter.component.activities.customerservice.CustomerServiceActivityManager;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 超级客服 聊天
 *
 */
@NBSInstrumented
public class CustomServiceChatActivity extends SelreLorBaseActivity implements
        TextWatcher, View.OnFocusChangeListener, View.OnTouchListener, MqttServiceDelegate.StatusListener, MqttPersistenceStore {

    /**
     * 是否加载了历史消息
     */
    boolean historyLoaded = false;

    /**
     * 服务器连接失败防止重发2次
     */
    boolean reconnectScheduled = false;

    /**
     * 首次断线时直接提示
     */
    boolean firstConnect = true;

    /**
     * 发消息的队列
     */
    LinkedBlockingQueue<ChatContentEntity> sendQueue = new LinkedBlockingQueue<ChatContentEntity>();

    LinkedBlockingQueue<ChatContentEntity> receiveQueue = new LinkedBlockingQueue<ChatContentEntity>();

    /**
     * 软键盘是否显示
     */
    boolean keyboardShown;

    /**
     * 自己发送的文字消息菜单：复制、重发、删除
     */
    ChatPopupMenu selfTextMenu;

    /**
     * Popup for the user's own non-text messages, offering resend and delete; showResendMenu
     * rebuilds it on every long press.
     */
    ChatPopupMenu selfMenu;

    /**
     * 收到的消息 复制和删除（不能重发）
     */
    ChatPopupMenu peerMenu;

    /**
     * The popup last shown by a long press; refreshAdapter dismisses it before the list changes or
     * a menu item runs.
     */
    ChatPopupMenu activeMenu;

    /**
     * Intent read once in initPages for service_id, category, from_widget_service and the restore
     * extras.
     */
    Intent launchIntent;

    /**
     * uid from the HTTP-header settings store; when it is empty or "0", initPages opens no MQTT
     * session and shows a type 104 entry instead.
     */
    String userId;

    /**
     * Category extra passed to SessionFetcher.fetchSession when a fresh session is requested.
     */
    String category;

    /**
     * True when the from_widget_service extra is set; initPages then restores the cached list
     * instead of starting a new session.
     */
    boolean fromWidget = false;

    /**
     * Recomputed by refreshNotificationSwitch right before each notification, so it reflects the
     * app state at the moment a message arrives.
     */
    boolean inBackground;

    /**
     * 消息的本地存取
     */
    ChatMessageSender chatStore;

    /**
     * Entries shown in the list; the adapter, worker tasks and ChatJoinRunnable all read it. Types
     * below 100 are ordinary chat messages (1 to 7 map to text, picture, voice, promo, red packet,
     * goods and order in resendMessage). Higher types are entries the code adds itself, such as
     * the welcome entry, the history separator (105) and the queueing entry (175).
     * restoreChatCache can replace the whole list object.
     */
    List<ChatContentEntity> messages = Collections.synchronizedList(new ArrayList<ChatContentEntity>());

    int maxMessages = 300;

    /**
     * 排队
     */
    public boolean queueing = false;

    /**
     * When true, isProcessing shows a toast and the send button, pickers and exitChat do nothing;
     * initPages sets it false.
     */
    boolean processing;

    /**
     * Cached pool that runs MessageSendTask and LocalMessageSendTask off the UI thread.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * 语音按钮是否可点击
     */
    boolean voiceEnabled = false;

    /**
     * 接收结束会话的广播
     */
    EndChatReceiver endChatReceiver;

    /**
     * Handle returned by ReceiverRegistry when registering, kept so unregisterStatusReceiver can
     * pass it back.
     */
    MqttServiceDelegate.StatusReceiver statusReceiver;

    /**
     * Handle returned by ReceiverRegistry for the message receiver, passed back in
     * unregisterMqttReceiver.
     */
    MqttServiceDelegate.MessageReceiver messageReceiver;

    /**
     * 选择的图片路径
     */
    ArrayList<String> picturePaths;

    /**
     * Created fresh in onResume for each gallery pick; PictureLoadTask adds each decoded bitmap to
     * it only when it is non-null.
     */
    ArrayList<Bitmap> pictureBitmaps;

    /**
     * Name of the camera output file in the external storage root; set just before the camera
     * starts and read back in onActivityResult for request code 0.
     */
    String photoFileName;

    /**
     * Always set through setChatEnded, which also mirrors it globally. While true, checkCanSend
     * refuses sends, the end button opens the appraisal page, and onDestroy runs cleanup.
     */
    boolean chatEnded;

    /**
     * Set to true by EndChatListener when the user ends the session.
     */
    boolean cleanupOnDestroy;

    int pendingCount;

    /**
     * Holds a 9999 result from onActivityResult so the next onResume finishes the activity.
     */
    int resultCode;

    /**
     * 输入区域
     */
    FrameLayout inputZone;

    TextView voiceButton;

    TextView keyboardButton;

    RelativeLayout inputEditLayout;

    EmojiPasteEditText inputEditText;

    TextView emoteButton;

    TextView addOtherButton;

    TextView sendButton;

    LinearLayout emojiPanel;

    ImageButton peopleTabButton;

    ImageButton natureTabButton;

    ImageButton objectsTabButton;

    ImageButton placesTabButton;

    ImageButton symbolsTabButton;

    ImageButton xiaomeiTabButton;

    ImageButton emojiDeleteButton;

    EmojiKeyboard emojiKeyboard;

    EmojiKeyboard.EmojiKeyListener emojiKeyListener;

    LinearLayout addOtherPanel;

    /***
     * + 号里面的选项
     */
    LinearLayout addPicButton;

    LinearLayout addPhotoButton;

    /**
     * 最近浏览和订单
     */
    LinearLayout addGoodsButton,addOrderButton;

    /**
     * 红包和现金券
     */
    LinearLayout redPacketButtonLayout,couponButtonLayout;

    ListView chatListView;

    ChatAdapter chatAdapter;

    FrameLayout voiceView;

    /**
     * 录音取消提示
     */
    TextView cancelTipView;

    TextView backButton;

    FocusTextView serviceNameView;

    TextView endButton;

    AccountInfoHandler accountInfoHandler;

    SettingManager userSettings;

    /**
     * Latch for onTouch: one down/move gesture on the list hides the input panels once, and the
     * flag resets on any other action.
     */
    boolean touchActive = false;

    /**
     * Updated by onStatusChanged; ReconnectRunnable only reconnects while it is still false.
     */
    boolean connected = true;

    /**
     * 当前客服信息
     */
    CustomerStatusRsp.CustomerBean customerBean = new CustomerStatusRsp.CustomerBean();

    Intent resumeIntent;

    /**
     * Number of messages notified while in the background, shown in the notification title;
     * onResume resets it to 0.
     */
    int newMessageCount = 0;

    /**
     * Start of the current two-minute timestamp window used by sendMessage.
     */
    long startTime = 0;

    /**
     * Time of the latest message through sendMessage; 0 means no message yet, which makes the next
     * one open a new window.
     */
    long lastChatTime = 0;

    /**
     * Main-looper handler for the send timeout, the delayed reconnect and sends posted from worker
     * threads.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * The entry added by showQueueing and refreshQueueing; onAgentConnected removes exactly this
     * object.
     */
    ChatContentEntity queueingEntity;

    Thread mqttThread;

    /**
     * 后台消息通知
     */
    public void showNotification(String text) {
        // inBackground is refreshed first, so a notification is posted only when the app is not in
        // the foreground and notifications are enabled for it.
        refreshNotificationSwitch();
        if (inBackground
                && NotificationUtils.isNotificationEnabled(this)) {
            newMessageCount++;
            // Sound defaults to on when the "sound_flag" key is missing from the "alarm"
            // preferences.
            SharedPreferences sp = this.getSharedPreferences("alarm", android.content.Context.MODE_PRIVATE);
            boolean needSound = sp.getBoolean("sound_flag", true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Tapping the notification opens this activity class.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, CustomServiceChatActivity.class), 16);
            Notification notification;
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.drawable.jm_notification_icon)
                    .setTicker("收到新的客服消息")
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("超级客服（" + newMessageCount + "条新消息）")
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent);
            notification = builder.getNotification();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            if (needSound) {
                notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
            } else {
                notification.defaults = Notification.DEFAULT_LIGHTS;
            }
            // Cancelling and re-posting under the same id keeps a single chat notification whose
            // title carries the running count; for example, the third unread message shows
            // "（3条新消息）".
            notificationManager.cancel(0x0000);
            notificationManager.notify(0x0000, notification);
        }
    }

    /**
     * 应用不在前台时才发通知
     */
    protected void refreshNotificationSwitch() {
        inBackground = !new AppForegroundChecker(this).isAppInForeground();
    }

    @Override
    protected boolean isNeedFeature() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the window's content is set, so the custom
        // title is requested before super.onCreate and its layout is attached after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFeatureInt (Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Leaves the queueing state only if it is active: it shows the agent nickname as the title,
     * appends a type 103 entry carrying that nickname and removes queueingEntity. Callers such as
     * put, cleanup and the session callbacks may call it repeatedly; only the first call after
     * showQueueing changes anything.
     */
    final void onAgentConnected() {
        if (queueing) {
            queueing = false;
            serviceNameView.setText(customerBean.nickname);
            if (messages != null) {
                messages.add(new ChatContentEntity(
                        103,
                        customerBean.nickname));
                messages.remove(queueingEntity);
            }
            // Rebuilds the adapter; the refreshQueueing call inside updateList2 now does nothing
            // because queueing is already false.
            updateList2(false);
        }
    }

    /**
     * 进入 聊天排队状态
     */
    private void showQueueing() {
        // Enters the queueing state once, setting the waiting title and appending a type 175 entry
        // at the end of the list; repeated calls do nothing until onAgentConnected clears the
        // flag.
        if (!queueing) {
            queueing = true;
            serviceNameView.setText("正在排队，请稍候...");

            queueingEntity = new ChatContentEntity(
                    175);
            if (messages != null)
                messages.add(messages.size(), queueingEntity);
            updateList2(false);
        }
    }

    /**
     * 刷新排队状态
     */
    private void refreshQueueing() {
        // While queueing, moves the waiting entry to the bottom by removing type 175 entries and
        // appending a new one. updateList2 calls it on every refresh, so messages added meanwhile
        // stay above the waiting entry.
        if (queueing) {
            serviceNameView.setText("正在排队，请稍候...");

            removeMessagesOfType(175);
            queueingEntity = new ChatContentEntity(
                    175);

            if (messages != null && chatAdapter != null) {
                messages.add(messages.size(), queueingEntity);
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes entries of the given type, scanning forward by index.
     */
    private void removeMessagesOfType(int type) {
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getType() == type) {
                    messages.remove(i);
                }
            }
        }
    }

    public List<ChatContentEntity> getMessages() {
        return messages;
    }

    /**
     * Returns the processing flag and shows a toast when it is set; callers wrap their actions in
     * if (!isProcessing()).
     */
    boolean isProcessing() {
        if (processing) {
            ToastUtil.makeText(this, "正在处理消息，请稍候", Toast.LENGTH_SHORT).show();
        }

        return processing;
    }

    /**
     * 不能发送消息时提示，并返回 true
     *
     * @return
     */
    boolean checkCanSend() {
        // Returns true when sending is not possible (no network or chat ended) after showing a
        // toast; callers return early on true. The network check runs once for the toast and again
        // for the result.
        if (!NetworkUtils.isNetworkAvailable(this) || chatEnded) {
            ToastUtil.makeText(this, "由于未连接到客服，现在无法发送消息", Toast.LENGTH_LONG).show();
        }

        return !NetworkUtils.isNetworkAvailable(this) || chatEnded;
    }

    /**
     * 移除 keyboard ，emoji ,添加面板
     */
    protected void hideInputPanels() {
        // Closes all three input surfaces: soft keyboard, emoji panel and add panel.
        toggleKeyboard(false);
        toggleEmojiPanel(false);
        toggleAddPanel(false);
    }

    /**
     * 显示和隐藏 键盘
     *
     * @param open
     */
    protected void toggleKeyboard(boolean open) {
        // Falls back to setting the window's soft-input mode when the input-method call throws,
        // for example when no view has focus. The finally block always records the requested
        // state. When opening, it also closes the emoji and add panels so only one input surface
        // shows. These toggles call each other only with false, so they do not recurse.
        try {
            try {
                InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));

                if (open) {
                    imm.isActive();
                } else {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception ex) {
                if (open) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                } else {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        } finally {
            keyboardShown = open;
            if (open) {
                toggleEmojiPanel(false);
                toggleAddPanel(false);
            }
        }
    }

    /**
     * 显示和隐藏 表情
     *
     * @param open
     */
    protected void toggleEmojiPanel(boolean open) {
        // The emoji keyboard is created lazily on the first open, starting on the people tab (page
        // 1), which is marked pressed and made unclickable.
        if (open) {
            if (emojiKeyboard == null) {
                resetEmojiTabs();

                peopleTabButton.setClickable(false);
                peopleTabButton
                        .setBackgroundResource(R.color.emojitab_pressed_background);
                emojiKeyboard = new EmojiKeyboard(this, emojiPanel,
                        1);
                emojiKeyboard.setKeyListener(emojiKeyListener);
            }
            toggleKeyboard(false);
            emojiPanel.setVisibility(View.VISIBLE);
            toggleAddPanel(false);
        } else {
            emojiPanel.setVisibility(View.GONE);
        }
    }

    /**
     * 显示和隐藏 添加
     *
     * @param open
     */
    protected void toggleAddPanel(boolean open) {
        if (open) {
            toggleKeyboard(false);
            toggleEmojiPanel(false);
            addOtherPanel.setVisibility(View.VISIBLE);
        } else {
            addOtherPanel.setVisibility(View.GONE);
        }
    }

    /**
     * 改变语音的布局
     */
    protected void onVoiceToggle() {
        // Switches between voice and text input. If the voice button is showing, the input zone is
        // fixed at 50dp, the keyboard button replaces the voice button, send is hidden and all
        // panels close. Otherwise the zone wraps its content, the voice button returns, the
        // send/plus state follows the text, and the keyboard opens.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) inputZone.getLayoutParams();
        if (voiceButton.getVisibility() == View.VISIBLE) {
            StatisticsTracker.onEvent(this, "超级客服会话页", "语音按钮点击量");
            lp.height = DensityUtils.dpToPx(50.0F);
            voiceButton.setVisibility(View.GONE);
            keyboardButton.setVisibility(View.VISIBLE);

            // In voice mode the plus button is only made invisible, not gone, when text is already
            // typed, so the layout keeps its space.
            if (!TextUtils.isEmpty(inputEditText.getText().toString())) {
                addOtherButton.setVisibility(View.INVISIBLE);
            } else {
                addOtherButton.setVisibility(View.VISIBLE);
            }
            sendButton.setVisibility(View.GONE);
            hideInputPanels();
        } else {
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            voiceButton.setVisibility(View.VISIBLE);
            keyboardButton.setVisibility(View.GONE);
            updateSendButton();
            toggleKeyboard(true);
        }
    }

    /**
     * 有输入时显示发送按钮，否则显示加号按钮
     */
    protected void updateSendButton() {
        // Runs on every text change through onTextChanged: any typed text shows send instead of
        // the plus button.
        if (!TextUtils.isEmpty(inputEditText.getText().toString())) {
            addOtherButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        } else {
            addOtherButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);

        }
    }

    /**
     * 发消息 存本地文件 加入队列
     *
     * @param timestamp
     * @param content
     */
    void sendMessage(boolean timestamp, Object content, Boolean... isLocal) {

        // Decides whether this entry shows its time. The first message ever (lastChatTime 0) shows
        // it and opens a window. Later messages show it only when more than 120000 ms have passed
        // since the window started, and that restarts the window. Example: first at 0 s; one at 90
        // s shows no time; one at 121 s shows the time and the window restarts at 121 s.
        if (timestamp) {
            boolean isOldChat = false;
            if (lastChatTime == 0) {
                isOldChat = true;
            }
            lastChatTime = System.currentTimeMillis();
            if (isOldChat) {
                startTime = lastChatTime;
            } else if (lastChatTime - startTime > 2 * 60 * 1000) {
                timestamp = true;
                startTime = lastChatTime;
            } else {
                timestamp = false;
            }
        }

        // 左侧正常排列
        int direction = 0;
        String headUrl = customerBean.headurl;

        // With isLocal omitted or true, the entry is the user's own message: it must pass
        // checkCanSend and is right-aligned with the account avatar. An explicit false, which the
        // put callbacks pass, marks a received message, left-aligned with the agent's avatar.
        if (isLocal != null && isLocal.length > 0 && !isLocal[0]) {
            // 收到的消息，显示在左侧
        } else {
            // 用户自己发送的消息，先检查能否发送
            if (checkCanSend()) {
                return;
            }

            // 右侧反向排列
            direction = 1;
            // accountInfoHandler is created in initAccountInfo at the end of initPages, so sends
            // before that point would find it null.
            headUrl = accountInfoHandler.avatar;
        }

        if (content != null) {
            ChatContentEntity entity = null;
            if (content instanceof String) {
                String text = (String) content;
                // An empty string creates no entry, so nothing is stored or shown.
                if (text.length() > 0) {
                    entity = new ChatContentEntity(
                            timestamp, direction, headUrl, text);
                }
            } else if (content instanceof CustomServicePicture) {
                CustomServicePicture cs = (CustomServicePicture) content;
                entity = new ChatContentEntity(
                        timestamp, direction,
                        headUrl, cs);
            } else if (content instanceof CustomServiceVoice) {
                CustomServiceVoice cs = (CustomServiceVoice) content;
                entity = new ChatContentEntity(
                        timestamp, direction,
                        headUrl, cs);
            } else if (content instanceof CustomServicePromo) {
                CustomServicePromo cs = (CustomServicePromo) content;
                entity = new ChatContentEntity(
                        timestamp, direction,
                        headUrl, cs);
            } else if (content instanceof CustomServiceRed) {
                CustomServiceRed red = (CustomServiceRed) content;
                entity = new ChatContentEntity(
                        timestamp, direction,
                        headUrl, red);
            } else if (content instanceof CustomServiceGoods) {
                CustomServiceGoods goods = (CustomServiceGoods) content;
                entity = new ChatContentEntity(
                        timestamp, direction,
                        headUrl, goods);
            } else if (content instanceof CustomServiceOrder) {
                CustomServiceOrder order = (CustomServiceOrder) content;
                entity = new ChatContentEntity(
                        timestamp, direction,
                        headUrl, order);
            } else {
                // Any other content type returns without changing the list or the input box.
                return;
            }

            // entity可能为空，为空是异常情况。
            if (messages != null && entity != null) {
                // 设置CS服务人员的ID
                if (!TextUtils.isEmpty(customerBean.kefuid)) {
                    entity.setServiceId(customerBean.kefuid);
                }
                // Only outgoing entries get a fresh client message id and go to the worker pool;
                // get2 later matches receipts against this id. Received entries are only stored
                // and shown.
                if (direction == 1) {
                    entity.setMessageId(MqttMessageManager
                            .getClientId());
                    // 真正执行发送动作的异步提交队列
                    submitToWorker(entity);
                }
                // Each entry is saved to the local store with the user id and current agent before
                // it joins the visible list.
                chatStore.saveMessage(
                        entity, userId, customerBean);
                if (messages != null) {
                    messages.add(entity);
                }

                // Trimming may drop the oldest messages and recomputes time marks before the
                // adapter is notified. refreshAdapter then closes any open popup, whose position
                // may no longer match the rows.
                trimMessages();
                updateList2(true);
                refreshAdapter();
            }

            if (content instanceof String) {
                if (direction == 1) {
                    // 如果是发送的消息，那么就清空
                    inputEditText.setText("");
                }
            }
        }
    }

    /**
     * 重发消息
     *
     * @param message
     */
    protected void resendMessage(ChatContentEntity message) {
        // Serves both the first send (via MessageSendTask) and user-triggered resends. It picks
        // the content by type 1 to 7 and calls the matching MqttMessageManager send with the
        // entry's existing message id, so the receipt in get2 finds the same entry. Other types
        // leave data null and return before any timeout is scheduled.
        String msgId = message.getMessageId();
        Object data = null;
        switch (message.getType()) {
            case 1:
                data = message.getTextContent();
                break;
            case 2:
                data = message.getImageContent();
                break;
            case 3:
                data = message.getVoiceContent();
                break;
            case 4:
                data = message.getPromoContent();
                break;
            case 5:
                data = message.getRedContent();
                break;
            case 6:
                data = message.getGoodsContent();
                break;
            case 7:
                data = message.getOrderContent();
                break;
            default:
                break;
        }

        try {
            if (data instanceof String) {
                String text = (String) data;
                if (!TextUtils.isEmpty(text) && text.length() > 0) {
                    MqttMessageManager.getInstance(this)
                            .sendText(text, msgId);
                }
            } else if (data instanceof CustomServicePicture) {
                CustomServicePicture image = (CustomServicePicture) data;
                // For pictures the caption holds the file path to send.
                String filePath = image.getCaption();
                if (!TextUtils.isEmpty(filePath)) {
                    // Paths starting with assets/ are opened from the APK assets and sent as a
                    // decoded bitmap, using the path with that prefix removed. All other paths are
                    // sent as files.
                    if (filePath.startsWith("assets/")) {
                        filePath = filePath.substring("assets/".length());
                        if (!TextUtils.isEmpty(filePath)) {
                            InputStream is = null;
                            try {
                                is = getAssets().open(filePath);
                                MqttMessageManager.getInstance(this)
                                        .sendBitmapImage(this, NBSBitmapFactoryInstrumentation
                                                        .decodeStream(is),
                                                filePath, msgId);
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        MqttMessageManager.getInstance(this).sendImage(this,
                                filePath, msgId);
                    }
                }
            } else if (data instanceof CustomServiceVoice) {
                CustomServiceVoice voice = (CustomServiceVoice) data;
                String filePath = voice.getFilePath();
                if (!TextUtils.isEmpty(filePath)) {
                    MqttMessageManager.getInstance(this)
                            .sendVoice(filePath, msgId);
                }
            } else if (data instanceof CustomServicePromo) {
                CustomServicePromo promo = (CustomServicePromo) data;
                String couponNumber = promo.getCouponNumber();
                // The description is built from fixed labels, for example "面值：10元，使用状态：…，…" for
                // amount 10. It always contains those labels, so only an empty coupon number skips
                // the send.
                String couponDescription = "面值："
                        + promo.getCouponAmount()
                        + "元，使用状态："
                        + promo.getCouponStatus()
                        + "，"
                        + promo.getCouponDescription();
                if (!TextUtils.isEmpty(couponNumber) && !TextUtils.isEmpty(couponDescription)) {
                    MqttMessageManager.getInstance(this).sendCashCoupon(couponNumber, couponDescription, msgId);
                }
            } else if (data instanceof CustomServiceRed) {
                CustomServiceRed red = (CustomServiceRed) data;
                String couponNumber = red.getCouponNumber();
                String couponDescription = "面值："
                        + red.getCouponAmount()
                        + "元，使用状态："
                        + red.getCouponStatus()
                        + "，"
                        + red.getCouponDescription();
                if (!TextUtils.isEmpty(couponNumber) && !TextUtils.isEmpty(couponDescription)) {
                    MqttMessageManager.getInstance(this).sendRedPacket(couponNumber, couponDescription, msgId);
                }
            } else if (data instanceof CustomServiceGoods) {
                CustomServiceGoods goods = (CustomServiceGoods) data;
                String goodsId = goods.getGoodsID();
                String goodsName = goods.getGoodsName();
                String goodsImage = goods.getGoodsImage();
                String goodsUrl = goods.getGoodsUrl();
                // A product needs only a non-empty goods id; name, image and URL are passed as
                // they are.
                if (!TextUtils.isEmpty(goodsId)) {
                    MqttMessageManager.getInstance(this).sendProduct(goodsId, goodsName, goodsImage, goodsUrl, msgId);
                }
            } else if (data instanceof CustomServiceOrder) {
                CustomServiceOrder order = (CustomServiceOrder) data;
                String orderNumber = order.getOrderNumber();
                String packageNumber = order.getPackageNumber();
                List<String> orderImages = order.getOrderImages();
                String orderInfo = order.getOrderInfo();
                // An order is sent only when order number, package number, order info and at least
                // one image are all present.
                if (!TextUtils.isEmpty(orderNumber) && !TextUtils.isEmpty(packageNumber) && orderImages != null && orderImages.size() > 0 && !TextUtils.isEmpty(orderInfo)) {
                    MqttMessageManager.getInstance(this).sendOrder(orderNumber, packageNumber, orderImages, orderInfo, msgId);
                }
            } else {
                return;
            }
            // Reached for every recognised content type, even when a check above skipped the send.
            // Such a message is therefore still marked failed 30 seconds later without a receipt.
            uiHandler.postDelayed(new SendTimeoutRunnable(this, message), 30000L);
        } catch (Exception e) {
            e.printStackTrace();
            // When a send throws, only a toast appears and no timeout is posted, so the entry
            // keeps its current status.
            Toast.makeText(CustomServiceChatActivity.this, "目前服务器有些小问题，您现在发送的消息都是本地消息哦", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * With isLocal omitted or false the entry is really sent through MessageSendTask; with true it
     * goes to LocalMessageSendTask, which only marks it failed and records it.
     */
    public void submitToWorker(ChatContentEntity entity, Boolean... isLocal) {
        if (isLocal == null || isLocal.length == 0 || !isLocal[0]) {
            executor.submit(new MessageSendTask(this, entity));
        } else {
            executor.submit(new LocalMessageSendTask(this, entity));
        }
    }

    /**
     * Refreshes the list in one of three ways. With false it builds a new ChatAdapter over the
     * current list object (needed after restoreChatCache replaces it) and jumps to the last row at
     * once. With true it only notifies the adapter. With no argument it notifies and posts the
     * jump to after layout. Every path ends with refreshQueueing, which keeps the waiting entry
     * last.
     */
    protected void updateList2(Boolean... scrollDown) {
        AppLogger.getInstance().debug("CustomServiceChat", "updateList()...");
        if (scrollDown != null && scrollDown.length > 0) {
            AppLogger.getInstance().debug("CustomServiceChat", "updateList()...test code 1:" + scrollDown[0]);
            if (!scrollDown[0]) {
                if (messages != null) {
                    chatAdapter = new ChatAdapter(
                            CustomServiceChatActivity.this, messages);
                    chatListView.setAdapter(chatAdapter);
                }

                chatListView.setSelection(chatListView.getCount() - 1);
            } else {
                if (messages != null && chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if (messages != null && chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
            }

            chatListView.post(new Runnable() {
                @Override
                public void run() {
                    // 选择listView最后一行
                    chatListView.setSelection(chatListView.getCount() - 1);
                }
            });
        }

        refreshQueueing();
    }

    protected void initInputBar() {
        // With voice disabled, the voice button is hidden and the edit box gets a left margin
        // equal to the plus button's right margin, giving even spacing on both sides. The bar then
        // starts in text mode with the add panel open.
        if (!voiceEnabled) {
            voiceButton.setVisibility(View.GONE);

            int addMarginRight =
                    ((FrameLayout.LayoutParams) addOtherButton.getLayoutParams()).rightMargin;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) inputEditLayout.getLayoutParams();
            lp.leftMargin = addMarginRight;
            inputEditLayout.setLayoutParams(lp);
        } else {
            voiceButton.setVisibility(View.VISIBLE);
        }
        keyboardButton.setVisibility(View.GONE);
        inputEditLayout.setVisibility(View.VISIBLE);
        addOtherButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);

        hideInputPanels();
        toggleAddPanel(true);
    }

    protected void addWelcomeMessage() {
        // The welcome entry is added only to an empty list, so a restored or already filled list
        // gets none.
        if (messages != null && messages.size() == 0) {
            messages.add(new ChatContentEntity(101));
        }
    }

    /**
     * Asks the widget service to show the current agent's avatar URL.
     */
    protected void updateServicePhoto() {
        Intent widgetServiceIntent = new Intent(this,
                CustomServiceWidgetService.class);
        widgetServiceIntent.putExtra("update_cs_photo", true);
        widgetServiceIntent
                .putExtra("service_photo", customerBean.headurl);
        startService(widgetServiceIntent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.active_custom_service;
    }

    @Override
    public void initPages() {
        // Records entry type 258 in JmCSEntrance and closes the activities tracked by
        // CustomerServiceActivityManager before this screen builds its views.
        JmCSEntrance.JmCSEnterType = 258;
        CustomerServiceActivityManager.getInstance().finishAll();

        chatStore = new ChatMessageSender(this);

        inputZone = (FrameLayout) findViewById(R.id.chat_input_zone);

        voiceButton = (TextView) findViewById(R.id.record_voice_btn);
        // Voice is switched off here, so the voice button never gets a click listener.
        voiceEnabled = false;
        if (voiceEnabled) {
            voiceButton.setOnClickListener(this);
        } else {
            voiceButton.setClickable(false);
        }

        keyboardButton = (TextView) findViewById(R.id.keyboard_btn);
        keyboardButton.setOnClickListener(this);

        inputEditLayout = (RelativeLayout) findViewById(R.id.chat_edittext_layout);
        inputEditText = (EmojiPasteEditText) findViewById(R.id.chat_input);
        inputEditText.setOnFocusChangeListener(this);
        inputEditText.setOnClickListener(this);
        inputEditText.addTextChangedListener(this);

        emoteButton = (TextView) findViewById(R.id.emote_btn);
        addOtherButton = (TextView) findViewById(R.id.add_other_btn);
        sendButton = (TextView) findViewById(R.id.send_btn);

        emoteButton.setOnClickListener(this);
        addOtherButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        emojiPanel = (LinearLayout) findViewById(R.id.choice_emote_layout);

        peopleTabButton = (ImageButton) findViewById(R.id.emojis_tab_people);
        natureTabButton = (ImageButton) findViewById(R.id.emojis_tab_nature);
        objectsTabButton = (ImageButton) findViewById(R.id.emojis_tab_objects);
        placesTabButton = (ImageButton) findViewById(R.id.emojis_tab_places);
        symbolsTabButton = (ImageButton) findViewById(R.id.emojis_tab_symbols);
        xiaomeiTabButton = (ImageButton) findViewById(R.id.emojis_tab_xiaomei);
        emojiDeleteButton = (ImageButton) findViewById(R.id.emojis_delete);

        peopleTabButton.setOnClickListener(this);
        natureTabButton.setOnClickListener(this);
        objectsTabButton.setOnClickListener(this);
        placesTabButton.setOnClickListener(this);
        symbolsTabButton.setOnClickListener(this);
        xiaomeiTabButton.setOnClickListener(this);
        emojiDeleteButton.setOnClickListener(this);

        emojiKeyListener = new ChatEmojiKeyListener(this);

        addOtherPanel = (LinearLayout) findViewById(R.id.add_other_layout);

        addPicButton = (LinearLayout) findViewById(R.id.add_pic_btn);
        addPhotoButton = (LinearLayout) findViewById(R.id.add_photo_btn);
        addGoodsButton = (LinearLayout) findViewById(R.id.add_goods_btn);
        addOrderButton = (LinearLayout) findViewById(R.id.add_order_btn);
        redPacketButtonLayout = (LinearLayout) findViewById(R.id.add_red_btn);
        couponButtonLayout = (LinearLayout) findViewById(R.id.add_promo_btn);


        addPicButton.setOnClickListener(this);
        addPhotoButton.setOnClickListener(this);
        addGoodsButton.setOnClickListener(this);
        addOrderButton.setOnClickListener(this);
        redPacketButtonLayout.setOnClickListener(this);
        couponButtonLayout.setOnClickListener(this);

        chatListView = (ListView) findViewById(R.id.chat_listview);
        chatListView.setVerticalScrollBarEnabled(false);
        chatListView.setOnTouchListener(this);

        voiceView = (FrameLayout) findViewById(R.id.voice_view);
        cancelTipView = (TextView) findViewById(R.id.cancel_tip);

        backButton = (TextView) findViewById(R.id.chat_back);
        serviceNameView = (FocusTextView) findViewById(R.id.custom_service_name);
        endButton = (TextView) findViewById(R.id.end_btn);

        backButton.setOnClickListener(this);
        endButton.setOnClickListener(this);

        // The chat starts as ended, so every send is refused until a session callback clears the
        // flag. The list starts with the welcome entry, and the screen enters the queueing state
        // before the intent is read.
        keyboardShown = false;
        setChatEnded(true);
        cleanupOnDestroy = false;
        inBackground = false;
        processing = false;
        addWelcomeMessage();
        updateList2(false);
        refreshAdapter();

        showQueueing();

        launchIntent = getIntent();
        // The agent comes from the service_id extra when it holds a CustomerBean, otherwise from
        // CustomerMessageHelper.
        Serializable s = launchIntent.getSerializableExtra("service_id");
        if (s instanceof CustomerStatusRsp.CustomerBean) {
            customerBean = (CustomerStatusRsp.CustomerBean) s;
        } else {
            customerBean = CustomerMessageHelper.getCustomer();
        }
        initInputBar();
        userId = new SettingManager(this)
                .useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("uid", "");
        category = launchIntent.getStringExtra("category");

        fromWidget = launchIntent.getBooleanExtra("from_widget_service", false);

        // A fresh launch registers the status, message and end-chat receivers before connecting,
        // so early MQTT events are not missed. The session is fetched only for a real user id;
        // otherwise a type 104 entry is shown and queueing ends at once.
        if (!fromWidget) {
            StatisticsTracker.onEvent(this, "超级客服会话页", "超级客服会话页PV");

            startWidgetService();

            registerStatusReceiver();
            registerMqttReceiver();

            endChatReceiver = new EndChatReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("jm.intent.action.END_BROADCAST");
            registerReceiver(endChatReceiver, filter);

            if (!TextUtils.isEmpty(userId) && !userId.equals("0")) {
                MqttMessageManager.getInstance(this).connectMqtt();

                SessionFetcher.fetchSession(this, category, new AccessStatusCallback(this));
            } else {
                if (messages != null) {
                    messages.add(new ChatContentEntity(
                            104));
                    onAgentConnected();
                }

                updateList2(true);
                refreshAdapter();
            }

        } else {
            // Launch from the widget: the ended and loading flags it passes decide whether sending
            // stays closed and whether queueing ends immediately.
            boolean isStopChat = launchIntent.getBooleanExtra(
                    "stop_chat_flag", false);
            boolean isLoading = launchIntent.getBooleanExtra("is_loading",
                    false);

            setChatEnded(isStopChat);
            if (!isLoading) {
                onAgentConnected();
            }

            Serializable serializableExtra = launchIntent
                    .getSerializableExtra("service_id");
            // The cached list is restored only when service_id carries an agent; otherwise the
            // welcome and queueing entries stay.
            if (serializableExtra instanceof CustomerStatusRsp.CustomerBean) {
                customerBean = (CustomerStatusRsp.CustomerBean) serializableExtra;


                // The list is cleared so the restored entries replace the welcome and queueing
                // entries added above.
                if (messages != null) {
                    messages.clear();
                }

                restoreChatCache();

                trimMessages();
                updateList2(false);
                startWidgetService();
                if (!chatEnded) {
                    // Restores the timestamp window, so the two-minute rule in sendMessage
                    // continues from the earlier screen.
                    startTime = launchIntent.getLongExtra("start_chat_time", 0);
                    lastChatTime = launchIntent.getLongExtra("chat_time", 0);

                    registerStatusReceiver();
                    registerMqttReceiver();

                    endChatReceiver = new EndChatReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("jm.intent.action.END_BROADCAST");
                    registerReceiver(endChatReceiver, filter);
                    MqttMessageManager.getInstance(this)
                            .connectMqtt();
                    // Rejoins the current session without reopening sending (enable false).
                    // ChatJoinRunnable then resubmits the user's entries still marked as sending.
                    sendTextToServer(
                            MqttMessageManager.sessionId, false);
                    startMqttThread();
                } else {
                    // A restored chat that had already ended only stops the widget service.
                    stopWidgetService();
                }
            }

        }

        initAccountInfo();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // While the chat is active the widget service is started again on every resume, which also
        // refreshes the shared cache.
        if (!chatEnded) {
            startWidgetService();
        }

        userSettings = new SettingManager(this)
                .useDb(JmSettingConfig.DB_NAME.USER);


        newMessageCount = 0;

        // A 9999 result recorded by onActivityResult closes the screen on return.
        if (resultCode == 9999) {
            finish();
        }

        try {
            // Content picked on other screens arrives in the intent that onNewIntent stores. Only
            // the first non-null bundle in the order picture, goods, red packet, promo, order is
            // handled. The intent is then cleared so the next resume does not send it again.
            resumeIntent = getIntent();
            if (resumeIntent != null) {
                Bundle picBundle = resumeIntent.getBundleExtra("picBundle");
                Bundle goodsBundle = resumeIntent.getBundleExtra("goodsBundle");
                Bundle redBundle = resumeIntent.getBundleExtra("redBundle");
                Bundle promoBundle = resumeIntent.getBundleExtra("promoBundle");
                Bundle orderBundle = resumeIntent.getBundleExtra("orderBundle");
                if (picBundle != null) {
                    // When sending is impossible, the picture bundle is dropped and the intent
                    // cleared.
                    if (checkCanSend()) {
                        setIntent(null);
                        return;
                    }

                    picturePaths = picBundle.getStringArrayList("pic");
                    if (picturePaths != null && picturePaths.size() > 0) {
                        pictureBitmaps = new ArrayList<Bitmap>();

                        PictureLoadTask task = new PictureLoadTask(this);

                        String[] paths = new String[picturePaths.size()];
                        for (int i = 0; i < picturePaths.size(); i++) {
                            paths[i] = picturePaths.get(i);
                        }
                        TaskExecutor.executeTaskWithParams(task, paths);
                    }
                } else if (goodsBundle != null) {
                    CustomServiceGoods goods = (CustomServiceGoods) goodsBundle
                            .getSerializable("goods");
                    if (goods != null) {
                        sendMessage(true, goods);
                    }
                } else if (redBundle != null) {
                    CustomServiceRed red = (CustomServiceRed) redBundle
                            .getSerializable("red");
                    if (red != null) {
                        sendMessage(true, red);
                    }
                } else if (promoBundle != null) {
                    CustomServicePromo promo = (CustomServicePromo) promoBundle
                            .getSerializable("promo");
                    if (promo != null) {
                        sendMessage(true, promo);
                    }
                } else if (orderBundle != null) {
                    CustomServiceOrder order = (CustomServiceOrder) orderBundle.getSerializable("order");
                    if (order != null) {
                        sendMessage(true, order);
                    }
                }
            }

            // Exceptions are swallowed; if one is thrown before this line, the intent stays set
            // and is read again on the next resume.
            setIntent(null);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A 9999 result is remembered for onResume. For a RESULT_OK camera result (request code
        // 0), the file written under photoFileName is decoded by PictureLoadTask and sent, unless
        // sending is blocked.
        if (resultCode == 9999) {
            this.resultCode = resultCode;
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (!TextUtils.isEmpty(photoFileName)) {
                        StatisticsTracker.onEvent(this, "超级客服会话页", "使用照片按钮点击量");
                        if (!checkCanSend()) {
                            String picFilePath = Environment.
                                    getExternalStorageDirectory() + "/" + photoFileName;
                            TaskExecutor.executeTaskWithParams(new PictureLoadTask(this), new String[]{picFilePath});
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 关闭当前弹出的消息菜单
     */
    protected void refreshAdapter() {
        // Only dismisses the popup menu last shown; the list itself is refreshed elsewhere.
        if (activeMenu != null) {
            activeMenu.dismiss();
        }
    }

    @Override
    protected void onClickListener(int id) {
        if (id == R.id.end_btn) {
            StatisticsTracker.onEvent(this, "超级客服会话页", "退出会话按钮点击量");
            if (!chatEnded) {
                // An active chat asks for confirmation before ending; an ended chat goes straight
                // to the appraisal page.
                alertCustomeDialog(
                        this,
                        "小美提示",
                        "确定要结束会话吗？",
                        "继续咨询",
                        new ContinueChatListener(this),
                        "结束会话",
                        new EndChatListener(this));
            } else {
                openAppraise();
            }
        } else if (id == R.id.chat_back) {
            StatisticsTracker.onEvent(this, "超级客服会话页", "返回按钮点击量");

            exitChat();
        } else if (id == R.id.record_voice_btn
                || id == R.id.keyboard_btn) {
            onVoiceToggle();
        } else if (id == R.id.chat_input) {
            updateList2();
            toggleKeyboard(true);
        } else if (id == R.id.emote_btn) {
            // Closing the emoji panel brings the keyboard back when the text box is visible.
            // Opening it while in voice mode restores the text-mode buttons.
            if (emojiPanel.getVisibility() == View.VISIBLE) {
                toggleEmojiPanel(false);

                if (inputEditLayout.getVisibility() == View.VISIBLE) {
                    toggleKeyboard(true);
                }
            } else {
                StatisticsTracker.onEvent(this, "超级客服会话页", "表情按钮点击量");
                updateList2();
                toggleEmojiPanel(true);
                if (inputEditLayout.getVisibility() == View.GONE) {
                    voiceButton.setVisibility(View.VISIBLE);
                    keyboardButton.setVisibility(View.GONE);
                    updateSendButton();
                }

            }
        } else if (id == R.id.add_other_btn) {

            // The plus button behaves the same way for the add panel, without touching the send
            // button.
            if (addOtherPanel.getVisibility() == View.VISIBLE) {
                toggleAddPanel(false);

                if (inputEditLayout.getVisibility() == View.VISIBLE) {
                    toggleKeyboard(true);
                }
            } else {
                updateList2();
                toggleAddPanel(true);
                if (inputEditLayout.getVisibility() == View.GONE) {
                    voiceButton.setVisibility(View.VISIBLE);
                    keyboardButton.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.send_btn) {
            // Sending is blocked while processing or queueing; sendMessage still makes its own
            // checkCanSend.
            if (!isProcessing()) {
                if (queueing) {
                    Toast.makeText(this, "接入排队中，请稍候．", Toast.LENGTH_SHORT).show();
                } else {
                    sendMessage(true, inputEditText.getText().toString());

                }
            }
        } else if (id == R.id.add_pic_btn) {
            StatisticsTracker.onEvent(this, "超级客服会话页", "图片按钮点击量");
            if (queueing) {
                Toast.makeText(this, "接入排队中，请稍候．", Toast.LENGTH_SHORT).show();
            } else {
                if (!isProcessing()) {
                    toggleEmojiPanel(false);
                    toggleAddPanel(false);
                    Intent intent = new Intent(CustomServiceChatActivity.this, CustomServiceImageBucketActivity.class);
                    startActivity(intent);
                }
            }
        } else if (id == R.id.add_photo_btn) {
            StatisticsTracker.onEvent(this, "超级客服会话页", "拍摄按钮点击量");
            if (!isProcessing()) {
                if (queueing) {
                    Toast.makeText(this, "接入排队中，请稍候．", Toast.LENGTH_SHORT).show();
                } else {
                    toggleEmojiPanel(false);
                    toggleAddPanel(false);

                    Intent getImageByCamera = new Intent(
                            "android.media.action.IMAGE_CAPTURE");
                    // The camera writes to a file named with the current milliseconds in the
                    // external storage root; onActivityResult rebuilds that path from
                    // photoFileName.
                    photoFileName = "selrelor_csphoto_"
                            + System.currentTimeMillis() + ".jpg";
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(Environment
                                    .getExternalStorageDirectory(),
                                    photoFileName)));

                    startActivityForResult(getImageByCamera, 0);
                }
            }
        } else if (id == R.id.add_goods_btn) {
            StatisticsTracker.onEvent(this, "超级客服会话页", "最近浏览按钮点击量");

            if (!isProcessing()) {
                if (queueing) {
                    Toast.makeText(this, "接入排队中，请稍候．", Toast.LENGTH_SHORT).show();
                } else {
                    toggleEmojiPanel(false);
                    toggleAddPanel(false);
                    String url = "jumeimall://page/browse-history";
                    url = LocalSchemaConstants.requestLoginChecker(url);
                    Router.build(url).open(this);

                }
            }
        } else if (id == R.id.add_order_btn) {
            StatisticsTracker.onEvent(this, "超级客服会话页", "订单按钮点击量");
            if (!isProcessing()) {
                if (queueing) {
                    Toast.makeText(this, "接入排队中，请稍候．", Toast.LENGTH_SHORT).show();
                } else {
                    toggleEmojiPanel(false);
                    toggleAddPanel(false);
                    String uri = String.format("%s?INTENT_IS_CS_MODE=%s", "jumeimall://page/account/order", Boolean.valueOf(true));
                    PageRouter.open(mContext, uri);
                }
            }
        } else if (id == R.id.add_red_btn) {
            StatisticsTracker.onEvent(this, "超级客服会话页", "红包按钮点击量");
            if (!isProcessing()) {
                if (queueing) {
                    Toast.makeText(this, "接入排队中，请稍候．", Toast.LENGTH_SHORT).show();
                } else {
                    toggleEmojiPanel(false);
                    toggleAddPanel(false);

                    Intent promoCardIntent = new Intent(
                            CustomServiceChatActivity.this,
                            PromoCardActivity.class);
                    // Red packets and cash coupons open the same PromoCardActivity;
                    // INTENT_IS_PROMOCARD false selects red packets and true selects coupons.
                    promoCardIntent.putExtra("INTENT_IS_CS_MODE", true);
                    promoCardIntent.putExtra("INTENT_IS_PROMOCARD", false);
                    startActivity(promoCardIntent);
                }
            }
        } else if (id == R.id.add_promo_btn) {
            StatisticsTracker.onEvent(this, "超级客服会话页", "现金券按钮点击量");

            if (!isProcessing()) {
                if (queueing) {
                    Toast.makeText(this, "接入排队中，请稍候．", Toast.LENGTH_SHORT).show();
                } else {
                    toggleEmojiPanel(false);
                    toggleAddPanel(false);

                    Intent promoCardIntent = new Intent(
                            CustomServiceChatActivity.this,
                            PromoCardActivity.class);
                    promoCardIntent.putExtra("INTENT_IS_CS_MODE", true);
                    promoCardIntent.putExtra("INTENT_IS_PROMOCARD", true);
                    startActivity(promoCardIntent);
                }
            }
        } else if (id == R.id.emojis_tab_people) {
            // Each tab resets all tabs, disables itself so it cannot be pressed again, and builds
            // a new EmojiKeyboard for its page number (1 to 6) with the shared key listener.
            resetEmojiTabs();
            peopleTabButton.setClickable(false);
            peopleTabButton
                    .setBackgroundResource(R.color.emojitab_pressed_background);
            emojiKeyboard = new EmojiKeyboard(this, emojiPanel,
                    1);

            emojiKeyboard.setKeyListener(emojiKeyListener);
        } else if (id == R.id.emojis_tab_nature) {
            resetEmojiTabs();
            natureTabButton.setClickable(false);
            natureTabButton
                    .setBackgroundResource(R.color.emojitab_pressed_background);

            emojiKeyboard = new EmojiKeyboard(this, emojiPanel,
                    2);
            emojiKeyboard.setKeyListener(emojiKeyListener);
        } else if (id == R.id.emojis_tab_objects) {
            resetEmojiTabs();
            objectsTabButton.setClickable(false);
            objectsTabButton
                    .setBackgroundResource(R.color.emojitab_pressed_background);
            emojiKeyboard = new EmojiKeyboard(this, emojiPanel,
                    3);
            emojiKeyboard.setKeyListener(emojiKeyListener);
        } else if (id == R.id.emojis_tab_places) {
            resetEmojiTabs();
            placesTabButton.setClickable(false);
            placesTabButton
                    .setBackgroundResource(R.color.emojitab_pressed_background);
            emojiKeyboard = new EmojiKeyboard(this, emojiPanel,
                    4);
            emojiKeyboard.setKeyListener(emojiKeyListener);
        } else if (id == R.id.emojis_tab_symbols) {
            resetEmojiTabs();
            symbolsTabButton.setClickable(false);
            symbolsTabButton
                    .setBackgroundResource(R.color.emojitab_pressed_background);
            emojiKeyboard = new EmojiKeyboard(this, emojiPanel,
                    5);
            emojiKeyboard.setKeyListener(emojiKeyListener);
        } else if (id == R.id.emojis_tab_xiaomei) {
            resetEmojiTabs();
            xiaomeiTabButton.setClickable(false);
            xiaomeiTabButton
                    .setBackgroundResource(R.color.emojitab_pressed_background);
            // The xiaomei tab also swaps in its activated icon; resetEmojiTabs restores the normal
            // one.
            xiaomeiTabButton
                    .setImageDrawable(getResources()
                            .getDrawable(R.drawable.ic_emoji_xiaomei_light_activated));
            emojiKeyboard = new EmojiKeyboard(this, emojiPanel,
                    6);
            emojiKeyboard.setKeyListener(emojiKeyListener);
        } else if (id == R.id.emojis_delete) {
            // The delete button goes through the same listener as the emoji keys, which sends a
            // DEL key to the input box.
            if (emojiKeyListener != null) {
                emojiKeyListener.onDelete();
            }
        }
    }

    protected void resetEmojiTabs() {
        peopleTabButton.setClickable(true);
        natureTabButton.setClickable(true);
        objectsTabButton.setClickable(true);
        placesTabButton.setClickable(true);
        symbolsTabButton.setClickable(true);
        xiaomeiTabButton.setClickable(true);

        peopleTabButton.setBackgroundResource(R.drawable.cs_emoji_tab_back_selector);
        natureTabButton.setBackgroundResource(R.drawable.cs_emoji_tab_back_selector);
        objectsTabButton.setBackgroundResource(R.drawable.cs_emoji_tab_back_selector);
        placesTabButton.setBackgroundResource(R.drawable.cs_emoji_tab_back_selector);
        symbolsTabButton.setBackgroundResource(R.drawable.cs_emoji_tab_back_selector);
        xiaomeiTabButton.setBackgroundResource(R.drawable.cs_emoji_tab_back_selector);
        xiaomeiTabButton
                .setImageDrawable(getResources().getDrawable(R.drawable.ic_emoji_xiaomei_light));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On the chat list, the first down or move while any input surface is open hides them all;
        // touchActive keeps later moves of the same gesture from repeating this. Returning false
        // lets the list still scroll and click, while touches on other views are consumed.
        if (v.getId() == R.id.chat_listview) {
            if (keyboardShown || emojiPanel.getVisibility() == View.VISIBLE
                    || addOtherPanel.getVisibility() == View.VISIBLE) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (!touchActive) {
                            touchActive = true;
                            hideInputPanels();
                        }
                        break;
                    default:
                        touchActive = false;
                        break;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focusing the input box scrolls the list and opens the keyboard, which also closes the
        // other panels.
        if (v.getId() == R.id.chat_input && hasFocus) {
            updateList2();
            toggleKeyboard(true);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSendButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open emoji or add panel; otherwise it leaves the chat through
        // exitChat. The key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (emojiPanel.getVisibility() == View.VISIBLE
                    || addOtherPanel.getVisibility() == View.VISIBLE) {
                toggleEmojiPanel(false);
                toggleAddPanel(false);
            } else {
                exitChat();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * An ended chat also stops the widget service.
     */
    public void onChatStateChanged(boolean ended) {
        setChatEnded(ended);
        if (ended) {
            stopWidgetService();
        }
    }

    public void setChatEnded(boolean chatEnded) {
        this.chatEnded = chatEnded;
        // Mirrored into AppConfig so code outside this activity can read the chat state.
        AppConfig.customServiceChatEnded = chatEnded;
    }

    /**
     * Builds a new copy/resend/delete popup for each long press but does not show it; the caller
     * shows it at the touch point and records it as activeMenu. Item ids 1, 2 and 3 are routed to
     * onMenuItem.
     */
    protected void showTextMenu(ChatContentEntity message) {
        String content = message.getTextContent();
        long timeStamp = message.getTimesTamp();

        MenuItem copyItem = new MenuItem(1, "复制", null);
        MenuItem resendItem = new MenuItem(2, "重发", null);
        MenuItem deleteItem = new MenuItem(3, "删除", null);

        selfTextMenu = new ChatPopupMenu(CustomServiceChatActivity.this);
        selfTextMenu.addItem(copyItem);
        selfTextMenu.addItem(resendItem);
        selfTextMenu.addItem(deleteItem);
        selfTextMenu
                .setOnMenuItemClickListener(new SelfTextMenuListener(this, content, message, timeStamp));
    }

    protected void showResendMenu(ChatContentEntity message) {
        long timeStamp = message.getTimesTamp();

        MenuItem resendItem = new MenuItem(2, "重发", null);
        MenuItem deleteItem = new MenuItem(3, "删除", null);

        selfMenu = new ChatPopupMenu(CustomServiceChatActivity.this);

        selfMenu.addItem(resendItem);
        selfMenu.addItem(deleteItem);
        selfMenu
                .setOnMenuItemClickListener(new SelfMenuListener(this, message, timeStamp));
    }

    /**
     * Received messages get delete, plus copy only when the entry is text (type 1).
     */
    protected void showReceivedMenu(ChatContentEntity message) {
        boolean isText = message.getType() == 1;

        String content = message.getTextContent();
        long timeStamp = message.getTimesTamp();
        MenuItem copyItem = new MenuItem(1, "复制", null);
        MenuItem deleteItem = new MenuItem(3, "删除", null);

        peerMenu = new ChatPopupMenu(CustomServiceChatActivity.this);
        if (isText) {
            peerMenu.addItem(copyItem);
        }
        peerMenu.addItem(deleteItem);
        peerMenu
                .setOnMenuItemClickListener(new ReceivedMenuListener(this, content, message, timeStamp));
    }

    /**
     * 判断集合是否为空
     *
     * @param collection
     * @return
     */
    private static final boolean isEmptyList(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 标识历史消息的第一条
     */
    protected void markShowTime() {
        // With history loaded, the scan from the top stops at the first ordinary message, which
        // gets its time shown, or at the 105 separator. If the separator comes first, no history
        // remains above it, so it is removed and the flag cleared. Example: after trimming drops
        // all history rows, [101, 105, text] loses the 105.
        if (historyLoaded) {
            ChatContentEntity toRemove = null;
            if (!isEmptyList(messages)) {
                boolean found = false;
                Iterator<ChatContentEntity> it = messages.iterator();
                while (it.hasNext()) {
                    ChatContentEntity entity = it.next();
                    if (entity.getType() == 105) {
                        toRemove = entity;
                        break;
                    } else if (entity.getType() < 100) {
                        found = true;
                        entity.setShowTime(true);
                        break;
                    }
                }

                // 历史消息分隔前没有普通消息时，移除该分隔
                if (!found) {
                    if (toRemove != null) {
                        messages.remove(toRemove);
                        historyLoaded = false;
                    }
                }
            }
        } else {
            // 如果无历史消息，那逻辑应该是从最新的消息开始计算第一条是否需要显示时间
            if (!isEmptyList(messages)) {
                Iterator<ChatContentEntity> it = messages.iterator();
                while (it.hasNext()) {
                    ChatContentEntity entity = it.next();
                    if (entity.getType() < 100) {
                        entity.setShowTime(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 加载历史消息
     */
    protected void loadHistory() {

        // Earlier messages for this agent and user are read from the local store.
        List<ChatContentEntity> earlyMesages = chatStore.loadMessages(
                customerBean.kefuid, userId,
                30, 0L);

        if (earlyMesages != null && earlyMesages.size() > 0) {
            historyLoaded = true;
            if (messages != null) {
                messages.addAll(earlyMesages);
                // The history entries go at the end of the current list, followed by a 105
                // separator that markShowTime uses.
                messages.add(new ChatContentEntity(
                        105));
            }

            trimMessages();
            updateList2();
            refreshAdapter();
        }
    }

    /**
     * 截短消息
     */
    protected void trimMessages() {
        // Counts ordinary entries, and among them pictures, goods and orders (types 2, 6 and 7).
        // If there are more than 200 ordinary entries or more than 30 of those types, the oldest
        // ordinary entries are removed from the top until both limits hold. Example: 205 messages
        // with 10 pictures lose the first 5. Entries of type 100 and above are never removed here.
        if (!isEmptyList(messages)) {
            int size = 0;
            int splitters = 0;
            Iterator<ChatContentEntity> it = messages.iterator();
            while (it.hasNext()) {
                ChatContentEntity entity = it.next();
                if (entity.getType() < 100) {
                    size++;
                    if (entity.getType() == 2 || entity.getType() == 7 || entity.getType() == 6) {
                        splitters++;
                    }
                }
            }

            if (size > 200 || splitters > 30) {
                it = messages.iterator();
                while (it.hasNext()) {
                    ChatContentEntity entity = it.next();
                    if (entity.getType() < 100) {
                        // The iterator's own remove keeps the traversal valid while deleting.
                        it.remove();

                        size--;
                        if (entity.getType() == 2 || entity.getType() == 7 || entity.getType() == 6) {
                            splitters--;
                        }

                        if (size <= 200
                                && splitters <= 30) {
                            break;
                        }
                    }
                }
            }

            // Time marks are recomputed after trimming because the earliest message may have
            // changed.
            markShowTime();
        }
    }


    @SuppressLint("NewApi")
    public void pasteFromClipboard() {
        String pickedString = "";
        int sdkVersion = Build.VERSION.SDK_INT;

        // Above SDK 11 the content ClipboardManager is used, otherwise the older text one; a
        // missing clip becomes an empty string and nothing is pasted.
        if (sdkVersion > 11) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            pickedString = clipboard.getText() == null ? "" : clipboard.getText().toString();
        } else if (sdkVersion <= 11) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            pickedString = clipboard.getText() == null ? "" : clipboard.getText().toString();
        }

        if (pickedString == null || pickedString.length() <= 0) {
            return;
        }

        // Pasting goes through the emoji keyboard, which is built on the people tab first if it
        // does not exist yet.
        if (emojiKeyboard != null) {
            emojiKeyboard.pasteText(pickedString);
        } else {
            resetEmojiTabs();

            peopleTabButton.setClickable(false);
            peopleTabButton
                    .setBackgroundResource(R.color.emojitab_pressed_background);
            emojiKeyboard = new EmojiKeyboard(this, emojiPanel,
                    1);
            emojiKeyboard.setKeyListener(emojiKeyListener);
            emojiKeyboard.pasteText(pickedString);
        }
    }

    /**
     * Blocked while processing. An active chat unregisters its receivers, then starts the widget
     * service with record_message true, the ended and loading flags, the user id and the window
     * start. These match the extras the from-widget path of initPages reads, and the activity then
     * finishes. An ended chat goes to the appraisal page.
     */
    void exitChat() {
        if (!isProcessing()) {
            hideInputPanels();

            if (!chatEnded) {
                try {
                    unregisterMqttReceiver();
                    unregisterStatusReceiver();
                    unregisterReceiver(endChatReceiver);
                } catch (Exception e) {
                }

                Intent widgetServiceIntent = new Intent(this,
                        CustomServiceWidgetService.class);
                widgetServiceIntent.putExtra("from_more", false);
                widgetServiceIntent.putExtra("record_message", true);
                widgetServiceIntent.putExtra("stop_chat_flag", chatEnded);
                widgetServiceIntent.putExtra("is_loading", queueing);
                widgetServiceIntent.putExtra("user_id", userId);
                // The cache is filled before the service starts, so the current list is available
                // when it runs.
                saveChatCache();
                widgetServiceIntent.putExtra("start_chat_time", startTime);
                startService(widgetServiceIntent);
                finish();
            } else {
                openAppraise();
            }
        }
    }

    protected void saveChatCache() {
        // Stores the live list object in a shared cache keyed by ChatContentEntity.
        IntentCacheHelper.getInstance(ChatContentEntity.class).setArray(messages);
    }

    protected void restoreChatCache() {
        // If the cache holds the very same list object, it is only recycled. Otherwise the cached
        // list is adopted, or a new empty synchronized list when the cache is empty, and then
        // recycled.
        List<ChatContentEntity> cache = IntentCacheHelper.getInstance(ChatContentEntity.class).getArray();
        if (cache != null && cache == messages) {
            IntentCacheHelper.getInstance(ChatContentEntity.class).recycle();
        } else {
            messages = cache;
            if (messages == null) {
                messages = Collections.synchronizedList(new ArrayList<ChatContentEntity>());
            }
            IntentCacheHelper.getInstance(ChatContentEntity.class).recycle();
        }
    }

    void openAppraise() {
        Intent intent = new Intent(CustomServiceChatActivity.this,
                CustomServiceAppraiseActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Starts the widget service with record_message false and the current ended flag, refreshing
     * the cache first.
     */
    void startWidgetService() {
        Intent widgetServiceIntent = new Intent(this, CustomServiceWidgetService.class);

        widgetServiceIntent.putExtra("from_more", false);
        widgetServiceIntent.putExtra("record_message", false);
        widgetServiceIntent.putExtra("stop_chat_flag", chatEnded);
        widgetServiceIntent.putExtra("user_id", userId);
        saveChatCache();
        startService(widgetServiceIntent);
    }

    void stopWidgetService() {
        Intent widgetServiceIntent = new Intent(this, CustomServiceWidgetService.class);

        stopService(widgetServiceIntent);
    }

    /**
     * The handler receives the account data whose avatar sendMessage uses for the user's own
     * messages; the listener refreshes the list when it arrives.
     */
    void initAccountInfo() {
        accountInfoHandler = new AccountInfoHandler();

        AccountApis.requestAccountInfo(CustomServiceChatActivity.this,
                accountInfoHandler, new AccountInfoListener(this));
    }

    @Override
    protected void onDestroy() {
        // Cleanup happens whenever the chat has ended.
        if (chatEnded) {
            // Only an ended chat is cleaned up here; exitChat unregisters the receivers itself
            // when leaving an active chat.
            cleanup();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so onResume can read the picked content from its bundles.
        this.setIntent(intent);
    }

    void registerMqttReceiver() {
        try {
            // A MessageDispatcher is built with this activity, which implements
            // MqttPersistenceStore, passed for both arguments.
            messageReceiver = ReceiverRegistry.registerMessageReceiver(this, new MessageDispatcher(this, this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void unregisterMqttReceiver() {
        try {
            ReceiverRegistry.unregisterMessageReceiver(this, new MessageDispatcher(this, this), messageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void registerStatusReceiver() {
        try {
            statusReceiver = ReceiverRegistry.registerStatusReceiver(this, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void unregisterStatusReceiver() {
        try {
            ReceiverRegistry.unregisterStatusReceiver(this, this, statusReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters all three receivers and leaves any queueing state, so the title and list show
     * the agent.
     */
    public void cleanup() {
        try {
            unregisterMqttReceiver();
            unregisterStatusReceiver();
            unregisterReceiver(endChatReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onAgentConnected();
    }

    @Override
    public void onStatusChanged(MqttService.ConnectionStatus mStatus, String message) {
        switch (mStatus) {
            case CONNECTED:
                connected = true;
                firstConnect = false;
                if (messages != null && messages.size() > 0) {
                    // Reading the last entry is guarded by the size check above, so an empty list
                    // never reaches get.
                    boolean needShowTips = messages.get(messages.size() - 1).getType() != 102;
                    if (!reconnectScheduled && needShowTips) {
                        if (messages != null) {
                            messages.add(new ChatContentEntity(
                                    102));
                        }
                        updateList2(true);
                        refreshAdapter();
                    }
                }

                break;
            case NOTCONNECTED_UNKNOWNREASON:
                connected = false;
                if (firstConnect) {
                    firstConnect = false;
                    if (messages != null) {
                        messages.add(new ChatContentEntity(106));
                    }
                    updateList2(true);
                    refreshAdapter();
                } else {
                    // A null or empty list counts as needing the notice, so a reconnect is still
                    // scheduled.
                    boolean needShowTips = messages == null || messages.size() <= 0
                            || messages.get(messages.size() - 1).getType() != 106;
                    if (!reconnectScheduled && needShowTips) {

                        reconnectScheduled = true;
                        uiHandler.postDelayed(new ReconnectRunnable(this), 10 * 1000);
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void put(String msgId, String content) {
        onAgentConnected();
        sendMessage(true, content, false);
        showNotification(content);
    }

    @Override
    public void put(String msgId, MqttPayload image) {
        String content = image.imageUrl;
        String thumbUrl = image.imagePath;
        sendMessage(true, new CustomServicePicture(content, thumbUrl), false);
        onAgentConnected();
    }

    @Override
    public void remove(String msgId) {
        new Thread(new MessageJoinRunnable(this, msgId)).start();
    }

    /**
     * The receipt of a sent message: marks it sent.
     */
    @Override
    public void get2(String msgId) {
        // Marks every entry carrying this message id as sent, so its pending SendTimeoutRunnable
        // leaves it alone; a null id matches nothing.
        if (messages != null) {
            for (ChatContentEntity entity : messages) {
                if (msgId != null && msgId.equals(entity.getMessageId())) {
                    entity.setSendStatus(ChatContentEntity.STATUS_SEND_SUCCESS);
                }
            }
        }
        updateList2(true);
    }

    /**
     * A started session ends queueing and fetches the agent's details with sending enabled.
     */
    public void onSessionStart(String msgId) {
        onAgentConnected();
        sendTextToServer(msgId, true);
    }

    protected void sendTextToServer(String msgId, boolean enable) {
        // JoinSessionCallback applies the fetched agent; enable decides whether sending also
        // opens.
        SessionFetcher.fetchKefuDetail(this, msgId, new JoinSessionCallback(this, enable));
    }

    void startMqttThread() {
        // Resubmits still-sending messages on a separate thread after a restore from the widget.
        mqttThread = new Thread(new ChatJoinRunnable(this));
        mqttThread.start();
    }

    @NBSInstrumented
    public class ChatItemClickListener implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

        /**
         * Raw screen position of the last touch-down, used to place the long-press popup where the
         * finger was.
         */
        float downRawX;

        float downRawY;

        int position;

        public ChatItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only records the position; returning false lets click and long-click handling
            // continue.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downRawX = event.getRawX();
                downRawY = event.getRawY();
            }
            return false;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Tapping a picture row opens the viewer with the caption as the image path; an empty
            // caption does nothing.
            if (messages.get(position).getType() == 2) {
                String imagePath = messages.get(position)
                        .getImageContent().getCaption();
                if (!TextUtils.isEmpty(imagePath)) {
                    Intent intent = new Intent(CustomServiceChatActivity.this, CustomServiceShowPictureActivity.class);
                    intent.putExtra("image_path", imagePath);
                    startActivity(intent);
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }

        @Override
        public boolean onLongClick(View v) {
            // Own text gets copy/resend/delete and other own messages up to type 100 get
            // resend/delete. Received messages up to type 100 get the received menu, with copy
            // only for text. Entries above type 100 get no menu. The long press is always
            // consumed.
            if (position >= 0) {
                ChatContentEntity message = messages.get(position);
                if (message != null) {
                    if (message.getDirection() == 1) {
                        if (message.getType() == 1) {
                            showTextMenu(message);
                            selfTextMenu
                                    .show(v, new float[]{downRawX, downRawY});
                            activeMenu = selfTextMenu;
                        } else if (message.getType() <= 100) {
                            showResendMenu(message);
                            selfMenu.show(v, new float[]{downRawX, downRawY});
                            activeMenu = selfMenu;
                        }
                    } else if (message.getDirection() == 0) {
                        if (message.getType() == 1) {
                            showReceivedMenu(message);
                            peerMenu.show(v, new float[]{downRawX, downRawY});
                            activeMenu = peerMenu;
                        } else if (message.getType() <= 100) {
                            showReceivedMenu(message);
                            peerMenu.show(v, new float[]{downRawX, downRawY});
                            activeMenu = peerMenu;
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * Marks a message that got no receipt within the timeout as failed.
     */
    static class SendTimeoutRunnable implements Runnable {
        final CustomServiceChatActivity activity;
        final ChatContentEntity message;

        SendTimeoutRunnable(CustomServiceChatActivity activity, ChatContentEntity message) {
            this.activity = activity;
            this.message = message;
        }

        @Override
        public void run() {
            // Runs 30 s after a send; an entry that got no receipt by then is marked failed,
            // recorded through the store's resendMessage with user and agent id, and the list is
            // refreshed.
            if (message.getSendStatus() != ChatContentEntity.STATUS_SEND_SUCCESS) {
                message.setSendStatus(ChatContentEntity.STATUS_SEND_FAILURE);
                activity.chatStore.resendMessage(message, activity.userId, activity.customerBean.kefuid);
                activity.updateList2(true);
            }
        }
    }

    /**
     * Sends an outgoing message; the MQTT calls and the timeout run on the UI thread.
     */
    static class MessageSendTask implements Runnable {
        final CustomServiceChatActivity activity;
        final ChatContentEntity entity;

        MessageSendTask(CustomServiceChatActivity activity, ChatContentEntity entity) {
            this.activity = activity;
            this.entity = entity;
        }

        @Override
        public void run() {
            // The status is set on the worker thread, then the send itself is posted to the UI
            // thread because resendMessage shows toasts and schedules on uiHandler.
            entity.setSendStatus(ChatContentEntity.STATUS_SENDING);
            activity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    activity.resendMessage(entity);
                }
            });
        }
    }

    /**
     * A message kept only on this device: it is not sent and shows as unsent.
     */
    static class LocalMessageSendTask implements Runnable {
        final CustomServiceChatActivity activity;
        final ChatContentEntity entity;

        LocalMessageSendTask(CustomServiceChatActivity activity, ChatContentEntity entity) {
            this.activity = activity;
            this.entity = entity;
        }

        @Override
        public void run() {
            // Marks the entry failed and records it in the store without any network send.
            entity.setSendStatus(ChatContentEntity.STATUS_SEND_FAILURE);
            activity.chatStore.resendMessage(entity, activity.userId, activity.customerBean.kefuid);
        }
    }

    /**
     * Types the emoji keyboard's keys into the input box.
     */
    static class ChatEmojiKeyListener implements EmojiKeyboard.EmojiKeyListener {
        final CustomServiceChatActivity activity;

        ChatEmojiKeyListener(CustomServiceChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onKey(String text) {
            // Inserts at the cursor; a missing selection (-1) is clamped to the start of the text.
            int start = Math.max(activity.inputEditText.getSelectionStart(), 0);
            activity.inputEditText.getText().insert(start, text);
        }

        @Override
        public void onDelete() {
            // Deleting is done as a DEL key event, so the edit box removes text before the cursor
            // as it would for a real key.
            activity.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
    }

    /**
     * The session for the chosen category: on success the agent is known, sending opens and the
     * session starts; on failure the chat shows that no agent could be reached.
     */
    static class AccessStatusCallback implements MqttMessageManager.ResultListener {
        final CustomServiceChatActivity activity;

        AccessStatusCallback(CustomServiceChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Takes the agent first, so the photo update and session start use the new
                    // agent. It then opens sending, tells the widget service the avatar, and
                    // starts the session, which ends queueing and fetches details.
                    activity.takeAgent();
                    activity.setChatEnded(false);
                    activity.updateServicePhoto();
                    activity.onSessionStart(MqttMessageManager.sessionId);
                }
            });
        }

        @Override
        public void onFailure(SessionTransfer e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.messages != null) {
                        // On failure a type 104 entry is shown and queueing ends, while sending
                        // stays closed because chatEnded is still true.
                        activity.messages.add(new ChatContentEntity(104));
                    }
                    activity.onAgentConnected();
                    activity.updateList2(true);
                }
            });
        }
    }

    /**
     * Copies the agent that the session lookup stored in MqttMessageManager.
     */
    void takeAgent() {
        // Copies the static agent fields of MqttMessageManager into customerBean, which
        // sendMessage and the store use for avatar and service id.
        customerBean.kefuid = MqttMessageManager.kefuId;
        customerBean.nickname = MqttMessageManager.kefuName;
        customerBean.headurl = MqttMessageManager.kefuAvatarUrl;
    }

    /**
     * Joining a session: the agent's details are taken, and with enable set sending opens.
     */
    static class JoinSessionCallback implements MqttMessageManager.ResultListener {
        final CustomServiceChatActivity activity;
        final boolean enable;

        JoinSessionCallback(CustomServiceChatActivity activity, boolean enable) {
            this.activity = activity;
            this.enable = enable;
        }

        @Override
        public void onSuccess() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.takeAgent();
                    // While queueing, the title keeps the waiting text; onAgentConnected later
                    // sets the nickname.
                    if (!activity.queueing) {
                        activity.serviceNameView.setText(activity.customerBean.nickname);
                    }
                    if (enable) {
                        activity.setChatEnded(false);
                    }
                }
            });
        }

        @Override
        public void onFailure(SessionTransfer e) {
        }
    }

    /**
     * Loads the chosen pictures (gallery or camera) in the background and sends each one.
     */
    static class PictureLoadTask extends android.os.AsyncTask<String, Void, List<CustomServicePicture>> {
        final CustomServiceChatActivity activity;

        PictureLoadTask(CustomServiceChatActivity activity) {
            this.activity = activity;
        }

        @Override
        protected List<CustomServicePicture> doInBackground(String... paths) {
            // Decodes each file twice: first only the bounds, then with a sample size of the
            // larger side divided by 150dp in pixels, at least 1. Example: a 3000 px side at 450
            // px for 150dp gives 6, which the decoder rounds down to 4 (about 750 px). Unreadable
            // files give no bitmap and are skipped.
            List<CustomServicePicture> pictures = new ArrayList<CustomServicePicture>();
            for (String path : paths) {
                android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                android.graphics.BitmapFactory.decodeFile(path, options);
                int size = Math.max(options.outWidth, options.outHeight);
                options.inJustDecodeBounds = false;
                options.inSampleSize = Math.max(1, size / DensityUtils.dpToPx(150.0F));
                Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path, options);
                if (bitmap != null) {
                    pictures.add(new CustomServicePicture("", path, bitmap));
                }
            }
            return pictures;
        }

        @Override
        protected void onPostExecute(List<CustomServicePicture> pictures) {
            // Runs on the UI thread and sends the pictures in order through sendMessage, so each
            // one passes checkCanSend and the timestamp window.
            for (CustomServicePicture picture : pictures) {
                if (activity.pictureBitmaps != null) {
                    activity.pictureBitmaps.add(picture.getBitmap());
                }
                activity.sendMessage(true, picture);
            }
        }
    }

    static class ContinueChatListener implements SelreLorDialog.OnClickListener {
        final CustomServiceChatActivity activity;

        ContinueChatListener(CustomServiceChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick() {
            // Continuing only records the click; the dialog closes and the chat stays as it is.
            StatisticsTracker.onEvent(activity, "超级客服会话页", "继续咨询按钮点击量");
        }
    }

    /**
     * Ends the session, stops the widget and goes to the appraisal page.
     */
    static class EndChatListener implements SelreLorDialog.OnClickListener {
        final CustomServiceChatActivity activity;

        EndChatListener(CustomServiceChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick() {
            // A logout error is logged but ending continues. onChatStateChanged marks the chat
            // ended and stops the widget, and openAppraise then finishes this activity, whose
            // onDestroy cleans up because chatEnded is true.
            StatisticsTracker.onEvent(activity, "超级客服会话页", "结束会话按钮点击量");
            try {
                MqttMessageManager.getInstance(activity).logout(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.onChatStateChanged(true);
            activity.cleanupOnDestroy = true;
            activity.openAppraise();
        }
    }

    /**
     * The long-press menus: 1 copies the text, 2 sends the message again, 3 deletes it here and
     * from the local store.
     */
    static class SelfTextMenuListener implements ChatPopupMenu.OnMenuItemClickListener {
        final CustomServiceChatActivity activity;
        final String content;
        final ChatContentEntity message;
        final long timeStamp;

        SelfTextMenuListener(CustomServiceChatActivity activity, String content, ChatContentEntity message, long timeStamp) {
            this.activity = activity;
            this.content = content;
            this.message = message;
            this.timeStamp = timeStamp;
        }

        @Override
        public void onMenuItemClick(MenuItem item) {
            activity.onMenuItem(item.getId(), content, message, timeStamp);
        }
    }

    static class SelfMenuListener implements ChatPopupMenu.OnMenuItemClickListener {
        final CustomServiceChatActivity activity;
        final ChatContentEntity message;
        final long timeStamp;

        SelfMenuListener(CustomServiceChatActivity activity, ChatContentEntity message, long timeStamp) {
            this.activity = activity;
            this.message = message;
            this.timeStamp = timeStamp;
        }

        @Override
        public void onMenuItemClick(MenuItem item) {
            activity.onMenuItem(item.getId(), null, message, timeStamp);
        }
    }

    /**
     * Behaves exactly like the own-text listener; it is a separate type for received messages.
     */
    static class ReceivedMenuListener extends SelfTextMenuListener {
        ReceivedMenuListener(CustomServiceChatActivity activity, String content, ChatContentEntity message, long timeStamp) {
            super(activity, content, message, timeStamp);
        }
    }

    void onMenuItem(int id, String content, ChatContentEntity message, long timeStamp) {
        // Closes the popup first. Id 1 copies the text (null only from SelfMenuListener, whose
        // menu has no copy item). Id 2 resends when allowed, marking the entry as sending. Id 3
        // removes it from the list and deletes it from the store by user and timestamp.
        refreshAdapter();
        if (id == 1) {
            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(content);
        } else if (id == 2) {
            if (!checkCanSend()) {
                message.setSendStatus(ChatContentEntity.STATUS_SENDING);
                resendMessage(message);
                updateList2(true);
            }
        } else if (id == 3) {
            if (messages != null) {
                messages.remove(message);
            }
            chatStore.deleteMessage(userId, timeStamp);
            updateList2(true);
        }
    }

    /**
     * The account's avatar is drawn beside the user's own messages once it has loaded.
     */
    static class AccountInfoListener implements ApiRequest.ApiWithParamListener {
        final CustomServiceChatActivity activity;

        AccountInfoListener(CustomServiceChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(BaseJsonData response) {
            // Refreshes the list so own messages pick up the loaded avatar; failures and errors
            // leave the list as it is.
            activity.updateList2(true);
        }

        @Override
        public void onFail(BaseJsonData response) {
        }

        @Override
        public void onError(NetError error) {
        }
    }

    /**
     * Ten seconds after a lost connection: shows the break and connects again.
     */
    static class ReconnectRunnable implements Runnable {
        final CustomServiceChatActivity activity;

        ReconnectRunnable(CustomServiceChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The flag is cleared first so a later disconnect can schedule another retry. Nothing
            // happens if the connection came back during the 10 seconds.
            activity.reconnectScheduled = false;
            if (!activity.connected) {
                if (activity.messages != null) {
                    activity.messages.add(new ChatContentEntity(106));
                }
                activity.updateList2(true);
                MqttMessageManager.getInstance(activity).connectMqtt();
            }
        }
    }

    /**
     * The session was handed to another agent: joins the new session.
     */
    static class MessageJoinRunnable implements Runnable {
        final CustomServiceChatActivity activity;
        final String sessionId;

        MessageJoinRunnable(CustomServiceChatActivity activity, String sessionId) {
            this.activity = activity;
            this.sessionId = sessionId;
        }

        @Override
        public void run() {
            // Runs off the UI thread; the fetch callback switches back with runOnUiThread.
            activity.sendTextToServer(sessionId, true);
        }
    }

    /**
     * Back from the widget: sends again the user's messages that were still on their way when
     * the chat screen was left.
     */
    static class ChatJoinRunnable implements Runnable {
        final CustomServiceChatActivity activity;

        ChatJoinRunnable(CustomServiceChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Collects the user's ordinary messages still marked as sending while holding the
            // list's lock, which iterating a synchronized list requires. They are submitted after
            // the lock is released, so it is held only for the scan.
            List<ChatContentEntity> pending = new ArrayList<ChatContentEntity>();
            synchronized (activity.messages) {
                for (ChatContentEntity entity : activity.messages) {
                    if (entity.getDirection() == 1 && entity.getType() < 100
                            && entity.getSendStatus() == ChatContentEntity.STATUS_SENDING) {
                        pending.add(entity);
                    }
                }
            }
            for (ChatContentEntity entity : pending) {
                activity.submitToWorker(entity);
            }
        }
    }
}
