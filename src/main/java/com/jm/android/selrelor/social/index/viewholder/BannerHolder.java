/*
 * Shows the social index's banner carousel from the header response and reports banner clicks and
 * views to statistics. onBindView copies the header's banners into mBannerImages, creates the
 * gallery adapter on the first bind and only refreshes it afterwards, then installs click and
 * selection listeners that read that same list. Activity lifecycle callbacks resume, pause and
 * stop the gallery's auto-scroll timer, and onSABrowseEvent reports the banner at the gallery's
 * current index.
 */
package com.jm.android.selrelor.social.index.viewholder;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.GalleryImageAdapter;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.viewholder.base.SocialIndexItemBaseHolder;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.views.TimerGallery;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class BannerHolder extends SocialIndexItemBaseHolder {
    private static final String TAG = BannerHolder.class.getSimpleName();
    TimerGallery mSocialFoundBanner;
    /**
     * Given to the adapter and read by the listeners and onSABrowseEvent; each bind clears and
     * refills this one list instead of assigning a new one.
     */
    ArrayList<JumpableImage> mBannerImages = new ArrayList<>();
    GalleryImageAdapter mBannerAdapter;


    public BannerHolder(SocialIndexBaseAdapter adapter) {
        super(adapter, R.layout.social_index_banner);
        mSocialFoundBanner = itemView.findViewById(R.id.social_found_banner);
    }

    @Override
    public void onBindView(int position) {
        // When the gallery view, the header response or its banner list is null, the bind does
        // nothing at all.
        if (mSocialFoundBanner != null && mSocialIndexData.mSocialIndexHeaderRsp != null &&
                mSocialIndexData.mSocialIndexHeaderRsp.banners != null) {
            mBannerImages.clear();
            mBannerImages.addAll(mSocialIndexData.mSocialIndexHeaderRsp.banners);
            // The application context, not the activity, is passed to the adapter, the banner
            // setup and the statistics calls.
            final Application applicationContext = (Application) mActivity
                    .getApplicationContext();
            // The first bind builds and attaches the adapter. Later binds keep it, notify it and
            // pass the refilled list to updateImages.
            if (mBannerAdapter == null) {
                mBannerAdapter = new GalleryImageAdapter(applicationContext, mBannerImages);
                mBannerAdapter.setScale(3f);
                mSocialFoundBanner.initBanner(applicationContext, mBannerImages);
                mSocialFoundBanner.setAdapter(mBannerAdapter);
            } else {
                mBannerAdapter.notifyDataSetChanged();
                mSocialFoundBanner.updateImages(mBannerImages);
            }
            mSocialFoundBanner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    // Gallery positions wrap with a modulo over the banner count, so with three
                    // banners position 7 resolves to banner 1. The size check keeps the modulo
                    // from dividing by zero.
                    if (mBannerImages != null && mBannerImages.size() > 0) {
                        Statistics.onEvent2(applicationContext, "cm_page_setPost");
                        Statistics.onEvent2(applicationContext, "cm_click_banner");
                        Statistics.sendEagleEyeEvent("c_event_click_banner",
                                "c_page_home", System.currentTimeMillis(),
                                "pos=" + position % mBannerImages.size() + "&pic_id=" + mBannerImages.get(position % mBannerImages.size()).materialId + "&pic_url=" + mBannerImages.get(position % mBannerImages.size()).url,
                                "");
                        // The tapped image URL is stored on the activity, and the banner is tagged
                        // with the activity's current page and the type "material". It is then
                        // handed to dispatchJumpableImageClickEvent with banner ad info.
                        SelreLorBaseActivity selreLorBaseActivity = mActivity;
                        selreLorBaseActivity.mClickedFoucsImageUrl = mBannerImages.get(position % mBannerImages.size()).img;
                        mBannerImages.get(position % mBannerImages.size()).crrent_page = selreLorBaseActivity.eagleEyeCrrentPage;
                        mBannerImages.get(position % mBannerImages.size()).crrent_type = "material";

                        selreLorBaseActivity.dispatchJumpableImageClickEvent(mBannerImages.get(position % mBannerImages.size()),
                                Statistics.buildAdInfo("社区首页", Statistics.AdType.BANNER));
                        // The tab code picks the label: "community" is sent as "community" and
                        // "live_list" as "live". Any other tab sends no material click.
                        if (getTabCode().equals("community")) {
                            Statistics.trackMaterial("click_material", HomeStatisticsParams.buildBannerParams(mBannerImages.get(position % mBannerImages.size()), "community", position % mBannerImages.size()), mActivity);
                        } else if (getTabCode().equals("live_list")) {
                            Statistics.trackMaterial("click_material", HomeStatisticsParams.buildBannerParams(mBannerImages.get(position % mBannerImages.size()), "live", position % mBannerImages.size()), mActivity);
                        }
                    }
                    // The instrumentation exit and list-view tracking run on every click, whether
                    // or not a banner was handled.
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            mSocialFoundBanner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // skips the first selection callback
                boolean flag = false;

                @Override
                @SensorsDataInstrumented
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemSelectedEnter(view, position, this);
                    // After the first callback, each selection is forwarded to selectPage with the
                    // raw gallery position.
                    if (flag && mBannerImages != null && mBannerImages.size() > 0) {
                        mSocialFoundBanner.selectPage(position);
                    }
                    flag = true;
                    NBSActionInstrumentation.onItemSelectedExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

            });
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // Each lifecycle hook runs the base behaviour first, then skips the gallery when it was
        // not found in the layout.
        if (mSocialFoundBanner != null) {
            mSocialFoundBanner.resumeAutoScroll();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        // Pausing the activity pauses auto-scroll, and resuming it restarts auto-scroll.
        if (mSocialFoundBanner != null) {
            mSocialFoundBanner.pauseAutoScroll();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        // Destroy stops the gallery's timer rather than only pausing it.
        if (mSocialFoundBanner != null) {
            mSocialFoundBanner.stopTimer();
        }
    }

    @Override
    public void onSABrowseEvent() {
        super.onSABrowseEvent();
        // The index check guards the list lookup, so an empty list or an index beyond the current
        // banners reports nothing. Tab codes map as in the click handler.
        if (mSocialFoundBanner != null && mSocialFoundBanner.currentIndex < mBannerImages.size()) {
            if ("community".equals(getTabCode())) {
                Statistics.trackBrowse("view_material", HomeStatisticsParams.buildBannerParams(mBannerImages.get(mSocialFoundBanner.currentIndex), "community", mSocialFoundBanner.currentIndex), mActivity);
            } else if ("live_list".equals(getTabCode())) {
                Statistics.trackBrowse("view_material", HomeStatisticsParams.buildBannerParams(mBannerImages.get(mSocialFoundBanner.currentIndex), "live", mSocialFoundBanner.currentIndex), mActivity);
            }
        }
    }
}
