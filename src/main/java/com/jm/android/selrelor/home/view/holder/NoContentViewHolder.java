/*
 * Shows a hint message card when a HintCard is bound, and hides the card's root view for any other
 * card. The constructor binds both views through ButterKnife, so they are ready before
 * setHomeCard2 runs.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HintCard;
import com.jm.android.selrelor.home.bean.HomeCard;

public class NoContentViewHolder extends AbstractCardHolder {
    @BindView(R.id.no_content_layout)
    View mRootView;
    @BindView(R.id.no_content_tv)
    TextView mContentTextView;


    public NoContentViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    public static int getLayoutId() {
        return R.layout.card_no_content_layout;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void setHomeCard2(HomeCard card2) {
        super.setHomeCard2(card2);

        // instanceof is false for null as well, so a null card also collapses the root view to
        // GONE.
        if (!(card2 instanceof HintCard)) {
            mRootView.setVisibility(View.GONE);
            return;
        }

        HintCard hintCard = (HintCard) card2;

        String hint = hintCard.getHint();
        // A null or empty hint falls back to the built-in text below.
        if (TextUtils.isEmpty(hint)) {
            hint = "暂时没有商品";
        }

        mContentTextView.setText(hint);
        mRootView.setVisibility(View.VISIBLE);
    }
}
