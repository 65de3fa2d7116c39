/*
 * Shows the member's level summary. initPages binds the views, sets the title, adds a right-hand
 * rule button, reads the group extra and asks the presenter for data. The presenter answers
 * through updateView, which fills the month and total figures, the avatar, the level icon and
 * name, and the reset text. updateView also stores the rule link that the right button opens. The
 * PromoView getters hand the level container, content, title, divider and empty-image views to
 * whatever holds this activity as a PromoView.
 */
package com.jm.android.selrelor.usercenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.member.MemberLevelActivityPresenter;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.bean.MemberLevelResp;
import com.jm.android.selrelor.usercenter.util.MemberUtils;
import com.jm.android.selrelor.view.usercenter.member.PromoView;

import me.tangke.navigationbar.f;

public class MemberLevelActivity extends UserCenterBaseActivity<MemberLevelActivityPresenter> implements PromoView {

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
    @BindView(R.id.ll_level_all)
    LinearLayout mLevelAllLayout;
    @BindView(R.id.tv_title)
    TextView mLevelTvTitle;
    @BindView(R.id.view_title_line)
    View mTitleLine;
    @BindView(R.id.ll_level_content)
    LinearLayout mLevelContent;
    @BindView(R.id.iv_empty)
    ImageView mEmpty;
    public static final String mallMemberCenterRankPrivilege = "jumeimall://page/membercenter/rankprivilege";
    /**
     * Id given to the rule item in initPages; onNavigationItemClick matches b() of the clicked
     * item against it.
     */
    private static final int RIGHT_BUTTON = 1;
    /**
     * Kept from addSecondaryItem so updateView can replace the button label with the text from the
     * response.
     */
    f mItem;
    public static final String KEY_GROUP = "key_group";
    /**
     * Stays -1 when the launching intent has no KEY_GROUP extra, and is passed to the presenter
     * unchanged.
     */
    private int group = -1;
    /**
     * 会员规则链接
     */
    private String memberRuleStr = "";

    @Override
    public void initPages() {
        // Must run before anything touches a bound field; updateView and the getters read those
        // fields.
        ButterKnife.bind(this);
        getNavigationBar().a(R.string.str_member_level_only);
        // The label starts as the local rule string and is overwritten by right_top_button.txt
        // once data arrives.
        mItem = addSecondaryItem(RIGHT_BUTTON, R.string.str_member_rule, -1);
        group = getIntent().getIntExtra(KEY_GROUP, -1);
        // The result comes back later through updateView, not as a return value.
        getPresener().getInitPage(group);
    }

    @Override
    public void updateView(MemberLevelResp memberLevelResp) {
        // right_top_button is read without a null check, so the response must contain it.
        memberRuleStr = memberLevelResp.right_top_button.url;
        mItem.a(memberLevelResp.right_top_button.txt);
        // Concatenating with an empty string turns the value into its string form, e.g. 1200
        // becomes "1200".
        mTvCurrentMonthNum.setText(memberLevelResp.now_month_paid + "");
        mTvTotalNum.setText(memberLevelResp.order_amount + "");
        ImageLoader.getInstance().displayImage(memberLevelResp.avatar_large, mMemberCenterHeaderIco);
        // MemberUtils maps the numeric privilege_group to a drawable id for the badge.
        mMemberCenterHeaderLevelIco.setImageResource(MemberUtils.getResourceId(memberLevelResp.privilege_group));
        mTvCurrentLevel.setText(memberLevelResp.privilege_group_name);
        mTvTimeResetLevel.setText(memberLevelResp.next_submitgrade_txt);
    }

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
        return R.layout.activity_member_level;
    }

    @Override
    public MemberLevelActivityPresenter createPresenter() {
        return new MemberLevelActivityPresenter();
    }

    @Override
    public void onNavigationItemClick(f navigationItem) {
        super.onNavigationItemClick(navigationItem);
        // Calls super first, then handles only the id this activity registered.
        switch (navigationItem.b()) {
            case RIGHT_BUTTON:
                // An empty or missing url makes the tap do nothing.
                if (!TextUtils.isEmpty(memberRuleStr)) {
                    URLSchemeEngine.openScheme(this, memberRuleStr);
                }
                break;
        }

    }
}
