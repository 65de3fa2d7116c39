/*
 * Binds the recommendation card. It sizes the row from the screen width and hands the card's
 * materials to a ShoppeRecommendViewPage, or collapses the row to zero height when there is
 * nothing to show. ButterKnife fills the view field in the constructor, so the item view must
 * contain that id.
 */
package com.selrelor.list.shoppe.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.list.R2;
import com.selrelor.list.shoppe.adapter.ShoppeAdapterDelegateController;
import com.selrelor.list.shoppe.model.NavPage;
import com.selrelor.list.shoppe.view.ShoppeRecommendViewPage;

import java.util.HashMap;
import java.util.Map;

public class RecommendAreaViewHolder extends RecyclerView.ViewHolder {
    private static final String IMG_URL = "img_url";
    private static final String SHOPPE_VIDEO = "shoppe_video";
    private static final String SHOPPE_LIVE = "shoppe_live";
    @BindView(R2.id.shoppe_tj_list)
    ShoppeRecommendViewPage shoppe_tj_list;
    private Map<String, String> params = new HashMap<>();
    private final ShoppeAdapterDelegateController controller;

    public RecommendAreaViewHolder(ShoppeAdapterDelegateController controller, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.controller = controller;
    }

    public void onBindViewHolder(NavPage.CardList recommendArea) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Any of these cases collapses the row: no card, no material list, an empty list, or a
        // first material whose isNull() is true; later materials are not checked.
        if (recommendArea == null || recommendArea.materials == null || recommendArea.materials.size() <= 0 || recommendArea.materials.get(0).isNull()) {
            layoutParams.height = 0;
            itemView.setLayoutParams(layoutParams);
        } else {
            // Height is 60% of the screen width, rounded: a 1080px-wide screen gives 1080 * 0.6 +
            // 0.5 = 648.5, cast to 648.
            layoutParams.height = (int) (CommonUtils2.getScreenWidth(itemView.getContext()) * 0.6 + 0.5);
            itemView.setLayoutParams(layoutParams);
            shoppe_tj_list.showListPics(recommendArea.materials);
        }
    }

    /**
     * Posts a runnable with an empty body after 2000 ms; onViewDetachedFromWindow removes it if it
     * is still pending.
     */
    public void onViewAttachedToWindow() {
        itemView.postDelayed(runnable, 2000);
    }


    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    public void onViewDetachedFromWindow() {
        itemView.removeCallbacks(runnable);
    }

}
