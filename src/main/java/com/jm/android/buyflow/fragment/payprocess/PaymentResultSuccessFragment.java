/*
 * Drives the payment-success screen as the view side of PayResultContract. A presenter supplied
 * through setPresenter pushes content into it by calling the show and set methods. Those methods
 * either write straight into Butter Knife-bound views or hand data to child fragments that the
 * layout embeds and that are looked up by id. Clicks on buttons and recommendation grid items go
 * back to presenter methods. The ad banner auto-scrolls, is stopped on pause and destroy and
 * restarted on resume, and reports each newly selected page.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.jm.android.buyflow.adapter.payprocess.BannerPagerAdapter;
import com.jm.android.buyflow.adapter.payprocess.RecommendProductAdapter;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.bean.shopcar.RecommendProductObj;
import com.jm.android.buyflow.callback.PayFlowContract;
import com.jm.android.buyflow.contract.PayResultContract;
import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.buyflow.wight.LooperIndicator;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.ui.viewpager.banner.InfiniteBanner;
import com.jm.android.selrelor.views.MGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ViewPager.OnPageChangeListener only so the banner can report page selection; the
 * scroll callbacks are left empty.
 */
@NBSInstrumented
public class PaymentResultSuccessFragment extends BuyFlowBaseFragment implements ViewPager.OnPageChangeListener,PayResultContract.View2 {

    /**
     * Stays null until setPresenter runs, and every call into it is null-checked, so without a
     * presenter the screen loads nothing and clicks do nothing.
     */
    PayResultContract.Presenter presenter;

    @BindView(R.id.youlike_hot_layout)
    View youlike_hot_layout;

    @BindView(R.id.title_youlike_product)
    TextView title_youlike_product;

    @BindView(R.id.gv_youlike_product)
    MGridView gv_youlike_product;

    @BindView(R.id.paystatus_logo_image)
    ImageView mPayStatusLogoImageView;
    @BindView(R.id.success_tips)
    TextView mSuccessTips;

    @BindView(R.id.linearlayout_paystatus_cashcoupons)
    View mCashCouponsLayout;
    @BindView(R.id.textview_paystatus_cashcoupons_membership)
    TextView mTextViewCashCouponsMembership;
    @BindView(R.id.textview_paystatus_cashcoupons_desc)
    TextView mTextViewCashCouponsDesc;
    @BindView(R.id.textview_paystatus_cashcoupons_footer)
    TextView mTextViewCashCouponsFooter;

    @BindView(R.id.look_order)
    TextView mLookOrder;
    @BindView(R.id.goto_main)
    TextView mGotoMain;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.redbag_line)
    View redBagLine;
    @BindView(R.id.pay_address_layout)
    View mDressLayout;

    @BindView(R.id.pay_address_title)
    TextView mAddressTitle;
    @BindView(R.id.pay_address_chang)
    TextView mAddressChangeTv;
    @BindView(R.id.pay_address_name_phone)
    TextView mNamePhoneTv;
    @BindView(R.id.pay_address_detail)
    TextView mAdrDetailTv;

    @BindView(R.id.first_rewardinfo_title)
    TextView firstRewardInfoTitle;

    @BindView(R.id.rl_to_short_video)
    RelativeLayout jumpToShortVideoRl;

    @BindView(R.id.tv_to_short_video)
    TextView mToShortVideoTv;

    @BindView(R.id.tv_to_short_video_desc)
    TextView mToShortVideoDescTv;

    @BindView(R.id.rl_banner_parent)
    RelativeLayout bannerRelativeLayout;

    @BindView(R.id.banner_viewpager)
    InfiniteBanner bannerViewPager;

    @BindView(R.id.view_indicator)
    LooperIndicator viewIndicator;

    /**
     * Null until showAdsBanner receives a non-null item list; onPageSelected checks it before
     * tracking.
     */
    BannerPagerAdapter bannerAdapter = null;
    /**
     * Starts as an empty list and is replaced by the same items list the adapter is built from, so
     * onPageSelected indexes exactly the pages the banner shows.
     */
    private List<ETPayStatus.BannerInfo> banners = new ArrayList<>();

    public static PaymentResultSuccessFragment newInstance() {
        return new PaymentResultSuccessFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bf_payment_result_success;
    }

    @Override
    protected void initViews(View view) {
        // The presenter must already be set here, because this refresh is the only call that
        // starts loading content; initViews runs again on a recreated view, so a refresh follows
        // each new view.
        setTitle2("支付成功");
        if(presenter != null) {
            presenter.onRefresh();
        }
    }

    @Override
    public void showPayResults(ArrayList<ETPayStatus.PayResultGroup> payResults,PayFlowContract dataSource) {
        // Relies on the layout embedding a PayResultOrderListFragment under order_list_fragment;
        // the cast and the setData call assume findFragmentById finds it.
        FragmentManager fm = getChildFragmentManager();
        PayResultOrderListFragment orderListFragment = (PayResultOrderListFragment) fm.findFragmentById(R.id.order_list_fragment);
        orderListFragment.setData(payResults,dataSource);
    }
    @Override
    public void showBenefits(ArrayList<ETPayStatus.BenefitInfo> benefits) {
        // Same lookup pattern as showPayResults, for the benefits child fragment.
        FragmentManager fm = getChildFragmentManager();
        PayResultBenefitFragment benefitFragment = (PayResultBenefitFragment) fm.findFragmentById(R.id.benefit_fragment);
        benefitFragment.setBenefits(benefits);
    }

    @Override
    public void showParams(HashMap<String, String> params) {
        FragmentManager fm = getChildFragmentManager();
        // Passes the parameter map straight to the add-store child fragment, which does its own
        // fetch.
        PayResultAddStoreFragment addStore = (PayResultAddStoreFragment) fm.findFragmentById(R.id.add_store_fragment);
        addStore.fetchStoreDetail(params);
    }

    @Override
    public void showVideoGuide(ETPayStatus.VideoGuideInfo data) {
        // A null guide hides the whole short-video entry; otherwise the entry is shown and both
        // texts are set, even when they are empty.
        if(data == null) {
            jumpToShortVideoRl.setVisibility(View.GONE);
        } else {
            jumpToShortVideoRl.setVisibility(View.VISIBLE);
            mToShortVideoTv.setText(data.guide_link_word);
            // The trailing arrow drawable is added only when the link word is non-empty, so an
            // empty word shows neither text nor arrow.
            if(!TextUtils.isEmpty(data.guide_link_word)) {
                mToShortVideoTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.to_short_video, 0);
            }
            mToShortVideoDescTv.setText(data.guide_desc);
        }
    }

    @Override
    public void showAdsBanner(ETPayStatus.AdsBanner adsBanner) {
        // adsBanner itself must be non-null; only a null items list hides the banner area.
        if(adsBanner.items != null ) {
            banners = adsBanner.items;
            bannerRelativeLayout.setClipChildren(false);
            bannerRelativeLayout.setClipChildren(false);
            bannerViewPager.addOnPageChangeListener(this);
            bannerRelativeLayout.setVisibility(View.VISIBLE);
            bannerAdapter = new BannerPagerAdapter(getActivity(), adsBanner.items);

            // Sets the offscreen limit to the page count, so with 4 banners all 4 pages are kept
            // instead of being recreated while scrolling.
            bannerViewPager.setOffscreenPageLimit(bannerAdapter.getCount());
            bannerViewPager.setAdapter(bannerAdapter);
            // More than one item enables auto-scroll. An empty but non-null list takes the
            // single-image branch, the same as one item.
            if(adsBanner.items.size() > 1) {
                // delay_time is multiplied by 1000 before initConfig, so 5 becomes 5000. Zero or a
                // negative value falls back to 3000.
                if(adsBanner.delay_time > 0) {
                    bannerViewPager.initConfig(adsBanner.delay_time * 1000);
                } else {
                    bannerViewPager.initConfig(3000);
                }
                bannerViewPager.setSingleImg(false);
                // Calls stop and then start, the same pair onResume uses, so this call takes over
                // any scrolling that was already started.
                bannerViewPager.stopAutoScroll();
                bannerViewPager.startAutoScroll();
                viewIndicator.setViewPager(bannerViewPager);
                viewIndicator.setVisibility(View.VISIBLE);
                viewIndicator.requestLayout();
            } else {
                // A single page gets initConfig(0), single-image mode and no indicator.
                bannerViewPager.initConfig(0);
                bannerViewPager.setSingleImg(true);
                viewIndicator.setVisibility(View.GONE);
            }
        }else {
            bannerRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the action bar title through the base fragment.
     */
    public void setTitle2(String title) {
        super.setActionBarTitle(title);
    }

    /**
     * Passes the presenter's value straight to setVisibility, so it must be View.VISIBLE,
     * INVISIBLE or GONE. The setters down to setIconRes follow the same pattern, whatever their
     * names.
     */
    @Override
    public void showTab(int del) {
        youlike_hot_layout.setVisibility(del);
    }

    @Override
    public void setBackgroundRes(int delValue) {
        textTitle.setVisibility(delValue);
    }

    @Override
    public void setTextColor(int delValue) {
        mDressLayout.setVisibility(delValue);
    }

    /**
     * Returns the address layout's current visibility constant: the last value given to
     * setTextColor, or the layout default before any call.
     */
    @Override
    public int getPosition() {
        return mDressLayout.getVisibility();
    }

    @Override
    public void showTitle(CharSequence delValue) {
        // The address title, the name and phone line, and the detail line are written with no
        // emptiness check, so null or empty text clears them.
        mAddressTitle.setText(delValue);
    }

    @Override
    public void setHeaderText(CharSequence receiptName) {
        mNamePhoneTv.setText(receiptName);
    }

    @Override
    public void setFooterText(CharSequence receiptDetail) {
        mAdrDetailTv.setText(receiptDetail);
    }

    @Override
    public void setIconRes(int addressChangeVisible) {
        mAddressChangeTv.setVisibility(addressChangeVisible);
    }


    @Override
    public void setVisibility(int delValues) {
        // Shows or hides the whole cash-coupon block; the three setters below fill its membership,
        // description and footer texts.
        mCashCouponsLayout.setVisibility(delValues);
    }

    @Override
    public void setHintText(CharSequence cashhint) {
        mTextViewCashCouponsMembership.setText(cashhint);
    }

    @Override
    public void setTipText(CharSequence cashTip) {
        mTextViewCashCouponsFooter.setText(cashTip);
    }

    @Override
    public void setNoteText(CharSequence cashnote) {
        mTextViewCashCouponsDesc.setText(cashnote);

    }

    @Override
    public void showRecommend(List<RecommendProductObj.RecommendProduct> recommendProduct,boolean newUI) {
        // Makes the grid non-focusable before filling it.
        gv_youlike_product.setFocusable(false);
        RecommendProductAdapter adapter = (RecommendProductAdapter) gv_youlike_product.getAdapter();
        // The adapter is created once. Later calls only swap the product list, so the newUI flag
        // from the first call stays in effect.
        if(adapter == null) {
            adapter = new RecommendProductAdapter(getActivity(),recommendProduct,newUI);
            gv_youlike_product.setAdapter(adapter);
        } else {
            adapter.setProducts(recommendProduct);
        }
    }

    @Override
    public void showToast(String title) {
        // Sets the recommendation section title; no toast is shown.
        title_youlike_product.setText(title);
    }

    @Override
    public void setDescText(CharSequence desc) {
        mSuccessTips.setText(desc);
    }

    @Override
    public void showNotice(ETPayStatus.Notice notice) {
        FragmentManager fm = getChildFragmentManager();
        PayResultKindlyReminderFragment kindly = (PayResultKindlyReminderFragment) fm.findFragmentById(R.id.kindly_reminder_fragment);
        // Passes the activity along because the reminder child fragment binds the notice with it.
        kindly.bindNotice(getActivity(),notice);
    }

    @Override
    public void showMessagePaid(ETPayStatus.MessagePaid messagePaid) {
        FragmentManager fm = getChildFragmentManager();
        PayResultReminderFragment reminder = (PayResultReminderFragment) fm.findFragmentById(R.id.reminder_fragment);
        reminder.showReminder(messagePaid);
    }

    @Override
    public void setMarginTop(int delValuses) {
        // Controls the visibility of the cash-coupon membership line only, not the whole block.
        mTextViewCashCouponsMembership.setVisibility(delValuses);
    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {
        // The click listener goes on the whole cash-coupon block, not on a single child view.
        mCashCouponsLayout.setOnClickListener(listener);
    }

    @Override
    public void setSubtitleText(CharSequence hint) {
        // Null or empty text keeps the current button label, which is whatever the layout or an
        // earlier call set.
        if(!TextUtils.isEmpty(hint)) {
            mLookOrder.setText(hint);
        }
    }

    @Override
    public void setCaptionText(CharSequence hint) {
        // Same rule as setSubtitleText, for the go-to-main button.
        if(!TextUtils.isEmpty(hint)) {
            mGotoMain.setText(hint);
        }
    }

    /**
     * The tapped grid position is sent to presenter.onTabChanged. The binding class wraps this
     * method in its own instrumentation calls and then records the list click.
     */
    @OnItemClick(R.id.gv_youlike_product)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if(presenter != null) {
            presenter.onTabChanged(position);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void setPresenter(PayResultContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(String classify) {
        AnalyticsTracker.trackEvent(getActivity(), classify);
    }

    /**
     * Dispatches on view id: look_order goes to onRetry, goto_main to onPayClick,
     * pay_address_chang to onCloseClick, and the short-video entry to the presenter's onResume. An
     * id not listed does nothing beyond the tracking calls.
     */
    @OnClick({R.id.look_order,R.id.goto_main,R.id.pay_address_chang,R.id.rl_to_short_video}) @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.look_order) {
            if(presenter != null) {
                presenter.onRetry();
            }
        } else if (id == R.id.goto_main) {
            if(presenter != null) {
                presenter.onPayClick();
            }
        } else if (id == R.id.pay_address_chang) {
            if(presenter != null) {
                presenter.onCloseClick();
            }
        } else if (id == R.id.rl_to_short_video) {
            if(presenter != null) {
                presenter.onResume();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        // Records the click with SensorsData after the instrumentation exit, for every id,
        // including when no presenter is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter together with the view; a recreated view calls onRefresh again
        // from initViews.
        super.onDestroyView();
        if(presenter != null) {
            presenter.release();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base fragment; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check matters because the binding's unbind sets bannerViewPager to null when
        // the view is torn down.
        if (bannerViewPager != null) {
            bannerViewPager.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerViewPager != null) {
            // Stops and then restarts auto-scroll on every resume, including for a single-image
            // banner.
            bannerViewPager.stopAutoScroll();
            bannerViewPager.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerViewPager != null) {
            // Stops auto-scroll while the fragment is not in the foreground; onResume restarts it.
            bannerViewPager.stopAutoScroll();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Position is used directly as an index into banners, so it must be below banners.size().
        // With 3 banners, position 2 tracks the third item and moves the indicator to the third
        // dot.
        if (bannerAdapter != null && banners != null && banners.size() > 0) {
            bannerAdapter.trackBannerClick(true, banners.get(position),getActivity());
            viewIndicator.updateSelected(position);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
