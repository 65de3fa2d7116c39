/*
 * Shows the creator earnings card in the community feed. It shows the product count and
 * yesterday's commission as numbers, and has three tappable areas that log an event and open the
 * matching web page. A close icon stores the close time in shared preferences and asks the
 * activity to refresh all fragments. Views are looked up once in init. Listeners and numbers are
 * set in onBindView only when the make-money response is present; otherwise earlier values stay.
 */
package com.jm.android.selrelor.social.index.viewholder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialLiveWangHongMakeMoneyRsp;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.viewholder.base.SocialIndexItemBaseHolder;
import com.jm.android.selrelor.social.index.views.SocialBlinkTextView;
import com.jm.android.selrelor.statistics.Statistics;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 社区里面的网红我要赚钱条目
 */

public class WangHongMakeMoneyHolder extends SocialIndexItemBaseHolder {
    /**
     * Event keys sent through statisticsEvent for the shop, income, strategy and close taps
     * respectively.
     */
    public static final String C_GUIDE_STAR_STORE = "c_guide_starstore";
    public static final String C_GUIDE_INCOME = "c_guide_income";
    public static final String C_GUIDE_STRATEGY = "c_guide_strategy";
    public static final String C_GUIDE_OFF = "c_guide_off";

    /**
     * Preferences key in "social_sp_info" under which the close time in milliseconds is saved.
     */
    public final static String WANG_HONG_MAKE_MONEY_CLOSE_TIME_KEY = "WANG_HONG_MAKE_MONEY_CLOSE_TIME_KEY";


    View mShopContainer;
    /**
     * SocialBlinkTextView fields receive numbers through setTextNumber rather than setText.
     */
    SocialBlinkTextView mShopNumberTextView;
    TextView mShopTextTextView;

    View mYesterdayContainer;
    SocialBlinkTextView mYesterdayNumberTextView;
    TextView mYesterdayTextTextView;

    View mHowToMakeMoneyContainer;
    TextView mHowToMakeMoneyTextView;

    View mCloseIcon;


    public WangHongMakeMoneyHolder(SocialIndexBaseAdapter adapter) {
        super(adapter, R.layout.social_index_guide_wang_hong_make_money);

        init();
    }

    private void init() {
        mShopContainer = itemView.findViewById(R.id.wang_hong_my_star_shop_container);
        mShopNumberTextView = itemView.findViewById(R.id.wang_hong_my_star_shop_number);
        mShopTextTextView = itemView.findViewById(R.id.wang_hong_my_star_shop_text);

        mYesterdayContainer = itemView.findViewById(R.id.wang_hong_yesterday_container);
        mYesterdayNumberTextView = itemView.findViewById(R.id.wang_hong_yesterday_number);
        mYesterdayTextTextView = itemView.findViewById(R.id.wang_hong_yesterday_text);

        mHowToMakeMoneyContainer = itemView.findViewById(R.id.wang_hong_how_to_make_money_container);
        mHowToMakeMoneyTextView = itemView.findViewById(R.id.wang_hong_how_to_make_money_text_view);

        mCloseIcon = itemView.findViewById(R.id.wang_hong_make_money_close_icon);
    }

    @Override
    public void onBindView(int position) {
        if (mSocialIndexData.mMakeMoneyRsp != null) {
            final SocialLiveWangHongMakeMoneyRsp rsp = mSocialIndexData.mMakeMoneyRsp;

            // Numbers are turned into strings by concatenation, so a count of 12 is passed as
            // "12".
            mShopNumberTextView.setTextNumber("" + rsp.productCount, false);
            mShopContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    statisticsEvent(C_GUIDE_STAR_STORE);
                    gotoH5(rsp.starShopUrl);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            mYesterdayNumberTextView.setTextNumber("" + rsp.commission, false);
            mYesterdayContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    statisticsEvent(C_GUIDE_INCOME);
                    gotoH5(rsp.commissionUrl);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            mHowToMakeMoneyContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    statisticsEvent(C_GUIDE_STRATEGY);
                    gotoH5(rsp.makeSkillUrl);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            mCloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    statisticsEvent(C_GUIDE_OFF);

                    // Private preferences are written with apply, so the save is asynchronous, and
                    // the refresh is requested right after.
                    SharedPreferences sp = mActivity.getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
                    sp.edit().putLong(WANG_HONG_MAKE_MONEY_CLOSE_TIME_KEY, System.currentTimeMillis()).apply();
                    mActivity.refreshAllFragmentsData();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Sends the tap as an eagle-eye event on page "c_page_home" with the current time. The extra
     * field has the form pageFlag=tabCode, tying the tap to the tab that shows the card.
     */
    private void statisticsEvent(String gisTypeKey) {
        Statistics.sendEagleEyeEvent(gisTypeKey, "c_page_home", System.currentTimeMillis(), "", SocialConstants.pageFlag + "=" + getTabCode());
    }

    /**
     * Opens the link in ImgURLActivity under its URL extra key. A null or empty link does nothing,
     * so a tap on an area without a URL only logs the event.
     */
    private void gotoH5(String h5Link) {
        if (!TextUtils.isEmpty(h5Link)) {
            Intent intentUrl = new Intent(mActivity, ImgURLActivity.class);
            intentUrl.putExtra(ImgURLActivity.urlExtraKey, h5Link);
            mActivity.startActivity(intentUrl);
        }
    }
}
