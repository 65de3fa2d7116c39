/*
 * Shows the social settings screen. It binds the title bar, the toggle rows and two layouts from
 * activity_social_setting, sends every click to one SocialSettingController, and paints each
 * toggle from that controller's switch values. initPages must run initView before initData,
 * because initView creates the controller and initData both registers it as the listener and reads
 * its switch fields. The overall on/off label depends on whether any entry of the controller's
 * switchValues equals its onValue. The remaining overrides wrap the base lifecycle callbacks in
 * NBS instrumentation calls placed around each super call.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.controller.SocialSettingController;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * The toggle TextViews are public fields, so any code holding this activity can read or restyle
 * them directly.
 */
@NBSInstrumented
public class SocialSettingActivity extends SelreLorBaseActivity {
    public NBSTraceUnit _nbs_trace;
    private TextView mTitleBar;
    private TextView mTvBack;
    private TextView mTvContent;
    /**
     * Created in initView and then used both as the single click listener and as the source of
     * every switch state.
     */
    private SocialSettingController mController;

    // 设置页面所有Switch
    public TextView mTvBindWeibo; // 绑定微博
    public TextView mTvComment; // 评论
    public TextView mTvPraise; // 点赞
    public TextView mTvModification; // 圈子昵称设置
    public TextView mTvFans; // 关注
    public TextView mTvNewLive; // 新鲜事直播
    public TextView mTvQuestionnaire;
    public TextView mTvCloseOrOpen;
    private RelativeLayout mLayoutScore; // 积分分层
    private RelativeLayout mLayoutBindWeibo; // 绑定微博

    @Override
    public void initPages() {
        // Order matters: initData dereferences mController and the views, and both are only
        // assigned in initView.
        initView();
        initData();
    }

    @Override
    public int setLayoutId() {
        // The views looked up in initView must exist in this layout, or the casts and later
        // listener calls fail.
        return R.layout.activity_social_setting;
    }

    private void initView() {
        // The controller gets this activity before any listener is attached, so it is ready when
        // the first click arrives.
        mController = new SocialSettingController(this);
        mTvBack = (TextView) findViewById(R.id.tv_title_bar_back);
        mTvContent = (TextView) findViewById(R.id.tv_title_bar_content);
        mTitleBar = (TextView) findViewById(R.id.tv_title_bar_naire);
        mTvModification = (TextView) findViewById(R.id.tv_modification);
        mTvComment = (TextView) findViewById(R.id.tv_setting_comment);
        mTvPraise = (TextView) findViewById(R.id.tv_setting_praise);
        mTvFans = (TextView) findViewById(R.id.tv_setting_fans);
        mTvNewLive = (TextView) findViewById(R.id.tv_new_live);
        mTvQuestionnaire = (TextView) findViewById(R.id.tv_questionnaire);
        mTvCloseOrOpen = (TextView) findViewById(R.id.tv_show_closeopen);
        mLayoutScore = (RelativeLayout) findViewById(R.id.layout_score);
        // This row uses the base-class helper findTextView rather than a cast on findViewById.
        mTvBindWeibo = findTextView(R.id.tv_isbind_weibo);
        mLayoutBindWeibo = (RelativeLayout) findViewById(R.id.layout_bind_weibo);
    }

    private void initData() {
        mTvContent.setText("");
        // The title bar's content text is cleared and its extra view is hidden, so no title is
        // shown on this screen.
        mTitleBar.setVisibility(View.GONE);
        // One listener serves all nine clickable views, so the controller's click handler is what
        // tells the rows apart.
        mTvBack.setOnClickListener(mController);
        mTvModification.setOnClickListener(mController);
        mTvComment.setOnClickListener(mController);
        mTvPraise.setOnClickListener(mController);
        mTvFans.setOnClickListener(mController);
        mTvNewLive.setOnClickListener(mController);
        mLayoutScore.setOnClickListener(mController);
        mTvQuestionnaire.setOnClickListener(mController);
        mLayoutBindWeibo.setOnClickListener(mController);

        // Only the comment, praise, fans and new-live rows get a drawn state. The nickname, score,
        // questionnaire and Weibo rows only receive clicks.
        setBackgroundImage(mController.commentSwitch, mTvComment);
        setBackgroundImage(mController.praiseSwitch, mTvPraise);
        setBackgroundImage(mController.fansSwitch, mTvFans);
        setBackgroundImage(mController.newLiveSwitch, mTvNewLive);
        // The overall label is computed from the whole switchValues array, not from the four rows
        // painted above.
        setCloseOrOpen(mController.switchValues, mTvCloseOrOpen);
        setWeiboBind();
    }

    /**
     * 设置微博绑定或者未绑定
     */
    public void setWeiboBind() {
        // The binding state comes from the base-class isBindSina, checked with mContext.
        if (isBindSina(mContext)) {
            mTvBindWeibo.setText("");
        } else {
            mTvBindWeibo.setText("");
        }
    }


    /**
     * 设置背景图片
     *
     * @param switchValue 获取开关接口的值
     * @param view        绑定的view
     */
    public void setBackgroundImage(String switchValue, TextView view) {

        // Shows the selected drawable only when the value equals the controller's onValue. For
        // example, if commentSwitch equals onValue the comment row looks selected, and any other
        // value gives the normal drawable.
        if (mController.onValue.equals(switchValue)) {
            view.setBackgroundResource(R.drawable.set_new_switch_selected);
        } else {
            view.setBackgroundResource(R.drawable.set_new_switch_normal);
        }
    }

    /**
     * 是否有任一开关处于开启状态
     */
    public boolean isCloseOrOpen(String[] switchValues) {
        // Starts false, so an empty array reports no switch on.
        boolean isCloseOrOpen = false;
        for (int i = 0; i < switchValues.length; i++) {
            // With onValue X and the array {Y, X, Z}, the loop stops at index 1 and returns true
            // without looking at Z.
            if (switchValues[i].equals(mController.onValue)) {
                isCloseOrOpen = true;
                break;
            }
        }
        return isCloseOrOpen;
    }

    /**
     * 设置总开关文案
     */
    public void setCloseOrOpen(String[] switchValues, TextView view) {
        // Picks the label text from isCloseOrOpen, so the label shows "on" when at least one
        // switch matches onValue.
        if (isCloseOrOpen(switchValues)) {
            view.setText("");
        } else {
            view.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates. This screen handles no results of its own.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class's page setup runs inside the
        // trace. The end marker follows it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then leaves the handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end markers bracket super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Begin and end markers bracket super.onResume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start to the NBS state monitor before the base class runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop before delegating.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
