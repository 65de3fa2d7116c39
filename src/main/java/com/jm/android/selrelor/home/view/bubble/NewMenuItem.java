/*
 * Renders one popup menu row from a HomeTab, showing an icon and title, and routes to the tab's
 * url when the row is tapped. The route depends on the tab type: develop links are opened
 * directly, sweep links first request camera permission, and any other type goes through the
 * login-checking wrapper. Each row also registers with the shared MessageRedCache subject. Badge
 * updates are posted to a main-thread handler, which refreshes the count bubble and the two circle
 * views.
 */
package com.jm.android.selrelor.home.view.bubble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.pojo.HomeTab;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.uiwidget.messageredview.MessageRedCache;
import com.selrelor.uiwidget.messageredview.ObserverMessageRed;
import com.selrelor.uiwidget.messageredview.SubjectMessageRed;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class NewMenuItem extends RelativeLayout implements ObserverMessageRed {
    public View rootView;
    private CompactImageView iconView;
    private TextView nameView;
    private TextView bigCircleView;
    private TextView smallCircleView;
    private MessageRedCache messageCache;
    private SubjectMessageRed subject;
    private HomeTab tab;
    View.OnClickListener menuClickListener;

    /**
     * Bound to the main looper so observer callbacks from any thread update views on the UI
     * thread.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            //只处理消息支持的逻辑
            if (tab != null && !"message".equals(tab.type)) {
                return;
            }
            switch (msg.what) {
                // message count changed
                case 12990:
                    // Text size shrinks as digits grow: 5 gives 8f and "5", 42 gives 7f, and 150
                    // gives 6f and "99+". A count of zero or below also falls to 6f and shows the
                    // number as is.
                    int count = messageCache.getCount();
                    if (count > 0 && count < 10) {
                        bigCircleView.setTextSize(8f);
                    } else if (count >= 10 && count < 100) {
                        bigCircleView.setTextSize(7f);
                    } else {
                        bigCircleView.setTextSize(6f);
                    }
                    bigCircleView.setText(count > 99 ? "99+" : String.valueOf(count));
                    break;
                // big circle visibility changed
                case 12991:
                    // Copies the cached visibility onto the view; a value other than the three
                    // View constants leaves the view unchanged.
                    switch (messageCache.getBigCircleVisibility()) {
                        case View.VISIBLE:
                            bigCircleView.setVisibility(View.VISIBLE);
                            break;
                        case View.INVISIBLE:
                            bigCircleView.setVisibility(View.INVISIBLE);
                            break;
                        case View.GONE:
                            bigCircleView.setVisibility(View.GONE);
                            break;
                    }
                    break;
                // small circle visibility changed
                case 12992:
                    switch (messageCache.getSmallCircleVisibility()) {
                        case View.VISIBLE:
                            smallCircleView.setVisibility(View.VISIBLE);
                            break;
                        case View.INVISIBLE:
                            smallCircleView.setVisibility(View.INVISIBLE);
                            break;
                        case View.GONE:
                            smallCircleView.setVisibility(View.GONE);
                            break;
                    }
                    break;
            }
        }
    };

    private int[] messageIcons = new int[]{R.drawable.icon_message_top, R.drawable.icon_message_top};


    public NewMenuItem(Context context) {
        this(context, null);
    }

    public NewMenuItem(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors chain here with defStyle -1, so initViews runs once per instance.
     */
    public NewMenuItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_new_home_menu_item, this);
        iconView = ViewUtils.findView(rootView, R.id.iv_menu_icon);
        nameView = ViewUtils.findView(rootView, R.id.tv_menu_name);
        bigCircleView = ViewUtils.findView(rootView, R.id.message_circle_big);
        smallCircleView = ViewUtils.findView(rootView, R.id.message_circle_small);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Taps do nothing without a bound tab and a non-empty url, and in that case
                // menuClickListener is not called either.
                if (tab != null && !TextUtils.isEmpty(tab.url)) {
                    if (TextUtils.equals(tab.type, "develop")) {
                        Router.create(tab.url).start(getContext());
                    } else if (TextUtils.equals(tab.type, "sweep")) {
                        // Camera access is requested at runtime; only when it is granted does the
                        // wrapped url route, and a denial shows a toast instead.
                        AndPermission.with(getContext())
                                .runtime()
                                .permission("android.permission.CAMERA")
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        Router.create(LocalSchemaConstants.requestLoginChecker(tab.url))
                                                .start(getContext());
                                    }
                                })
                                .onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        ToastUtils.show2("功能无法使用，请前往-权限管理-开启相机权限");
                                    }
                                })
                                .start();
                    } else {
                        Router.create(LocalSchemaConstants.requestLoginChecker(tab.url))
                                .start(getContext());
                    }
                    // Called right after the route or permission request is started, so a listener
                    // that closes the popup runs after navigation begins.
                    if (menuClickListener != null) {
                        menuClickListener.onClick(v);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iconView.setScaleTypeFitXY();

        // Registration happens during construction, before bindTab, which is why the handler
        // allows updates while tab is still null.
        messageCache = MessageRedCache.getInstance();
        subject = messageCache.getSub();
        subject.addObserver(this);
        subject.doSomethingCount();
        subject.doSomethingBigCircle();
        subject.doSomethingSmallCircle();
    }

    public void setMenuOnClickListener(OnClickListener listener) {
        menuClickListener = listener;
    }

    /**
     * A null tab is ignored and any previous binding is kept; an empty icon url hides the icon
     * rather than showing a blank image.
     */
    public void bindTab(HomeTab tab) {
        if (tab == null) {
            return;
        }
        this.tab = tab;
        if (!TextUtils.isEmpty(tab.imageIcon)) {
            iconView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(tab.imageIcon, iconView);
        } else {
            iconView.setVisibility(View.GONE);
        }
        nameView.setText(tab.title);
    }

    /**
     * Each observer callback only posts a message code, so the actual update runs later on the
     * main thread.
     */
    @Override
    public void updateCount() {
        messageHandler.sendEmptyMessage(12990);
    }

    @Override
    public void updateBigCircle() {
        messageHandler.sendEmptyMessage(12991);
    }

    @Override
    public void updateSmallCircle() {
        messageHandler.sendEmptyMessage(12992);
    }

}
