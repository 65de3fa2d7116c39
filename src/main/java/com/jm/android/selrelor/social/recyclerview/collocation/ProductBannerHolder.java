/*
 * Binds one product thumbnail and its price in a horizontal strip of products. bindData reads the
 * SocialDetailRsp.Products at the given position and sizes the item view to 60dp square. It then
 * loads the image and price. A tap opens the product's productUrl through URLSchemeEngine, using
 * the holder's context.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialDetailRsp;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.URLSchemeEngine;

import java.util.List;

public class ProductBannerHolder extends CommonViewHolder {

    private ImageView imageView;
    private TextView priceView;


    public ProductBannerHolder(ViewGroup parent) {
        super(parent, R.layout.item_social_product_banner);
    }

    @Override
    public void initViews() {

        imageView = getView(R.id.iv_image);
        priceView = getView(R.id.tv_price);
    }

    @Override
    public void hideAll() {

        imageView.setVisibility(View.GONE);
        priceView.setText("");
        priceView.setVisibility(View.GONE);

    }

    @Override
    public void bindData(BaseViewHolder2 holder, final int position, List<?> datas, Object extras) {

        final SocialDetailRsp.Products products = (SocialDetailRsp.Products) datas.get(position);
        if(products != null){

            View itemView = getItemView();
            // Margins depend on position: every item gets 8dp on the left, the first gets 12dp on
            // the left instead, and the last also gets 12dp on the right. With three items, item 0
            // has 12dp left, item 1 has 8dp left, and item 2 has 8dp left plus 12dp right. A
            // single item counts only as first.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(60),DensityUtils.dpToPx(60));
            params.leftMargin = DensityUtils.dpToPx(8);
            if(position == 0){
                params.leftMargin = DensityUtils.dpToPx(12);
            }else if(position == datas.size() - 1){
                params.rightMargin = DensityUtils.dpToPx(12);
            }
            itemView.setLayoutParams(params);

            holder.setImageUrl(R.id.iv_image, products.image);
            // Appending an empty string turns price into its string form before it is set as text.
            holder.setText(R.id.tv_price, products.price+"");

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    URLSchemeEngine.openScheme(mContext,products.productUrl);

                }
            });

        }
    }
}
