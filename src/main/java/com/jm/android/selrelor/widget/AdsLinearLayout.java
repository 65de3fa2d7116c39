/*
 * Shows a vertical stack of ad items, one per JumpableImage, each with an image, a click handler
 * and a close button. setAds rebuilds the stack on every call and skips any item whose flag was
 * closed earlier under the same ad type. Closed flags live in the static hiddenKeysByType map, so
 * they are shared by every instance in the process and persist across rebuilds. Images load
 * through the hosting activity's image factory when there is one, or else through a cache this
 * view creates and releases in onDetachedFromWindow. Item clicks go to the caller's listener or to
 * AdClickListener, which reads the JumpableImage from the item's tag.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.cache.ImageCacheProxy;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.URLSchemeEventDispatcher;
import com.jm.android.selrelor.statistics.Statistics;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdsLinearLayout extends LinearLayout {
    /**
     * Decides whether items are added VISIBLE or GONE when setAds builds them.
     */
    private boolean visible = true;
    /**
     * Maps each ad type to the flags of ads the user has closed. It is static, so a flag closed in
     * one instance also hides that ad in every other instance that uses the same type.
     */
    public static Map<String, ArrayList<String>> hiddenKeysByType = new HashMap<String, ArrayList<String>>();
    private ImageCacheProxy imageCache;
    private String adType = "";

    public AdsLinearLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public AdsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * A null listener here means every item falls back to AdClickListener.
     */
    public void setAds(List<JumpableImage> adbertisments, String adType) {
        setAds(adbertisments, null, adType);
    }

    public void setAds(List<JumpableImage> adbertisments,
                       OnClickListener onClickListener, final String adType) {
        setAds(adbertisments, onClickListener, adType, false);
    }

    /**
     * Builds the items from scratch, optionally with the round-corner item layout.
     */
    public void setAds(List<JumpableImage> adbertisments, OnClickListener onClickListener, final String adType, boolean roundCorner) {
        // A null or empty list returns before removeAllViews, so the ads already shown stay on
        // screen.
        if (adbertisments == null || adbertisments.isEmpty()) {
            return;
        }

        // Clearing first keeps repeated calls from stacking a second copy of the items.
        removeAllViews();

        this.adType = adType;


        // One params object is shared by every item: full width, with height from content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);


        for (int i = 0; i < adbertisments.size(); i++) {
            final JumpableImage jumpableImage = adbertisments.get(i);
            // The lookup uses the adType parameter, so hiding is scoped per type; an ad with the
            // same flag under another type still shows.
            if ((hiddenKeysByType.get(adType) != null)// 从关闭键值里判断是否有此值，有则跳过，不显示。
                    && hiddenKeysByType.get(adType).contains(jumpableImage.getFlag())) {
                continue;
            }
            // Inflating with a null root drops the XML root's layout params; the shared params are
            // applied at addView instead.
            final RelativeLayout adItemLayout = (RelativeLayout) LayoutInflater.from(
                    getContext()).inflate(
                    roundCorner ? R.layout.round_corner_ad_item_layout : R.layout.clock_bottom_ad_item_layout, null);
            // Both item layouts must hold a UrlImageView with id ad, or this cast fails.
            final UrlImageView adImg = (UrlImageView) adItemLayout.findViewById(R.id.ad);
            adImg.setScaleType(ImageView.ScaleType.FIT_XY);
            // Inside a SelreLorBaseActivity the activity's image factory is used. Anywhere else this
            // view lazily creates its own cache, and onDetachedFromWindow releases it.
            if (getContext() instanceof SelreLorBaseActivity) {
                adImg.setImageUrl(jumpableImage.img, ((SelreLorBaseActivity) getContext()).getImageFactory(), false);
            } else {
                if (imageCache == null) {
                    imageCache = new ImageCacheProxy(30);
                }
                adImg.setImageUrl(jumpableImage.img, imageCache,
                        false);
            }
            // The tag carries the JumpableImage so that AdClickListener can recover it from the
            // clicked view.
            adItemLayout.setTag(jumpableImage);
            adItemLayout
                    .setOnClickListener(onClickListener == null ? new AdClickListener()
                            : onClickListener);
            final View adClose = adItemLayout.findViewById(R.id.ad_close);
            // Closing hides only this item and records its flag, so the next setAds with the same
            // type skips it entirely.
            adClose.setOnClickListener(new OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    adItemLayout.setVisibility(View.GONE);
                    // Creates the flag list for this type the first time anything of that type is
                    // closed.
                    if (hiddenKeysByType.get(adType) == null) {
                        ArrayList<String> keys = new ArrayList<String>();
                        hiddenKeysByType.put(adType, keys);
                    }
                    ArrayList<String> hidenKeys = hiddenKeysByType.get(adType);
                    hidenKeys.add(jumpableImage.getFlag());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The visible flag is checked when each item is added.
            if (visible) {
                adItemLayout.setVisibility(View.VISIBLE);
            } else {
                adItemLayout.setVisibility(View.GONE);
            }
            addView(adItemLayout, params);
        }
    }

    /**
     * Default item click handler. It acts only on views whose tag is a JumpableImage and otherwise
     * does nothing but the analytics calls.
     */
    @NBSInstrumented
    public static class AdClickListener implements OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // Views without a JumpableImage tag are ignored, which keeps the cast below from
            // failing.
            if ((view.getTag() != null)
                    && (view.getTag() instanceof JumpableImage)) {
                // Inside a SelreLorBaseActivity the click goes through the activity together with ad
                // statistics. In any other context it is sent straight to a
                // URLSchemeEventDispatcher.
                if (view.getContext() instanceof SelreLorBaseActivity) {
                    ((SelreLorBaseActivity) view.getContext()).dispatchJumpableImageClickEvent((JumpableImage) view.getTag(), Statistics.buildAdInfo("闹钟首页", Statistics.AdType.BOTTOM));
                } else {
                    URLSchemeEventDispatcher dispacher = new URLSchemeEventDispatcher((JumpableImage) view.getTag());
                    dispacher.onAdClicked(view.getContext());
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Only the cache this view created is recycled. Nulling it makes the next setAds build a fresh
     * one, and an activity's image factory is left untouched.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (imageCache != null) {
            imageCache.recycle();
            imageCache = null;
        }
    }
}
