/*
 * Handles taps on a gallery image. It wraps the adapter position onto the image list. It stamps
 * the chosen image with the activity's current page and a "material" type, then hands it to the
 * activity's jump dispatch. It then sends a timed click_banner event and a click_material track
 * event, and reports the image's click link when there is one. Nothing happens when the activity
 * is null, the list is null, or the image or its content is null.
 */
package com.jm.android.selrelor.home.view.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.material.StatisticLinkHelper;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryViewHolder holder;
    final List images;
    final String cardId;
    final HomeCard card;


    GalleryItemClickListener(GalleryViewHolder holder, List images, String cardId, HomeCard card) {
        this.holder = holder;
        this.images = images;
        this.cardId = cardId;
        this.card = card;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        SelreLorBaseActivity activity = holder.activity;
        // This early return also calls the trace exit, so every enter hook is matched by an exit.
        if (activity == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        String eagleEyeCrrentPage = activity.eagleEyeCrrentPage;
        // The modulo lets positions past the list length wrap around. With 3 images, position 7
        // selects index 1.
        if (images != null && images.size() > position % images.size()) {
            final JumpableImage image = (JumpableImage) images.get(position % images.size());
            if (image != null && image.content != null) {
                ((JumpableImage) images.get(position % images.size())).crrent_page = eagleEyeCrrentPage;
                ((JumpableImage) images.get(position % images.size())).crrent_type = "material";
                holder.activity.dispatchJumpableImageClickEvent((JumpableImage) images.get(position % images.size()), StatUtils.StatSection.BANNER.getLabel());
                // The reported position is the raw adapter position plus one, not the wrapped
                // index. Position 0 is sent as position=1, and position 7 as position=8.
                StatUtils.sendTimedEvent2("click_banner", "home", System.currentTimeMillis(), "materialId=" + ((JumpableImage) images.get(position % images.size())).materialId + "&cardId=" + cardId + "&position=" + (position + 1), "pageflag=" + holder.title);
                StatUtils.trackClick("click_material", TrackParamsBuilder.imageParams(image, card, holder.title), holder.activity);
                String link = StatisticLinkHelper.getClickLink(image);
                if (!TextUtils.isEmpty(link)) {
                    StatUtils.reportAlternate(link);
                }
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
