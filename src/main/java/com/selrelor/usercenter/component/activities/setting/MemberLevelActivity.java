/*
 * Shows a member level page. initPages binds the views, adds a right-hand rule item to the
 * navigation bar and asks the presenter for data using the group taken from the launching intent.
 * The presenter answers through updateView with a MemberLevelResp, which fills the header and the
 * monthly and total counts and stores the rule link. The getters hand out the level containers,
 * which this class never fills itself. initPages must run before updateView, because updateView
 * uses the navigation item that initPages creates; the lifecycle overrides wrap each super call in
 * NBS tracing calls.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.setting.presenter.MemberLevelActivityPresenter;
import com.selrelor.usercenter.component.activities.setting.view.MemberLevelView;
import com.selrelor.usercenter.component.pojo.MemberLevelResp;
import com.selrelor.usercenter.component.tool.MemberUtils;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import me.tangke.navigationbar.NavigationItem;

@NBSInstrumented
public class MemberLevelActivity extends UserCenterBaseActivity<MemberLevelActivityPresenter> implements MemberLevelView {

    /**
     * Id given to the rule item added in initPages; onNavigationItemClick matches on it to tell
     * that item's taps apart from others.
     */
    private static final int RIGHT_BUTTON = 1;
    /**
     * Intent extra key read in initPages; when the extra is absent the group stays -1 and is still
     * passed on to the presenter.
     */
    public static final String KEY_GROUP = "key_group";
    public NBSTraceUnit _nbs_trace;
    @BindView(R2.id.tv_current_month_num)
    TextView mTvCurrentMonthNum;
    @BindView(R2.id.tv_current_month_text)
    TextView mTvCurrentMonthText;
    @BindView(R2.id.tv_total_num)
    TextView mTvTotalNum;
    @BindView(R2.id.tv_total_text)
    TextView mTvTotalText;
    @BindView(R2.id.member_center_header_ico)
    CompactImageView mMemberCenterHeaderIco;
    @BindView(R2.id.member_center_header_level_ico)
    ImageView mMemberCenterHeaderLevelIco;
    @BindView(R2.id.tv_current_level)
    TextView mTvCurrentLevel;
    @BindView(R2.id.tv_time_reset_level)
    TextView mTvTimeResetLevel;
    @BindView(R2.id.ll_level_all)
    LinearLayout mLevelAllLayout;
    @BindView(R2.id.tv_title)
    TextView mLevelTvTitle;
    @BindView(R2.id.view_title_line)
    View mTitleLine;
    @BindView(R2.id.ll_level_content)
    LinearLayout mLevelContent;
    @BindView(R2.id.iv_empty)
    ImageView mEmpty;
    NavigationItem mItem;

    /**
     * Level group from the intent, -1 by default; it is read only once, in initPages.
     */
    private int group = -1;
    /**
     * Rule page route from the last response. It starts empty, so the isEmpty check in
     * onNavigationItemClick skips routing until updateView stores the response's url.
     */
    private String memberRuleStr = "";

    @Override
    public void initPages() {
        // Binding has to come first: every @BindView field is null until this call, and updateView
        // writes to them.
        ButterKnife.bind(this);
        getNavigationBar().setTitle(R.string.uc_str_member_level_only);
        // The item is kept so updateView can replace its text with the label from the response;
        // until then it shows the local rule string.
        mItem = addSecondaryItem(RIGHT_BUTTON, R.string.uc_str_member_rule, -1);
        group = getIntent().getIntExtra(KEY_GROUP, -1);
        // Starts the load; the result comes back through updateView.
        getPresener().getInitPage(group);
    }

    @Override
    public void updateView(MemberLevelResp data) {
        // The response must carry non-null right_top_button, now_month_cumulative and cumulative
        // objects, or these field accesses throw.
        memberRuleStr = data.right_top_button.url;
        mItem.setText(data.right_top_button.txt);
        // Appending "" turns the number into a String, so setText shows it as text; if numerical
        // is an int, passing it directly would pick the setText(int) overload, which looks up a
        // string resource id.
        mTvCurrentMonthNum.setText(data.now_month_cumulative.numerical + "");
        mTvCurrentMonthText.setText(data.now_month_cumulative.text);

        mTvTotalNum.setText(data.cumulative.numerical + "");
        mTvTotalText.setText(data.cumulative.text);
        ImageLoader2.getInstance().displayImage(data.avatar_large, mMemberCenterHeaderIco);

        // MemberUtils maps the privilege group to a drawable resource for the level badge.
        mMemberCenterHeaderLevelIco.setImageResource(MemberUtils.getResourceId(data.privilege_group));
        mTvCurrentLevel.setText(data.privilege_group_name);
        mTvTimeResetLevel.setText(data.next_submitgrade_txt);
    }

    /**
     * These getters expose the bound containers through MemberLevelView so that code holding that
     * interface can build the level list; this activity does not touch them after binding.
     */
    @Override
    public LinearLayout getLevelAllLayout() {
        return mLevelAllLayout;
    }

    @Override
    public LinearLayout getLevelContentLayout() {
        return mLevelContent;
    }

    @Override
    public TextView getLevelTextViewTitle() {
        return mLevelTvTitle;
    }

    @Override
    public View getViewTitleLine() {
        return mTitleLine;
    }

    @Override
    public ImageView getLevelViewEmpty() {
        return mEmpty;
    }

    @Override
    public int setLayoutId() {
        return R.layout.uc_activity_member_level;
    }

    @Override
    public MemberLevelActivityPresenter createPresenter() {
        return new MemberLevelActivityPresenter();
    }

    @Override
    public void onNavigationItemClick(me.tangke.navigationbar.f item) {
        // Super runs first so the base class still handles its own items; only RIGHT_BUTTON is
        // acted on here, and other ids fall through.
        super.onNavigationItemClick(item);
        switch (item.getId()) {
            case RIGHT_BUTTON:
                // Open the member rule page
                if (!TextUtils.isEmpty(memberRuleStr)) {
                    // The stored url is handed to the app router as a route and opened from this
                    // activity.
                    Router.create(memberRuleStr).start(this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the whole base creation falls inside the trace,
        // which activityCreateEndIns closes once super returns.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press with the tracer, then leaves the handling to the default
        // behaviour.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart, resume and start follow the same pattern: a tracer call before super and an end
        // call after it, so the measured span covers the framework callback.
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
        // Stop only reports the state change before super; there is no matching end call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
