/*
 * Shows the member-center screen and hands data loading to MemberCenterActivityPresenter through
 * the MemberCenterView callbacks. initPages binds views, adds the history item to the navigation
 * bar, builds the rule dialog and only then starts the presenter. The presenter answers through
 * updateView, updateSpecialDealBanner and addAdView, and can reach the handler and two layouts
 * through the getters. The rule URL and the banner URL are set by those callbacks and read by
 * click handlers, so taps that come before the data arrives do nothing.
 */
package com.jm.android.selrelor.usercenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.selrelor.presenter.usercenter.member.MemberCenterActivityPresenter;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.bean.MemberCenterResp;
import com.jm.android.selrelor.usercenter.dialog.MemberCenterDialog;
import com.jm.android.selrelor.usercenter.util.MemberUtils;
import com.jm.android.selrelor.usercenter.util.UCPreferenceUtil;
import com.jm.android.selrelor.view.usercenter.member.MemberCenterView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tangke.navigationbar.f;

/**
 * 会员中心
 */
public class MemberCenterActivity extends UserCenterBaseActivity<MemberCenterActivityPresenter> implements MemberCenterView {

    /**
     * Scheme string for this page, alongside MemberHistoryActivity.mallMemberCenterHistory, which
     * this class opens.
     */
    public static final String mallMemberCenter = "jumeimall://page/membercenter";
    /**
     * Id given to addSecondaryItem in initPages and matched again in onNavigationItemClick.
     */
    private static final int RIGHT_BUTTON = 1;
    /**
     * Empty until updateView copies member_rule_url; the dialog's rule click checks isEmpty, so it
     * does nothing before then.
     */
    String memberRuleStr = "";
    /**
     * Set only by updateSpecialDealBanner when a matching ad is found; memberCenterSpecialImg
     * ignores taps while it is empty.
     */
    private String memberCenterSpecialImgUrl = "";
    /**
     * handleMessage only calls super, so messages sent here get the default Handler behaviour; the
     * instance is handed out through getMemberHandler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Built once in initPages and shown from updateView only while the stored first-visit flag is
     * true.
     */
    MemberCenterDialog memberCenterDialog;
    /**
     * Holds the item returned by addSecondaryItem so that updateView can reach it again once data
     * has loaded.
     */
    f mItem;

    /**
     * header
     */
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
    @BindView(R.id.ll_all)
    LinearLayout mLayoutAll;
    @BindView(R.id.ll_header_layout)
    LinearLayout mLayoutHeader;

    //消费鼓励的提示语
    @BindView(R.id.re_consumer_encourage_tips)
    RelativeLayout mConsumerEncourageTipsLayout;
    @BindView(R.id.ll_consumer_encourage_tips)
    LinearLayout mConsumerEncourageTips;

    /**
     * 中间的特权推荐
     */
    @BindView(R.id.ll_privilege_panel)
    LinearLayout mPrivilegePanel;
    @BindView(R.id.iv_level_status_arrow)
    ImageView mLevelStatusArrow;//层级状况的三角箭头

    /**
     * 特权更多
     */
    @BindView(R.id.re_privileges)
    RelativeLayout mMorePrivilegesLayout;
    @BindView(R.id.ll_more_privileges)
    LinearLayout mMorePrivileges;
    @BindView(R.id.tv_more_privileges)
    TextView mTVMorePrivileges;

    //会员中心广告图
    @BindView(R.id.ll_member_center_special)
    LinearLayout mLayoutMemberCenterSpecial;
    @BindView(R.id.member_center_special)
    CompactImageView mMemberCenterSpecial;

    //广告
    @BindView(R.id.member_ad_ll)
    LinearLayout mMemberAdLayout;

    @BindView(R.id.re_special_deal_panel)
    RelativeLayout mSpecialDealPanel;

    @BindView(R.id.tv_member_tip)
    TextView mMemberTip;

    @BindView(R.id.tv_live_day)
    TextView mLiveDay;


    @Override
    public void initPages() {
        // Binding comes first because every later step and each presenter callback reads the
        // @BindView fields.
        ButterKnife.bind(this);
        getNavigationBar().a(R.string.action_member_description);
        // The item is kept in a field instead of being looked up again, because updateView needs
        // the same instance.
        mItem = addSecondaryItem(RIGHT_BUTTON, R.string.str_history_record, -1);
        mItem.a(false);
        memberCenterDialog = new MemberCenterDialog(this, R.style.MemberCenterDialog);
        memberCenterDialog.setOnRuleClick(new MemberCenterDialog.OnRuleClick() {
            @Override
            public void onRuleClick() {
                // With no rule URL yet, the tap is ignored and the dialog stays open; otherwise
                // the URL opens and the dialog is dismissed.
                if (!TextUtils.isEmpty(memberRuleStr)) {
                    URLSchemeEngine.openScheme(MemberCenterActivity.this, memberRuleStr);
                    memberCenterDialog.dismissMemberCenterDialog();
                }
            }
        });
        // Started last, so that callbacks such as updateView find mItem and memberCenterDialog
        // already assigned.
        getPresener().initPage();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_member_center;
    }

    @Override
    public MemberCenterActivityPresenter createPresenter() {
        return new MemberCenterActivityPresenter();
    }

    /**
     * 点击了历史记录按钮
     */
    @Override
    public void onNavigationItemClick(f item) {
        super.onNavigationItemClick(item);
        switch (item.b()) {
            // RIGHT_BUTTON is the id used when the history item was added, so this case is a tap
            // on that item; it logs the click and opens the history page by scheme.
            case RIGHT_BUTTON:
                StatisticsTracker.trackClick("app_member_home_historyrecord", null, this);
                URLSchemeEngine.openScheme(this, MemberHistoryActivity.mallMemberCenterHistory);
                break;
        }
    }

    /**
     * 点击了升级步骤提示
     */
    @OnClick(R.id.ll_header_layout)
    public void upgradedWhereTips() {
        StatisticsTracker.trackClick("app_member_home_upgradeprogress",null,this);
        URLSchemeEngine.openScheme(this, "jumeimall://page/membercenter/upgradeprogress");
    }

    /**
     * Both the panel and the "more" row go to the same handler and the same rank-privilege scheme.
     */
    @OnClick({R.id.re_privileges, R.id.ll_privilege_panel})
    public void morePrivileges() {
        StatisticsTracker.trackClick("app_member_home_privilege",null,this);
        URLSchemeEngine.openScheme(this, "jumeimall://page/membercenter/rankprivilege");
    }

    @OnClick(R.id.member_center_special)
    public void memberCenterSpecialImg() {
        // No tracking and no navigation until a banner URL has been stored.
        if (!TextUtils.isEmpty(memberCenterSpecialImgUrl)) {
            StatisticsTracker.trackClick("app_member_home_specialbanner",null,this);
            URLSchemeEngine.openScheme(this, memberCenterSpecialImgUrl);
        }

    }

    @Override
    public void addAdView(View view) {
        // Views are appended in the order the calls arrive, and nothing here removes earlier ones,
        // so repeated calls stack them.
        mMemberAdLayout.addView(view);
    }

    @Override
    public Handler getMemberHandler() {
        return mHandler;
    }

    @Override
    public void updateView(MemberCenterResp response) {
        //--通知统计
        Map<String,String> map = new HashMap<>();
        // The show event carries the level name as member_level.
        map.put("member_level",response.privilege_group_name);
        StatisticsTracker.trackShow("app_member_home_show",map,this);
        mLayoutAll.setVisibility(View.VISIBLE);
        mItem.a(true);
        // The flag is cleared right after showing, so the dialog appears once for as long as that
        // stored preference lasts.
        if (UCPreferenceUtil.getInstance(this).getMemberCenterDialogFirst()) {
            memberCenterDialog.show();
            UCPreferenceUtil.getInstance(this).putMemberCenterDialogFirst(false);
        }
        memberRuleStr = response.member_rule_url;
        mTVMorePrivileges.setText(response.privilege_panel.more.text);
        // Concatenating with an empty string turns the value into a String before it reaches
        // setText.
        mTvCurrentMonthNum.setText(response.now_month_paid + "");
        mTvTotalNum.setText(response.order_amount + "");
        ImageLoader.getInstance().displayImage(response.avatar_large, mMemberCenterHeaderIco);
        // MemberUtils maps privilege_group to a drawable for the level badge.
        mMemberCenterHeaderLevelIco.setImageResource(MemberUtils.getResourceId(response.privilege_group));
        mTvCurrentLevel.setText(response.privilege_group_name);
        mTvTimeResetLevel.setText(response.next_submitgrade_txt);
        mMemberTip.setText(response.special_deal_panel.desc);
        // For example, a remaining_days of 3 gives the text "剩3天".
        mLiveDay.setText("剩" + response.special_deal_panel.remaining_days + "天");
    }

    @Override
    public void updateSpecialDealBanner(List<EtAdPosition.AdBaseBean> ads) {
        // A null or empty list hides the banner and shows the special-deal panel; any ads swap the
        // two around.
        if (ads == null || ads.size() == 0) {

            mMemberCenterSpecial.setVisibility(View.GONE);
            mSpecialDealPanel.setVisibility(View.VISIBLE);

        } else {
            mMemberCenterSpecial.setVisibility(View.VISIBLE);
            mSpecialDealPanel.setVisibility(View.GONE);

            //取第一个带图片的 img_url 类型广告
            EtAdPosition.AdBaseBean itemBean = null;
            // Takes the first ad whose type equals "img_url" in any letter case and whose img is
            // not empty. For example, given [{type "IMG_URL", img ""}, {type "img_url", img
            // "a.png"}], the second ad is chosen.
            for (EtAdPosition.AdBaseBean bean : ads) {
                if (TextUtils.equals(bean.type.toLowerCase(), "img_url") && !TextUtils.isEmpty(bean.img)) {
                    itemBean = bean;
                    break;
                }
            }
            // If no ad matches, the banner stays visible without loading a new image, and
            // memberCenterSpecialImgUrl keeps its previous value.
            if (itemBean != null) {
                memberCenterSpecialImgUrl = itemBean.url;
                ImageLoader.getInstance().displayImage(itemBean.img, mMemberCenterSpecial);
            }
        }
    }

    /**
     * Returns the bound panel so that code outside the activity can work with it directly.
     */
    @Override
    public LinearLayout getPrivilegePanelLayout() {
        return mPrivilegePanel;
    }

    @Override
    public LinearLayout getConsumerEncourageTips() {
        return mConsumerEncourageTips;
    }


}
