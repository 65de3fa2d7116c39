/*
 * Hosts MemberHistoryFragment in R.id.container and adds a member-rule item to the navigation bar.
 * The fragment reports the rule URL and the item title through a callback, and tapping the item
 * opens that URL once it is known.
 */
package com.jm.android.selrelor.usercenter;

import android.text.TextUtils;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.fragment.member.MemberHistoryFragment;

import me.tangke.navigationbar.f;

public class MemberHistoryActivity extends UserCenterBaseActivity {

    public static final String mallMemberCenterHistory = "jumeimall://page/membercenter/historyrecord";
    private static final int RIGHT_BUTTON = 1;
    String memberRuleStr = "";
    f mItem;
    /**
     * This default instance is replaced in initPages if the fragment manager already holds one in
     * the container.
     */
    private MemberHistoryFragment memberHistoryFragment = new MemberHistoryFragment();

    @Override
    public void initPages() {
        ButterKnife.bind(this);
        getNavigationBar().a(R.string.str_history_record);
        mItem = addSecondaryItem(RIGHT_BUTTON, R.string.str_member_rule, -1);
        // Reusing the fragment already in the container avoids adding a second copy; the callback
        // is still attached to it below.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof MemberHistoryFragment) {
            memberHistoryFragment =
                    (MemberHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        // The callback is set before the add, so it is in place when commitNow runs the fragment.
        memberHistoryFragment.setOnRuleCallBack(new MemberHistoryFragment.OnRuleCallBack() {
            @Override
            public void onRule(String memberRuleStr, String itemTitle) {
                MemberHistoryActivity.this.memberRuleStr = memberRuleStr;
                mItem.a(itemTitle);
            }
        });
        // commitNow adds the fragment at once instead of queueing the transaction.
        if (!memberHistoryFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, memberHistoryFragment).commitNow();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_member_history;
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        // This screen has no presenter, so null is returned.
        return null;
    }

    @Override
    public void onNavigationItemClick(f item) {
        super.onNavigationItemClick(item);
        switch (item.b()) {
            case RIGHT_BUTTON:
                // Taps are ignored until the fragment's callback has supplied a rule URL.
                if (!TextUtils.isEmpty(memberRuleStr)) {
                    StatisticsTracker.trackEvent(this, "历史记录—会员规则按钮", "历史记录页面会员规则", true);
                    URLSchemeEngine.openScheme(this, memberRuleStr);
                }
                break;
        }
    }

}
