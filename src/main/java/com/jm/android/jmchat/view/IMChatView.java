/*
 * Renders a one-to-one chat screen as a custom LinearLayout: it inflates its layout, wires the
 * text, emoji and voice-record controls, and exchanges messages with the JmChatIM singleton. The
 * host sets the public receiver fields, calls setupChat, and then drives onAttach, onDetach,
 * onBackPressed and onRelease. setupChat checks connection and login, fetches missing receiver
 * info, and loads history in pages of 25 through loadLocalMessages. Two Handlers serialize the
 * work: imHandler reacts to IM events such as incoming messages and connection changes, while
 * uiHandler runs delayed UI steps, delete retries and the record-start chain, each keyed by a
 * what-code. Shared flags such as isNormalSecurity, isTextMode, loadState, firstLoad and active
 * decide which paths run, and burn receipts are matched against stored messages and deleted
 * through the 9002 retry loop.
 */
package com.jm.android.jmchat.view;

import com.jm.android.jmchat.holder.ChatConfigHolder;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.DeviceRom;
import com.jm.android.jmav.util.SystemPermissionChecker;
import com.jm.android.jmchat.IMMessageBuilder;
import com.jm.android.jmchat.JmChatIM;
import com.jm.android.jmchat.activity.IMChatActivity;
import com.jm.android.jmchat.adapter.ChatMsgAdapter;
import com.jm.android.jmchat.adapter.EmojiPagerAdapter;
import com.jm.android.jmchat.api.ChatImApi;
import com.jm.android.jmchat.bean.ChatProductBean;
import com.jm.android.jmchat.bean.response.ChatIMEmojiRsp;
import com.jm.android.jmchat.bean.response.ChatIMIscloseRsp;
import com.jm.android.jmchat.session.SessionHolder;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.jmchat.msg.IMBurnMsg;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmchat.msg.IMSoundMsg;
import com.jm.android.jmchat.msg.IMTextMsg;
import com.jm.android.jmchat.util.EmojiStore;
import com.jm.android.jmim.JmIMMediaHelper;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.api.SocialUserRequests;
import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.jm.android.selrelor.social.bean.SocialFriend;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Also acts as the click listener for every control registered in bindListeners, dispatching by
 * view id in onClick. Host callbacks go out through the ChatViewListener set by setChatListener.
 */
public class IMChatView extends LinearLayout implements View.OnClickListener, ChatViewCallbacks {
    final String tag = "JmIM.IMChatView";

    // views for chat
    View chatViewLayout;
    View chatTopLayout;
    View btnLeftBack;
    View btnRightBack;
    View burnTipView;
    View topTipLayout;
    View attentionFriendLayout;
    View firstUseBurnTip;
    View slideUpCancelTip;
    View releaseCancelContainer;
    View soundPlayModelSwitch;
    View closeTip;
    View volumeTipView;
    View timeShortContainer;
    TextView tvLoading;
    AttentionButton attentionButton;
    TextView sendButton;
    TextView usernameView;
    RecyclerView recyclerView;
    ImageView emojiIcon;
    ImageView msgTypeIcon;
    ImageView burnSceneIcon;
    ImageView userInfoIcon;
    EditText inputEdit;
    Button soundButton;
    ImageView soundLevelIcon;
    LinearLayout bottomLayout;
    LinearLayout circleLayout;
    ViewPager emojiViewPager;
    LinearLayout emojiLayout;

    // animation
    TranslateAnimation shakeAnimation;

    // sound play
    SoundPlayer soundPlayer;

    // emoji
    EmojiPagerAdapter emojiAdapter;
    /**
     * Pixel height of the emoji panel, read from the emoji_layout_height dimension. When the panel
     * opens in panel mode 0, it is added to savedViewHeight.
     */
    int emojiLayoutHeight;

    /**
     * Height passed to setupChat. hideEmojiPanel returns the view to it, so the emoji panel grows
     * and shrinks the view around this base.
     */
    int savedViewHeight;

    // RecyclerView helper
    LinearLayoutManager layoutManager;

    // view for chatting main body
    ChatMsgAdapter msgAdapter;
    Vibrator vibrator;

    /**
     * Obtained in initIM and null until setupChat runs, which is why several lifecycle methods
     * null-check it.
     */
    JmChatIM chatIM;
    /**
     * Current user's uid, read in initViews. It prefixes the per-conversation preference keys, so
     * each account keeps its own level and mode settings for a receiver.
     */
    String selfId;
    /**
     * Built in setupChat from selfId, a fixed infix and conversationId. loadPrefs and
     * saveChatPrefs read and write isNormalSecurity and isTextMode under these two keys.
     */
    String securityPrefKey;
    String msgTypePrefKey;

    /**
     * Whether the receiver is followed. When false in normal security mode, the follow prompt is
     * shown. setupChat presets it to true until FriendshipManager or the user-info response says
     * otherwise.
     */
    boolean isFollowed;
    JmIMMediaHelper mediaHelper;
    Toast toastView;

    // listener
    ChatViewCallbacks.ChatViewListener listener;

    // chat with user info
    public String conversationId;
    public String nickname;
    public String avatarUrl;
    public String vipGrade;
    public String liveGrade;
    public ChatProductBean productInfo;
    /**
     * Chooses the page name of the send-success statistics event: 20482 and 20481 each send the
     * event with a different page, and any other value sends none.
     */
    public int chatSource = 20481;

    public SocialUserRsp selfUserInfo;
    public String fromPage;

    /**
     * Gate for onAttach and onDetach: when false, both do nothing. The distance listener clears
     * it. Message 9014 sets it back, either at once from the user-info button or after the burn
     * time once a sound stops.
     */
    boolean active = true;
    /**
     * Frames for the recording level meter, indexed 0 to 7. onDecibelChanged clamps to that range
     * before message 9013 steps through the frames.
     */
    int[] soundLevelIcons = {com.selrelor.web.R.drawable.msg_sound_1,
                                    com.selrelor.web.R.drawable.msg_sound_2,
                                    com.selrelor.web.R.drawable.msg_sound_3,
                                    com.selrelor.web.R.drawable.msg_sound_4,
                                    com.selrelor.web.R.drawable.msg_sound_5,
                                    com.selrelor.web.R.drawable.msg_sound_6,
                                    com.selrelor.web.R.drawable.msg_sound_7,
                                    com.selrelor.web.R.drawable.msg_sound_8};
    /**
     * Default cap for the input field. initViews replaces it with the configured text length when
     * ChatConfigHolder provides one.
     */
    int maxInputLength = 1000;

    // load messages
    int loadState = 1;
    /**
     * True while the record button holds the view in recording mode. The RecyclerView's item-touch
     * listener swallows touches while it is set.
     */
    boolean isRecording = false;

    //  messages for loading
    Map<String, IM> burnMessages = new HashMap<>();
    /**
     * Scratch list rebuilt on each handleLocalMessages call from the displayable messages of the
     * loaded page, then reversed and handed to the adapter.
     */
    List<IM> messageList = new ArrayList<>();


    // UI state
    SocialUserRsp receiverInfo;
    /**
     * Chooses between the text input and the voice button. It is loaded from preferences, saved in
     * saveChatPrefs, and refreshBottomUi lays out the bottom bar from it.
     */
    boolean isTextMode = true;
    /**
     * True sends with security level "0" and false with "1", the burn level. It also picks every
     * normal or burn drawable in refreshBottomUi.
     */
    boolean isNormalSecurity = false;
    /**
     * Set when the user taps the retry label while login status is 3. The next successful history
     * load shows a toast, clears it, and lets addBlockTip run.
     */
    boolean loginPending = false;
    /**
     * Filled by requestIsClose. When true, sending text or starting a recording only shows
     * closeMessage, or im_close_tip when closeMessage is empty.
     */
    boolean isClosed = false;
    String closeMessage = "";
    /**
     * isPush value that fillHeader copies into every outgoing header. A non-empty enablePush from
     * the close query replaces it.
     */
    String enablePush = "1";
    /**
     * True until the first successful page has been handled. It makes loadLocalMessages start with
     * no anchor and deliver at once instead of after 1000 ms, and it makes a load error appear on
     * the label rather than in a toast.
     */
    boolean firstLoad = true;

    /**
     * True while the finger is still on the record button. The 9081 step starts recording only if
     * it still holds, so releasing during the press sound aborts the recording.
     */
    boolean isPressingSound = false;
    /**
     * False once restoreDraft has put a draft into the input. sendText then deletes the stored
     * draft once and sets the flag back.
     */
    boolean draftCleared = true;

    /**
     * Y position of the press on the record button. Moving up from it by more than
     * record_sound_cancel_space marks the recording for cancel.
     */
    float touchStartY = 0;
    /**
     * Read by onRecordCompletion: when true, the finished file goes to cancelRecording instead of
     * being sent.
     */
    boolean cancelRecord = false;
    /**
     * Set when the media helper reports a completed record. It stops the countdown toasts, and it
     * makes later moves in the same gesture keep recording mode without pressing again.
     */
    boolean recordFinished = false;

    // emoji
    String emojiIds = "";

    /**
     * Emoji shown in the panel. initEmojis fills it once, from the small emoji configs or from the
     * default set.
     */
    List<ChatIMEmojiRsp.Emoji> emojiList = new ArrayList<>();
    /**
     * currentPage follows the selected ViewPager page. pageCount is derived by updateEmojiPages at
     * 20 emoji per page.
     */
    int currentPage = 0;
    int pageCount = 1;
    /**
     * 1 when the view fills its parent, 0 when setViewHeight received a height in range. Only in
     * mode 0 does the emoji panel change the view height.
     */
    int panelMode = 1;
    // 16385: default, 16386: show emoji panel once the keyboard is down, 16387: show keyboard after the emoji panel closed
    int emojiState = 16385;

    // keyboard show/hide
    int screenHeight;
    /**
     * Read fresh on every layout change, together with keyboardDelta, which is the absolute change
     * of the layout's bottom edge.
     */
    int screenLongSide;
    int keyboardDelta;
    /**
     * Updated by the layout listener: true after the bottom moved up, false after it moved down.
     * The emoji button uses it to decide whether to close the keyboard first.
     */
    boolean keyboardShown = false;

    /**
     * Handler for timed UI steps keyed by what-codes. The adapter receives it through
     * setIMHandler, and SoundPlayer uses it to chain the press sound, the vibration and the
     * recording start. Returning false only passes the Message on to the Handler's default
     * handleMessage, which does nothing more here.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 9002: // delete a message, retried until it succeeds
                    IM deletedIM = (IM) msg.obj;
                    // deleteMsg returns false on failure. The same message is then reposted every
                    // second until a delete succeeds, with no limit on attempts.
                    boolean hasDelete = chatIM.deleteMsg(deletedIM);
                    if (!hasDelete) {
                        Message deleteMsg = new Message();
                        deleteMsg.what = 9002;
                        deleteMsg.obj = deletedIM;
                        uiHandler.sendMessageDelayed(deleteMsg, 1000);
                    }
                    break;
                case 9003: // send burn receipt
                    IM deletedBurnIM = (IM) msg.obj;
                    sendBurnMessage(deletedBurnIM);
                    break;
                case 9004: // hide burn tip
                    hideBurnTip();
                    break;
                case 9005: // remaining record time countdown
                    int i = msg.arg1;
                    // Counts down from arg1 with one toast per second. onBeginCountDown starts at
                    // 5, so the toasts show 5, 4, 3, 2, 1, and the chain ends at 0 or once
                    // recordFinished is set. One Toast is reused, so each number replaces the
                    // last.
                    if (i > 0 && !recordFinished) {
                        if (toastView == null) {
                            toastView = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
                        }
                        String toast = "还可以说" + i + "秒";
                        toastView.setText(toast);
                        toastView.show();
                        Message msg1 = Message.obtain();
                        msg1.what = 9005;
                        msg1.arg1 = msg.arg1 - 1;
                        uiHandler.sendMessageDelayed(msg1, 1000);
                    }
                    break;
                case 9006: // resend message
                    IM resendIM = (IM) msg.obj;
                    sendIM(resendIM);
                    break;
                case 9007: // vibrate, then start recording
                    // Second link of the record-start chain that SoundPlayer's completion begins:
                    // vibrate for 100 ms, then after another 100 ms step 9081 checks that the
                    // finger is still down.
                    vibrator.vibrate(100);
                    uiHandler.sendEmptyMessageDelayed(9081, 100);
                    break;
                case 9009: // scroll after a message was removed
                    int deletePosition = msg.arg1;
                    int scrollPosition = msg.arg2;
                    // When the removed row was also the scroll target and it sits at or past the
                    // last row, the target steps back one. Example: deleted and target positions
                    // both 9, adapter count 9 so bottom is 8; since 9 >= 8, it scrolls to 8.
                    if (scrollPosition == deletePosition) {
                        int bottomPosition = msgAdapter.getItemCount() - 1;
                        if (scrollPosition >= bottomPosition) {
                            // scroll forward(previous message)
                            scrollPosition = scrollPosition - 1;
                        }
                    }
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    // Scrolls only when the first visible row differs from the target, so the list
                    // does not jump when it is already there.
                    if (scrollPosition != firstVisibleItemPosition) {
                        layoutManager.scrollToPosition(scrollPosition);
                    }
                    break;
                case 9011: // hide play mode switch tip
                    soundPlayModelSwitch.setVisibility(GONE);
                    break;
                case 9012: // hide volume tip
                    volumeTipView.setVisibility(GONE);
                    break;
                case 9013: // sound level icon animation
                    int levelIconIndex = msg.arg1;
                    int levelTotalNum = msg.arg2;
                    // Steps the level icon from arg1 up to arg2, one frame every 50 ms, with arg1
                    // clamped to arg2. Example: a decibel of 3 posts (0, 3), giving frames 0, 1,
                    // 2, 3 over 150 ms. arg2 must stay within 0 to 7 to index soundLevelIcons.
                    levelIconIndex = levelIconIndex > levelTotalNum ? levelTotalNum : levelIconIndex;
                    soundLevelIcon.setBackgroundResource(soundLevelIcons[levelIconIndex]);
                    if (levelIconIndex < levelTotalNum) {
                        Message soundLevelChangeMsg = new Message();
                        soundLevelChangeMsg.what = 9013;
                        soundLevelChangeMsg.arg1 = levelIconIndex + 1;
                        soundLevelChangeMsg.arg2 = levelTotalNum;
                        uiHandler.sendMessageDelayed(soundLevelChangeMsg, 50);
                    }
                    break;
                case 9014: // reactivate
                    active = true;
                    break;
                case 9081: // start recording if still pressed
                    // Last link of the record-start chain. SoundPlayer.stop removes pending 9007
                    // and 9081 messages, and this check covers a release that lands between them.
                    if (isPressingSound) {
                        startRecording();
                    }
                    break;
                case 9082: // stop vibrator
                    if (vibrator != null) {
                        vibrator.cancel();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 处理IM消息
     */
    Handler imHandler = new Handler(new Handler.Callback() {
        // Handles IM events once imHandler is registered through chatIM. Codes 0 and 112 reload
        // history from the newest page, 1 and 80 show errors (only 1 offers retry), 81 hides the
        // loading label, 64 delivers new messages, and 113 reloads when this conversation is in
        // the read list.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                case 112:
                    firstLoad = true;
                    loadLocalMessages(true);
                    break;
                case 1:
                    showError("初始化登录失败", true);
                    break;
                case 81: // connected
                    tvLoading.setVisibility(GONE);
                    tvLoading.setEnabled(true);
                    break;
                case 80: // disconnected
                    showError(getContext().getString(R.string.im_disconnect_tip), false);
                    break;
                case 64: // new messages received
                    // Messages for other conversations are ignored. Whatever arrives, this
                    // conversation is marked read after the loop.
                    List<IM> imList = (List<IM>) msg.obj;
                    for (IM newIM : imList) {
                        IMHeader imHeader = (IMHeader) newIM;
                        if (TextUtils.equals(conversationId, imHeader.conversationId)) {
                            // A header with no body or a single body is an ordinary message and is
                            // shown. A longer chain is classified by its last body: BURN is a
                            // receipt, USER_SCREEN_SHOT is shown, and any other type is dropped.
                            if (newIM.getNextBody() == null || newIM.getNextBody().getNextBody() == null) {
                                String msgType = "";
                                // Picks a statistics type: TEXT or SOUND only at security "0". A
                                // non-empty faceId then overrides it to emoticon, and security "1"
                                // overrides everything to the burn type. With no type, no event is
                                // sent.
                                if (TextUtils.equals(imHeader.securityLevel, "0")) {
                                    IM nextIM = (IM) imHeader.getNextBody();
                                    if (!TextUtils.isEmpty(nextIM.getType())) {
                                        switch (nextIM.getType()) {
                                            case "TEXT":
                                                msgType = "text_msg";
                                                break;
                                            case "SOUND":
                                                msgType = "voice_msg";
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(imHeader.faceId)) {
                                    msgType = "emoticon_msg";
                                }
                                if (TextUtils.equals(imHeader.securityLevel, "1")) {
                                    msgType = "read_burn_msg";
                                }
                                if (!TextUtils.isEmpty(msgType)) {
                                    String eventAttribute = "sender_uid=" + imHeader.senderId + "&receiver_uid=" + imHeader.receiverId + "&message_type=" + msgType + "&message_id=" + imHeader.faceId;
                                    Statistics.sendEagleEyeEvent("c_event_receive_message", "", System.currentTimeMillis(), eventAttribute, "");
                                }
                                addMessage(newIM);
                            } else {
                                if ("BURN".equals(newIM.getLastBody().getType())) {
                                    // receives a burn message
                                    if (msgAdapter.handleBurnMessage(newIM)) {
                                        chatIM.deleteMsg(newIM);
                                    } else {
                                        // add burn header in memory
                                        IMBurnMsg imBurnMsg = (IMBurnMsg) newIM.getLastBody();
                                        burnMessages.put(imBurnMsg.targetMsgId, newIM);
                                    }
                                } else if ("USER_SCREEN_SHOT".equals(newIM.getLastBody().getType())) {
                                    addMessage(newIM);
                                }
                            }
                        }
                    }
                    chatIM.setMsgRead(conversationId, null);
                    break;
                case 113: // conversations marked as read
                    List<String> conversationIdList = (List<String>) msg.obj;
                    if (conversationIdList.contains(conversationId)) {
                        firstLoad = true;
                        loadLocalMessages(true);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Receives playback and recording events from the shared media helper. It is added in onAttach
     * and removed in onDetach, and both do so only while active is true.
     */
    JmIMMediaHelper.EventListener eventListener = new JmIMMediaHelper.EventListener() {
        @Override
        public void onPlayCompletion() {
            // After a sound finishes, the end tip plays, and only the tip's completion asks the
            // adapter for the next sound. Sounds therefore play in sequence with the tip between
            // them.
            mediaHelper.stop();
            mediaHelper.playMsgEndTip(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    msgAdapter.playNextSound();
                }
            });
        }

        @Override
        public void onRecordCompletion(int state, String filePath) {
            // State 0 is a finished recording. The button background is reset before the decision.
            // A cancel mark discards the file. A duration under 200 ms shows the too-short notice
            // for one second and discards it. Anything longer is sent. A duration of 0 or less
            // sends nothing.
            if (state == 0) {
                recordFinished = true;
                if (isNormalSecurity) {
                    soundButton.setBackgroundResource(R.drawable.im_chat_sound_selector_normal);
                } else {
                    soundButton.setBackgroundResource(R.drawable.im_chat_sound_selector_burn);
                }
                slideUpCancelTip.setVisibility(GONE);
                releaseCancelContainer.setVisibility(GONE);
                if (cancelRecord) {
                    // cancel recording
                    cancelRecording();
                } else {
                    // get duration
                    long duration = mediaHelper.getDuration(filePath, getContext());
                    if (duration > 0) {
                        if (duration < 200) {
                            timeShortContainer.setVisibility(VISIBLE);
                            cancelRecording();
                            timeShortContainer.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    timeShortContainer.setVisibility(GONE);
                                }
                            }, 1000);
                        } else {
                            sendSound(filePath);
                        }
                    }
                }
            } else if (state == -2) {
                // The -2 state posts its view changes through uiHandler, so they run on the thread
                // that built the view.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        slideUpCancelTip.setVisibility(GONE);
                        Toast.makeText(getContext(), "录音失败，请尝试开启录音权限", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        @Override
        public void onBeginCountDown() {
            // Starts the 9005 countdown at 5 seconds.
            Message msg = Message.obtain();
            msg.what = 9005;
            msg.arg1 = 5;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onPlayError() {
            JavLogger.error(tag, "onPlayError");
        }
    };

    JmIMMediaHelper.OnDecibelChangeListener decibelListener = new JmIMMediaHelper.OnDecibelChangeListener() {
        @Override
        public void onDecibelChanged(int decibel) {
            // Values outside 0 to 7 fall back to 0, so the frame index stays inside
            // soundLevelIcons. Any pending step chain is dropped, so only the newest level
            // animates, from frame 0 up to the level.
            int index = decibel;
            if (decibel < 0 || decibel > 7) {
                index = 0;
            }
            uiHandler.removeMessages(9013);
            uiHandler.obtainMessage(9013, 0, index).sendToTarget();
        }
    };

    JmIMMediaHelper.OnPlayingDistanceListener distanceListener = new JmIMMediaHelper.OnPlayingDistanceListener() {
        @Override
        public void onNear() {
            // Both distance callbacks clear active, so onDetach and onAttach do nothing until
            // message 9014 sets it again. onNear hides the play-mode tip at once, and onFar shows
            // it for 2 s.
            active = false;
            uiHandler.removeMessages(9011);
            uiHandler.sendEmptyMessage(9011);
        }

        @Override
        public void onFar() {
            active = false;
            soundPlayModelSwitch.setVisibility(VISIBLE);
            uiHandler.removeMessages(9011);
            uiHandler.sendEmptyMessageDelayed(9011, 2000);
        }

        @Override
        public void onLastValue() {
            // do nothing
        }
    };

    JmIMMediaHelper.VolumeChangeListener volumeListener = new JmIMMediaHelper.VolumeChangeListener() {
        @Override
        public void onMute() {
            // Shows the mute tip for 2 s. Any pending hide is removed first, so repeated mute
            // events restart the 2 s window.
            volumeTipView.setVisibility(VISIBLE);
            uiHandler.removeMessages(9012);
            uiHandler.sendEmptyMessageDelayed(9012, 2000);
        }
    };

    /**
     * 构造
     */
    public IMChatView(Context context, AttributeSet attrs) {
        // Inflation must come first because initViews looks up the inflated children. initEmojis
        // needs emojiViewPager from initViews, and bindListeners needs emojiAdapter from
        // initEmojis, so this order is fixed. initEmojis also requires
        // ChatConfigHolder.chatManager to be set.
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.im_chat_layout, this);
        initViews();
        initEmojis();

        bindListeners();
    }

    public IMChatView(Context context) {
        this(context, null);
    }

    void addMessage(IM newIM) {
        // Auto-scrolls only if the user was already at the last row before the insert. Example:
        // with 10 rows, last visible 9 scrolls down; last visible 5 leaves the list where the user
        // scrolled it.
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int maxItemPosition = msgAdapter.getItemCount() - 1;
        msgAdapter.addMessage(newIM);
        if (lastVisibleItemPosition >= maxItemPosition) {
            scrollToBottom();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // While the window is visible, this view takes IM events and suppresses notifications.
        // Once hidden, it marks the conversation read, stops listening and turns notifications
        // back on.
        if (visibility == VISIBLE) {
            chatIM.registerHandler(imHandler);
            chatIM.setNotificationEnabled(false);
        } else {
            chatIM.setMsgRead(conversationId, null);
            chatIM.unregisterHandler(imHandler);
            // 打开消息通知
            chatIM.setNotificationEnabled(true);
        }
    }

    void initViews() {
        // Reads the current user once. The uid feeds the preference keys and the receiver check in
        // handleLocalMessages, and the nickname is checked in setupChat.
        selfUserInfo = SocialEntryManager.getInstance().getUserInfo(getContext());
        selfId = selfUserInfo.uid;

        // Captured once here. The layout listener compares it with the long side to ignore a
        // resize of exactly that size.
        screenHeight = DisplayUtils.getScreenHeight(getContext());

        chatViewLayout = findViewById(R.id.chat_view_layout);
        topTipLayout = findViewById(R.id.layout_top_tip);
        chatTopLayout = findViewById(com.selrelor.list.R.id.chat_top_layout);
        btnLeftBack = findViewById(R.id.btn_left_back);
        btnRightBack = findViewById(R.id.btn_right_back);
        burnTipView = findViewById(R.id.msg_burn_tip);
        attentionFriendLayout = findViewById(R.id.layout_attention_friend);
        firstUseBurnTip = findViewById(R.id.layout_first_use_burn_msg_tip);
        slideUpCancelTip = findViewById(R.id.slide_up_to_cancel_tip_container);
        releaseCancelContainer = findViewById(R.id.release_to_cancel_container);
        volumeTipView = findViewById(R.id.layout_volume_tip);
        timeShortContainer = findViewById(R.id.time_short_container);
        tvLoading = (TextView) findViewById(R.id.tv_chat_loading);
        attentionButton = (AttentionButton) findViewById(R.id.btn_attention_friend);
        sendButton = (TextView) findViewById(R.id.btn_send_msg);
        usernameView = (TextView) findViewById(R.id.chat_username);
        recyclerView = (RecyclerView) findViewById(R.id.chat_recyclerview);
        emojiIcon = (ImageView) findViewById(R.id.icon_emoji);
        msgTypeIcon = (ImageView) findViewById(R.id.icon_msg_type);
        burnSceneIcon = (ImageView) findViewById(R.id.icon_change_burn_scenes);
        userInfoIcon = (ImageView) findViewById(R.id.btn_userinfo);
        inputEdit = (EditText) findViewById(R.id.chat_type_text);
        soundButton = (Button) findViewById(R.id.chat_type_sound);
        soundLevelIcon = (ImageView) findViewById(R.id.msg_sound_level_icon);
        bottomLayout = (LinearLayout) findViewById(R.id.chat_bottom_layout);
        circleLayout = (LinearLayout) findViewById(R.id.layout_bottom_circle);
        emojiViewPager = (ViewPager) findViewById(R.id.emoji_viewpager);
        emojiLayout = (LinearLayout) findViewById(R.id.emoji_layout);
        soundPlayModelSwitch = findViewById(R.id.layout_sound_play_model_switch);
        closeTip = findViewById(R.id.icon_close_tip);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        msgAdapter = new ChatMsgAdapter(getContext());

        recyclerView.setAdapter(msgAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // RecyclerView 绑定uiHandler
        msgAdapter.setIMHandler(uiHandler);
        msgAdapter.setLayoutManager(layoutManager);

        // Prefetches the user's avatar URLs into Picasso's cache; empty URLs are skipped.
        SocialUserRsp userInfo = SocialEntryManager.getInstance().getUserInfo(getContext());
        String userAvatar = userInfo.avatar;
        String userAvatarLarge = userInfo.avatar_large;
        String userAvatarSmall = userInfo.avatar_small;
        if (!TextUtils.isEmpty(userAvatar)) {
            Picasso.with(getContext()).load(userAvatar).fetch();
        }
        if (!TextUtils.isEmpty(userAvatarLarge)) {
            Picasso.with(getContext()).load(userAvatarLarge).fetch();
        }
        if (!TextUtils.isEmpty(userAvatarSmall)) {
            Picasso.with(getContext()).load(userAvatarSmall).fetch();
        }

        // sound
        mediaHelper = JmIMMediaHelper.getInstance(getContext());
        soundPlayer = new SoundPlayer(getContext());
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        // animation for burn tip
        shakeAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        // Without a configured text length, the cap stays 1000. The filter shows a toast when the
        // combined text would exceed the cap, and leaves the actual cut to LengthFilter.
        if (ChatConfigHolder.chatManager != null && ChatConfigHolder.chatManager.textConfig != null) {
            maxInputLength = ChatConfigHolder.chatManager.textConfig.length;
        } else {
            maxInputLength = 1000;
        }
        InputFilter[] lengthFilter = {new LengthLimitFilter(maxInputLength)};
        inputEdit.setFilters(lengthFilter);
        // The loading label starts visible and disabled, so it cannot be tapped for retry until an
        // error or a connection event enables it.
        tvLoading.setText(R.string.im_msg_loading_tip);
        tvLoading.setVisibility(VISIBLE);
        tvLoading.setEnabled(false);

        emojiLayoutHeight = getResources().getDimensionPixelSize(R.dimen.emoji_layout_height);
    }

    /**
     * 初始化
     */
    public void setupChat(int viewHeight) {
        // The host must set conversationId first, and ideally nickname, avatarUrl, vipGrade and
        // liveGrade, since the preference keys, the close query and isInfoIncomplete use them. The
        // order matters: keys before loadPrefs, loadPrefs before refreshBottomUi, and initIM
        // before checkAndLoad, which calls chatIM. Input stays disabled until history loads or an
        // error enables it.
        isFollowed = true;
        securityPrefKey = selfId + "_chat_security_" + conversationId;
        msgTypePrefKey = selfId + "_chat_msg_type_" + conversationId;
        requestIsClose();
        loadPrefs();
        refreshBottomUi();
        usernameView.setText(nickname);
        attentionButton.setEnabled(true);
        setInputEnabled(false);
        initIM();
        // A height in (0, long side] puts the view in panel mode 0; any other value makes it fill
        // its parent.
        savedViewHeight = viewHeight;
        setViewHeight(viewHeight);
        String mSenderNickname = selfUserInfo.nickname;
        // An empty own nickname aborts setup. The label shows the error without retry, input stays
        // off, and the listener receives -36865.
        if (TextUtils.isEmpty(mSenderNickname)) {
            showError("初始化失败", false);
            tvLoading.setEnabled(false);
            setInputEnabled(false);
            if (listener != null) {
                listener.onError(-36865);
            }
        } else {
            checkAndLoad();
        }
    }

    void checkAndLoad() {
        // Only when connected does it fetch missing receiver info or log in: login status 3 goes
        // to loginIfNeeded, and any other status loads history at once. When not connected, it
        // still loads local history and shows the disconnect notice without retry. It runs from
        // setupChat and from a tap on the retry label.
        firstLoad = true;

        IJmIM.NetworkStatus connectionStatus = chatIM.getConnectionStatus();
        if (connectionStatus != null && IJmIM.NetworkStatus.CONNECTED.equals(connectionStatus)) {
            if (isInfoIncomplete()) {
                requestReceiverInfo();
            } else {
                isFollowed = FriendshipManager.getInstance(getContext()).hasFollowed(conversationId);
                refreshBottomUi();
                if (chatIM != null && chatIM.getLoginStatus() == 3) {
                    loginIfNeeded();
                } else {
                    loadLocalMessages(true);
                }
            }
        } else {
            isFollowed = FriendshipManager.getInstance(getContext()).hasFollowed(conversationId);
            refreshBottomUi();
            showError(getContext().getString(R.string.im_disconnect_tip), false);
            loadLocalMessages(true);
        }
    }

    void initEmojis() {
        // Keeps only configs whose type is emoji and whose layout is small, appending their lists
        // in config order. If none yields an emoji, the built-in defaults are used and also
        // written back into the shared config.
        ChatIMEmojiRsp emojiRsp = ChatConfigHolder.chatManager.emojiConfig;
        if (emojiRsp != null && emojiRsp.emojiConfigs != null) {
            for (ChatIMEmojiRsp.EmojiConfig emojiConfig : emojiRsp.emojiConfigs) {
                if ("emoji".equals(emojiConfig.type) && "small".equals(emojiConfig.layout)) {
                    if (emojiConfig.emojiList != null) {
                        emojiList.addAll(emojiConfig.emojiList);
                    }
                }
            }
        }

        // 出错后使用默认的配置
        if (emojiList.size() == 0) {
            emojiList.addAll(EmojiStore.getDefaultEmojis());
            ChatConfigHolder.chatManager.emojiConfig = EmojiStore.getDefaultEmoji();
        }

        if (EmojiStore.cache != null) {
            EmojiStore.cache = null;
            System.gc();
        }
        // pageCount must be computed before the adapter receives it.
        updateEmojiPages();
        emojiAdapter = new EmojiPagerAdapter(getContext());
        emojiViewPager.setAdapter(emojiAdapter);
        emojiAdapter.setPageCount(pageCount);
        emojiAdapter.setEmojis(emojiList);
    }

    boolean isInfoIncomplete() {
        // Any empty receiver field, or a liveGrade of "0", counts as incomplete. checkAndLoad and
        // loginIfNeeded then go to requestReceiverInfo.
        return TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(nickname) ||
                TextUtils.isEmpty(avatarUrl) || TextUtils.isEmpty(vipGrade)
                || TextUtils.isEmpty(liveGrade) || liveGrade.equals("0");
    }

    void requestReceiverInfo() {
        // Fetches the receiver's profile. Every failure path shows the error with retry, so a tap
        // on the label runs checkAndLoad again.
        RspRequestListener receiverListener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                showError("获取用户信息失败", true);
                JavLogger.error(tag, "requestReceiverInfo: onFailed" +
                        data.getRequestParams().getDefaultJsonData().getMessage());
            }

            @Override
            public void onSuccess(RequestResult data) {
                if (getRsp(data) == null) {
                    showError("获取用户信息失败", true);
                    JavLogger.error(tag, "requestReceiverInfo: param error");
                    return;
                }
                receiverInfo = (SocialUserRsp) getRsp(data);
                if (receiverInfo == null) {
                    showError("获取用户信息失败", true);
                    JavLogger.error(tag, "requestReceiverInfo: param error");
                    return;
                }

                // Any is_attention value other than "0", including null, counts as followed.
                if ("0".equals(receiverInfo.is_attention)) {
                    isFollowed = false;
                } else {
                    isFollowed = true;
                }

                // Avatar fallback order: avatar, else avatar_large, else avatar_small, with the
                // last one not checked. Example: avatar and avatar_large both empty gives
                // avatar_small.
                avatarUrl = TextUtils.isEmpty(receiverInfo.avatar) ? (TextUtils.isEmpty((receiverInfo.avatar_large))
                        ? receiverInfo.avatar_small : receiverInfo.avatar_large) : receiverInfo.avatar;
                nickname = receiverInfo.nickname;
                vipGrade = receiverInfo.vip;
                // liveGrade defaults to "1" when the level text is missing, so a missing level
                // alone does not make the info count as incomplete again.
                if (receiverInfo.live_level_info != null && !TextUtils.isEmpty(receiverInfo.live_level_info.live_level_text)) {
                    liveGrade = receiverInfo.live_level_info.live_level_text;
                } else {
                    liveGrade = "1";
                }

                usernameView.setText(nickname);
                refreshBottomUi();

                // 登录
                if (chatIM != null && chatIM.getLoginStatus() == 3) {
                    // Login status 3 logs in here instead of loading. Any other status loads
                    // history from the newest page.
                    chatIM.login(new Object[0]);
                } else {
                    firstLoad = true;
                    loadLocalMessages(true);
                }
            }

            @Override
            public void onError(JMNewError error) {
                showError("获取用户信息失败", true);
                JavLogger.error(tag, "requestReceiverInfo, onError: " + error.getJMErrorMessage());
            }
        };

        SocialUserRequests.loadUserInfoFromContext(getContext(), new FastJsonCommonHandler(SocialUserRsp.class), conversationId, receiverListener);
    }

    /**
     * request is close ,
     */
    void requestIsClose() {
        // 检查是否能聊天
        ChatImApi.queryIsClose(conversationId,
                new RspRequestListener() {
                    // The query is asynchronous, so a send attempted before it answers sees the
                    // previous isClosed value. Errors and failures set isClosed to false, so a
                    // failed query does not block sending.
                    @Override
                    public void onSuccess(RequestResult data) {
                        super.onSuccess(data);

                        ChatIMIscloseRsp imIscloseRsp = (ChatIMIscloseRsp) getRsp(data);

                        if (imIscloseRsp == null) {
                            JavLogger.error(tag, "requestIMIsclose onSuccess: not instanceof ChatIMSignatureRsp");
                        } else {
                            // Only the string "true", in any letter case, closes the chat.
                            // enablePush keeps its previous value when the response leaves it
                            // empty.
                            isClosed = "true".equalsIgnoreCase(imIscloseRsp.isclose);
                            closeMessage = imIscloseRsp.message;
                            if (!TextUtils.isEmpty(imIscloseRsp.enablePush)) {
                                enablePush = imIscloseRsp.enablePush;
                            }
                        }
                    }

                    @Override
                    public void onError(JMNewError error) {
                        super.onError(error);
                        JavLogger.error(tag, "requestIMIsclose onError\n" + error.getJMErrorMessage());
                        isClosed = false;
                    }

                    @Override
                    public void onFailed(RequestResult data) {
                        super.onFailed(data);
                        JavLogger.error(tag, "requestIMIsclose onFailed\n" + data.getRequestParams().getJsonString());
                        isClosed = false;
                    }
                });
    }

    void loginIfNeeded() {
        // Receiver info must be complete before login, and requestReceiverInfo logs in by itself
        // when the status is 3.
        if (isInfoIncomplete()) {
            requestReceiverInfo();
        } else {
            chatIM.login(new Object[0]);
        }
    }

    void initIM() {
        // Registers imHandler and marks the conversation read. onWindowVisibilityChanged and
        // onRelease unregister the handler later.
        chatIM = JmChatIM.getInstance(getContext());
        chatIM.registerHandler(imHandler);
        chatIM.setMsgRead(conversationId, null);
    }

    void showError(String failedReason, boolean showHint) {
        // A blank reason becomes the default text and forces the retry hint. With the hint, the
        // label is tappable and input is off, and a tap runs checkAndLoad through onClick. Without
        // the hint, input stays usable and the label only informs. Example: showError("x", true)
        // toasts and shows "x" followed by the retry suffix.
        if (TextUtils.isEmpty(failedReason.trim())) {
            failedReason = "加载失败";
            showHint = true;
        }
        if (showHint) {
            failedReason += ",点击重试";
        }
        Toast.makeText(getContext(), failedReason, Toast.LENGTH_SHORT).show();
        tvLoading.setText(failedReason);
        tvLoading.setVisibility(VISIBLE);
        if (showHint) {
            tvLoading.setEnabled(true);
            setInputEnabled(false);
        } else {
            tvLoading.setEnabled(false);
            setInputEnabled(true);
        }
    }

    class LengthLimitFilter extends InputFilter.LengthFilter {

        int maxLength;

        LengthLimitFilter(int max) {
            super(max);
            this.maxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The warning compares the full inserted text plus the full current text against
            // maxLength. Cutting is left to LengthFilter.filter, which returns only the part that
            // fits.
            String result = source.toString() + dest.toString();
            if (result.length() > maxLength) {
                Toast.makeText(getContext(), "最多只能输入1000个字哦~", Toast.LENGTH_SHORT).show();
            }
            return super.filter(source, start, end, dest, dstart, dend);
        }
    }

    void bindListeners() {
        // All these views dispatch to onClick by id. chatTopLayout and bottomLayout have no case
        // there, so their clicks are taken without any action.
        chatTopLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        topTipLayout.setOnClickListener(this);
        emojiIcon.setOnClickListener(this);
        closeTip.setOnClickListener(this);

        btnLeftBack.setOnClickListener(this);
        btnRightBack.setOnClickListener(this);
        msgTypeIcon.setOnClickListener(this);
        burnSceneIcon.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        firstUseBurnTip.setOnClickListener(this);

        tvLoading.setOnClickListener(this);
        userInfoIcon.setOnClickListener(this);

        // keyboard show/hide listener
        chatViewLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Detects the keyboard from changes to the bottom of chatViewLayout. A change
                // equal to the gap between getLongSide and the initial screenHeight is ignored.
                // Bottom moving down means the keyboard closed, and a pending 16386 then opens the
                // emoji panel. Bottom moving up means it opened, so the emoji panel closes. Either
                // way the list scrolls to the end. With no change at all, a pending 16387 reopens
                // the keyboard.
                screenLongSide = DisplayUtils.getLongSide(getContext());
                keyboardDelta = Math.abs(bottom - oldBottom);
                if (keyboardDelta != 0) {
                    if (keyboardDelta != Math.abs(screenLongSide - screenHeight)) {
                        if (bottom > oldBottom) {
                            keyboardShown = false;
                            // Keyboard is pulled down
                            if (emojiState == 16386) {
                                emojiState = 16385;
                                emojiLayout.setVisibility(VISIBLE);
                                refreshBottomUi();
                            }
                        } else if (bottom < oldBottom) {
                            keyboardShown = true;
                            // Keyboard is pulled up
                            hideEmojiPanel();
                            refreshBottomUi();
                        }
                        scrollToBottom();
                    }

                } else {
                    if (emojiState == 16387) {
                        emojiState = 16385;
                        showKeyboard();
                    }
                }

            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input shows the security toggle in place of the send button. Any text
                // hides the toggle, so the level cannot be switched while text is typed.
                String msgContent = inputEdit.getText().toString();
                if (TextUtils.isEmpty(msgContent)) {
                    burnSceneIcon.setVisibility(VISIBLE);
                    sendButton.setVisibility(GONE);
                } else {
                    burnSceneIcon.setVisibility(GONE);
                    sendButton.setVisibility(VISIBLE);

                }
            }
        });

        // recyclerView scroll touch listener
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press on the list closes the keyboard and the emoji panel. Only ACTION_DOWN is
                // reported as consumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard();
                    hideEmojiPanel();
                    refreshBottomUi();
                    return true;
                }
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // loadState is 1 when another page may exist, 2 while one is loading and 0 after
                // the store returned less than a full page. Coming to rest at the top with state 1
                // loads older messages and returns early. Every other scroll-state change closes
                // the keyboard and the emoji panel.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition == 0 && loadState == 1) {
                        onLoadMore();
                        return;
                    }
                }
                hideKeyboard();
                hideEmojiPanel();
                refreshBottomUi();
            }
        });

        // intercept touch events while loading or recording
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Swallows list touches while a page loads or while recording, so the list cannot
                // be scrolled then.
                if (loadState == 2 || isRecording) {
                    return true;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        soundButton.setOnTouchListener(new OnTouchListener() {

            // blocked persists across the events of a gesture: a refused ACTION_DOWN suppresses
            // move handling until the next press, while ACTION_UP is handled regardless.
            boolean blocked = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {

                    // The checks run in order, and the first one that fails blocks the press:
                    // voice unsupported, room state 2, login status 3, missing record permission,
                    // closed chat, and private chat closed by config. Only when all pass does the
                    // press enter recording mode and play the press sound, whose completion leads
                    // to the actual recording.
                    if (DeviceRom.isVoiceUnsupported) {
                        Toast.makeText(getContext(), "您的手机暂不支持语音功能！", Toast.LENGTH_LONG).show();
                        blocked = true;
                    } else if (JavRoom.getRoomState() == 2) {
                        Toast.makeText(getContext(), getContext().getString(R.string.can_not_play_sound_in_live), Toast.LENGTH_SHORT).show();
                        blocked = true;

                    } else if (chatIM.getLoginStatus() == 3) {
                        Toast.makeText(getContext(), R.string.im_chat_logout_cannot_send_msg, Toast.LENGTH_LONG).show();
                        blocked = true;
                    } else if (!SystemPermissionChecker.isPermissionGranted(getContext(), 27, "私信语音")) {
                        SystemPermissionChecker.showPermissionGuide(getContext(), 27, null, null);
                        blocked = true;
                    } else if (isClosed) {
                        if (TextUtils.isEmpty(closeMessage)) {
                            closeMessage = getContext().getString(R.string.im_close_tip);
                        }
                        Toast.makeText(getContext(), closeMessage, Toast.LENGTH_SHORT).show();
                        blocked = true;
                    } else if (ChatConfigHolder.chatManager.privateChatStatus.equals("CLOSE_PRIVATE_CHAT")) {
                        Toast.makeText(getContext(), ChatConfigHolder.chatManager.forbiddenDesc, Toast.LENGTH_SHORT).show();
                        blocked = true;
                    } else {
                        blocked = false;
                        setRecordingMode(true);
                        soundButton.setText(R.string.im_chat_sound_hint_pressed);
                        cancelRecord = false;
                        recordFinished = false;
                        isPressingSound = true;
                        touchStartY = event.getY();
                        soundPlayer.play();
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    // Release always leaves recording mode and stops the recorder.
                    // onRecordCompletion then decides whether to send or discard.
                    isPressingSound = false;
                    setRecordingMode(false);
                    soundButton.setText(R.string.im_chat_sound_hint_normal);
                    soundPlayer.stop();
                    mediaHelper.stopRecord();
                    slideUpCancelTip.setVisibility(GONE);
                    releaseCancelContainer.setVisibility(GONE);

                } else if (!blocked && action == MotionEvent.ACTION_MOVE) {
                    // Once the helper has finished a recording, further moves keep the controls in
                    // recording mode and clear isPressingSound, so a pending start step cannot
                    // begin a new recording.
                    if (recordFinished) {
                        setRecordingMode(true);
                        isPressingSound = false;
                    } else {
                        isPressingSound = true;
                        // Moving up by more than record_sound_cancel_space arms the cancel and
                        // shows the release-to-cancel view. Moving back within that distance
                        // disarms it and resets the level icon to frame 0.
                        if ((touchStartY - event.getY()) > getResources().getDimension(R.dimen.record_sound_cancel_space)) {
                            cancelRecord = true;
                            releaseCancelContainer.setVisibility(VISIBLE);
                            slideUpCancelTip.setVisibility(GONE);
                        } else {
                            cancelRecord = false;
                            releaseCancelContainer.setVisibility(GONE);
                            slideUpCancelTip.setVisibility(VISIBLE);
                            soundLevelIcon.setBackgroundResource(soundLevelIcons[0]);
                        }
                        // Inside the button's vertical bounds, the event's action is rewritten to
                        // ACTION_DOWN and the pressed hint shown; outside them, the normal hint
                        // returns. The rewrite changes the same event object that later touch
                        // handling receives.
                        int touchHeight = v.getBottom() - v.getTop();
                        if (event.getY() > 0 && event.getY() < touchHeight) {
                            event.setAction(MotionEvent.ACTION_DOWN);
                            soundButton.setText(R.string.im_chat_sound_hint_pressed);
                        } else {
                            soundButton.setText(R.string.im_chat_sound_hint_normal);
                        }
                    }
                } else {
                    // Any other action, such as ACTION_CANCEL, cancels the recording. Returning
                    // false lets the button's own touch handling run as well.
                    cancelRecord = true;
                    isPressingSound = false;
                    soundButton.setText(R.string.im_chat_sound_hint_normal);
                    cancelRecording();
                }
                return false;
            }

        });

        emojiViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the indicator dots with the new page filled.
                currentPage = position;
                updateEmojiPages();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        emojiAdapter.setOnEmojiClickListener(new EmojiPagerAdapter.OnEmojiClickListener() {
            @Override
            public void onEmojiSelected(ChatIMEmojiRsp.Emoji emoji) {
                // Selected emoji ids accumulate comma-separated, for example "3" and then "3,7".
                // fillHeader sends them as faceId, and the text and product send paths reset them
                // to empty.
                if (TextUtils.isEmpty(emojiIds)) {
                    emojiIds = emoji.id;
                } else {
                    emojiIds = emojiIds + "," + emoji.id;
                }
                // If the field lacks focus, the cursor moves to the end first, so the emoji goes
                // at the end. Otherwise it is inserted at the cursor.
                if (!inputEdit.hasFocus()) {
                    inputEdit.requestFocus();
                    inputEdit.setSelection(inputEdit.getText().length());
                }
                int index = inputEdit.getSelectionStart();
                Editable editable = inputEdit.getText();
                String emojiStr = EmojiStore.parseEmoji(emoji.content);
                editable.insert(index, emojiStr);
            }

            @Override
            public void onDeleteClick() {
                if (!inputEdit.hasFocus()) {
                    inputEdit.requestFocus();
                    inputEdit.setSelection(inputEdit.getText().length());
                }

                // Deletion is simulated as a DEL key press through Instrumentation on a one-off
                // background thread, because sendKeyDownUpSync waits for the event to be handled
                // and cannot be called from the main thread. shutdown lets that thread end after
                // its single task.
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        Instrumentation inst = new Instrumentation();
                        inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DEL);
                    }
                });
                executorService.shutdown();
            }
        });

        msgAdapter.setSoundPlayListener(new ChatViewCallbacks.SoundPlayListener() {
            @Override
            public void onSoundPlay() {
                uiHandler.removeMessages(9014);
            }

            @Override
            public void onSoundStop() {
                // After a sound ends, active is restored only after the burn time. onPlayStart cancels a pending restore
                // so it cannot fire during playback.
                uiHandler.sendEmptyMessageDelayed(9014, SessionHolder.session.burnConfig.time * 1000L);
            }
        });
    }

    void startRecording() {
        // Resets the meter to frame 0 and shows the slide-up hint. It then stops both the helper's
        // playback and the adapter's sound before the recorder starts.
        soundLevelIcon.setBackgroundResource(soundLevelIcons[0]);
        slideUpCancelTip.setVisibility(VISIBLE);
        if (isNormalSecurity) {
            soundButton.setBackgroundResource(R.drawable.im_chat_sound_selector_normal);
        } else {
            soundButton.setBackgroundResource(R.drawable.im_chat_sound_selector_burn);
        }
        mediaHelper.stop();
        if (msgAdapter != null) {
            msgAdapter.stopSound();
        }
        mediaHelper.startRecord();
    }

    /**
     * 填充发送消息的 IMHeader
     */
    void fillHeader(IMHeader imHeader) {
        // Non-TEXT content first clears emojiIds to null, so a sound message carries a null
        // faceId. Every outgoing header gets the receiver fields and enablePush from this view's
        // current state.
        if (!"TEXT".equals(imHeader.getNextBody().getType())) {
            emojiIds = null;
        }
        imHeader.receiverId = conversationId;
        imHeader.receiverNickName = nickname;
        imHeader.receiverHeadUrl = avatarUrl;
        imHeader.receiverLiveGrade = liveGrade;
        imHeader.receiverVipGrade = vipGrade;
        imHeader.isPush = enablePush;
        imHeader.faceId = emojiIds;
    }


    /**
     * 发送商品信息
     */
    private void sendProductCard() {
        // Runs only when a product was supplied, chatIM exists and login status is 1. productInfo
        // is cleared after sending, so the card goes out once.
        if (productInfo != null && chatIM != null && chatIM.getLoginStatus() == 1) {

            IMMessageBuilder imBuilder = new IMMessageBuilder(getContext(), "0");
            imBuilder.setContentType("TEXT");
            imBuilder.build();
            IMHeader imHeader = (IMHeader) imBuilder.getHeader();
            fillHeader(imHeader);
            IMTextMsg productMsg = (IMTextMsg) imBuilder.getNextBody();
            // The card is a security "0" text message whose text is the short product name, with
            // the product URL set on the header.
            productMsg.text = productInfo.productShorName;
            imHeader.jumeimall = productInfo.productUrl;
            msgAdapter.addMessage(imBuilder.getHeader());

            scrollToBottom();
            IM productIM = imBuilder.getHeader();
            sendIM(productIM);
            emojiIds = "";
            productInfo = null;
        }
    }

    /**
     * 发送文本消息
     */
    public void sendText() {

        // The input is cleared before sending, and a restored draft is deleted once. The message
        // is built at level "0" or "1" from isNormalSecurity, added to the adapter as pending, and
        // sent; the send callbacks later replace or remove that row.
        String msgContent = inputEdit.getText().toString();
        inputEdit.setText(null);

        if (!draftCleared && chatIM != null) {
            chatIM.deleteDraft(conversationId);
            draftCleared = true;
        }

        IMMessageBuilder imBuilder;
        if (isNormalSecurity) {
            imBuilder = new IMMessageBuilder(getContext(), "0");
        } else {
            imBuilder = new IMMessageBuilder(getContext(), "1");
        }
        imBuilder.setContentType("TEXT");
        imBuilder.build();
        IMHeader imHeader = (IMHeader) imBuilder.getHeader();
        fillHeader(imHeader);
        IMTextMsg textMsg = (IMTextMsg) imBuilder.getNextBody();
        textMsg.text = msgContent;


        msgAdapter.addMessage(imBuilder.getHeader());
        scrollToBottom();

        sendIM(imBuilder.getHeader());

        emojiIds = "";
    }

    /**
     * 发送语音消息
     *
     * @param filePath 语音文件路径
     */
    public void sendSound(String filePath) {

        IMMessageBuilder imBuilder;
        if (isNormalSecurity) {
            imBuilder = new IMMessageBuilder(getContext(), "0");
        } else {
            imBuilder = new IMMessageBuilder(getContext(), "1");
        }
        imBuilder.setContentType("SOUND");
        imBuilder.build();
        IMHeader imHeader = (IMHeader) imBuilder.getHeader();
        fillHeader(imHeader);
        IMSoundMsg soundMsg = (IMSoundMsg) imBuilder.getNextBody();
        soundMsg.path = filePath;
        long duration = mediaHelper.getDuration(filePath, getContext());
        // Rounds the millisecond duration to seconds with a 200 ms threshold: 3250 ms becomes 4,
        // 3150 ms becomes 3 and 2999 ms becomes 3.
        soundMsg.duration = duration / 1000 + ((duration % 1000 >= 200) ? 1 : 0);

        msgAdapter.addMessage(imBuilder.getHeader());
        scrollToBottom();

        sendIM(imBuilder.getHeader());
    }

    /**
     * 发送消息
     */
    public void sendIM(final IM message) {
        // Sends through chatIM and routes the result to the two helper methods below, which update
        // the adapter row and the statistics. Message 9006 resends through here.
        chatIM.sendMsg(message, conversationId, new IJmIM.IMCallBack() {
            @Override
            public void onError(int code, String errorMessage, Object t) {
                onSendError(code, errorMessage, (IM) t);
            }

            @Override
            public void onSuccess(Object o) {
                onSendSuccess((IM) o);
            }


            public void onSendSuccess(final IM successIM) {
                String msgType = "";
                IMHeader imHeader = (IMHeader) successIM;
                boolean isSoundMsg = "SOUND".equals(imHeader.getNextBody().getType());
                // The adapter swaps in the returned message and the list is redrawn; a sound
                // message also plays the upload-success tone.
                msgAdapter.replaceSentMessage(successIM);
                msgAdapter.notifyDataSetChanged();
                if (isSoundMsg) {
                    mediaHelper.playUploadMsgOK();
                }

                // Statistics type on success: security "1" gives the burn type; otherwise TEXT or
                // SOUND, overridden by emoticon when faceId is set. Unlike the receive path, the
                // event is sent even when the type stays empty.
                if (TextUtils.equals(imHeader.securityLevel, "1")) {
                    msgType = "read_burn_msg";
                } else {
                    switch (imHeader.getNextBody().getType()) {
                        case "TEXT":
                            msgType = "text_msg";
                            break;
                        case "SOUND":
                            msgType = "voice_msg";
                            break;
                        default:
                            break;
                    }
                    if (!TextUtils.isEmpty(imHeader.faceId)) {
                        msgType = "emoticon_msg";
                    }
                }
                // A header with a product URL and a non-null last body triggers
                // ChatImApi.sendAutoReceipt for this conversation.
                if (imHeader.getLastBody() != null) {
                    // 有分享商品
                    if (!TextUtils.isEmpty(imHeader.jumeimall)) {
                        ChatImApi.sendAutoReceipt(conversationId);
                    }
                }
                String eventAttribute = "sender_uid=" + imHeader.senderId + "&receiver_uid=" + conversationId + "&message_type=" + msgType + "&message_id=" + imHeader.faceId;
                if (chatSource == 20482) {
                    //直播间私信聊天埋点
                    Statistics.sendEagleEyeEvent("c_event_send_message", "c_page_live_chat_box", System.currentTimeMillis(), eventAttribute, "");
                } else if (chatSource == 20481) {
                    //普通私信聊天埋点
                    Statistics.sendEagleEyeEvent("c_event_send_message", "c_page_chat_room", System.currentTimeMillis(), eventAttribute, "from_page=" + fromPage);
                }
            }


            public void onSendError(int code, String errorMessage, final IM failureMessage) {
                JavLogger.error(tag, "errorCode: " + code + "\nerrorMessage: " + errorMessage);
                // Code 80001 removes the row, deletes the stored copy through the 9002 retry loop
                // and shows a toast. -500 shows the server's text and removes the row. -200 only
                // redraws. Any other code shows a generic toast and redraws.
                if (code == 80001) {
                    // remove message
                    msgAdapter.removeMessage(failureMessage);
                    Message deleteMsg = new Message();
                    deleteMsg.what = 9002;
                    deleteMsg.obj = failureMessage;
                    uiHandler.sendMessage(deleteMsg);
                    Toast.makeText(getContext(), "发送失败,您发送的内容包含敏感词汇!", Toast.LENGTH_SHORT).show();
                } else if (code == -200) {
                    msgAdapter.notifyDataSetChanged();
                } else if (code == -500) {
                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    msgAdapter.removeMessage(failureMessage);
                } else {
                    Toast.makeText(getContext(), "发送失败", Toast.LENGTH_SHORT).show();
                    msgAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 处理阅后即焚信息
     */
    public void sendBurnMessage(IM message) {
        // Builds a BURN receipt at security "0" that points at message.msgId and sends it.
        // Deletion of the original is queued through 9002 at once, without waiting for the
        // receipt's result. Message 9003 leads here.
        IMMessageBuilder imBuilder = new IMMessageBuilder(getContext(), "0");
        imBuilder.setOperationType("BURN").buildExtra();
        IMHeader imHeader = (IMHeader) imBuilder.getHeader();
        fillHeader(imHeader);
        IMBurnMsg burnMsg = (IMBurnMsg) imBuilder.getLastBody();
        burnMsg.targetMsgId = message.msgId;
        sendBurnReceipt(imBuilder.getHeader());

        Message deleteOldMsg = new Message();
        deleteOldMsg.what = 9002;
        deleteOldMsg.obj = message;
        uiHandler.sendMessage(deleteOldMsg);
    }

    /**
     * 发送阅后即焚的回执信息
     */
    public void sendBurnReceipt(IM message) {
        // On success, the receipt itself is deleted locally through 9002. On failure it is only
        // logged; handleLocalMessages resends receipts stored as SendFail.
        chatIM.sendMsg(message, conversationId, new IJmIM.IMCallBack() {
            @Override
            public void onError(int errorCode, String errorMessage, Object o) {
                onReceiptError(errorCode, errorMessage, (IM) o);
            }

            @Override
            public void onSuccess(Object o) {
                onReceiptSuccess((IM) o);
            }

            public void onReceiptSuccess(final IM message) {
                Message deleteOnSuccessMsg = new Message();
                deleteOnSuccessMsg.what = 9002;
                deleteOnSuccessMsg.obj = message;
                uiHandler.sendMessage(deleteOnSuccessMsg);
            }

            public void onReceiptError(int errorCode, String errorMessage, final IM errorIM) {
                JavLogger.error(tag, "send burn msg receipt failed...;errorCode: " + errorCode + ";errorMessage: " + errorMessage);
            }
        });

    }

    /**
     * 加关注
     */
    void followUser() {

        // Builds a minimal friend record from this view's receiver fields for FriendshipManager.
        // onClick disables the button before calling, and both outcomes enable it again.
        final SocialFriend friend = new SocialFriend();
        friend.user_info = new SocialDetailTempUserInfo();
        friend.user_info.uid = conversationId;
        friend.user_info.avatar = this.avatarUrl;
        friend.user_info.grade = this.vipGrade;
        friend.user_info.nickname = this.nickname;
        FriendshipManager.getInstance(getContext()).followUser(conversationId, "", friend, new FriendshipManager.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                onFollowSuccess((FollowResponse) o);
            }

            @Override
            public void onFailed(Object obj) {
                onFollowFailed();
            }

            public void onFollowSuccess(FollowResponse responseRsp) {
                isFollowed = true;
                Toast.makeText(getContext(), "关注" + nickname + "成功", Toast.LENGTH_SHORT).show();
                attentionFriendLayout.setVisibility(GONE);
                attentionButton.setEnabled(true);
                attentionButton.applyStatus(responseRsp.is_attention);
            }
        });
    }

    void onFollowFailed() {
        attentionButton.setEnabled(true);
        Toast.makeText(getContext(), "关注" + nickname + "失败", Toast.LENGTH_SHORT).show();
    }

    public void onLoadMore() {
        loadLocalMessages(false);
    }

    public void loadLocalMessages(final boolean firstLoadLocalMsg) {
        // Marks a load in progress, which blocks load-more and list touches. The in-list loading
        // row shows only while the top label is hidden.
        loadState = 2;
        if (tvLoading.getVisibility() != VISIBLE) {
            msgAdapter.setLoadingVisible(true);
        }
        if (chatIM == null) {
            showError("初始化登录失败", true);
            JavLogger.error(tag, "loadLocalMsg,mJmChatIM is null...");
            loadState = 1;
            msgAdapter.setLoadingVisible(false);
        } else {
            IMHeader imHeader = null;
            // The first load passes no anchor; later loads pass the adapter's first message as the
            // anchor, with a page size of 25.
            if (!firstLoad) {
                imHeader = (IMHeader) msgAdapter.getFirstMessage();
            }
            chatIM.getLocalMessages(conversationId, 25, imHeader, new IJmIM.IMCallBack() {
                @Override
                public void onError(int errorCode, String errorMessage, Object o) {
                    onLocalLoadError(errorCode, errorMessage, (List<IM>) o);
                }

                @Override
                public void onSuccess(Object o) {
                    onLocalLoaded((List<IM>) o);
                }

                public void onLocalLoaded(final List<IM> data) {
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handleLocalMessages(firstLoadLocalMsg, true, data);
                        }
                    }, firstLoad ? 0 : 1000);
                }

                public void onLocalLoadError(int errorCode, String errorMessage, List<IM> data) {
                    // On error, a first load shows a retryable label while later loads only toast.
                    // loadState returns to 1, so scrolling to the top can try again.
                    if (firstLoad) {
                        showError("获取历史消息失败", true);
                    } else {
                        Toast.makeText(getContext(), "获取历史消息失败", Toast.LENGTH_SHORT).show();
                    }
                    loadState = 1;
                    JavLogger.error(tag, "loadLocalMsg: onError\nerrorCode: " + errorCode + "\nerrorMessage: " + errorMessage);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleLocalMessages(firstLoadLocalMsg, false, null);
                        }
                    });
                }
            });
        }
    }


    /**
     * Filters a loaded page before display. A message with at most one body is shown unless
     * burnMessages holds a receipt for it; in that case the receipt and then the message are
     * deleted, and the message delete is retried after 3 s. A multi-body message ending in BURN is
     * a receipt: addressed to this user, it is stored by target id; sent but failed, it is resent;
     * sent successfully, it is deleted.
     */
    void handleLocalMessages(final boolean firstLoadLocalMsg, boolean success, List<IM> data) {
        if (success) {
            if (data != null) {
                int size = data.size();
                messageList.clear();
                if (size != 0) {
                    for (IM message : data) {
                        if (message.getNextBody() == null || message.getNextBody().getNextBody() == null) {
                            if (burnMessages.containsKey(message.msgId)) {
                                boolean hasDeleteMsg = chatIM.deleteMsg(burnMessages.get(message.msgId));
                                // If deleting the receipt fails, the receipt stays in burnMessages
                                // and the message is still left out of the list.
                                if (hasDeleteMsg) {
                                    burnMessages.remove(message.msgId);
                                    if (!chatIM.deleteMsg(message)) {
                                        Message deleteMsg = new Message();
                                        deleteMsg.what = 9002;
                                        deleteMsg.obj = message;
                                        uiHandler.sendMessageDelayed(deleteMsg, 3000);
                                    }
                                }
                            } else {
                                messageList.add(message);
                            }
                        } else if ("BURN".equals(message.getLastBody().getType())) {
                            // message with burnbody
                            IMHeader imHeader = (IMHeader) message;
                            if (TextUtils.equals(imHeader.receiverId, selfUserInfo.uid)) { // receiver's burn msg receipt
                                IMBurnMsg imBurnMsg = (IMBurnMsg) message.getLastBody();
                                burnMessages.put(imBurnMsg.targetMsgId, message);
                            } else if (IM.IMStatus.SendFail == message.getIMStatus()) { // receive's burn msg receipt when burnmsg sent
                                sendBurnReceipt(message);
                            } else if (IM.IMStatus.SendSucc == message.getIMStatus()) {
                                Message deleteOnSuccessMsg = new Message();
                                deleteOnSuccessMsg.what = 9002;
                                deleteOnSuccessMsg.obj = message;
                                uiHandler.sendMessage(deleteOnSuccessMsg);
                            }
                        }
                    }
                    if (messageList.size() != 0) {
                        Collections.reverse(messageList);
                    }
                }

                // firstLoad takes the value of firstLoadLocalMsg, so addBlockTip below sees the
                // right state. A first page replaces the adapter content; later pages are added as
                // history.
                firstLoad = firstLoadLocalMsg;
                if (firstLoadLocalMsg) {
                    msgAdapter.clearMessages();
                }
                msgAdapter.addHistoryMessages(messageList);
                // Scrolls so the row whose index equals this batch's size is at the top. Example:
                // 25 history rows put row 25 at the top.
                layoutManager.scrollToPositionWithOffset(messageList.size(), 0);
                // Counts the raw page before filtering: a full 25 means more may exist (state 1),
                // and fewer ends paging (state 0). A null list also ends paging.
                if (size >= 25) {
                    loadState = 1;
                } else {
                    loadState = 0;
                }
            } else {
                loadState = 0;
            }
            // Any successful load re-enables input. The label hides only when connected and
            // otherwise shows the disconnect notice.
            msgAdapter.setLoadingVisible(false);
            setInputEnabled(true);
            if (IJmIM.NetworkStatus.CONNECTED.equals(chatIM.getConnectionStatus())) {
                tvLoading.setVisibility(GONE);
            } else {
                showError(getContext().getString(R.string.im_disconnect_tip), false);
            }
            if (loginPending) {
                loginPending = false;
                Toast.makeText(getContext(), "登录成功", Toast.LENGTH_SHORT).show();
            }

            // First-load extras: the blocked tip, the product card, and in burn mode the burn tip
            // for 3 s, which hides the follow prompt. onChatShown is called last.
            if (firstLoadLocalMsg) {
                addBlockTip();
                sendProductCard();
                firstLoad = false;

                if (isNormalSecurity) {
                    burnTipView.setVisibility(GONE);
                } else {
                    burnTipView.setVisibility(VISIBLE);
                    attentionFriendLayout.setVisibility(GONE);
                    uiHandler.sendEmptyMessageDelayed(9004, 3000);
                }

                if (listener != null) {
                    listener.onChatShown();
                }
            }

        } else {
            // A failed load only hides the in-list indicator; onLocalLoadError has already shown
            // the error.
            msgAdapter.setLoadingVisible(false);
        }
    }

    void addBlockTip() {
        // Adds a local tip row, not sent, when the receiver is on the blacklist. It runs only
        // during a first load or after a pending login, and a blank nickname is replaced with a
        // generic placeholder.
        if (firstLoad || loginPending) {
            List<String> toBlackList = FriendshipManager.getInstance(getContext()).getBlacklistIds();
            if (toBlackList != null && toBlackList.size() != 0 && toBlackList.contains(conversationId)) {
                IMMessageBuilder imBuilder = new IMMessageBuilder(getContext(), "0");
                imBuilder.setContentType("TEXT").setOperationType("TIP");
                imBuilder.build();
                IMTextMsg textMsg = (IMTextMsg) imBuilder.getNextBody();

                String forbiddenName = nickname;
                if (TextUtils.isEmpty(forbiddenName.trim())) {
                    forbiddenName = "对方";
                }
                textMsg.text = "您已屏蔽" + forbiddenName + "的对话";
                msgAdapter.addMessage(imBuilder.getHeader());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_back:
            case R.id.btn_right_back:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            case R.id.btn_attention_friend:
                // The button stays disabled until followUser's callbacks enable it, so repeated
                // taps cannot start several follow requests.
                attentionButton.setEnabled(false);
                followUser();
                break;
            case R.id.btn_send_msg:
                // Send checks run in order. Empty text does nothing. Login status 3, a closed chat
                // and a private chat closed by config each show a toast. Whitespace-only text
                // shows a warning. Only then is the text sent.
                String msgContent = inputEdit.getText().toString();
                if (TextUtils.isEmpty(msgContent)) {
                    return;
                }
                if (chatIM.getLoginStatus() == 3) {
                    Toast.makeText(getContext(), R.string.im_chat_logout_cannot_send_msg, Toast.LENGTH_LONG).show();
                    return;
                }
                if (isClosed) {
                    if (TextUtils.isEmpty(closeMessage)) {
                        closeMessage = getContext().getString(R.string.im_close_tip);
                    }
                    Toast.makeText(getContext(), closeMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ChatConfigHolder.chatManager.privateChatStatus.equals("CLOSE_PRIVATE_CHAT")) {
                    Toast.makeText(getContext(), ChatConfigHolder.chatManager.forbiddenDesc, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(msgContent.trim())) {
                    Toast.makeText(getContext(), "发送消息不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendText();
                break;
            case R.id.btn_userinfo:
                // Sets active again before opening the profile, so onDetach still does its cleanup
                // for this navigation.
                uiHandler.sendEmptyMessage(9014);
                Intent userInfoIntent = new Intent(getContext(), OwnerActivity.class);
                userInfoIntent.putExtra("uid", conversationId);
                getContext().startActivity(userInfoIntent);
                break;
            case R.id.icon_change_burn_scenes:
                // 切换发送消息安全等级
                isNormalSecurity = !isNormalSecurity;
                refreshBottomUi();
                if (isNormalSecurity) {
                    burnTipView.setVisibility(GONE);
                    uiHandler.removeMessages(9004);
                } else {
                    burnTipView.setVisibility(VISIBLE);
                    attentionFriendLayout.setVisibility(GONE);
                    uiHandler.sendEmptyMessageDelayed(9004, 3000);
                }
                scrollToBottom();
                break;
            case R.id.layout_first_use_burn_msg_tip:
                firstUseBurnTip.setVisibility(GONE);
                break;
            case R.id.tv_chat_loading:
                // The retry label shows loading again, records a pending login if the status is 3,
                // and reruns checkAndLoad with input off.
                tvLoading.setEnabled(false);
                tvLoading.setText(R.string.im_msg_loading_tip);
                if (chatIM.getLoginStatus() == 3) {
                    loginPending = true;
                }
                setInputEnabled(false);
                checkAndLoad();
                break;
            case R.id.icon_emoji:
                // Emoji button using the emojiState codes. With the panel open, it sets 16387 and
                // closes the panel; the layout listener then shows the keyboard on a layout with
                // no bottom change. With the panel closed and the keyboard up, it sets 16386 and
                // closes the keyboard; the listener opens the panel when the bottom moves down.
                // Otherwise the panel opens at once. In panel mode 0 the view grows by
                // emojiLayoutHeight. The bar is redrawn now, except for 16386, where the listener
                // redraws it.
                emojiState = 16385;
                if (emojiLayout.getVisibility() == VISIBLE) {
                    emojiState = 16387;
                    hideEmojiPanel();
                } else {
                    if (keyboardShown) {
                        emojiState = 16386;
                        hideKeyboard();
                    } else {
                        emojiState = 16385;
                        emojiLayout.setVisibility(VISIBLE);
                        scrollToBottom();
                    }
                    if (panelMode != 1) {
                        setViewHeight(savedViewHeight + emojiLayoutHeight);
                    }
                }
                if (emojiState != 16386) {
                    refreshBottomUi();
                }
                break;
            case R.id.icon_msg_type:
                // Switching to voice is refused while the room state is 2. Text mode opens the
                // keyboard and shows send or toggle according to the input's content; voice mode
                // closes the keyboard and the panel. The follow prompt shows only when not
                // followed and the burn tip is hidden.
                if (isTextMode && JavRoom.getRoomState() == 2) {
                    Toast.makeText(getContext(), R.string.can_not_play_sound_in_live, Toast.LENGTH_SHORT).show();
                    return;
                }
                // 切换消息类型
                isTextMode = !isTextMode;
                if (isTextMode) {
                    showKeyboard();
                    if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                        sendButton.setVisibility(GONE);
                        burnSceneIcon.setVisibility(VISIBLE);
                    } else {
                        sendButton.setVisibility(VISIBLE);
                        burnSceneIcon.setVisibility(GONE);
                    }
                } else {
                    burnSceneIcon.setVisibility(VISIBLE);
                    sendButton.setVisibility(GONE);
                    hideEmojiPanel();
                    hideKeyboard();
                }
                if (isFollowed) {
                    attentionFriendLayout.setVisibility(GONE);
                } else {
                    if (burnTipView.getVisibility() != VISIBLE) {
                        attentionFriendLayout.setVisibility(VISIBLE);
                    } else {
                        attentionFriendLayout.setVisibility(GONE);
                    }
                }
                refreshBottomUi();
                break;
            case R.id.icon_close_tip:
                // Hides the play-mode tip at once by replacing the pending delayed hide.
                uiHandler.removeMessages(9011);
                uiHandler.sendEmptyMessage(9011);
                break;
            default:
                break;
        }
    }

    public void setChatListener(ChatViewCallbacks.ChatViewListener onChatListener) {
        listener = onChatListener;
    }

    void setViewHeight(int viewHeight) {
        // Example with a long side of 1920: 800 gives panel mode 0, height 800 and the right back
        // button; 0 or 2000 give mode 1, MATCH_PARENT, the left back button and the user-info
        // button.
        int maxHeight = DisplayUtils.getLongSide(getContext());

        if (viewHeight > 0 && viewHeight <= maxHeight) {
            panelMode = 0;
            userInfoIcon.setVisibility(GONE);
            btnLeftBack.setVisibility(GONE);
            btnRightBack.setVisibility(VISIBLE);
        } else {
            panelMode = 1;
            btnLeftBack.setVisibility(VISIBLE);
            userInfoIcon.setVisibility(VISIBLE);
            btnRightBack.setVisibility(GONE);
            viewHeight = LayoutParams.MATCH_PARENT;
        }

        ViewGroup.LayoutParams layoutParams = chatViewLayout.getLayoutParams();
        layoutParams.height = viewHeight;
        chatViewLayout.setLayoutParams(layoutParams);
    }

    void refreshBottomUi() {
        // Derives the bottom bar only from isTextMode, isNormalSecurity, the emoji panel's
        // visibility and isFollowed, so callers change those first and then call this. While the
        // panel is open, the emoji button shows the text icon. The follow prompt is set only in
        // normal mode; burn mode leaves it as it is.
        if (isTextMode) {
            inputEdit.setVisibility(VISIBLE);
            emojiIcon.setVisibility(VISIBLE);
            soundButton.setVisibility(GONE);
            if (isNormalSecurity) {
                msgTypeIcon.setBackgroundResource(com.selrelor.web.R.drawable.im_chat_sound_normal);
                inputEdit.setBackgroundResource(R.drawable.im_chat_bottom_bg_inside_normal);
            } else {
                msgTypeIcon.setBackgroundResource(com.selrelor.web.R.drawable.im_chat_sound_burn);
                inputEdit.setBackgroundResource(R.drawable.im_chat_bottom_bg_inside_burn);
            }
        } else {
            inputEdit.setVisibility(GONE);
            soundButton.setVisibility(VISIBLE);
            emojiIcon.setVisibility(GONE);
            if (isNormalSecurity) {
                msgTypeIcon.setBackgroundResource(com.selrelor.web.R.drawable.im_chat_text_normal);
                soundButton.setBackgroundResource(R.drawable.im_chat_sound_selector_normal);
                soundButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_security_normal));
            } else {
                msgTypeIcon.setBackgroundResource(com.selrelor.web.R.drawable.im_chat_text_burn);
                soundButton.setBackgroundResource(R.drawable.im_chat_sound_selector_burn);
                soundButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_security_burn));
            }
        }

        if (isNormalSecurity) {
            if (emojiLayout.getVisibility() == VISIBLE) {
                emojiIcon.setImageResource(com.selrelor.web.R.drawable.im_chat_text_normal);
            } else {
                emojiIcon.setImageResource(com.selrelor.web.R.drawable.im_emoji_normal);
            }
            burnSceneIcon.setBackgroundResource(com.selrelor.web.R.drawable.im_security_normal);
            if (isFollowed) {
                attentionFriendLayout.setVisibility(GONE);
            } else {
                attentionFriendLayout.setVisibility(VISIBLE);
            }
        } else {
            if (emojiLayout.getVisibility() == VISIBLE) {
                emojiIcon.setImageResource(com.selrelor.web.R.drawable.im_chat_text_burn);
            } else {
                emojiIcon.setImageResource(com.selrelor.web.R.drawable.im_emoji_burn);
            }
            burnSceneIcon.setBackgroundResource(com.selrelor.web.R.drawable.im_security_burn);
        }

    }

    void hideKeyboard() {
        SocialUtils.setSoftInputVisible(getContext(), inputEdit, false);
    }

    public void showKeyboard() {
        showKeyboardDelayed(0L);
    }

    public void showKeyboardDelayed(long timeDelayed) {
        // Runs through uiHandler after the given delay; restoreDraft passes 100 ms. The context is
        // cast to IMChatActivity, so the view must live in that activity.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputEdit.setFocusable(true);
                inputEdit.setFocusableInTouchMode(true);
                inputEdit.requestFocus();
                inputEdit.setSelection(inputEdit.getText().length());
                IMChatActivity imChatActivity = (IMChatActivity) getContext();
                SocialUtils.setSoftInputVisible(imChatActivity, inputEdit, true);
            }
        }, timeDelayed);
    }

    void scrollToBottom() {
        // Does nothing on an empty adapter, which keeps it from scrolling to position -1.
        int count = msgAdapter.getItemCount();
        if (count != 0) {
            layoutManager.scrollToPositionWithOffset(
                    msgAdapter.getItemCount() - 1,
                    0);
        }
    }

    public void onDetach() {
        // Works only while active is true. It stops recording and playback, releases the helper's
        // sensor listener and wake lock, saves the draft, and removes this view's four listeners
        // from the shared media helper.
        if (active) {
            if (mediaHelper != null) {
                mediaHelper.stopRecord();
                mediaHelper.stop();
                mediaHelper.unRegisterSensorEventListener();
                mediaHelper.releaseProximityWakeLock();
            }
            if (msgAdapter != null) {
                msgAdapter.stopSound();
            }

            saveDraft();

            //remove
            mediaHelper.removeEventListener(eventListener);
            mediaHelper.removeDecibelChangeListener(decibelListener);
            mediaHelper.removePlayingDistanceListener(distanceListener);
            mediaHelper.removeVolumeChangeListener(volumeListener);
        }
    }

    /**
     * 回到页面
     */
    public void onAttach() {
        // Mirror of onDetach, also gated by active. It refreshes the close state and the draft.
        // After the first load, it either shows the logged-out label (status 3) or reloads the
        // newest page, then sets the follow prompt. The four media listeners are registered last,
        // even before the first load finishes.
        if (active) {
            requestIsClose();
            restoreDraft();
            if (!firstLoad) {
                isFollowed = FriendshipManager.getInstance(getContext()).hasFollowed(conversationId);
                if (chatIM != null && chatIM.getLoginStatus() == 3) {
                    tvLoading.setVisibility(VISIBLE);
                    tvLoading.setText(R.string.im_chat_logout);
                    tvLoading.setEnabled(true);
                    setInputEnabled(false);
                } else {
                    firstLoad = true;
                    loadLocalMessages(true);
                }

                if (isFollowed) {
                    attentionFriendLayout.setVisibility(GONE);
                } else {
                    if (burnTipView.getVisibility() != VISIBLE) {
                        attentionFriendLayout.setVisibility(VISIBLE);
                    } else {
                        attentionFriendLayout.setVisibility(GONE);
                    }
                }
            }

            //register
            mediaHelper.addEventListener(eventListener);
            mediaHelper.addDecibelChangeListener(decibelListener);
            mediaHelper.addPlayingDistanceListener(distanceListener);
            mediaHelper.addVolumeChangeListener(volumeListener);
        }
    }

    public void onRelease() {
        // Final cleanup: unregisters imHandler and marks the conversation read, with an empty id
        // in place of null. It stops recording and playback, saves the level and mode preferences,
        // hides the keyboard and releases the press-sound player, after which SoundPlayer.play
        // does nothing.
        if (chatIM != null) {
            chatIM.unregisterHandler(imHandler);
            if (TextUtils.isEmpty(conversationId)) {
                conversationId = "";
            }
            chatIM.setMsgRead(conversationId, null);
        }
        if (mediaHelper != null) {
            mediaHelper.stopRecord();
            mediaHelper.stop();
        }
        if (msgAdapter != null) {
            msgAdapter.stopSound();
        }
        saveChatPrefs();
        hideKeyboard();
        if (soundPlayer != null) {
            soundPlayer.release();
        }
    }


    public void showFirstUseTip() {
        // Shown for 3 s; a tap or a back press hides it sooner.
        firstUseBurnTip.setVisibility(VISIBLE);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                firstUseBurnTip.setVisibility(GONE);
            }
        }, 3000);
    }

    void hideBurnTip() {
        if (burnTipView.getVisibility() == VISIBLE) {
            // Runs from the 9004 step and leaves an already hidden tip alone. The animation moves
            // the tip up by its own height over 300 ms; when it ends, the tip is hidden and the
            // follow prompt is shown if the receiver is not followed.
            shakeAnimation.setDuration(300);
            shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    burnTipView.setVisibility(GONE);
                    if (isFollowed) {
                        attentionFriendLayout.setVisibility(GONE);
                    } else {
                        attentionFriendLayout.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            burnTipView.startAnimation(shakeAnimation);
        }
    }

    /**
     * 点击返回键
     *
     * @return 是否已处理
     */
    public boolean onBackPressed() {
        // Back closes the first-use tip first, then the emoji panel. Returning false tells the
        // host the press was not consumed.
        if (firstUseBurnTip.getVisibility() == VISIBLE) {
            firstUseBurnTip.setVisibility(GONE);
            return true;
        }
        if (emojiLayout.getVisibility() == VISIBLE) {
            hideEmojiPanel();
            refreshBottomUi();
            return true;
        }
        return false;
    }

    /**
     * 保存配置：
     */
    void saveChatPrefs() {
        // Stores the level and the mode under the user-scoped keys; apply writes them
        // asynchronously.
        SharedPreferences sp = getContext().getSharedPreferences("chat_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(securityPrefKey, isNormalSecurity);
        editor.putBoolean(msgTypePrefKey, isTextMode);
        editor.apply();
    }

    void restoreDraft() {
        if (chatIM != null) {
            // The draft's first body is read as text. A non-empty draft fills the input, marks the
            // draft for deletion on the next send, and opens the keyboard after 100 ms. Send and
            // toggle visibility follow whether the voice button is showing.
            IM draft = chatIM.getDraft(conversationId);
            if (draft != null && draft.getNextBody() != null) {
                IMTextMsg textMsg = (IMTextMsg) draft.getNextBody();
                String draftText = textMsg.text;
                if (!TextUtils.isEmpty(draftText)) {
                    draftCleared = false;
                    inputEdit.setText(textMsg.text);
                    if (soundButton.getVisibility() == VISIBLE) {
                        sendButton.setVisibility(GONE);
                        burnSceneIcon.setVisibility(VISIBLE);
                    } else {
                        sendButton.setVisibility(VISIBLE);
                        burnSceneIcon.setVisibility(GONE);
                    }
                    showKeyboardDelayed(100);
                }
            }
        }
    }

    void saveDraft() {
        if (inputEdit != null && chatIM != null) {
            // Builds a DRAFT text at the current level, with receiver fields from fillHeader.
            // Empty input saves an empty text, and any other input is trimmed first.
            IMMessageBuilder builder = new IMMessageBuilder(getContext(), isNormalSecurity ? "0" : "1");
            builder.setContentType("TEXT").setOperationType("DRAFT");
            builder.build();
            IMHeader imHeader = (IMHeader) builder.getHeader();
            fillHeader(imHeader);
            IMTextMsg textMsg = (IMTextMsg) builder.getNextBody();
            if (TextUtils.isEmpty(inputEdit.getText())) {
                textMsg.text = "";
            } else {
                textMsg.text = inputEdit.getText().toString().trim();
            }
            chatIM.saveDraft(builder.getHeader());
        }
    }

    /**
     * 加载配置：
     * 职责：加载消息类型以及安全等级
     */
    void loadPrefs() {
        SharedPreferences sp = getContext().getSharedPreferences("chat_preference", Context.MODE_PRIVATE);

        // Each setting is read first from the key without the user prefix. If that key exists, its
        // value is moved to the user-scoped key and the old key deleted; otherwise the scoped key
        // is read. Both settings default to true, meaning normal level and text mode.
        if (sp.contains("chat_security_" + conversationId)) {
            isNormalSecurity = sp.getBoolean(
                    "chat_security_" + conversationId, true);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(securityPrefKey, isNormalSecurity);
            editor.remove("chat_security_" + conversationId);
            editor.apply();
        } else {
            isNormalSecurity = sp.getBoolean(securityPrefKey, true);
        }

        if (sp.contains("chat_msg_type_" + conversationId)) {
            isTextMode = sp.getBoolean("chat_msg_type_" + conversationId, true);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(msgTypePrefKey, isTextMode);
            editor.remove("chat_msg_type_" + conversationId);
            editor.apply();
        } else {
            isTextMode = sp.getBoolean(msgTypePrefKey, true);
        }
    }

    void setInputEnabled(boolean value) {
        setEnabledStates(value, value);
    }

    void setEnabledStates(boolean normal, boolean except) {
        // The voice button takes the second flag, so recording mode can disable everything else
        // while the held button stays enabled.
        if (recyclerView != null) {
            recyclerView.setEnabled(normal);
        }
        if (msgTypeIcon != null) {
            msgTypeIcon.setEnabled(normal);
        }
        if (burnSceneIcon != null) {
            burnSceneIcon.setEnabled(normal);
        }
        if (sendButton != null) {
            sendButton.setEnabled(normal);
        }
        if (inputEdit != null) {
            inputEdit.setEnabled(normal);
        }
        if (soundButton != null) {
            soundButton.setEnabled(except);
        }
        if (firstUseBurnTip != null) {
            firstUseBurnTip.setEnabled(normal);
        }
        if (emojiIcon != null) {
            emojiIcon.setEnabled(normal);
        }
    }

    void setRecordingMode(boolean value) {
        // isRecording also makes the list swallow touches, and the user-info and left back buttons
        // are locked while it is set.
        isRecording = value;
        if (value) {
            userInfoIcon.setEnabled(false);
            btnLeftBack.setEnabled(false);
            setEnabledStates(false, true);
        } else {
            userInfoIcon.setEnabled(true);
            btnLeftBack.setEnabled(true);
            setEnabledStates(true, true);
        }
    }

    /**
     * 取消录音
     */
    void cancelRecording() {
        // Stops the press sound, which also drops the pending vibrate and start steps, then stops
        // the recorder and leaves recording mode. Cancel gestures and discarded recordings both
        // end here.
        soundPlayer.stop();
        mediaHelper.stopRecord();
        slideUpCancelTip.setVisibility(GONE);
        releaseCancelContainer.setVisibility(GONE);
        setRecordingMode(false);
    }

    void updateEmojiPages() {
        // 20 emoji per page, rounded up: 45 emoji give 2 full pages with a remainder of 5, so 3
        // pages. With one page or none the dots are hidden; otherwise they are rebuilt with the
        // current page filled, each dot after the first spaced by dp_10.
        int remainder = emojiList.size() % 20;
        pageCount = emojiList.size() / 20;
        if (remainder != 0) {
            pageCount = pageCount + 1;
        }
        if (pageCount <= 1) {
            circleLayout.setVisibility(GONE);
        } else {
            circleLayout.setVisibility(VISIBLE);
            circleLayout.removeAllViews();

            int width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_7);
            int height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_7);
            int marginLeft = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);

            for (int i = 0; i < pageCount; i++) {
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                if (i == currentPage) {
                    imageView.setBackgroundResource(R.drawable.circle_emoji_selected);
                } else {
                    imageView.setBackgroundResource(R.drawable.circle_emoji_unselected);
                }
                if (i != 0) {
                    layoutParams.leftMargin = marginLeft;
                }
                imageView.setLayoutParams(layoutParams);
                circleLayout.addView(imageView);
            }
        }
    }

    void hideEmojiPanel() {
        // In panel mode 0, the height returns to savedViewHeight, undoing the growth from the
        // emoji button.
        if (panelMode != 1) {
            setViewHeight(savedViewHeight);
        }
        emojiLayout.setVisibility(GONE);
    }

    /**
     * Plays the press sound. Its completion drives the vibrate-then-record chain through
     * uiHandler, and stop cuts that chain.
     */
    class SoundPlayer {
        MediaPlayer player;

        boolean shouldVibrate = true;

        SoundPlayer(Context context) {
            this.player = MediaPlayer.create(context, com.selrelor.web.R.raw.im_chat_sound_pressed);
            attachListener();
        }

        void attachListener() {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Only a play that was not stopped leads to 9007. stop clears shouldVibrate,
                    // so a completion after stopping starts nothing.
                    if (shouldVibrate) {
                        uiHandler.sendEmptyMessage(9007);
                    } else {
                        shouldVibrate = false;
                    }

                }
            });
        }

        public void play() {
            if (player != null) {
                // A sound already playing is rewound, so each press starts it from the beginning.
                if (player.isPlaying()) {
                    player.pause();
                    player.seekTo(0);
                }
                shouldVibrate = true;
                player.start();
            }
        }

        public void stop() {
            // Pending 9007 and 9081 are removed so a released press cannot still start recording,
            // and 9082 cancels any vibration in progress.
            if (player != null && player.isPlaying()) {
                player.pause();
                player.seekTo(0);
                shouldVibrate = false;
            }
            if (uiHandler.hasMessages(9007)) {
                uiHandler.removeMessages(9007);
            }

            if (uiHandler.hasMessages(9081)) {
                uiHandler.removeMessages(9081);
            }
            uiHandler.sendEmptyMessage(9082);
        }

        private void release() {
            // Nulls the player so that play and stop skip it after release.
            if (player != null) {
                player.release();
                player = null;
            }
        }

    }
}
