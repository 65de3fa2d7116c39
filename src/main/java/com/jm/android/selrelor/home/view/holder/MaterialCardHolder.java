/*
 * Shows an externally placed material card as one full-width banner image, loaded through the
 * presenter. Its height is one eighth of the screen width. Tapping the banner opens the image's
 * link and reports a click_material event. setPresenter must be called before bindCard, because
 * binding takes the image view from the presenter. Only the card's first image is used.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.home.presenter.CardPresenter;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;
import java.util.Map;

/**
 * 描述：外投素材卡片<br/>
 */

public class MaterialCardHolder extends BaseCardViewHolder {

    /**
     * The image of the current bind, read by the click listener when a tap happens.
     */
    private JumpableImage image = null;
    public int position;
    /**
     * Sent unchanged in the click statistics. It is null unless the caller sets it.
     */
    public String sourcePage;
    private CardPresenter presenter;

    @Override
    public void bindViews() {

    }

    public MaterialCardHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindCard(HomeCard homeCard) {
        super.bindCard(homeCard);
        if (homeCard != null) {
            CompactImageView xidingImageView = presenter.getImageView();
            // The cast assumes the presenter's image view sits inside a LinearLayout.
            LinearLayout.LayoutParams scrollImgLlParams = (LinearLayout.LayoutParams) xidingImageView.getLayoutParams();
            int [] size = DimenUtils.getScreenSize();
            scrollImgLlParams.width = size[0];
            // On a screen 1080 px wide, the banner becomes 1080 by 135 px.
            scrollImgLlParams.height = size[0] / 8;
            xidingImageView.setLayoutParams(scrollImgLlParams);
            xidingImageView.setScaleTypeFitXY();
            // Reset on every bind, so after rebinding to a card without images a tap does nothing
            // instead of opening the previous link.
            image = null;
            Card card = homeCard.getCard();
            if (card != null) {
                List<JumpableImage> images = card.getImages();
                if (images != null && images.size() > 0) {
                    image = images.get(0);
                    if (image != null) {
                        presenter.loadImage(image.img);
                    }
                }
            }
            // A new listener is set on each bind and replaces the old one, but it always reads the
            // current image field.
            xidingImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The enter and exit calls bracket the handler so the instrumentation sees the
                    // whole click.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    CrashTracker.onClick(view);
                    Context context = contextRef.get();
                    // If contextRef no longer yields a context, or no image was bound, the tap
                    // neither opens a link nor reports an event.
                    if (context != null && image != null) {
                        URLSchemeEngine.openScheme(context, image.content);
                        // MaterialCardHolder.this.card is the HomeCard stored by the base
                        // bindCard.
                        Map<String, String> statisticsParams2 = HomeStatisticsParams.buildClickParams(image, MaterialCardHolder.this.card, sourcePage);
                        Statistics.reportEvent("click_material", statisticsParams2, itemView.getContext());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    public void setPresenter(CardPresenter presenter) {
        this.presenter = presenter;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public HomeCard getHomeCard() {
        return card;
    }

    public JumpableImage getImage() {
        return image;
    }
}
