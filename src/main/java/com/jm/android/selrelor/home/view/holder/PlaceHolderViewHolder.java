/*
 * Binds a placeholder card whose inner content view gets a height of 1 pixel at list position 0
 * and zero everywhere else; the card itself is only handed to the base class.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCard;

public class PlaceHolderViewHolder extends AbstractCardHolder {

    @BindView(R.id.card_place_holder_content)
    View mContentView;

    public PlaceHolderViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public static int getLayoutId() {
        return R.layout.card_place_holder_layout;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void setHomeCard2(HomeCard card2) {
        super.setHomeCard2(card2);
    }

    public void bindCardAtPosition(HomeCard card2, int position) {
        setHomeCard2(card2);

        // The cast needs mContentView's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentView.getLayoutParams();

        //设置顶部占位区域只在第0个位置有效。
        if (position == 0) {
            layoutParams.height = 1;
        } else {
            layoutParams.height = 0;
        }

        // Setting the params back makes the view lay out again with the new height.
        mContentView.setLayoutParams(layoutParams);
    }
}
