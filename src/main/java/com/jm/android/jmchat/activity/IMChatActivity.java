/*
 * Hosts one chat conversation, either a private chat or a translucent full-screen live-room chat,
 * chosen by the intent's "is_live_chat" extra. onCreate sends the user away when the "uid" extra
 * is missing or nobody is logged in; otherwise it builds an IMChatView, copies intent extras into
 * it, wires its callbacks, and listens for a close broadcast. The lifecycle methods forward
 * attach, detach and release to the view. A close broadcast in live mode can set a pending flag,
 * and onDestroy then broadcasts a request to show a floating window for the closed user.
 */
package com.jm.android.jmchat.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.dialog.FirstEnterChatDialog;
import com.jm.android.jmav.avroom.AvRoomOverlay;
import com.jm.android.jmchat.bean.ChatProductBean;
import com.jm.android.jmchat.view.ChatViewCallbacks;
import com.jm.android.jmchat.view.IMChatView;
import com.jm.android.jmim.JmIMMediaHelper;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.statistics.Statistics;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@NBSInstrumented
public class IMChatActivity extends Activity {
    IMChatView chatView;
    /**
     * Read from the intent after the login check; decides the theme, the chat source value,
     * whether the close broadcast is obeyed and whether tapping empty space closes the chat.
     */
    boolean liveChat = false;
    /**
     * Set only by the close broadcast and consumed once in onDestroy, where it is reset to false
     * after the floating-window broadcast is sent.
     */
    boolean floatingPending = false;
    /**
     * True when the "is_first_enter_chat" preference is empty; cleared the first time onChatShown
     * runs, so the dialog appears at most once per activity instance.
     */
    private boolean firstEnter = false;
    private String chatUid = "";
    private String closeUserId = "";
    public String sourceFrom = "";

    /**
     * Filled by initChatData from the "chat_view_height" extra, default 0, and passed to
     * setupChat, so initChatData must run first.
     */
    private int chatViewHeight = 0;

    // 接收窗口关闭通知
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.jmchat.close.chatview":
                    // A private chat ignores this broadcast, so only live-room chats can be closed
                    // remotely.
                    if (liveChat) {
                        floatingPending = intent.getBooleanExtra("display_floating", false);
                        closeUserId = intent.getStringExtra("user_id");
                        finish();
                    }
                    break;
            }
        }
    };

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every exit from onCreate, including the two early returns, must end with
        // activityCreateEndIns so the trace started here is closed.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        chatUid = getIntent().getStringExtra("uid");
        // Without a conversation id there is nothing to open, so the activity shows a toast and
        // finishes before any view or receiver is set up.
        if (TextUtils.isEmpty(chatUid)) {
            Toast.makeText(this,"初始化失败",Toast.LENGTH_SHORT).show();
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // When nobody is logged in, the chat extras are forwarded to the login screen together
        // with request code 2035, and this instance finishes without registering the receiver.
        if (!SocialEntryManager.isLogin(this)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            intent.putExtra("requestcode", 2035);
            intent.putExtra("uid", chatUid);
            intent.putExtra("nickname", getIntent().getStringExtra("nickname"));
            intent.putExtra("chat_view_height", getIntent().getIntExtra("chat_view_height", 0));
            intent.putExtra("is_live_chat", getIntent().getBooleanExtra("is_live_chat", false));
            startActivity(intent);
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        liveChat = getIntent().getBooleanExtra("is_live_chat", false);
        // The view is built before either branch so both can set its chatSource; the two modes use
        // different values, 20482 and 20481.
        chatView = new IMChatView(this);

        if (liveChat) {
            // 直播聊天
            setTheme(android.R.style.Theme_Translucent_NoTitleBar);

            // 全屏隐藏状态栏，状态栏被唤出后重新隐藏
            final View decorView = getWindow().getDecorView();
            // Hides the status bar; the listener below sets it again whenever the system clears
            // the full-screen bit, for example after the user swipes the bar down.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                }
            });

            chatView.chatSource = 20482;
        } else {
            // 个人聊天
            setTheme(android.R.style.Theme_NoTitleBar);

            chatView.chatSource = 20481;
        }
        setContentView(chatView);

        // An empty or missing preference counts as a first visit; any non-empty stored value means
        // the tip dialog is skipped.
        firstEnter = TextUtils.isEmpty(AvRoomOverlay.getPreference(this, "is_first_enter_chat"));

        // Order matters: initChatData sets chatViewHeight and the view fields, the listeners need
        // the view in place, and setupChat then reads the height.
        initChatData();
        bindChatListeners();

        chatView.setupChat(chatViewHeight);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jmchat.close.chatview");
        // The receiver is registered only on this full path, which is why onDestroy wraps
        // unregisterReceiver in a try block for the early-return cases.
        registerReceiver(closeReceiver, intentFilter);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化聊天数据
     */
    private void initChatData() {
        /** 跳转来源*/
        sourceFrom = getIntent().getStringExtra("key_from_where");
        // The source page is stored on the view and, when present, logged as a page event with the
        // current time.
        chatView.fromPage = sourceFrom;
        if (!TextUtils.isEmpty(sourceFrom)) {
            Statistics.onPageEvent("c_page_chat_room", sourceFrom, "", "", System.currentTimeMillis(), "", "");
        }

        String nickname = getIntent().getStringExtra("nickname");
        String avatar = getIntent().getStringExtra("avatar");
        String vip = getIntent().getStringExtra("vip");
        String live_grade = getIntent().getStringExtra("live_grade");
        String productShortName = getIntent().getStringExtra("product_short_name");
        String productUrl = getIntent().getStringExtra("product_url");
        // Decoding happens only when both product extras are present; otherwise nickname, avatar,
        // vip and grade reach the view exactly as they arrived, still URL-encoded.
        if (!TextUtils.isEmpty(productShortName) && !TextUtils.isEmpty(productUrl)) {
            ChatProductBean product = new ChatProductBean();
            try {
                product.productShorName = URLDecoder.decode(productShortName, "utf-8");
                product.productUrl = URLDecoder.decode(productUrl, "utf-8");
                if (!TextUtils.isEmpty(avatar))
                    avatar = URLDecoder.decode(avatar, "utf-8");
                if (!TextUtils.isEmpty(live_grade))
                    live_grade = URLDecoder.decode(live_grade, "utf-8");
                if (!TextUtils.isEmpty(nickname))
                    nickname = URLDecoder.decode(nickname, "utf-8");
                if (!TextUtils.isEmpty(vip))
                    vip = URLDecoder.decode(vip, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // On a malformed escape such as "a%zz", URLDecoder throws IllegalArgumentException
                // and both product fields go back to their raw values. Any of avatar, grade,
                // nickname or vip that were decoded before the failure stay decoded.
                e.printStackTrace();
                product.productShorName = productShortName;
                product.productUrl = productUrl;
            }
            chatView.productInfo = product;
        }
        chatView.liveGrade = live_grade;

        // 设置窗口数据
        chatView.nickname = nickname;
        chatView.avatarUrl = avatar;

        chatView.vipGrade = vip;
        chatView.conversationId = chatUid;

        // Missing extra yields 0, which setupChat receives unchanged.
        chatViewHeight = getIntent().getIntExtra("chat_view_height", 0);

        Statistics.onEvent2(this, "cm_page_channel_detail");
    }

    /**
     * Connects view events to the activity. Errors can re-enter the social flow, close finishes
     * the activity, and the first display may show the tip dialog. In live mode a tap on the root
     * content acts like the back key.
     */
    private void bindChatListeners() {
        chatView.setChatListener(new ChatViewCallbacks.ChatViewListener() {
            @Override
            public void onError(int errorCode) {
                switch (errorCode) {
                    // Only error code -36865 is handled; it sends the user back through
                    // SocialEntryManager, and every other code is ignored.
                    case -36865:
                        SocialEntryManager.getInstance().enter(IMChatActivity.this);
                        break;
                }
            }

            @Override
            public void onClose() {
                // 关闭聊天界面
                IMChatActivity.this.finish();
            }

            @Override
            public void onChatShown() {
                if (firstEnter) {
                    // 首次进入聊天窗口，展示提示对话框
                    FirstEnterChatDialog mFirstEnterChatDialog = new FirstEnterChatDialog(IMChatActivity.this, messageHandler);
                    boolean isDestroyed = false;

                    // isDestroyed exists only from API 17, so on older devices only isFinishing
                    // guards against showing a dialog on a dead window.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                        isDestroyed = IMChatActivity.this.isDestroyed();
                    if (!IMChatActivity.this.isFinishing() && !isDestroyed)
                        mFirstEnterChatDialog.show();

                    // Cleared even when the dialog was not shown because the activity was closing,
                    // so it is never retried.
                    firstEnter = false;
                }
            }
        });

        if (liveChat) {
            // 直播聊天时点击空白处使聊天窗口收起
            findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onBackPressed();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // chatView stays null when onCreate returned early, hence the null checks here and in the
        // other lifecycle methods.
        if (null != chatView)
            chatView.onAttach();
        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != chatView)
            chatView.onDetach();
        MobclickAgent.onPause(this);
    }

    @Override
    public void finish() {
        // The result code must be set before super.finish, or the caller would not receive 3001.
        setResult(3001);
        super.finish();

        // The view is released on every finish path, including the remote close broadcast and the
        // onClose callback.
        if (null != chatView)
            chatView.onRelease();
    }

    @Override
    public void onBackPressed() {
        if (null != chatView) {
            // A true return means the view handled back itself, for example by collapsing
            // something, so the activity stays open.
            if (chatView.onBackPressed())
                return;
            chatView.onRelease();
        }
        super.onBackPressed();
    }

    /**
     * Handed to FirstEnterChatDialog in onChatShown; only what == 4369 is acted on.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 4369:
                    if (chatView != null)
                        chatView.loadLocalMessages(true);
                    break;
            }
            // Returning false lets Handler's own handleMessage also run after this callback.
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 注销传感器
        JmIMMediaHelper.getInstance(this).unRegisterSensorEventListener();
        // 释放wakeLock
        JmIMMediaHelper.getInstance(this).releaseProximityWakeLock();

        try {
            // unregisterReceiver throws when the receiver was never registered, which happens
            // after either early return in onCreate.
            unregisterReceiver(closeReceiver);
        } catch (Exception e) {
        }

        if (floatingPending) {
            // 开启浮窗显示
            Intent startFloatViewIntent = new Intent("action.display.pip");
            // Prefers the user id from the close broadcast and falls back to this chat's uid when
            // it is empty.
            startFloatViewIntent.putExtra("uid", TextUtils.isEmpty(closeUserId) ? chatUid : closeUserId);
            startFloatViewIntent.putExtra("key_from_where", "c_page_chat_room");
            startFloatViewIntent.putExtra("start_activity_action", OwnerActivity.class.getName());
            sendBroadcast(startFloatViewIntent);
            floatingPending = false;
        }
    }

    /**
     * Callers outside an Activity, such as a service or application context, must start activities
     * in a new task, so NEW_TASK is added only in that case.
     */
    public static void openChat(Context context, Bundle bundle) {
        Intent intent = new Intent(context, IMChatActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Needs an Activity to receive the result; this activity always sets 3001 in finish.
     */
    public static void openChatForResult(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, IMChatActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
