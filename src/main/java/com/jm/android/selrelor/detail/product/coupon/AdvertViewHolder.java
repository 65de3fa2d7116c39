/*
 * Shows the first entry of an advert list as an image, logs a view event when it is bound and, on
 * tap, opens that entry's url through the router and logs a click event. The bound entry is kept
 * in the advert field, so the click listener reads whatever entry was bound most recently rather
 * than capturing it at bind time.
 */
package com.jm.android.selrelor.detail.product.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.detail.product.model.DetailConpon;
import com.jm.android.selrelor.statistics.Statistics;
import com.selrelor.list.tools.UIUtils;

import java.util.HashMap;
import java.util.List;

public class AdvertViewHolder extends RecyclerView.ViewHolder {

    CompactImageView image;
    /**
     * Set only when bind receives a non-empty list; read by the click listener at tap time.
     */
    DetailConpon.AdvertList advert;

    public AdvertViewHolder(View itemView) {
        super(itemView);
        image = (CompactImageView) UIUtils.find(itemView, R.id.iv_advert_img);
    }

    public void bind(List<DetailConpon.AdvertList> advertList) {
        // Only element 0 is displayed and tracked; any further entries in the list are ignored.
        if (advertList.size()!=0) {
            advert = advertList.get(0);
            ImageLoader2.getInstance().displayImage(itemView.getContext(), advert.img, image);
            HashMap<String,String> params = new HashMap<>();
            params.put("material_id", advert.id);
            params.put("card_type", "detail_conpon_list_top");
            params.put("material_name", advert.text);
            params.put("material_link", advert.url);
            params.put("material_page", "product_conpon");
            Statistics.onViewEvent("view_material",params, itemView.getContext());
        }

        // A new listener is attached on every bind and replaces the previous one.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.create(advert.url).start(itemView.getContext());
                // The click event carries the same five keys and values as the view event,
                // differing only in event name, so the two can be paired.
                HashMap<String,String> params = new HashMap<>();
                params.put("material_id", advert.id);
                params.put("card_type", "detail_conpon_list_top");
                params.put("material_name", advert.text);
                params.put("material_link", advert.url);
                params.put("material_page", "product_conpon");
                Statistics.onClickEvent("click_material",params, itemView.getContext());
            }
        });
    }
}
