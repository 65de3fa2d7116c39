/*
 * Screen where the user enters a nickname and submits it through the presenter, which can update
 * the screen through the SetUserNameView callbacks: success, a name conflict with suggested names,
 * or an unexpected case. The launching intent carries a request code, a nickname, a title line and
 * an origin tag. The request code decides which presenter setup runs at start and which result
 * code is returned on success. A text watcher keeps the submit button enabled only while the field
 * is non-empty and clears the warning on any edit. On a conflict, picking a suggested name fills
 * the field, hides the suggestions and notifies the presenter.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.selrelor.login.loginbiz.activities.setusername.SetNameHintAdapter;
import com.jm.android.selrelor.presenter.usercenter.login.SetUserNamePresenter;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.SimpleTextWatcher;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.login.loginbiz.activities.setusername.SetUserNameView;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

import java.util.List;

public class SetUserNameActivity extends UserCenterBaseActivity<SetUserNamePresenter>
        implements SetUserNameView {

    public static final String KEY_INTENT_NEED_FROM = "need_from";
    public static final String KEY_INTENT_NICK_NAME = "nickName";
    public static final String KEY_INTENT_REQUEST_CODE = "requestCode";
    public static final String KEY_TITLE_DESC = "title_desc";
    /**
     * Matches neither 100 nor 200. When the intent has no request code, no presenter setup runs,
     * no bind page event is tracked, and onSetNameCompleted finishes without setting a result.
     */
    private static final Integer CODE_REQUEST_DEFAULT = -100;
    public static final Integer CODE_REQUEST_BIND = 200;
    public static final Integer CODE_REQEUST_USER_CENTER = 100;

    /**
     * Replaced on each conflict that carries suggestions; the item click listener reads from
     * whichever adapter is current.
     */
    SetNameHintAdapter mAdapter;
    @BindView(R.id.set_username_lv_recommend)
    ListView mLvRecommendNames;
    @BindView(R.id.set_username_edt_name)
    SelreLorCompoundEditText mEdtUserName;
    @BindView(R.id.set_username_btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.set_username_img_warning)
    View mImgWarning;
    @BindView(R.id.set_username_tv_hint_description)
    TextView mTvHintDesc;
    @BindView(R.id.set_username_tv_title_description)
    TextView mTvTitleDesc;
    private int requestCode = CODE_REQUEST_DEFAULT;
    /**
     * Cache for getCurrentStaticName; an empty value means it has not been computed yet.
     */
    private String mNeedFrom = "";

    /**
     * Each extra written here is read back by key: request code, nickname and title in
     * initPages, need_from in getCurrentStaticName.
     */
    public static Intent createIntent(Context context, int requestCode, String needFrom, String nickName, String titleDesc) {
        Intent intent = new Intent(context, SetUserNameActivity.class);
        intent.putExtra(KEY_INTENT_NEED_FROM, needFrom);
        intent.putExtra(KEY_INTENT_NICK_NAME, nickName);
        intent.putExtra(KEY_INTENT_REQUEST_CODE, requestCode);
        intent.putExtra(KEY_TITLE_DESC, titleDesc);
        return intent;
    }

    @Override
    public SetUserNamePresenter createPresenter() {
        return new SetUserNamePresenter();
    }

    @Override
    public int setLayoutId() {
        return R.layout.set_nickname_layout;
    }

    @Override
    public void initPages() {
        // The warning starts hidden and is shown only by onUsernameConflict or onUnexpectedCase.
        mImgWarning.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        String nickName = "";
        if (null != bundle) {
            // With no extras at all, requestCode keeps its default, the field starts empty and the
            // title view keeps its layout visibility.
            requestCode = bundle.getInt(KEY_INTENT_REQUEST_CODE, CODE_REQUEST_DEFAULT);
            nickName = bundle.getString(KEY_INTENT_NICK_NAME, "");
            String titleDesc = bundle.getString(KEY_TITLE_DESC);
            if (!TextUtils.isEmpty(titleDesc)) {
                mTvTitleDesc.setText(titleDesc);
                mTvTitleDesc.setVisibility(View.VISIBLE);
            } else {
                mTvTitleDesc.setVisibility(View.GONE);
            }
        }
        // This runs before the watcher is attached, so setting the text here does not disable the
        // button or hide the warning.
        setNickNameView(nickName, true);
        mEdtUserName.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (mImgWarning.getVisibility() == View.VISIBLE) {
                    mImgWarning.setVisibility(View.GONE);
                }
                // The button is enabled exactly when the field holds at least one character;
                // deleting the last character disables it.
                mBtnSubmit.setEnabled(s.length() > 0);
            }
        });
        // The hint text and the suggestion list stay hidden until the first conflict.
        showOrHiddenHintView(false);
        // Request code 100 calls beforeUpdateNickNameToServer(true) and 200 calls it with false;
        // any other code skips the call.
        if (requestCode == CODE_REQEUST_USER_CENTER) {
            getPresener().beforeUpdateNickNameToServer(true);
        } else if (requestCode == CODE_REQUEST_BIND) {
            getPresener().beforeUpdateNickNameToServer(false);
        }
        // This page event is tracked only for the bind flow.
        if (requestCode == CODE_REQUEST_BIND) {
            StatisticsTracker.trackPageEvent(this, getCurrentStaticName(), "第三方登录设置用户名", true);
        }
    }

    @Override
    public void onBackPressed() {

        StatisticsTracker.trackPageEvent(this, getCurrentStaticName(), "返回点击量", true);
        StatisticsTracker.trackEvent("app_jointloginsetusername_home_return", null, this);
        // The keyboard is closed before the default back handling finishes the screen.
        showOrHiddenInput(false);
        super.onBackPressed();
    }

    @Override
    public void setNickNameView(String nickName, boolean showKeyBoard) {
        mEdtUserName.setText(nickName);
        // Places the cursor after the last character; for "abc" the selection is set to index 3.
        mEdtUserName.getEditText().setSelection(mEdtUserName.getText().toString().length());
        if (showKeyBoard) {
            mEdtUserName.requestFocus();
            mEdtUserName.requestFocusFromTouch();
            showOrHiddenInput(true);
        }
    }

    final void showOrHiddenHintView(boolean show) {
        if (show) {
            mTvHintDesc.setVisibility(View.VISIBLE);
            mLvRecommendNames.setVisibility(View.VISIBLE);
        } else {
            mTvHintDesc.setVisibility(View.GONE);
            mLvRecommendNames.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.set_username_btn_submit)
    public void onConfirmBtnClicked() {
        String nickName = mEdtUserName.getText().toString();
        StatisticsTracker.trackEvent("app_jointloginsetusername_home_confirm", null, this);
        // The text is sent as typed, with no trimming here. This method returns nothing to act on;
        // any outcome reaches the screen only through the view callbacks below.
        getPresener().setNickNameToServer(nickName);
        StatisticsTracker.trackPageEvent(this, getCurrentStaticName(), "确认按钮点击量", true);
    }

    /**
     * Only the hide direction does anything. With show false and the input method active, the
     * keyboard is closed with HIDE_NOT_ALWAYS; with show true nothing happens.
     */
    private void showOrHiddenInput(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        boolean isActive = imm.isActive();
        if (isActive && !show) {
            imm.hideSoftInputFromWindow(mEdtUserName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void changeConfirmBtnState(boolean enabled) {
        if (enabled) {
            // Enabling is deferred by 2000 ms on the button's message queue, while disabling takes
            // effect at once.
            mBtnSubmit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBtnSubmit.setEnabled(true);
                }
            }, 2000);
        } else {
            mBtnSubmit.setEnabled(false);
        }
    }

    @Override
    public String getCurrentStaticName() {
        // Computed once and cached in mNeedFrom. An origin "X" gives "X" plus the fixed suffix; a
        // missing or empty origin gives the fixed user-center label.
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
        mImgWarning.setVisibility(View.GONE);
        showOrHiddenHintView(false);
        // Returns 1001 for the user-center flow and 15013 for the bind flow. Other codes finish
        // without calling setResult, so the caller receives the platform default, RESULT_CANCELED.
        if (requestCode == CODE_REQEUST_USER_CENTER) {
            setResult(1001);
        } else if (requestCode == CODE_REQUEST_BIND) {
            setResult(15013);
        }
        showOrHiddenInput(false);
        finish();
    }

    @Override
    public void onUsernameConflict(String hint, List<String> recommends) {
        // Both views are shown first, then each is adjusted on its own. An empty hint hides the
        // hint text. A null or empty list hides the suggestions; otherwise the list is shown and
        // the title line is hidden.
        showOrHiddenHintView(true);
        mImgWarning.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(hint)) {
            mTvHintDesc.setVisibility(View.GONE);
        } else {
            mTvHintDesc.setVisibility(View.VISIBLE);
            mTvHintDesc.setText(hint);
        }
        if (null == recommends || recommends.size() == 0) {
            mLvRecommendNames.setVisibility(View.GONE);
        } else {
            mLvRecommendNames.setVisibility(View.VISIBLE);
            mTvTitleDesc.setVisibility(View.GONE);
            mAdapter = new SetNameHintAdapter(this, recommends);
            mLvRecommendNames.setAdapter(mAdapter);
            mLvRecommendNames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The statistic is sent before the field is changed, with
                    // getUserCenterActivity as its context.
                    StatisticsTracker.trackEvent("app_jointloginsetusername_home_recommendationlist", null, getUserCenterActivity());
                    // A null or empty item becomes "" before it fills the field.
                    String content = mAdapter.getItem(position);
                    if (TextUtils.isEmpty(content)) content = "";
                    setNickNameView(content, true);
                    showOrHiddenHintView(false);
                    getPresener().onRecommendItemClicked();
                }
            });
        }
    }

    @Override
    public void onUnexpectedCase() {
        // Only the warning icon appears; the hint text, the suggestions and the button state are
        // left as they are.
        mImgWarning.setVisibility(View.VISIBLE);
    }
}
