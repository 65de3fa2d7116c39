/*
 * Row holding a pull-to-refresh footer, whose view is bound in the constructor.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshViewFooter;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCard;

public class CustomFooterViewHolder extends AbstractCardHolder {
    @BindView(R.id.content_view)
    XRefreshViewFooter mFooterView ;
    public CustomFooterViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onInit() {

    }

    /**
     * Every bind, whatever card is passed, puts the footer into its refreshing state, so this row
     * shows loading whenever it is on screen.
     */
    @Override
    public void setHomeCard2(HomeCard homeCard) {
        super.setHomeCard2(homeCard);
        mFooterView.onStateRefreshing();
    }

    public static int getLayoutId(){
        return R.layout.home_card_custom_footer_layout;
    }
}
