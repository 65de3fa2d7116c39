/*
 * Title bar for a home card whose own visibility follows the card's icon, title and more flags.
 */
package com.jm.android.selrelor.home.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.pojo.Card;

public class HomeCardCommonTitle extends RelativeLayout {
    private TextView moreView, titleView;
    private CompactImageView bannerImage;
    private ImageView iconView;
    private Card card;


    public void setCardVisi() {
        // A null card counts as visible; otherwise the bar hides itself and its four child views
        // only when the card has no icon, title or more item.
        if (card == null || (card.isHasIcon() || card.isHasTitle() || card.isHasMore())) {
            this.setVisibility(VISIBLE);
        } else {
            moreView.setVisibility(GONE);
            iconView.setVisibility(GONE);
            bannerImage.setVisibility(GONE);
            titleView.setVisibility(GONE);
            this.setVisibility(GONE);
        }
    }

    protected HomeCardCommonTitle() {
        super(null);
    }
}
