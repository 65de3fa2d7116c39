/*
 * Screen where the user sets a nickname, backed by a presenter that talks to the server. The
 * caller's request code chooses the flow. Code 100 (user center) and code 200 (bind) make
 * initPages ask the presenter for a server-side nickname, and the same code picks the result code
 * set in onSetNameCompleted. Submitting hands the text to the presenter, which calls back into
 * onSetNameCompleted, onUsernameConflict or onUnexpectedCase. A conflict shows a hint and a list
 * of recommended names that can be tapped to fill the field. Analytics calls use the page name
 * built lazily by getCurrentStaticName.
 */
package com.selrelor.login.loginbiz.activities.setusername;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.SimpleTextWatcher;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.R2;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.jm.android.selrelor.views.AutoMeasureHeightListView;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Desc:设置用户名
 */
@NBSInstrumented
public class SetUserNameActivity extends UserCenterBaseActivity<SetUserNamePresenter>
        implements SetUserNameView {
    /**
     * 跳转到本Activity的接口
     */
    public static Intent createIntent(Context context, int requestCode,
                                      String needFrom, String nickName, String title_desc) {
        // Each extra is read back in this class: the request code, nickname and title in
        // initPages, and need_from in getCurrentStaticName.
        Intent intent = new Intent(context, SetUserNameActivity.class);
        intent.putExtra(KEY_INTENT_NEED_FROM, needFrom);
        intent.putExtra(KEY_INTENT_NICK_NAME, nickName);
        intent.putExtra(KEY_INTENT_REQUEST_CODE, requestCode);
        intent.putExtra(KEY_TITLE_DESC, title_desc);
        return intent;
    }

    public NBSTraceUnit _nbs_trace;

    @BindView(R2.id.set_username_tv_title_description)
    TextView mTvTitleDesc;
    @BindView(R2.id.set_username_edt_name)
    SelreLorCompoundEditText mEdtUserName;
    @BindView(R2.id.set_username_img_warning)
    View mImgWarning;
    @BindView(R2.id.set_username_tv_hint_description)
    TextView mTvHintDesc;
    @BindView(R2.id.set_username_lv_recommend)
    AutoMeasureHeightListView mLvRecommendNames;
    @BindView(R2.id.set_username_btn_submit)
    Button mBtnSubmit;
    //默认请求码
    private static final Integer CODE_REQUEST_DEFAULT = -100;
    //用户中心页跳转请求码
    public static final Integer CODE_REQEUST_USER_CENTER = 100;
    //绑定页跳转请求码
    public static final Integer CODE_REQUEST_BIND = 200;
    /**
     * Stays -100 unless the launching intent carries another code; any value other than 100 or 200
     * skips the server preload and sets no result in onSetNameCompleted.
     */
    private int requestCode = CODE_REQUEST_DEFAULT;
    public static final String KEY_INTENT_REQUEST_CODE = "requestCode";
    public static final String KEY_INTENT_NEED_FROM = "need_from";
    public static final String KEY_INTENT_NICK_NAME = "nickName";
    public static final String KEY_TITLE_DESC = "title_desc";   //页面头显示文字

    private SetNameHintAdapter mAdapter;
    /**
     * Cached page name; stays empty until getCurrentStaticName fills it on first use.
     */
    private String mNeedFrom = "";   //从哪个页面跳转(统计名称)

    @Override
    public SetUserNamePresenter createPresenter() {
        return new SetUserNamePresenter();
    }

    @Override
    public int setLayoutId() {
        return R.layout.lg_set_nickname_layout;
    }

    @Override
    public void initPages() {
        //隐藏警告图片
        mImgWarning.setVisibility(View.GONE);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Stays empty when the intent has no extras, so the field starts blank.
        String nickName = "";
        if (bundle != null) {
            //接收跳转Intent参数
            int requestCode = bundle.getInt(KEY_INTENT_REQUEST_CODE, CODE_REQUEST_DEFAULT);
            this.requestCode = requestCode;
            nickName = bundle.getString(KEY_INTENT_NICK_NAME, "");
            // A missing or empty title hides the header text view.
            String title_desc = bundle.getString(KEY_TITLE_DESC);
            if (!TextUtils.isEmpty(title_desc)) {
                mTvTitleDesc.setText(title_desc);
                mTvTitleDesc.setVisibility(View.VISIBLE);
            } else {
                mTvTitleDesc.setVisibility(View.GONE);
            }
        }
        //设置编辑框为传入的昵称
        setNickNameView(nickName, true);
        //添加输入框watcher
        mEdtUserName.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit made while a warning is shown clears it. Submit is enabled exactly when
                // the field is non-empty, so deleting the last character disables it.
                if (mImgWarning.getVisibility() == View.VISIBLE) {
                    //如果警告标签可见，则设置为隐藏(按下删除，文字改变时)
                    mImgWarning.setVisibility(View.GONE);
                }
                //用户名不为空，设置提交按钮可用
                mBtnSubmit.setEnabled(s.length() > 0);
            }
        });
        //提示和列表，默认隐藏
        showOrHiddenHintView(false);
        // The user-center flow asks the server with check true and the bind flow with check false;
        // the reply may replace the nickname taken from the intent.
        if (requestCode == CODE_REQEUST_USER_CENTER) {
            getPresener().beforeUpdateNickNameToServer(true);
        } else if (requestCode == CODE_REQUEST_BIND) {
            getPresener().beforeUpdateNickNameToServer(false);
        }

        // Only the bind flow records this page view on entry.
        if(requestCode==CODE_REQUEST_BIND){
            AnalyticsTracker.trackPageView(this, getCurrentStaticName(),"第三方登录设置用户名",true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is tracked, then the keyboard is hidden before the activity closes.
        AnalyticsTracker.trackPageView(this, getCurrentStaticName(), "返回点击量", true);
        AnalyticsTracker.trackSensorsEvent("app_jointloginsetusername_home_return", null, this);
        showOrHiddenInput(false);
        super.onBackPressed();
    }

    /**
     * 设置昵称编辑框文字，需要时让编辑框获取焦点
     */
    @Override
    public void setNickNameView(String nickName, boolean showKeyboard) {
        // The caret is moved to the end of the new text, so typing appends to it.
        mEdtUserName.setText(nickName);
        mEdtUserName.getEditText().setSelection(mEdtUserName.getText().toString().length());
        // Focus is requested both normally and as if from touch, so the field becomes the input
        // target.
        if (showKeyboard) {
            mEdtUserName.requestFocus();
            mEdtUserName.requestFocusFromTouch();
            showOrHiddenInput(true);
        }
    }

    /**
     * 显示或隐藏提示信息和推荐昵称列表
     *
     * @param isShow true为显示，false为隐藏
     */
    private void showOrHiddenHintView(boolean isShow) {
        // Both views toggle together; onUsernameConflict then adjusts each one separately.
        if (isShow) {
            mTvHintDesc.setVisibility(View.VISIBLE);
            mLvRecommendNames.setVisibility(View.VISIBLE);
        } else {
            mTvHintDesc.setVisibility(View.GONE);
            mLvRecommendNames.setVisibility(View.GONE);
        }
    }

    @OnClick(R2.id.set_username_btn_submit)
    public void onConfirmBtnClicked() {
        // The field text is sent as typed, without trimming.
        String inputNickName = mEdtUserName.getText().toString();
        AnalyticsTracker.trackSensorsEvent("app_jointloginsetusername_home_confirm", null, this);
        getPresener().setNickNameToServer(inputNickName);
        AnalyticsTracker.trackPageView(this, getCurrentStaticName(), "确认按钮点击量", true);
    }

    /**
     * 隐藏键盘（仅在输入法打开且isShow为false时）
     *
     * @param isShow true为显示，false为隐藏
     */
    private void showOrHiddenInput(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //输入法打开，isShow为false，隐藏
        if (imm.isActive() && !isShow) {
            // The nickname field's window token identifies which window's keyboard to hide.
            imm.hideSoftInputFromWindow(mEdtUserName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 改变确认按钮的可点击状态
     */
    @Override
    public void changeConfirmBtnState(boolean isEnableState) {
        // Re-enabling waits two seconds, so after a reply the button becomes clickable 2000 ms
        // later. Disabling is immediate, so the button goes inactive as soon as a request starts.
        if (isEnableState) {
            mBtnSubmit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBtnSubmit.setEnabled(true);
                }
            }, 2 * 1000);
        } else {
            mBtnSubmit.setEnabled(false);
        }
    }

    /**
     * 获得当前页面统计名称
     */
    @Override
    public String getCurrentStaticName() {
        // The name is computed once. The first call reads need_from and appends the suffix, so
        // need_from X gives X设置用户名, and a missing extra gives the user-center default. Later calls
        // return the cached, non-empty value.
        if (TextUtils.isEmpty(mNeedFrom)) {
            mNeedFrom = getIntent().getStringExtra(KEY_INTENT_NEED_FROM);
            if (!TextUtils.isEmpty(mNeedFrom)) {
                mNeedFrom = mNeedFrom + "设置用户名";
            } else {
                mNeedFrom = "用户中心设置用户名";
            }
        }
        return mNeedFrom;
    }


    @Override
    public void onSetNameCompleted() {
        //隐藏警告图片
        mImgWarning.setVisibility(View.GONE);
        //隐藏推荐用户名的提示
        showOrHiddenHintView(false);
        //改变用户资料完善状态
        SelreLorPreference.getInstance(this).setUserCenterUserInfoCompletePoint(false);
        //设置返回结果
        if (requestCode == CODE_REQEUST_USER_CENTER) {
            // Result 1001 answers the user-center caller and 15013 the bind caller; other request
            // codes set no result here.
            setResult(1001);
        } else if (requestCode == CODE_REQUEST_BIND) {
            setResult(15013);
        }

        // The keyboard is hidden before finishing, so it is dismissed along with the screen.
        showOrHiddenInput(false);
        finish();
    }

    @Override
    public void onUsernameConflict(String desc, List<String> recommend) {
        //显示提示信息
        showOrHiddenHintView(true);
        //显示警告图片
        mImgWarning.setVisibility(View.VISIBLE);
        // After both hint views are shown, each is hidden again if its data is missing, so an
        // empty desc with recommendations shows only the list.
        if (TextUtils.isEmpty(desc)) {
            mTvHintDesc.setVisibility(View.GONE);
        } else {
            mTvHintDesc.setVisibility(View.VISIBLE);
            mTvHintDesc.setText(desc);
        }
        if (recommend == null || recommend.size() == 0) {
            mLvRecommendNames.setVisibility(View.GONE);
        } else {
            mLvRecommendNames.setVisibility(View.VISIBLE);
            // The title header gives way to the recommendation list whenever names are offered.
            mTvTitleDesc.setVisibility(View.GONE);
            // A new adapter and click listener replace any left from an earlier conflict.
            mAdapter = new SetNameHintAdapter(this, recommend);
            mLvRecommendNames.setAdapter(mAdapter);
            mLvRecommendNames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    AnalyticsTracker.trackSensorsEvent("app_jointloginsetusername_home_recommendationlist", null, getUserCenterActivity());
                    // A null or empty item fills the field with an empty string, which leaves
                    // submit disabled through the watcher. Picking a name hides the hint views and
                    // refocuses the field.
                    String nickName = mAdapter.getItem(position);
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = "";
                    }
                    setNickNameView(nickName, true);
                    showOrHiddenHintView(false);
                    //推荐名称点击量统计
                    getPresener().onRecommendItemClicked();
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }
    }


    /**
     * Any failure other than a name conflict only shows the warning icon, which clears on the next
     * edit.
     */
    @Override
    public void onUnexpectedCase() {
        //显示警告图片
        mImgWarning.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps the superclass call with the tracing agent's hooks, as do the other lifecycle and key
     * overrides below.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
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
