/*
 * Lets the user pick one friend from a list grouped and sorted by the first pinyin letter of each
 * nickname, with a letter side bar and a search box, and returns the chosen friend's user info as
 * the activity result. initPages first shows the list cached in SharedPreferences, then starts a
 * paged sync through getAttentionUsers. Each response is merged into mAtFriends, and the next page
 * is requested from inside the callback until offset reaches total. Only then are the version and
 * the merged list written back to the cache. Fresh pages are shown only when no cached list was
 * displayed.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.adapter.AtFriendsAdapter;
import com.jm.android.selrelor.social.api.SocialUserRequests;
import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.jm.android.selrelor.social.bean.SocialFriend;
import com.jm.android.selrelor.social.bean.SocialFriendsRsp;
import com.jm.android.selrelor.tools.CharacterParser;
import com.jm.android.selrelor.tools.SortModelComparator;
import com.jm.android.selrelor.views.LetterView;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@NBSInstrumented
public class SocialFriendsActivity extends SelreLorBaseActivity {
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private SortModelComparator pinyinComparator;
    /**
     * The list the adapter shows when the search box is empty. filterData searches it, and
     * refreshPage replaces it.
     */
    private List<SocialFriend> mSourceData = new ArrayList<>();
    private CharacterParser characterParser;
    private AtFriendsAdapter adapter;
    private EditText mClearEditText;
    private ListView sortListView;
    private LetterView sideBar;
    private TextView dialog;
    private LeakSafeHandler mThreadHandler = new LeakSafeHandler();
    private OverlayThread overlayThread = new OverlayThread();
    /**
     * True when a cached list was shown at startup. Synced pages then only go to the cache and
     * never replace what is on screen during this visit.
     */
    private boolean hasDatas = false;
    /** 当前的版本号，从sp中取 */
    private String mVersion = "";
    /**
     * Collects every synced page. It is serialized to SOCIAL_KEY_DATA once the last page arrives.
     */
    private List<SocialFriend> mAtFriends = new ArrayList<>();

    /**
     * Name of the preferences file that the two static helpers below read and write.
     */
    public static final String SOCIAL_FRIENDS = "social_friends_list";

    public static final String SOCIAL_KEY_VERSION = "version";

    public static final String SOCIAL_KEY_DATA = "data";

    /**
     * Version of the most recently received page, compared with the next page's version to detect
     * a change during paging.
     */
    public static final String SOCIAL_KEY_LAST_VERSION = "last_version";

    /**
     * Gives "" for a missing key, which is why callers test the result with TextUtils.isEmpty.
     */
    public static String getStringValue(Context mContext, String keyString) {
        SharedPreferences sp = mContext.getSharedPreferences(SOCIAL_FRIENDS, MODE_PRIVATE);
        return sp.getString(keyString, "");
    }

    public static void setStringValue(Context mContext, String keyString, String value) {
        SharedPreferences sp = mContext.getSharedPreferences(SOCIAL_FRIENDS, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(keyString, value);
        editor.apply();
    }

    @Override
    protected void onClickListener(int id) {
        switch (id) {
            case R.id.social_back:
                finish();
                break;

            // Clearing the text fires the TextWatcher, which runs filterData("") and restores the
            // full list.
            case R.id.social_search_act_tv_cancel:
                mClearEditText.setText("");
                break;
            default:
                break;
        }

    }

    /**
     * 获取@的用户列表 offset响应参数:返回数据的数量
     */
    public void getAttentionUsers(String version, String parameter) {
        // Pages are chained by calling this method again from onSuccess, each time with the offset
        // returned by the previous page.
        SocialUserRequests.syncFriends(this, version, parameter, new RspRequestListener() {
            @Override
            public void onSuccess(RequestResult data) {
                SocialFriendsRsp mActionResponse = (SocialFriendsRsp) getRsp(data);
                if (mActionResponse != null) {
                    if (mActionResponse.follows != null && !mActionResponse.follows.isEmpty()) {
                        //加到主mAtFriends里面去
                        mAtFriends.removeAll(mActionResponse.follows);
                        mAtFriends.addAll(mActionResponse.follows);
                        if (!hasDatas) {
                            refreshPage(mAtFriends);
                        }
                        //上次同步请求的版本号
                        mVersion = getStringValue(SocialFriendsActivity.this, SOCIAL_KEY_VERSION);
                        //以上一个分页请求的版本号为依据 保证每一次的版本号和上次的一致
                        String lastVersion = getStringValue(SocialFriendsActivity.this, SOCIAL_KEY_LAST_VERSION);
                        //保存最新一页版本号
                        setStringValue(SocialFriendsActivity.this, SOCIAL_KEY_LAST_VERSION, mActionResponse.version);

                        // More pages remain when total is larger than offset. For example, total
                        // "120" with offset "50" requests the next page with "50". If either value
                        // is empty, the code falls through to saving.
                        if (!TextUtils.isEmpty(mActionResponse.total) && !TextUtils.isEmpty(mActionResponse.offset)
                                && Integer.parseInt(mActionResponse.total) > Integer.parseInt(mActionResponse.offset)) {
                            // Paging continues when either version is empty or both match. A
                            // mismatch means the server list changed between pages.
                            if (TextUtils.isEmpty(lastVersion) || TextUtils.isEmpty(mActionResponse.version) || lastVersion.equals(mActionResponse.version)) {
                                getAttentionUsers(mVersion, mActionResponse.offset);
                            } else {
                                //版本号错误的话 将key宣布全部换掉 清空主mAtFriends
                                mAtFriends.clear();
                                // Restarts from an empty offset. last_version already holds the
                                // new version, so the restarted pages compare against it.
                                getAttentionUsers(mVersion, "");
                            }
                            // Returning here keeps partial results out of the cache until the
                            // final page.
                            return;
                        }
                    }
                    //存上最新的version和data
                    setStringValue(SocialFriendsActivity.this, SOCIAL_KEY_VERSION, mActionResponse.version);
                    setStringValue(SocialFriendsActivity.this, SOCIAL_KEY_DATA, JSON.toJSONString(mAtFriends));
                    // 所有分页请求结束的统一地点
                }
            }

            // Errors and failures stop the paging silently, and nothing is written to the cache.
            @Override
            public void onError(JMNewError error) {

            }

            @Override
            public void onFailed(RequestResult error) {

            }
        });
    }

    /**
     * The caller reads the chosen friend from the extra named "friends".
     */
    private void setIntentDataAndFinish(SocialDetailTempUserInfo tempUserInfo) {
        Intent intent = new Intent();
        intent.putExtra("friends", tempUserInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initPages() {
        findViewById(R.id.social_back).setOnClickListener(this);
        findViewById(R.id.social_search_act_tv_cancel).setOnClickListener(this);

        // Must run before refreshPage, because it creates the adapter, comparator and parser that
        // refreshPage uses.
        initViews();
        mVersion = getStringValue(this, SOCIAL_KEY_VERSION);
        if (!TextUtils.isEmpty(getStringValue(this, SOCIAL_KEY_DATA))) {
            // A cached "[]" parses to an empty list, which leaves hasDatas false.
            mSourceData = JSON.parseArray(getStringValue(this, SOCIAL_KEY_DATA), SocialFriend.class);
        }
        if (!mSourceData.isEmpty()) {
            hasDatas = true;
            refreshPage(mSourceData);
        } else {
            hasDatas = false;
        }
        // The sync always starts from an empty offset and sends the cached version.
        getAttentionUsers(mVersion, "");
    }

    private void refreshPage(List<SocialFriend> mSourceData) {
        // Keeps the given list itself. Sorting below reorders the caller's list in place,
        // including mAtFriends when it is passed.
        this.mSourceData = mSourceData;
        // Names and sort letters are filled in before sorting and binding.
        filledData(mSourceData);
        if (mSourceData != null) {
            Collections.sort(mSourceData, pinyinComparator);
            adapter.setFriends(mSourceData);
        }
    }

    private void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new SortModelComparator();
        sideBar = (LetterView) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setOnTouchingLetterChangedListener(new LetterView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter != null) {
                    // Uses only the first character of the touched letter. A result of -1 means no
                    // section starts with it, so nothing moves.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        sortListView.setSelection(position);
                        dialog.setText(s);
                        dialog.setVisibility(View.VISIBLE);
                        // Dropping the pending hide before posting a new one restarts the 1.5
                        // second timer, so the letter stays visible while the finger slides.
                        mThreadHandler.removeCallbacks(overlayThread);
                        mThreadHandler.postDelayed(overlayThread, 1500L);
                    }
                }
            }
        });
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The position refers to the adapter's current list, which may be filtered.
                setIntentDataAndFinish(adapter.getFriend(position).user_info);
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mClearEditText = (EditText) findViewById(R.id.filter_edit);

        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // At this point mSourceData is still the empty initial list, because the cache is loaded
        // after initViews.
        adapter = new AtFriendsAdapter(this, mSourceData);
        sortListView.setAdapter(adapter);
    }

    private void filledData(List<SocialFriend> data) {
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                SocialFriend userTwo = data.get(i);
                userTwo.setName(data.get(i).user_info.nickname);
                String pinyin = characterParser.getPinyin(data.get(i).user_info.nickname);
                // Takes the first pinyin character in upper case. Pinyin starting "li" gives "L",
                // while anything outside A to Z, such as a digit, goes under "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();

                if (sortString.matches("[A-Z]")) {
                    userTwo.setSortLetters(sortString.toUpperCase());
                } else {
                    userTwo.setSortLetters("#");
                }
            }
        }
    }

    private void filterData(String filterStr) {
        List<SocialFriend> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // With an empty filter the full list is used directly, so the sort below reorders
            // mSourceData itself.
            filterDateList = mSourceData;
        } else {
            filterDateList.clear();
            for (SocialFriend sortModel : mSourceData) {
                String name = sortModel.getName();
                // An entry matches when the name contains the text or its pinyin starts with it,
                // case-sensitively. For example, "li" matches names whose pinyin begins with "li".
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getPinyin(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        Collections.sort(filterDateList, pinyinComparator);
        adapter.setFriends(filterDateList);
    }

    @Override
    public int setLayoutId() {
        return R.layout.social_activity_friends_layout;
    }


    /**
     * Hides the letter overlay. The side bar listener posts it with a 1.5 second delay.
     */
    class OverlayThread implements Runnable {
        @Override
        public void run() {
            dialog.setVisibility(View.GONE);
        }
    }

    public NBSTraceUnit _nbs_trace;
    /**
     * Each lifecycle override below wraps the superclass call with performance-tracing hooks and
     * changes no behavior.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
        protected void onResume() {
            NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
            super.onResume();
            NBSAppInstrumentation.activityResumeEndIns();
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
