/*
 * Sends exposure for a gallery card when run. For every image in the holder's card it logs a
 * view_material event, and it reports the image's exposure link when that link is non-empty. It
 * returns early when the holder has no card or no inner card, and does nothing for a null or empty
 * image list.
 */
package com.jm.android.selrelor.home.view.holder;

import android.text.TextUtils;

import com.jm.android.selrelor.home.material.StatisticLinkHelper;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.StatUtils;

import java.util.List;

class GalleryViewRunnable implements Runnable {
    final GalleryViewHolder holder;

    GalleryViewRunnable(GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.card == null || holder.card.getCard() == null) {
            return;
        }
        List<JumpableImage> images = holder.card.getCard().getImages();
        holder.card.getCard().getId();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                JumpableImage item = images.get(i);
                // Each image is tracked separately with the holder's card and title, so a card
                // with 4 images sends 4 events.
                StatUtils.trackView("view_material", TrackParamsBuilder.imageParams(item, holder.card, holder.title), holder.activity);
                String link = StatisticLinkHelper.getExposureLink(item);
                if (!TextUtils.isEmpty(link)) {
                    StatUtils.reportDefault(link);
                }
            }
        }
    }
}
