package com.selrelor.usercenter.component.activities.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.jm.android.selrelor.views.ExTextView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.setting.presenter.EditSignPresenter;
import com.selrelor.usercenter.component.activities.setting.view.EditSignView;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;

import me.tangke.navigationbar.f;

/**
 * Edits the personal signature, opened by page/personal_center/edit_sign with the current text
 * under "sign". Save uploads it; on success the screen closes with result 1001, which makes the
 * personal center reload.
 */
@NBSInstrumented
public class EditSignActivity extends UserCenterBaseActivity<EditSignPresenter> implements EditSignView {

    /** Longest signature, in characters; the counter shows "typed/MAX_LENGTH". */
    public static final int MAX_LENGTH = 30;

    /** Id of the save item in the navigation bar. */
    private static final int NAV_SAVE = 16;

    public NBSTraceUnit _nbs_trace;

    @Arg(a = "sign")
    String sign;

    @BindView(R2.id.sign)
    EditText mSign;

    @BindView(R2.id.count)
    ExTextView mCount;

    @Override
    public int setLayoutId() {
        return R.layout.uc_activity_edit_sign;
    }

    @Override
    public EditSignPresenter createPresenter() {
        return new EditSignPresenter();
    }

    @Override
    public void initPages() {
        ButterKnife.bind(this);
        addSecondaryItem(NAV_SAVE, R.string.uc_label_save, 0);
        mSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > MAX_LENGTH) {
                    s.delete(MAX_LENGTH, s.length());
                }
                updateCount();
            }
        });
        String text = sign == null ? "" : sign;
        if (text.length() > MAX_LENGTH) {
            text = text.substring(0, MAX_LENGTH);
        }
        mSign.setText(text);
        mSign.setSelection(mSign.length());
        updateCount();
    }

    private void updateCount() {
        mCount.setText(mSign.length() + "/" + MAX_LENGTH);
    }

    @Override
    public void onNavigationItemClick(f item) {
        super.onNavigationItemClick(item);
        if (item.b() == NAV_SAVE) {
            String text = mSign.getText().toString().trim();
            // An unchanged signature closes the screen without an upload.
            if (TextUtils.equals(text, sign == null ? "" : sign.trim())) {
                finish();
            } else {
                getPresener().uploadSign(text);
            }
        }
    }

    @Override
    public void onUploadInfoSuccess() {
        setResult(1001);
        finish();
    }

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
