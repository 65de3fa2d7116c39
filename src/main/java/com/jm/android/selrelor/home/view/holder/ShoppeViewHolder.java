/*
 * Binds a home-feed shoppe card: a row of three small images, each with an optional live tag,
 * above a swipeable banner of big images. setHomeCard2 does the full bind. When the same HomeCard
 * object is already stored as the root view's tag, it calls refreshContent instead, which only
 * updates live tags and rebuilds the banner adapter. onInit must run before any bind, because it
 * attaches the views and the page listener. onBind schedules a one-second delayed view report for
 * every big and small card, and the banner's auto scroll is stopped on recycle or stopBanner and
 * started again by resumeBanner.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.home.adapter.ShoppeGalleryAdapter;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.ShoppeImage;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.UiUtils;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.ui.viewpager.banner.InfiniteBanner;
import com.selrelor.ui.viewpager.banner.ViewIndicator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

@NBSInstrumented
public class ShoppeViewHolder extends AbstractCardHolder implements ViewPager.OnPageChangeListener {
    /**
     * The three small image views and three tag views are paired by index in getSmallViewPair, so
     * the row holds at most three cards.
     */
    @BindView(R.id.small_one)
    CompactImageView small_one;
    @BindView(R.id.small_two)
    CompactImageView small_two;
    @BindView(R.id.small_three)
    CompactImageView small_three;
    @BindView(R.id.small_one_tag)
    CompactImageView small_one_tag;
    @BindView(R.id.small_two_tag)
    CompactImageView small_two_tag;
    @BindView(R.id.small_three_tag)
    CompactImageView small_three_tag;
    /**
     * Wraps the banner and its indicator; its visibility and smallLayout's together decide whether
     * rootView is shown.
     */
    @BindView(R.id.rl_banner_parent)
    RelativeLayout rl_banner_parent;
    @BindView(R.id.viewPagerBanner)
    InfiniteBanner viewPagerBanner;
    @BindView(R.id.viewIndicator)
    ViewIndicator viewIndicator;
    @BindView(R.id.small_layout)
    LinearLayout smallLayout;
    @BindView(R.id.shoppe_root_view)
    RelativeLayout rootView;

    public ShoppeViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void onInit() {
        // Views are bound here rather than in the constructor, so every view field stays null
        // until onInit has run.
        ButterKnife.bind(this, itemView);
        // Child clipping is turned off on both the banner and its parent, so pages may draw
        // outside the banner's own bounds.
        viewPagerBanner.setClipChildren(false);
        rl_banner_parent.setClipChildren(false);
        viewPagerBanner.addOnPageChangeListener(this);
    }

    /**
     * Does a full bind unless this exact HomeCard instance is already the rootView tag. Instances
     * are compared by identity, so an equal but new HomeCard object still goes through the full
     * bind. If the card has no shoppeImage or the context has been released, it returns early and
     * leaves visibility unchanged.
     */
    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);
        if (this.homeCard != null && this.homeCard.getCard() != null) {
            Object tagCard = rootView.getTag();
            if (tagCard != null && tagCard instanceof HomeCard) {
                // Same object as the last bind: images and click listeners are not reloaded, and
                // only live tags and the banner adapter are refreshed.
                if (tagCard == this.homeCard) {
                    refreshContent();
                    return;
                }
            }
            // The tag is set before the null checks below, so a later bind of this instance takes
            // the refresh path even if this bind returned early.
            rootView.setTag(this.homeCard);
            final ShoppeImage shoppeImage = this.homeCard.getCard().shoppeImage;
            final Context context = contextRef2.get();
            if (shoppeImage == null || context == null) return;
            final ImageLoader2 imageLoader2 = ImageLoader2.getInstance();
            bindSmallImages(shoppeImage, imageLoader2);
            final ShoppeGalleryAdapter shoppeGalleryAdapter = new ShoppeGalleryAdapter(context, shoppeImage, this.homeCard, currentValue);
            // The offscreen limit is the adapter count plus two; for example, 4 pages give a limit
            // of 6, so the pager keeps that many pages on each side of the current one.
            viewPagerBanner.setOffscreenPageLimit(shoppeGalleryAdapter.getCount() + 2);
            viewPagerBanner.setAdapter(shoppeGalleryAdapter);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_banner_parent.getLayoutParams();
            int marginBottom = 0;
            // A non-null big list shows the banner even when it is empty; its size then picks
            // between scrolling and single-image mode.
            if (shoppeImage.big != null) {
                //If the big list is valid
                if (rl_banner_parent.getVisibility() != View.VISIBLE) {
                    rl_banner_parent.setVisibility(View.VISIBLE);
                }
                if (shoppeImage.big.size() > 1) {
                    // With two or more big images the banner scrolls and the indicator is shown;
                    // auto scroll is stopped and then started, the same pair of calls resumeBanner
                    // uses.
                    viewPagerBanner.initConfig(3000);
                    viewPagerBanner.setSingleImg(false);
                    viewIndicator.setVisibility(View.VISIBLE);
                    viewPagerBanner.stopAutoScroll();
                    viewPagerBanner.startAutoScroll();
                    //Do the indicator setting
                    viewIndicator.setNormalColor(Color.parseColor("#c2c2c2"));
                    viewIndicator.setSelectColor(Color.parseColor("#1C1C1C"));
                    // The indicator is attached to the banner after the new adapter has been set.
                    viewIndicator.setViewPager(viewPagerBanner);
                    viewIndicator.requestLayout();
                } else {
                    // One image, or an empty list: scrolling is off, the indicator is removed, and
                    // the bottom margin becomes 10dp instead of 0.
                    viewPagerBanner.initConfig(0);
                    viewPagerBanner.setSingleImg(true);
                    viewIndicator.setVisibility(View.GONE);
                    marginBottom = UiUtils.dpToPx(10.0F);
                }
                // The top margin is always 15dp; the bottom margin is 0 with the indicator and
                // 10dp without it.
                params.setMargins(0, UiUtils.dpToPx(15.0F), 0, marginBottom);
                rl_banner_parent.setLayoutParams(params);
            } else {
                rl_banner_parent.setVisibility(View.GONE);
            }
            // The whole card collapses only when both parts are hidden, for example fewer than
            // three small images together with a null big list.
            if (smallLayout.getVisibility() == View.GONE && rl_banner_parent.getVisibility() == View.GONE) {
                rootView.setVisibility(View.GONE);
            } else {
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Refresh path for a card that is already bound. It re-evaluates each small card's live tag
     * without reloading the card's image, and gives the banner a new adapter built with the
     * current currentValue. Visibility, margins and click listeners keep the values set by the
     * full bind.
     */
    private void refreshContent() {
        final ShoppeImage shoppeImage = this.homeCard.getCard().shoppeImage;
        if (shoppeImage != null) {
            // Tags are only updated while the small row is visible, which means the full bind
            // found at least three small cards.
            if (smallLayout.getVisibility() == View.VISIBLE) {
                List<ShoppeImage.ShoppeCard> smallList = shoppeImage.small;
                if (smallList != null) {
                    for (int i = 0; i < smallList.size(); ++i) {
                        ShoppeImage.ShoppeCard shoppeCard = smallList.get(i);
                        Pair<CompactImageView, CompactImageView> pair = getSmallViewPair(i);
                        if (pair != null) {
                            bindLiveTag(shoppeImage, shoppeCard, pair.second);
                        }
                    }
                }
            }
            Context context = contextRef2.get();
            if (context != null) {
                ShoppeGalleryAdapter shoppeGalleryAdapter = new ShoppeGalleryAdapter(context, shoppeImage, this.homeCard, currentValue);
                viewPagerBanner.setOffscreenPageLimit(shoppeGalleryAdapter.getCount() + 2);
                viewPagerBanner.setAdapter(shoppeGalleryAdapter);
                viewPagerBanner.startAutoScroll();
            }
        }
    }

    /**
     * Hides the small row when the list is null or has fewer than three cards. With more than
     * three, only indexes 0 to 2 are bound, because getSmallViewPair returns null for any higher
     * index.
     */
    private void bindSmallImages(final ShoppeImage shoppeImage, final ImageLoader2 imageLoader2) {
        List<ShoppeImage.ShoppeCard> smallList = shoppeImage.small;
        if (smallList == null || smallList.size() < 3) {
            smallLayout.setVisibility(View.GONE);
        } else {
            if (smallLayout.getVisibility() != View.VISIBLE) {
                smallLayout.setVisibility(View.VISIBLE);
            }
            final int size = smallList.size();
            for (int i = 0; i < size; ++i) {
                ShoppeImage.ShoppeCard shoppeCard = smallList.get(i);
                Pair<CompactImageView, CompactImageView> pair = getSmallViewPair(i);
                if (pair != null) {
                    imageLoader2.displayImage(shoppeCard.img_url_set, pair.first);
                    final boolean hasTag = bindLiveTag(shoppeImage, shoppeCard, pair.second);
                    // Live state and link are read when the image is tapped, not when it is bound,
                    // so a card that goes live after binding opens its live link.
                    pair.first.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            Context context = contextRef2.get();
                            if (null != context) {
                                String jumpUrl = null;
                                boolean isLive = shoppeImage.getLiveState(shoppeCard.liveId);
                                if (isLive) {
                                    // Live cards open the live link that shoppeImage holds for
                                    // their liveId; other cards open their own link.
                                    jumpUrl = shoppeImage.getLiveLink(shoppeCard.liveId);
                                } else {
                                    jumpUrl = shoppeCard.link;
                                }
                                // Nothing is routed or tracked when the chosen link is empty.
                                if (!TextUtils.isEmpty(jumpUrl)) {
                                    if (isLive) {
                                        // Live links are passed through requestLoginChecker before
                                        // routing; plain links are routed as they are.
                                        jumpUrl = LocalSchemaConstants.requestLoginChecker(jumpUrl);
                                    }
                                    Router.create(jumpUrl).start(context);
                                    // click_material is tracked after navigation starts, with
                                    // parameters built from the card, the small card and
                                    // currentValue.
                                    Map<String, String> params = HomeStatisticsParams.buildShoppeParams(homeCard, shoppeCard, currentValue);
                                    Statistics.trackSensorsEvent("click_material", params, contextRef2.get());
                                }
                            }
                            // The instrumentation enter and exit calls wrap the handler body and
                            // have to stay paired.
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }
    }

    /**
     * Maps a small-row index to its image view and tag view, returning null for any index outside
     * 0 to 2; callers skip cards that get null.
     */
    private Pair<CompactImageView, CompactImageView> getSmallViewPair(int i) {
        Pair<CompactImageView, CompactImageView> pair = null;
        if (i == 0) {
            pair = new Pair<>(small_one, small_one_tag);
        } else if (i == 1) {
            pair = new Pair<>(small_two, small_two_tag);
        } else if (i == 2) {
            pair = new Pair<>(small_three, small_three_tag);
        }
        return pair;
    }

    /**
     * Shows the live tag if the card's live is on, hides it otherwise.
     *
     * @return whether the card's live is on
     */
    private boolean bindLiveTag(ShoppeImage shoppeImage, ShoppeImage.ShoppeCard shoppeCard, CompactImageView compactImageView) {
        final boolean isLive = shoppeImage.getLiveState(shoppeCard.liveId);
        if (isLive) {
            // Each live bind reloads the tag image and replaces the view's hierarchy with a
            // freshly styled one, so refreshContent re-applies both.
            compactImageView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(shoppeCard.liveTag, compactImageView);
            applyTagStyle(compactImageView);
        } else {
            compactImageView.setVisibility(View.GONE);
        }
        return isLive;
    }

    /**
     * Set the fix corner style for the live tag view
     */
    private void applyTagStyle(CompactImageView view) {
        // Without a context there are no Resources to build a hierarchy, so the view keeps its
        // current style.
        if (contextRef2 == null || contextRef2.get() == null) {
            return;
        }
        final Context context = contextRef2.get();
        RoundingParams params = new RoundingParams();
        int corner = UiUtils.dpToPx(5.0F);
        // Fresco takes the radii in top-left, top-right, bottom-right, bottom-left order, so only
        // the top-right and bottom-left corners are rounded, by 5dp each.
        params.setCornersRadii(0, corner, 0, corner);
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
        // A new hierarchy is built on every call and replaces whatever hierarchy the view had
        // before.
        GenericDraweeHierarchy hierarchy = builder.build();
        hierarchy.setRoundingParams(params);
        view.setHierarchy(hierarchy);
    }

    /**
     * Schedules the view report on rootView one second after binding and stores it in the
     * inherited pendingRunnable field. The runnable reads homeCard when it runs, so it reports
     * whichever card is bound at that moment.
     */
    @Override
    public void onBind() {
        super.onBind();
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                if (homeCard != null && homeCard.getCard() != null) {
                    Card card = homeCard.getCard();
                    if (card != null && card.shoppeImage != null) {
                        // Big cards are reported before small cards, one view_material event per
                        // card.
                        if (card.shoppeImage.big != null) {
                            reportMaterialViews(card.shoppeImage.big, homeCard);
                        }
                        if (card.shoppeImage.small != null) {
                            reportMaterialViews(card.shoppeImage.small, homeCard);
                        }
                    }
                }
            }
        };
        rootView.postDelayed(pendingRunnable, 1000);
    }

    /**
     * Sends one view_material event per card; an empty list sends nothing, and a released context
     * stops the whole report.
     */
    private void reportMaterialViews(List<ShoppeImage.ShoppeCard> cards, HomeCard homeCard) {
        if (cards == null || contextRef2.get() == null) {
            return;
        }
        for (ShoppeImage.ShoppeCard shoppeCard : cards) {
            Map<String, String> params = HomeStatisticsParams.buildShoppeParams(homeCard, shoppeCard, currentValue);
            Statistics.trackSensorsEvent("view_material", params, contextRef2.get());
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        if (viewPagerBanner != null) {
            // Auto scroll stops when the holder is recycled; resumeBanner starts it again.
            viewPagerBanner.stopAutoScroll();
        }
    }

    /**
     * Resume the display of banner
     */
    public void resumeBanner() {
        // The null check covers calls made before onInit has bound the views; stopping first means
        // a banner that is already scrolling is restarted.
        if (viewPagerBanner != null) {
            viewPagerBanner.stopAutoScroll();
            viewPagerBanner.startAutoScroll();
        }
    }

    /**
     * Stop the banner scrolling
     */
    public void stopBanner() {
        if (viewPagerBanner != null) {
            viewPagerBanner.stopAutoScroll();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only the instrumentation hooks run; a page change alters nothing in this holder.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    public void onRefresh() {
        Log.e("dev", "onRefresh");
    }

    /**
     * The listener interface requires the scroll callbacks; they do nothing here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    /**
     * The layout this holder inflates has to contain every id bound by the fields above.
     */
    public static int getLayoutId() {
        return R.layout.home_shoppe_layout;
    }
}
