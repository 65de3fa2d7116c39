/*
 * Runs the member center screen: it asks its presenter to load the page, then fills the header,
 * stats, special-deal, ad, privilege and birthday-gift sections from the data the presenter passes
 * back through updateView, updateSpecialDealBanner and addAdView. Render methods store the
 * top-button data, the banner link and the chosen birthday address id in fields, which the click
 * handlers later read to decide where to navigate. Choosing a birthday address opens the address
 * list for a result; the id that comes back is handed to the presenter to save, and a successful
 * save reloads the whole page. The lifecycle overrides wrap each super call in monitoring calls.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.setting.presenter.MemberCenterActivityPresenter;
import com.selrelor.usercenter.component.activities.setting.view.MemberCenterView;
import com.selrelor.usercenter.component.pojo.AddressResp;
import com.selrelor.usercenter.component.pojo.EtAdPosition;
import com.selrelor.usercenter.component.pojo.MemberCenterResp;
import com.selrelor.usercenter.component.tool.MemberUtils;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.lzh.compiler.parceler.Parceler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tangke.navigationbar.f;

/**
 * 会员中心
 */
@NBSInstrumented
public class MemberCenterActivity extends UserCenterBaseActivity<MemberCenterActivityPresenter> implements MemberCenterView {

    /**
     * Request code for the address list started in selectBirthdayAddress; onActivityResult acts
     * only on results carrying this code.
     */
    private static final int REQUEST_ADDRESS_CODE = 9990;
    /**
     * Id of the right-hand navigation item added in updateView, matched in onNavigationItemClick.
     */
    private static final int RIGHT_BUTTON = 1;

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.layout_all)
    LinearLayout mLayoutAll;

    /**
     * 最上面升级攻略
     */
    @BindView(R.id.layout_header)
    LinearLayout mLayoutHeader;
    @BindView(R.id.member_center_header_ico)
    CompactImageView mMemberCenterHeaderIco;

    @BindView(R.id.member_center_header_level_ico)
    ImageView mMemberCenterHeaderLevelIco;
    @BindView(R.id.tv_current_month_num)
    TextView mTvCurrentMonthNum;

    @BindView(R.id.tv_current_month_text)
    TextView mTvCurrentMonthText;

    @BindView(R.id.tv_total_num)
    TextView mTvTotalNum;

    @BindView(R.id.tv_total_text)
    TextView mTvTotalText;
    @BindView(R.id.tv_current_level)
    TextView mTvCurrentLevel;
    @BindView(R.id.tv_time_reset_level)
    TextView mTvTimeResetLevel;
    @BindView(R.id.member_level_status_arrow)
    ImageView mLevelStatusArrow;

    /**
     * 会员特权
     */
    @BindView(R.id.layout_privilege_panel)
    LinearLayout mPrivilegePanel;
    /**
     * 广告
     */
    @BindView(R.id.member_ad_layout)
    LinearLayout mMemberAdLayout;

    /**
     * 会员 完成情况
     */
    @BindView(R.id.consumer_encourage_tips)
    LinearLayout mConsumerEncourageTips;

    /**
     * banner
     */
    @BindView(R.id.member_center_special_iv)
    CompactImageView mMemberCenterSpecial;

    /**
     * Container for the special-deal section, shown or hidden by renderSpecialDealView according
     * to the panel's show flag.
     */
    @BindView(R.id.layout_member_center_special)
    LinearLayout mLayoutMemberCenterSpecial;
    @BindView(R.id.layout_member_center_special_title)
    TextView mLayoutMemberCenterSpecialTitle;


    @BindView(R.id.layout_more_privileges)
    LinearLayout mMorePrivileges;

    private MemberCenterResp.TopButton menuData;

    /**
     * 特权 更多
     * */
    @BindView(R.id.member_more_text)
    TextView mTVMorePrivileges;

    @BindView(R.id.member_tip_2)
    TextView mMemberTip;

    @BindView(R.id.member_center_live_day)
    TextView mLiveDay;

    @BindView(R.id.special_deal_panel)
    RelativeLayout mSpecialDealPanel;

    @BindView(R.id.consumer_panel)
    RelativeLayout mConsumerEncourageTipsLayout;

    @BindView(R.id.more_privileges_panel)
    RelativeLayout mMorePrivilegesLayout;

    /**
     * The birthday-gift views below form two alternative layouts, one for a saved address and one
     * for none, and only one of them is visible at a time.
     */
    @BindView(R.id.tv_birthday_title)
    TextView tvBirthdayTitle;
    @BindView(R.id.tv_no_address_hint)
    TextView tvNoAddressHint;
    @BindView(R.id.empty_birthday_address_layout)
    LinearLayout emptyBirthdayAddressLayout;
    @BindView(R.id.birthday_address_layout)
    LinearLayout birthdayAddressLayout;
    @BindView(R.id.btn_edit_birthday_address)
    ImageView btnEditBirthdayAddress;
    @BindView(R.id.tv_birthday_recipient)
    TextView tvBirthdayRecipient;
    @BindView(R.id.tv_birthday_address)
    TextView tvBirthdayAddress;
    @BindView(R.id.btn_select_birthday_address)
    TextView btnSelectBirthdayAddress;

    /**
     * All three strings start empty and are filled by the render methods, so click handlers that
     * read them before the page data arrives see empty values.
     */
    private String memberRuleStr = "";
    private String memberCenterSpecialImgUrl = "";
    private String currentBirthdayAddressId = "";


    /**
     * Holds the item returned by addSecondaryItem in updateView.
     */
    f mItem;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void initPages() {
        // Binding has to happen before initPage, because the presenter's callbacks write straight
        // into the bound views.
        ButterKnife.bind(this);

        getNavigationBar().a(R.string.uc_action_member_description);

        getPresener().initPage();
    }

    @OnClick(R.id.layout_header)
    public void upgradedWhereTips() {
        // menuData is null until updateView has run with data, so a tap before the page loads does
        // nothing.
        if (menuData != null) {
            AnalyticsTracker.trackSensorsEvent("app_member_home_upgradeprogress", null, MemberCenterActivity.this);
            Router.create(menuData.url).start(this);
        }
    }


    @OnClick({R.id.more_privileges_panel, R.id.layout_privilege_panel})
    public void morePrivileges() {
        AnalyticsTracker.trackSensorsEvent("app_member_home_privilege", null, MemberCenterActivity.this);
        Router.create("jumeimall://page/membercenter/rankprivilege").start(this);
    }


    @OnClick(R.id.member_center_special_iv)
    public void memberCenterSpecialImg() {
        // The banner link is empty until updateSpecialDealBanner finds a usable image entry, so
        // taps before then are ignored.
        if (!TextUtils.isEmpty(memberCenterSpecialImgUrl)) {
            AnalyticsTracker.trackSensorsEvent("app_member_home_specialbanner", null, MemberCenterActivity.this);
            Router.create(memberCenterSpecialImgUrl).start(this);
        }
    }


    @OnClick(R.id.btn_edit_birthday_address)
    public void onEditBirthdayAddressClick() {
        selectBirthdayAddress();
    }

    @OnClick(R.id.btn_select_birthday_address)
    public void onSelectBirthdayAddressClick() {
        selectBirthdayAddress();
    }

    /**
     * Both the edit icon and the select button end up here; the current id is passed so the list
     * can mark it, and it stays empty when no address has been loaded yet.
     */
    private void selectBirthdayAddress(){
        Bundle bundle = new Bundle();
        bundle.putString("defaultSelectAddrId", currentBirthdayAddressId);
        Router.create("jumeimall://page/account/setting/address_list")
                .withRequestCode(REQUEST_ADDRESS_CODE)
                .withExtras(bundle)
                .start(getContext());
    }

    @Override
    public void addAdView(View reactView) {
        // Clearing first keeps at most one ad view in the container when this is called again.
        mMemberAdLayout.removeAllViews();
        mMemberAdLayout.addView(reactView);
    }

    @Override
    public Handler getMemberHandler() {
        return mHandler;
    }

    /**
     * Each step reads its own part of the response; top_button is read for the item label and kept
     * in menuData for the header and right-button clicks.
     */
    @Override
    public void updateView(MemberCenterResp data) {

        if (data != null) {
            onStatistics(data);
            renderNormalView(data);
            renderSpecialDealView(data);
            renderBirthdayGiftView(data);
            mItem = addSecondaryItem(RIGHT_BUTTON, data.top_button.text, -1);
            mItem.a(true);
            menuData = data.top_button;
        }
    }

    private void onStatistics(MemberCenterResp data) {
        Map<String, String> params = new HashMap<>();
        params.put("member_level", data.privilege_group_name);
        AnalyticsTracker.trackSensorsEventWithoutLastUrl("app_member_home_show", params, MemberCenterActivity.this);
    }

    /**
     * Makes the whole page visible only once data has arrived, then copies the plain header and
     * stats values into their views.
     */
    private void renderNormalView(MemberCenterResp data) {
        mLayoutAll.setVisibility(View.VISIBLE);
        memberRuleStr = data.member_rule_url;
        //更多
        mTVMorePrivileges.setText(data.privilege_panel.more.text);

        // Appending an empty string turns the value into text; TextView's int overload would treat
        // a number as a string resource id.
        mTvCurrentMonthNum.setText(data.now_month_cumulative.numerical + "");

        mTvCurrentMonthText.setText(data.now_month_cumulative.text);

        mTvTotalNum.setText(data.cumulative.numerical + "");

        mTvTotalText.setText(data.cumulative.text);

        ImageLoader2.getInstance().displayImage(data.avatar_large, mMemberCenterHeaderIco);

        // privilege_group is turned by MemberUtils into the image resource for the level badge.
        mMemberCenterHeaderLevelIco.setImageResource(MemberUtils.getResourceId(data.privilege_group));

        mTvCurrentLevel.setText(data.privilege_group_name);

        mTvTimeResetLevel.setText(data.next_submitgrade_txt);
    }

    /**
     * When birthday_gift_address is null the section is left untouched; when no address is set,
     * currentBirthdayAddressId keeps whatever value it held before.
     */
    private void renderBirthdayGiftView(MemberCenterResp data) {
        if (data.birthday_gift_address != null) {
            tvBirthdayTitle.setText(data.birthday_gift_address.title);
            tvNoAddressHint.setText(data.birthday_gift_address.text);

            if (data.birthday_gift_address.addressNotSet()) {
                visibleEmptyBirthdayAddress();
            } else {
                visibleBirthdayAddress();
                currentBirthdayAddressId = data.birthday_gift_address.default_address_id;
                // The recipient line is built from a string resource template filled with the
                // masked name and the phone value; the address line below is built the same way
                // from full_address.
                tvBirthdayRecipient.setText(String.format(getResources().getString(R.string.uc_birthday_recipient), data.birthday_gift_address.mask_name, data.birthday_gift_address.hp));
                tvBirthdayAddress.setText(String.format(getResources().getString(R.string.uc_birthday_address), data.birthday_gift_address.full_address));
            }
        }
    }


    /**
     * show == 1 shows the section and show == 0 hides it; any other value leaves its visibility as
     * it was, and a missing panel hides it.
     */
    private void renderSpecialDealView(MemberCenterResp data) {
        if (data.special_deal_panel != null) {
            if (data.special_deal_panel.show == 1) {
                mLayoutMemberCenterSpecial.setVisibility(View.VISIBLE);
                mLayoutMemberCenterSpecialTitle.setText(data.special_deal_panel.title);
                mMemberTip.setText(data.special_deal_panel.desc);
                if (!TextUtils.isEmpty(data.special_deal_panel.remaining_days)) {
                    // For example, a remaining_days of "3" gives 剩3天; an empty value hides the day
                    // counter instead.
                    mLiveDay.setText("剩" + data.special_deal_panel.remaining_days + "天");
                    mLiveDay.setVisibility(View.VISIBLE);
                } else {
                    mLiveDay.setVisibility(View.GONE);
                }
            } else if (data.special_deal_panel.show == 0) {
                mLayoutMemberCenterSpecial.setVisibility(View.GONE);
            }
        } else {
            mLayoutMemberCenterSpecial.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateSpecialDealBanner(List<EtAdPosition.AdBaseBean> specialDealBanner) {
        // With no banner entries the image is hidden and the special-deal panel shown in its
        // place; otherwise the two swap.
        if (specialDealBanner == null || specialDealBanner.size() == 0) {
            mMemberCenterSpecial.setVisibility(View.GONE);
            mSpecialDealPanel.setVisibility(View.VISIBLE);
            return;
        }
        mMemberCenterSpecial.setVisibility(View.VISIBLE);
        mSpecialDealPanel.setVisibility(View.GONE);

        EtAdPosition.AdBaseBean adBaseBean = null;
        // Picks the first entry whose type equals img_url in any letter case and whose image is
        // not empty; for [IMG_URL with no image, img_url with an image] the second one is chosen.
        for (EtAdPosition.AdBaseBean base : specialDealBanner) {
            if (TextUtils.equals(base.type.toLowerCase(), "img_url")
                    && !TextUtils.isEmpty(base.img)) {
                adBaseBean = base;
                break;
            }
        }
        // If no entry qualifies, the image view stays visible but nothing is loaded and the
        // previous link is kept.
        if(adBaseBean != null){
            memberCenterSpecialImgUrl = adBaseBean.url;
            ImageLoader2.getInstance().displayImage(adBaseBean.img, mMemberCenterSpecial);
        }

    }

    @Override
    public void onBirthdayAddressSaveSuccess(String addressId) {
        // Reloads the whole page so the birthday section shows the address that was just saved.
        getPresener().initPage();
    }

    @Override
    public void onBirthdayAddressSaveFailed() {

    }

    /**
     * The two getters give the presenter the privilege and completion containers so it can fill
     * them.
     */
    @Override
    public LinearLayout getPrivilegePanelLayout() {
        return mPrivilegePanel;
    }

    @Override
    public LinearLayout getConsumerEncourageTips() {
        return mConsumerEncourageTips;
    }

    @Override
    public int setLayoutId() {
        return R.layout.uc_activity_member_center;
    }

    @Override
    public MemberCenterActivityPresenter createPresenter() {
        return new MemberCenterActivityPresenter();
    }

    @Override
    public void onNavigationItemClick(f item) {
        super.onNavigationItemClick(item);
        switch (item.b()) {
            case RIGHT_BUTTON:
                if (menuData != null) {
                    AnalyticsTracker.trackSensorsEvent("app_member_home_historyrecord", null, MemberCenterActivity.this);
                    Router.create(menuData.url).start(this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the address list started in selectBirthdayAddress are handled.
        if(requestCode == REQUEST_ADDRESS_CODE){
            // 3333: address chosen on the address list page
            if(resultCode == 3333){
                Bundle bundle = data.getExtras();
                // The chosen address is read from the result extras under the key
                // birthday_address; only its id is sent to the presenter to save.
                AddressResp.AddressInfo dtbInfo = Parceler.a(bundle).a("birthday_address",AddressResp.AddressInfo.class);
                if(dtbInfo != null){
                    getPresener().saveBirthdayAddress(dtbInfo.address_id);
                }
            }
        }
    }

    /**
     * The two helpers keep exactly one of the birthday layouts visible.
     */
    private void visibleBirthdayAddress(){
        emptyBirthdayAddressLayout.setVisibility(View.GONE);
        birthdayAddressLayout.setVisibility(View.VISIBLE);
    }

    private void visibleEmptyBirthdayAddress(){
        emptyBirthdayAddressLayout.setVisibility(View.VISIBLE);
        birthdayAddressLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the timing includes it; the end marker follows
        // super, and the other lifecycle overrides below use the same begin, super, end order.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop are reported to the application state monitor before the super call.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
