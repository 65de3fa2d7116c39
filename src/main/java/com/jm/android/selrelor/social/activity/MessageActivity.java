/*
 * Shows community messages under three tabs (comments, new fans and likes), with one
 * MsgListBindData per tab holding its list views and loading state. The tab, badge, icon and title
 * arrays are all indexed by the Tab ordinal, 0 to 2. initPages binds the views, hands clicks and
 * list messages to MessageController, and reads the starting tab from the intent. Data is not
 * loaded there: once SocialEntryManager reports a finish to the registered listener, messages are
 * fetched and switchTab shows the chosen tab. A broadcast receiver owned by the controller is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.jm.android.selrelor.social.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jmav.social.FinishCallbacks;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.MsgListBindData;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.controller.MessageController;
import com.jm.android.selrelor.statistics.Statistics;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.analytics.MobclickAgent;

@NBSInstrumented
public class MessageActivity extends SelreLorBaseActivity{

    private static final String TAG = MessageActivity.class.getSimpleName();

    /**
     * Alternate tab names accepted from the intent extra and mapped by position, so "fans"
     * (ordinal 1) selects newfan_message.
     */
    public static enum TabOld {comment, fans, praise}
    /**
     * Declaration order must match the layout's tab_*_1..3 ids and the mListBindDatas order, since
     * ordinals index every tab array.
     */
    public static enum Tab {comment_message, newfan_message, praise_message}
    /**
     * Default tab, kept when the intent gives no tab or an unreadable one.
     */
    public Tab mUIType = Tab.comment_message;
    public final static String MESSAGETAB = "tabindex";

    public static final int LOAD_MSG_SUCCESS = 100;
    public static final int LOAD_MSG_FAIL = 101;
    public static final int SUCCESS_SHOW_PRAISE = 7;
    public static final int FAILED_SHOW_PRAISE = 8;
    public static final int ERROR_SHOW_PRAISE = 9;
    public static final int MSG_GET_MSG_COUNT = 10;

    public NBSTraceUnit _nbs_trace;
    /**
     * Unread-count badges, one per tab; switchTab uses a visible badge as the signal to refetch
     * messages.
     */
    public TextView mCountView[] =  new TextView[3];
    public TextView mTitleView[] =  new TextView[3];
    /**
     * Built during field initialisation, before onCreate runs; initPages later calls each one's
     * init methods in order.
     */
    public MsgListBindData[] mListBindDatas = {
            new MsgListBindData(this, Tab.comment_message),
            new MsgListBindData(this, Tab.newfan_message),
            new MsgListBindData(this, Tab.praise_message),
    };
    public TextView mListTips;
    public ImageView mListWaterMark;
    public View mListWatermarkWrapper;

    private TextView mTvBack;
    private TextView mTvContent;
    private TextView mTvNaire;
    private MessageController mController;

    private RelativeLayout mTabWrapper[] = new RelativeLayout[3];
    private ImageView mTopLineView[] = new ImageView[3];
    private ImageView mTabIconView[] = new ImageView[3];

    private int mCountId[] = {R.id.tab_count_1, R.id.tab_count_2 , R.id.tab_count_3};
    private int mTabId[] = {R.id.tab_item_1, R.id.tab_item_2 , R.id.tab_item_3};
    private int mTopLineId[] = {R.id.line_top_1, R.id.line_top_2 , R.id.line_top_3};
    private int mTabIconId[] = {R.id.tab_icon_1, R.id.tab_icon_2 , R.id.tab_icon_3};
    private int mTabTextId[] = {R.id.tab_text_1, R.id.tab_text_2 , R.id.tab_text_3};

    /**
     * Per tab, column 0 holds the normal icon and column 1 the selected icon.
     */
    private int mTabIconSrcId[][] = {
            {R.drawable.msg_tab_comment_normal, R.drawable.msg_tab_comment_selected},
            {R.drawable.msg_tab_fans_normal, R.drawable.msg_tab_fans_selected},
            {R.drawable.msg_tab_heart_normal, R.drawable.msg_tab_heart_selected}};

    @Override
    public void initPages() {
        Statistics.onEvent2(this, "cm_page_message");

        mController = new MessageController(this);

        mTvBack = (TextView) findViewById(R.id.tv_title_bar_back);
        // The controller receives back-button and tab clicks through the listener it implements.
        mTvBack.setOnClickListener(mController);

        mTvContent = (TextView)findViewById(R.id.tv_title_bar_content);
        mTvContent.setText("社区消息");

        mTvNaire = (TextView)findViewById(R.id.tv_title_bar_naire);
        mTvNaire.setVisibility(View.GONE);

        mListWaterMark = (ImageView) findViewById(R.id.list_watermark);
        mListTips = findTextView(R.id.list_tips);
        mListWatermarkWrapper = findViewById(R.id.list_back_view);

        for (int i = 0; i < mTabWrapper.length; i++){
            mTabWrapper[i] = (RelativeLayout) findViewById(mTabId[i]);
            mTabWrapper[i].setOnClickListener(mController);
        }

        for (int i = 0; i < mCountView.length; i++){
            mCountView[i] = (TextView) findViewById(mCountId[i]);
            // Badges start hidden; switchTab treats a visible badge as new data.
            mCountView[i].setVisibility(View.GONE);
        }

        for (int i = 0; i < mTopLineView.length; i++){
            mTopLineView[i] = (ImageView) findViewById(mTopLineId[i]);
        }

        for (int i = 0; i < mTabIconView.length; i++){
            mTabIconView[i] = (ImageView) findViewById(mTabIconId[i]);
            // Titles share the icon loop, because both arrays have three entries.
            mTitleView[i] = (TextView) findViewById(mTabTextId[i]);
        }

        for (int i=0; i< mListBindDatas.length; i++) {
            mListBindDatas[i].initControl();
            // Each list gets its own Handler whose messages go to mController, so list events are
            // handled in one place.
            mListBindDatas[i].initPulldownView(new Handler(mController));
            mListBindDatas[i].initListView();
        }
        if (getIntent().getExtras() != null) {
            try{
                String tabType = getIntent().getExtras().getString(MESSAGETAB);
                // Tab.valueOf throws on a null or unknown name, which falls through to the
                // alternate names below.
                mUIType = Tab.valueOf(tabType);
            }catch (Exception e){
                e.printStackTrace();
                try {
                    String tabType = getIntent().getExtras().getString(MESSAGETAB);
                    // For example, "praise" has TabOld ordinal 2, which selects praise_message; if
                    // this also fails, mUIType keeps its previous value.
                    mUIType = Tab.values()[TabOld.valueOf(tabType).ordinal()];
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            }
        }

        // Registered under TAG; onDestroy removes it with the same key.
        SocialEntryManager.getInstance().registerListener(mSocialInitFinishedListener, TAG);
    }

    FinishCallbacks.OnFinishedListener mSocialInitFinishedListener = new FinishCallbacks.OnFinishedListener() {
        @Override
        public void onFinished(int i) {
            // Any code other than 3 triggers a fetch and shows mUIType; code 3 is ignored.
            if (i != 3) {
                if (mController != null) mController.fetchMessages();
                switchTab(mUIType);
            }
        }
    };

    public void switchTab(Tab type) {
        if (type.ordinal() < 0 || type.ordinal() > 3) {
            return;
        }
        // Stored first, because the loops below compare against mUIType and the selected ordinal.
        mUIType = type;

        for (int i = 0; i < mTopLineView.length; i++){
            mTopLineView[i].setBackgroundResource(i  == type.ordinal() ? R.color.msg_select_line_color : R.color.msg_normal_line_color);
            mTopLineView[i].setVisibility(i  == type.ordinal() ? View.VISIBLE : View.INVISIBLE);
            mTabIconView[i].setImageResource(i == type.ordinal() ? mTabIconSrcId[i][1] : mTabIconSrcId[i][0]);
            // Selected and normal title colours are chosen the same way as the line and icon
            // above.
            mTitleView[i].setTextColor(i == type.ordinal() ? -238484 : -4735550);
        }

        if (mListBindDatas != null) {
            for (int i=0 ; i < mListBindDatas.length; i++) {
                if (mUIType.ordinal() == i) {
                    // Clears the tab's stored mMax and passes it, so each switch reloads the list
                    // without a carried-over value.
                    mListBindDatas[i].mMax = null;
                    mListBindDatas[i].requestListData(mListBindDatas[i].mMax);
                }
            }
        }

        // The badge is checked before it is hidden; reversing the order would skip the refetch.
        if (mCountView[type.ordinal()].getVisibility() == View.VISIBLE){
            mController.fetchMessages();
        }
        mCountView[type.ordinal()].setVisibility(View.INVISIBLE);

        for (int i =0; mListBindDatas != null && i < mListBindDatas.length; i++ ) {
            if (type.ordinal() == i) {
                // Only the selected tab's list can be visible; an empty tab shows the controller's
                // empty view instead.
                if (!mListBindDatas[i].mIsEmpty) {
                    mListBindDatas[i].mPullDownView.setVisibility(View.VISIBLE);
                    mListWatermarkWrapper.setVisibility(View.GONE);
                }else {
                    mListBindDatas[i].mPullDownView.setVisibility(View.GONE);
                    mController.updateEmptyView(type);
                }
            } else {
                mListBindDatas[i].mPullDownView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.social_activity_msg;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(this.getClass().getName());//统计耗时，请添加到页面最开始位置
        super.onCreate(bundle);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("message_action");
        intentFilter.addAction("message_pull");
        // mController is only assigned in initPages, so this registration depends on initPages
        // having run during super.onCreate.
        registerReceiver(mController.messageReceiver, intentFilter);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only what onCreate registered, then drops the listener added in initPages.
        if(mController != null && mController.messageReceiver != null) {
            unregisterReceiver(mController.messageReceiver);
        }
        SocialEntryManager.getInstance().unregisterListener(TAG);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Called on every resume, not only the first.
        SocialEntryManager.getInstance().enter(this);
        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so analytics see each visible period.
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i,this.getClass().getName());
        // Records the key event, then returns the base class result unchanged.
        return super.onKeyDown(i,keyEvent);
    }

    @Override
    protected void onRestart() {
        //此处添加页面进入后台后，切换至前台耗时开始的埋点。
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Marks the end of start tracing after super.onStart completes.
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
