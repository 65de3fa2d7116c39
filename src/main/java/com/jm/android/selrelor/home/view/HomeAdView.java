/*
 * Shows up to two bottom advertisement banners on the home screen and, through the hosting
 * HomeFragment, a home-page notification. loadAds fetches ad positions with HomeCardApi into a
 * JMAdHandler and posts a message code to a main-thread Handler; only code 208 leads to showAds,
 * which decides which banner slot to fill. showAd, showAdWithType and bindAd bind the first ad of
 * a list to a slot, load its image with Glide and count the impression. closedAds keeps banners
 * the user closed from being shown again while this view lives. The layout is inflated only when
 * the context is a SelreLorBaseActivity.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.JMAdHandler;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.fragment.HomeFragment;
import com.jm.android.selrelor.pojo.AdvertisementsObject;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.CountPreferences;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeAdView extends RelativeLayout {
    private static final String TAG = HomeAdView.class.getSimpleName();

    @BindView(R.id.bottom_ad_layout_1)
    RelativeLayout adLayout1;
    @BindView(R.id.bottom_ad_1)
    ImageView adImageView1;
    @BindView(R.id.bottom_ad_close_1)
    ImageView adCloseView1;
    @BindView(R.id.bottom_ad_layout_2)
    RelativeLayout adLayout2;
    @BindView(R.id.bottom_ad_2)
    ImageView adImageView2;
    @BindView(R.id.bottom_ad_close_2)
    ImageView adCloseView2;

    private Handler handler;
    SelreLorBaseActivity activity;
    private HomeFragment homeFragment;
    JMAdHandler adHandler;
    /**
     * Value true means the user closed that ad, and bindAd stores false when it shows one. A key
     * is the concatenation content + img + link + type, so two ads with equal fields share one
     * entry.
     */
    private HashMap<String, Boolean> closedAds = new HashMap<>();
    private View rootView;
    private String currentValue;//page flag reported with ad click events

    Timer timer = new Timer();
    TimerTask timerTask = null;

    public HomeAdView(Context context) {
        this(context, null);
    }

    public HomeAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Only a SelreLorBaseActivity context inflates the layout and creates the handler. With any other
     * context the bound views and the handler stay null, and loadAds returns at once because
     * activity is null.
     */
    private void initView(Context context) {
        if (context instanceof SelreLorBaseActivity) {
            activity = (SelreLorBaseActivity) context;
        } else {
            return;
        }
        initHandler();
        rootView = LayoutInflater.from(context).inflate(R.layout.home_ad_layout, null);
        ButterKnife.bind(this, rootView);
        setClickListeners();
        // The inflated layout is added as a child of this RelativeLayout because inflate was
        // called with a null parent.
        this.addView(rootView);
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public void setHomeFragment(HomeFragment fragment) {
        homeFragment = fragment;
    }

    private void setClickListeners() {
        adCloseView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bindAd sets this tag to the first ad in the list, or to null if that entry was
                // null; a null tag still hides the slot but records nothing.
                JumpableImage ad = (JumpableImage) adLayout1.getTag();
                if (ad != null) {
                    String botBannerContent = ad.content + ad.img + ad.link + ad.getType();
                    closedAds.put(botBannerContent, true);
                }
                adLayout1.setVisibility(View.GONE);
                SettingManager sm = new SettingManager(activity);
                // The flag is persisted in the user settings database, and showAds checks it
                // before filling slot 1, so after one close slot 1 stays empty on later loads,
                // whatever the ad.
                sm.useDb(JmSettingConfig.DB_NAME.USER).putBoolean("hasClickBottomAd", true);
                if (ad != null) {
                    Statistics.sendEagleEyeEvent("click_to_cancel", activity.eagleEyeCrrentPage, System.currentTimeMillis(),
                            "adId=" + ad.ad_id, "");
                }
            }
        });
        // Closing slot 2 only records the ad in closedAds and writes no persisted flag, so a
        // different ad can appear there on the next load.
        adCloseView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpableImage ad2 = (JumpableImage) adLayout2.getTag();
                if (ad2 != null) {
                    String botBannerContent = ad2.content + ad2.img + ad2.link + ad2.getType();
                    closedAds.put(botBannerContent, true);
                }
                adLayout2.setVisibility(View.GONE);
                if (ad2 != null) {
                    Statistics.sendEagleEyeEvent("click_to_cancel", activity.eagleEyeCrrentPage, System.currentTimeMillis(),
                            "adId=" + ad2.ad_id, "");
                }
            }
        });
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // loadAds posts 208, 209 or 210; only 208 leads to drawing, and the other codes
                // fall to default.
                switch (msg.what) {
                    // 208: ad data loaded successfully
                    case 208:
                        showAds();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void showAds() {
        // A message can arrive after the activity has started finishing; in that case nothing is
        // drawn.
        if (null == adHandler || null == activity || activity.isFinishing()) {
            return;
        }

        if (adHandler.mAdHomeSocialBottom != null) {
            List<JumpableImage> ads = adHandler.mAdHomeSocialBottom.getAdbertisments();
            if (ads != null && ads.size() > 0 && ads.get(0) != null) {
                CountPreferences.getInstance(activity);
                // Slot 2 is filled only while the first ad's ad_id is under its show_times limit
                // according to CountPreferences.
                if (CountPreferences.isUnderLimit(ads.get(0).ad_id, ads.get(0).show_times)) {
                    showAd(adHandler.mAdHomeSocialBottom, adLayout2, adImageView2);
                    // Slot 1 is hidden once slot 2 has been tried, even if bindAd then hid slot 2
                    // as well, for example for an empty image URL.
                    if (adLayout1.getVisibility() == View.VISIBLE)
                        adLayout1.setVisibility(View.GONE);
                }
            }
        }

        if (adHandler.mAdHomeBottom != null) {
            SettingManager sm = new SettingManager(activity);
            boolean hasClick = sm.useDb(JmSettingConfig.DB_NAME.USER).getBoolean("hasClickBottomAd", false);
            // Slot 1 is filled only when the persisted close flag is unset and slot 2 is not
            // visible, so slot 2 takes priority.
            if (!hasClick && adLayout2.getVisibility() != View.VISIBLE) {
                showAd(adHandler.mAdHomeBottom, adLayout1, adImageView1);
            }
        }

        // A notification is handed to the fragment to show; without one, the fragment is told to
        // hide its full view.
        if (adHandler.homePageNotification != null) {
            if (homeFragment != null) {
                homeFragment.showHomePageNotification(adHandler.homePageNotification);
            }
        } else if(homeFragment != null) {
                homeFragment.hideFullView();
        }
    }

    protected void showAd(AdvertisementsObject bottomAd, final ViewGroup bottomAdLayout, final ImageView bottomAdImageView) {
        showAdWithType(bottomAd, bottomAdLayout, bottomAdImageView, "");
    }

    /**
     * A null ads object hides the slot; showAd passes an empty string for type.
     */
    protected void showAdWithType(AdvertisementsObject bottomAd, final ViewGroup bottomAdLayout, final ImageView bottomAdImageView, String type) {
        if (bottomAd != null) {
            bindAd(bottomAd, bottomAdLayout, bottomAdImageView, type);
        } else {
            bottomAdLayout.setVisibility(View.GONE);
        }
    }

    protected void bindAd(AdvertisementsObject bottomAd, final ViewGroup bottomLayoutGroup,
                          final ImageView botomAdImageView, final String type) {
        List<JumpableImage> adList = bottomAd.getAdbertisments();
        if (adList == null || adList.size() == 0) {
            bottomLayoutGroup.setVisibility(View.GONE);
            return;
        }

        final JumpableImage ad = adList.get(0);
        // The tag is set before the null and image checks, so the close listeners see the current
        // ad, or null, even when the slot ends up hidden.
        bottomLayoutGroup.setTag(ad);
        if (null == ad) {
            bottomLayoutGroup.setVisibility(View.GONE);
            return;
        }

        // An ad without an image URL is not shown, as there would be nothing to load into the
        // ImageView.
        if (ad.img == null || "".equals(ad.img)) {
            bottomLayoutGroup.setVisibility(View.GONE);
            return;
        }

        String botBannerContent = ad.content + ad.img + ad.link + ad.getType();
        // Example: after the user closes an ad with content A, img B, link C and type D, key
        // "ABCD" maps to true, and any later bind of the same ad returns here with the slot
        // hidden.
        if (closedAds.containsKey(botBannerContent) && closedAds.get(botBannerContent)) {
            bottomLayoutGroup.setVisibility(View.GONE);
            return;
        }

        // Marks the ad as shown but not closed; a later close overwrites this with true.
        closedAds.put(botBannerContent, false);

        bottomLayoutGroup.setVisibility(View.VISIBLE);
        Glide.with(activity).load(ad.img).into(botomAdImageView);

        CountPreferences.getInstance(activity);
        // Counts one impression per successful bind under ad_id, the same key showAds passes to
        // isUnderLimit.
        CountPreferences.increment(ad.ad_id);

        // The listener captures this ad, so each bind replaces the previous listener on the slot.
        bottomLayoutGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ad.crrent_page = activity.eagleEyeCrrentPage;
                ad.crrent_type = "ad";
                if (null != homeFragment) {
                    homeFragment.handleAdClick(ad, Statistics.buildAdInfo("\u4eca\u65e5\u56e2\u8d2d",
                            Statistics.AdType.BOTTOM));
                }

                // After a click only slot 2 hides itself; slot 1 stays visible.
                if (bottomLayoutGroup.getId() == R.id.bottom_ad_layout_2){
                    bottomLayoutGroup.setVisibility(View.GONE);
                }

                // currentValue is whatever setCurrentValue last set; if it was never set, string
                // concatenation gives "pageflag=null".
                Statistics.sendEagleEyeEvent("click_ad", activity.eagleEyeCrrentPage, System.currentTimeMillis(),
                        "adId=" + ad.ad_id, "pageflag=" + currentValue);

            }
        });
    }

    public void loadAds() {
        if (null == activity || activity.isFinishing()) {
            return;
        }

        // Without a network the user is notified and no request is made, so no message is posted
        // and the banners keep their current state.
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            NetworkUtils2.notifyNetworkUnavailable(activity, false);
            return;
        }

        // The JMAdHandler is created once, reused and passed to HomeCardApi.fetch on each load.
        if (adHandler == null) {
            adHandler = new JMAdHandler(activity);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("position", "home_tip,home_bottom,cm_information");
        HomeCardApi.fetch(params, new ApiListener() {
            @Override
            public void onSuccess() {
                // Success with adHandler.result equal to 1 posts 208; any other result posts 209,
                // while failures and errors post 210, which handleMessage ignores.
                if (null != adHandler && 1 == adHandler.result) {
                    handler.sendEmptyMessage(208);
                } else {
                    handler.sendEmptyMessage(209);
                }
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(210);
            }

            @Override
            public void onError() {
                handler.sendEmptyMessage(210);
            }
        }, HomeCardApi.HomeApiType.TYPE_AD_POSITION, adHandler, false);
    }

    public void release() {

    }

    /**
     * Needs bound views: adLayout1 is null when the context was not a SelreLorBaseActivity.
     */
    public void hideFirstAd() {
        adLayout1.setVisibility(GONE);
    }
}
