/*
 * Shows users found through the signed-in user's Sina Weibo account or phone contacts, with the
 * mode chosen by an intent extra. initData picks the mode, sets the title and adapter, records a
 * per-user first-entry flag in preferences, creates a FindFriendsController with this activity,
 * and wires the click handlers. Public methods such as setmFriends, setWeiboBind,
 * setNoWeiboFriends and setPhoneBind switch the screen between the list and an empty-state panel.
 * Together with the public fields, they are the surface that controller can reach. The lifecycle
 * overrides wrap the superclass calls with performance-tracing hooks.
 */
package com.jm.android.selrelor.social.activity;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.adapter.FindFriendsAdapter;
import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.controller.FindFriendsController;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.social.views.XListView;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.selrelor.share.listener.WeiboListener;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SocialFindFriendsActivity extends SelreLorBaseActivity implements XListView.XListViewListener {

    private TextView mTvBack;
    private TextView mTvContent;
    private TextView mTitleBar;
    public TextView tv_header;
    public LinearLayout mLLNoFriends;
    public ImageView mIvNofriends;
    public TextView mTvNoFriends;
    public XListView mListView;
    public FindFriendsAdapter mSearchAdapter;
    /**
     * Stays null until initData runs, so onClick and onLoadMore depend on initPages having
     * completed.
     */
    public FindFriendsController mController = null;
    /**
     * The same list object is handed to the adapter and is scanned by the follow-all click, which
     * reads each entry's is_attention and uid.
     */
    public List<SearchUserRsp.UsersEntity> mUsers = new ArrayList<>();
    //关注全部
    public TextView mTvAttentionAll;
    /**
     * Intent extra key, read first as a string and otherwise as an int.
     */
    public static final String FINDTYPE = "findtype";
    public static final String FIRST_ENTER_FRIEND_PHONE = "first_enter_friend_phone";
    public static final String FIRST_ENTER_FRIEND_WEIBO = "first_enter_friend_weibo";
    public static final int WEIBOTYPE = 0;
    public static final int PHONETYPE = 1;
    /**
     * Stays -1 when there is no intent. That value takes the contacts branch in initData but
     * matches neither constant in onLoadMore or the follow-all tracking.
     */
    public int type = -1;


    @Override
    public void initPages() {
        // initView must run first because initData sets listeners and the adapter on views that
        // initView looks up.
        this.initView();
        this.initData();
    }

    @Override
    public int setLayoutId() {
        return R.layout.social_activity_find_friends;
    }

    public void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_title_bar_back);
        mTvContent = (TextView) findViewById(R.id.tv_title_bar_content);
        mTitleBar = (TextView) findViewById(R.id.tv_title_bar_naire);
        mLLNoFriends = (LinearLayout) findViewById(R.id.ll_no_friends);
        mIvNofriends = (ImageView) findViewById(R.id.iv_no_friends);
        mTvNoFriends = (TextView) findViewById(R.id.tv_no_friends);
        // Uses the same view id as mTitleBar, so both fields point at one view. Hiding mTitleBar
        // in initData hides the follow-all button until setmTvAttentionAll shows it again.
        mTvAttentionAll = (TextView) findViewById(R.id.tv_title_bar_naire);
        // The header row takes list position 0, which is why item clicks subtract one before
        // reading the adapter.
        View header = LayoutInflater.from(this).inflate(R.layout.search_listview_head, null);
        tv_header = (TextView) header.findViewById(R.id.tv_toast);
        tv_header.setVisibility(View.GONE);
        mListView = (XListView)findViewById(R.id.social_find_friends_listview);
        // The header is added here, before initData sets the adapter.
        mListView.addHeaderView(header);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        // Pull-to-load stays enabled while the footer starts hidden.
        mListView.mFooterView.hideFooter();
    }

    private void initData() {
        if (getIntent() != null) {
            String typeStr = getIntent().getStringExtra(FINDTYPE);
            // An empty or missing string extra falls back to an int extra with the same key,
            // defaulting to WEIBOTYPE. A string extra is parsed with WEIBOTYPE as the fallback, so
            // a string extra of "1" gives PHONETYPE.
            if(TextUtils.isEmpty(typeStr)){
                type = getIntent().getIntExtra(FINDTYPE, WEIBOTYPE);
            }else{
                type = ToolsDefault.parseInt(typeStr, WEIBOTYPE);
            }
        }
        // The uid makes the first-entry flag per account, e.g. uid "123" writes key
        // "first_enter_friend_weibo_123" in the "social_sp_info" preferences.
        String uid = SocialEntryManager.getInstance().getUserInfo(getActivity()).uid;
        if (type == WEIBOTYPE) {
            //新浪微博
            Statistics.trackPageEnterWithAbTest("c_page_weibo_list", "", "", "", System.currentTimeMillis(), "", "");
            mTvContent.setText("新浪微博");
            mSearchAdapter = new FindFriendsAdapter(mUsers, this, 0);
            this.getSharedPreferences("social_sp_info",Context.MODE_PRIVATE).edit().putBoolean(FIRST_ENTER_FRIEND_WEIBO+"_"+uid,true).apply();
        } else {
            mTvContent.setText("手机通讯录");
            //通讯录
            Statistics.trackPageEnterWithAbTest("c_page_contact_list", "", "", "", System.currentTimeMillis(), "", "");
            mSearchAdapter = new FindFriendsAdapter(mUsers, this, 1);
            this.getSharedPreferences("social_sp_info",Context.MODE_PRIVATE).edit().putBoolean(FIRST_ENTER_FRIEND_PHONE+"_"+uid,true).apply();
        }
        mListView.setAdapter(mSearchAdapter);
        mController = new FindFriendsController(this);
        mTitleBar.setVisibility(View.GONE);
        mTvBack.setOnClickListener(this);
        mTvNoFriends.setOnClickListener(this);
        mTvAttentionAll.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Position 0 is the header, so there is no user to open. Each early return still
                // calls the two exit hooks so the instrumentation enter and exit stay paired.
                if (position == 0) {
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // Positions are shifted by the header row, e.g. a tap on position 3 reads adapter
                // item 2.
                SearchUserRsp.UsersEntity userInfoPack  = (SearchUserRsp.UsersEntity) mSearchAdapter.getItem(position - 1);
                if (userInfoPack == null) {
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // A user without a uid is ignored; otherwise that user's page opens with the uid
                // as an extra.
                if (!TextUtils.isEmpty(userInfoPack.uid)) {
                    Intent intent = new Intent(SocialFindFriendsActivity.this, OwnerActivity.class);
                    intent.putExtra("uid", userInfoPack.uid);
                    startActivity(intent);
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Switches to the list state by showing the follow-all button, showing the header caption and
     * hiding the empty panel.
     */
    public void setmFriends() {
        setmTvAttentionAll();
        tv_header.setText("已加入聚美");
        tv_header.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        mLLNoFriends.setVisibility(View.GONE);
    }
    public void setmTvAttentionAll() {
        mTvAttentionAll.setVisibility(View.VISIBLE);
        mTvAttentionAll.setTextColor(Color.parseColor("#fc5c6c"));
        mTvAttentionAll.setText("关注全部");
        // Resource 0 removes the background, so the action shows as plain colored text.
        mTvAttentionAll.setBackgroundResource(0);
    }

    public void toBindweibo() {
        // Once authorization reports a result, the controller is asked to check the Weibo binding
        // again. The callback ignores siteName and extInfo.
        SinaWeiboUtil.getInstance(this).auth(new WeiboListener() {
            @Override
            public void init(boolean b) {

            }

            @Override
            public void onResult(String siteName, String extInfo) {
                mController.checkWeiboBind();
            }
        });
    }

    /**
     * Empty state for an unbound Weibo account. The message becomes a clickable button, and
     * onClick routes taps on it to toBindweibo.
     */
    public void setWeiboBind() {
        mTvAttentionAll.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mLLNoFriends.setVisibility(View.VISIBLE);
        mIvNofriends.setImageResource(R.drawable.find_no_weibo);
        mTvNoFriends.setText("去绑定微博");
        mTvNoFriends.setTextColor(Color.WHITE);
        mTvNoFriends.setBackgroundResource(R.drawable.uc_shopcar_submit_btn_bg_normal);
        mTvNoFriends.setClickable(true);
    }

    /**
     * Empty state when the Weibo account has no matches. The message is grey text, and clicks on
     * it are disabled.
     */
    public void setNoWeiboFriends() {
        mTvAttentionAll.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mLLNoFriends.setVisibility(View.VISIBLE);
        mIvNofriends.setImageResource(R.drawable.find_no_weibo);
        mTvNoFriends.setText("你的新浪微博没有联系人在聚美哦");
        mTvNoFriends.setTextColor(Color.parseColor("#999999"));
        mTvNoFriends.setBackgroundResource(0);
        mTvNoFriends.setClickable(false);

    }

    public void setPhoneBind() {
        mTvAttentionAll.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mLLNoFriends.setVisibility(View.VISIBLE);
        mIvNofriends.setImageResource(R.drawable.find_no_phone_list_bg);
        // The panel offers a button only when contact access is missing. Otherwise it reports that
        // no contacts matched.
        if (!isPhonePermission()) {
            mTvNoFriends.setText("立即绑定手机号");
            mTvNoFriends.setTextColor(Color.WHITE);
            mTvNoFriends.setBackgroundResource(R.drawable.uc_shopcar_submit_btn_bg_normal);
        } else {
            mTvNoFriends.setTextColor(Color.parseColor("#999999"));
            mTvNoFriends.setText("你的通讯录没有联系人在聚美哦");
            mTvNoFriends.setBackgroundResource(0);
        }
    }

    /**
     * Returns true only when both checks pass: the AppOpsManager checkOp method, invoked by
     * reflection with op code 4, must return MODE_ALLOWED, and READ_CONTACTS must be granted. Any
     * Throwable, including a missing method or a failed lookup, leaves the result false.
     */
    public boolean isPhonePermission() {
        int uid = 0;
        boolean isPermission  = false;
        PackageManager pm = getPackageManager();
        try {
            uid = pm.getApplicationInfo(getPackageName(), 0).uid;
            AppOpsManager appOpsManager =  (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            Class cls = appOpsManager.getClass();
            Class[] typesString = new Class[3];
            typesString[0] = int.class;
            typesString[1] = int.class;
            typesString[2] = String.class;
            Method method = cls.getMethod("checkOp", typesString);
            int result = (Integer) method.invoke(appOpsManager,4,uid,getPackageName());
            isPermission = result == AppOpsManager.MODE_ALLOWED;
            if (isPermission) {
                isPermission =  pm.checkPermission(Manifest.permission.READ_CONTACTS, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isPermission;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        // Rapid repeat clicks are dropped. The two exit hooks still run before returning.
        if (SocialUtils.isRapidClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_title_bar_back:
                finish();
                break;
            case R.id.tv_title_bar_naire:
                // 关注全部
                List<String> ids = new ArrayList<>();
                List<SearchUserRsp.UsersEntity> userInfos = new ArrayList<>();
                for (int i=0; i<mUsers.size() ; i++) {
                    if (mUsers.get(i).is_attention.equals("0")) {
                        ids.add(mUsers.get(i).uid);
                        userInfos.add(mUsers.get(i));
                    }
                }
                // The click is tracked against the list page matching type. A type of -1 sends no
                // event but still follows.
                if (ids.size() > 0) {
                    if(type == WEIBOTYPE){
                        Statistics.trackClickEvent("c_event_click_follow_all", "c_page_weibo_list", System.currentTimeMillis(), "", "");
                    }else if(type == PHONETYPE){
                        Statistics.trackClickEvent("c_event_click_follow_all", "c_page_contact_list", System.currentTimeMillis(), "", "");
                    }
                    mController.checkFollowStatus(ids,userInfos);
                } else {
                    // No unfollowed users are left, so only a toast is shown.
                    showToastMsg("亲，你已经全部关注了~");
                }
                break;
            case R.id.tv_no_friends:
                // 去绑定
                if (type == WEIBOTYPE) {
                    toBindweibo();
                } else {
                    if (!isPhonePermission()) {
                        showToastMsg("亲，请重新设置读取联系人权限~");
                    } else {
                        mController.loadContacts();
                    }
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onLoadMore() {
        // Acts only in contacts mode and only while the controller's hasMore flag is false. It
        // sets loadMore and passes that flag to loadPage.
        if (type == PHONETYPE && !mController.hasMore) {
            mController.loadMore = true;
            mController.loadPage(mController.loadMore);
        }
    }
    public NBSTraceUnit _nbs_trace;
    @Override
     protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, and the end hook runs after it, so the base
        // activity's creation falls inside the measured span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
        
    }

     @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i,getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

     @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        
    }

     @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
        
    }

     @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
        
    }

     @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
