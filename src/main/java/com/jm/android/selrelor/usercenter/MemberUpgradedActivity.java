/*
 * Shows the member's upgrade progress: the same header figures as the level screen, plus a list of
 * upgrade rows. initPages binds views, adds the rule button, attaches an adapter to the list and
 * asks the presenter for data. The presenter's response reaches updateView, which fills the
 * header, stores the rule link and pushes the info rows into the adapter. The rule button opens
 * the stored link through URLSchemeEngine.
 */
package com.jm.android.selrelor.usercenter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.member.MemberUpgradedActivityPresenter;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.adapter.MemberUpgradedAdapter;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.bean.MemberUpgradeResp;
import com.jm.android.selrelor.usercenter.util.MemberUtils;
import com.jm.android.selrelor.view.usercenter.member.SpannableBuilder;

import java.util.List;

import me.tangke.navigationbar.f;

public class MemberUpgradedActivity extends UserCenterBaseActivity<MemberUpgradedActivityPresenter> implements SpannableBuilder {

    @BindView(R.id.tv_current_month_num)
    TextView mTvCurrentMonthNum;
    @BindView(R.id.tv_current_month_text)
    TextView mTvCurrentMonthText;
    @BindView(R.id.tv_total_num)
    TextView mTvTotalNum;
    @BindView(R.id.tv_total_text)
    TextView mTvTotalText;
    @BindView(R.id.member_center_header_ico)
    CompactImageView mMemberCenterHeaderIco;
    @BindView(R.id.member_center_header_level_ico)
    ImageView mMemberCenterHeaderLevelIco;
    @BindView(R.id.tv_current_level)
    TextView mTvCurrentLevel;
    @BindView(R.id.tv_time_reset_level)
    TextView mTvTimeResetLevel;
    @BindView(R.id.lv_member_upgraded)
    ListView mLvMemberUpgraded;
    public static final String mallMemberCenterUpgradeProgress = "jumeimall://page/membercenter/upgradeprogress";
    /**
     * Id of the rule item; onNavigationItemClick compares b() of the tapped item with it.
     */
    private static final int RIGHT_BUTTON = 1;
    /**
     * Kept so updateView can set the button label from the response.
     */
    f mItem;
    //列表数据
    private List<MemberUpgradeResp.InfoBean> listMemberUpgraded;
    //列表适配器
    private MemberUpgradedAdapter memberUpgradedAdapter;
    /**
     * 会员规则链接
     */
    private String memberRuleStr = "";

    @Override
    public void initPages() {
        // Binding must come first, since the adapter setup below uses mLvMemberUpgraded.
        ButterKnife.bind(this);
        getNavigationBar().a(R.string.str_upgraded_where);
        mItem = addSecondaryItem(RIGHT_BUTTON, R.string.str_member_rule, -1);
        // listMemberUpgraded is still null here because no response has arrived; real rows reach
        // the adapter through setData in updateView.
        memberUpgradedAdapter = new MemberUpgradedAdapter(this, listMemberUpgraded);
        mLvMemberUpgraded.setAdapter(memberUpgradedAdapter);
        // The data returns asynchronously through updateView.
        getPresener().getData();
    }



    @Override
    public int setLayoutId() {
        return R.layout.activity_member_upgraded;
    }

    @Override
    public MemberUpgradedActivityPresenter createPresenter() {
        return new MemberUpgradedActivityPresenter();
    }


    @Override
    public void updateView(MemberUpgradeResp memberUpgradeResp) {
        // right_top_button is dereferenced directly, so the response must include it.
        memberRuleStr = memberUpgradeResp.right_top_button.url;
        mItem.a(memberUpgradeResp.right_top_button.txt);
        // String concatenation gives the text form of the number, e.g. 350 shows as "350".
        mTvCurrentMonthNum.setText(memberUpgradeResp.now_month_paid + "");
        mTvTotalNum.setText(memberUpgradeResp.order_amount + "");
        ImageLoader.getInstance().displayImage(memberUpgradeResp.avatar_large, mMemberCenterHeaderIco);
        // The badge drawable is chosen by MemberUtils from the privilege_group value.
        mMemberCenterHeaderLevelIco.setImageResource(MemberUtils.getResourceId(memberUpgradeResp.privilege_group));
        mTvCurrentLevel.setText(memberUpgradeResp.privilege_group_name);
        mTvTimeResetLevel.setText(memberUpgradeResp.next_submitgrade_txt);
        // The field is replaced with the response's list rather than appended to, so each response
        // shows only its own rows.
        listMemberUpgraded = memberUpgradeResp.info;
        memberUpgradedAdapter.setData(listMemberUpgraded);
    }

    @Override
    public void onNavigationItemClick(f navigationItem) {
        super.onNavigationItemClick(navigationItem);
        switch (navigationItem.b()) {
            case RIGHT_BUTTON:
                // Nothing opens when no link has arrived or the link is empty.
                if (!TextUtils.isEmpty(memberRuleStr)) {
                    URLSchemeEngine.openScheme(this, memberRuleStr);
                }
                break;
        }
    }
}
