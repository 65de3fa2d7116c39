/*
 * Binds a banner card to a floating view owned by the presenter rather than to this holder's own
 * item view. On each bind it sizes that view to the screen width and takes the card's first image.
 * It then hands that image's URL to the presenter and installs a click listener that opens the
 * image's link and reports a tracking event. setPresenter must be called before setHomeCard2,
 * which dereferences presenter whenever the card is non-null.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.UiUtils;

import java.util.List;
import java.util.Map;

/**
 * Banner
 */
public class BannerCardHolder extends AbstractCardHolder {

    /**
     * Null when the card has no images or its first entry is null. The click listener reads it at
     * click time, so it reflects the most recent bind.
     */
    private JumpableImage bannerImage = null;
    private HomeCardListPresenter presenter;
    public String joinFrom;
    public int position;

    public BannerCardHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void onInit() {
    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);
        if (homeCard != null) {
            final CompactImageView xidingImageView = presenter.getSuspensionView();
            // The cast requires the floating view's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) xidingImageView.getLayoutParams();
            int[] screenWidthAndHeight = UiUtils.getScreenSize();
            layoutParams.width = screenWidthAndHeight[0];
            // Height is one eighth of the screen width, e.g. a 1080 px wide screen gives a 1080 x
            // 135 px view.
            layoutParams.height = screenWidthAndHeight[0] / 8;
            xidingImageView.setLayoutParams(layoutParams);
            xidingImageView.setScaleTypeFitXY();
            final Card card = homeCard.getCard();
            // Reset on every bind so an image from an earlier card is not reused when the new card
            // has none.
            bannerImage = null;
            if (card != null) {
                List<JumpableImage> images = card.getImages();
                // Only the first image is used. With no images, bannerImage stays null.
                if (images != null && images.size() > 0) {
                    bannerImage = images.get(0);
                    if (bannerImage != null) {
                        presenter.setSuspensionImageUrl(bannerImage.img);
                    }
                }
            }

            xidingImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = contextRef2.get();
                    // Nothing happens on tap once the context has been collected or when the last
                    // bind found no image.
                    if (context != null && bannerImage != null) {
                        URLSchemeEngine.openScheme(context, bannerImage.content);
                        Map<String, String> params = HomeStatisticsParams.buildCardImageParams(bannerImage, BannerCardHolder.this.homeCard, joinFrom);
                        Statistics.trackSensorsEvent("click_material", params, itemView.getContext());
                    }
                }
            });
        }
    }

    public void setPresenter(HomeCardListPresenter presenter) {
        this.presenter = presenter;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public HomeCard getHomeCard() {
        return homeCard;
    }

    public JumpableImage getBannerImage() {
        return bannerImage;
    }
}
