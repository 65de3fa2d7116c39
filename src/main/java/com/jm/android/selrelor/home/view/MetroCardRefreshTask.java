/*
 * Tracks material views for the view's current metro card when run. When resolveCardType returns
 * true the card is cast to GroupCard and its two children are tracked in order; otherwise the card
 * itself is tracked.
 */
package com.jm.android.selrelor.home.view;

import com.jm.android.selrelor.home.bean.ActivableCard;
import com.jm.android.selrelor.home.bean.GroupCard;

import java.util.List;

class MetroCardRefreshTask implements Runnable {
    final SetMetroCardView metroCardView;

    MetroCardRefreshTask(SetMetroCardView view) {
        this.metroCardView = view;
    }

    @Override
    public void run() {
        if (this.metroCardView.metroItem != null) {
            if (this.metroCardView.metroItem.resolveCardType()) {
                List<ActivableCard> children = ((GroupCard) this.metroCardView.metroItem).getChildren();
                // Only a group with exactly two children is tracked; with any other count nothing
                // is reported.
                if (children.size() == 2) {
                    ActivableCard activableCard = (ActivableCard) children.get(0);
                    this.metroCardView.trackMaterialViews(activableCard);
                    activableCard = (ActivableCard) children.get(1);
                    this.metroCardView.trackMaterialViews(activableCard);
                }
            } else {
                this.metroCardView.trackMaterialViews(this.metroCardView.metroItem);
            }
        }
    }
}
