/*
 * Shows a member upgrade page with the same header, counts and rule item as the level page, plus a
 * ListView of upgrade entries. initPages binds the views, adds the rule item, attaches an adapter
 * and asks the presenter for data without arguments. The presenter answers through updateView,
 * which fills the header and hands the response's info list to the adapter. updateView stores the
 * rule link that the click handler later reads, and it relies on both the item and the adapter
 * created in initPages. The lifecycle overrides wrap the super calls in NBS tracing.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.setting.adapter.MemberUpgradedAdapter;
import com.selrelor.usercenter.component.activities.setting.presenter.MemberUpgradedActivityPresenter;
import com.selrelor.usercenter.component.activities.setting.view.MemberUpgradedView;
import com.selrelor.usercenter.component.pojo.MemberUpgradeResp;
import com.selrelor.usercenter.component.tool.MemberUtils;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import me.tangke.navigationbar.NavigationItem;

@NBSInstrumented
public class MemberUpgradedActivity extends UserCenterBaseActivity<MemberUpgradedActivityPresenter> implements MemberUpgradedView {

    /**
     * Id of the rule item added in initPages, matched in onNavigationItemClick.
     */
    private static final int RIGHT_BUTTON = 1;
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
    @BindView(R2.id.lv_member_upgraded)
    ListView mLvMemberUpgraded;
    NavigationItem mItem;
    /**
     * Starts empty, so taps on the rule item are ignored until updateView stores a url.
     */
    private String memberRuleStr = "";
    /**
     * Not yet assigned when initPages builds the adapter, so it is null at that point; afterwards
     * it holds the info list of the last response.
     */
    private List<MemberUpgradeResp.InfoBean> listMemberUpgraded;

    /**
     * Created in initPages; updateView calls setData on it, so a response must not arrive before
     * initPages has run.
     */
    private MemberUpgradedAdapter memberUpgradedAdapter;

    @Override
    public void initPages() {
        // Must precede any use of the bound views, including the setAdapter call on the list
        // below.
        ButterKnife.bind(this);
        getNavigationBar().setTitle(R.string.uc_str_upgraded_where);
        mItem = addSecondaryItem(RIGHT_BUTTON, R.string.uc_str_member_rule, -1);
        // The adapter is built before any data exists, using the null list; its entries only come
        // from the later setData call.
        memberUpgradedAdapter = new MemberUpgradedAdapter(this, listMemberUpgraded);
        mLvMemberUpgraded.setAdapter(memberUpgradedAdapter);
        // Requests the page; the presenter answers through updateView.
        getPresener().getData();
    }

    @Override
    public int setLayoutId() {
        return R.layout.uc_activity_member_upgraded;
    }

    @Override
    public MemberUpgradedActivityPresenter createPresenter() {
        return new MemberUpgradedActivityPresenter();
    }

    @Override
    public void updateView(MemberUpgradeResp data) {
        // Expects right_top_button, now_month_cumulative and cumulative to be non-null; a missing
        // one throws on field access.
        memberRuleStr = data.right_top_button.url;
        mItem.setText(data.right_top_button.txt);
        // Concatenating with "" gives setText a String, which avoids the setText(int) resource-id
        // overload if numerical is an int.
        mTvCurrentMonthNum.setText(data.now_month_cumulative.numerical + "");
        mTvCurrentMonthText.setText(data.now_month_cumulative.text);

        mTvTotalNum.setText(data.cumulative.numerical + "");
        mTvTotalText.setText(data.cumulative.text);

        ImageLoader2.getInstance().displayImage(data.avatar_large, mMemberCenterHeaderIco);


        // The badge drawable is chosen by MemberUtils from the privilege group.
        mMemberCenterHeaderLevelIco.setImageResource(MemberUtils.getResourceId(data.privilege_group));
        mTvCurrentLevel.setText(data.privilege_group_name);
        mTvTimeResetLevel.setText(data.next_submitgrade_txt);

        // Keeps the latest info list and passes it to the adapter; how the rows refresh is decided
        // by setData.
        listMemberUpgraded = data.info;
        memberUpgradedAdapter.setData(listMemberUpgraded);
    }

    @Override
    public void onNavigationItemClick(me.tangke.navigationbar.f item) {
        // Base handling runs first; only RIGHT_BUTTON is acted on here.
        super.onNavigationItemClick(item);
        switch (item.getId()) {
            case RIGHT_BUTTON:
                // Open the member rule page
                if (!TextUtils.isEmpty(memberRuleStr)) {
                    Router.create(memberRuleStr).start(this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The trace starts before super.onCreate and closes after it, so the base creation falls
        // inside the span.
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
        // Uses the same begin and end pairing around super as onResume below, so each measured
        // span covers the framework callback.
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
        // Only a state report before super; there is no end call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
