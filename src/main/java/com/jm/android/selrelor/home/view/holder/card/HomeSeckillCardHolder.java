/*
 * Card holder with one bound goods image: onInit binds iv_goods_image_1 from itemView through
 * ButterKnife, and setHomeCard2 adds nothing to the parent's binding.
 */
package com.jm.android.selrelor.home.view.holder.card;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.view.holder.AbstractCardHolder;

public class HomeSeckillCardHolder extends AbstractCardHolder {

    @BindView(R.id.iv_goods_image_1)
    ImageView iv_goods_image_1;

    protected HomeSeckillCardHolder() {
        super(null);
    }

    @Override
    public void onInit() {
        // itemView must already be set when this runs, since the lookup searches inside it.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);
    }
}
