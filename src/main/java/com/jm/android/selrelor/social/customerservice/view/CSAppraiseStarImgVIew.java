/*
 * Star image view linked to up to two neighbouring stars: appraisePositive and appraiseNegative
 * set its own background to the selected or unselected star drawable and then push a change to its
 * links, so one call can ripple along a chain of linked stars.
 */
package com.jm.android.selrelor.social.customerservice.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.jm.android.selrelor.R;

public class CSAppraiseStarImgVIew extends AppCompatImageView {

    private CSAppraiseStarImgVIew mPreviousImageView;
    private CSAppraiseStarImgVIew mNextImageView;

    public CSAppraiseStarImgVIew(Context context) {
        this(context, null);
    }

    public CSAppraiseStarImgVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Kept as the previous link, which appraiseConnectedImgView sets to unselected; a later call
     * replaces it, since only one link is stored.
     */
    public void addPositiveImageView(CSAppraiseStarImgVIew imageView) {
        mPreviousImageView = imageView;
    }

    /**
     * Kept as the next link, which appraiseConnectedImgView sets to selected.
     */
    public void addNegativeImageView(CSAppraiseStarImgVIew imageView) {
        mNextImageView = imageView;
    }

    public void appraisePositive() {
        setBackgroundResource(R.drawable.icon_cs_appraise_star_selected);
        appraiseConnectedImgView();
    }

    public void appraiseNegative() {
        setBackgroundResource(R.drawable.icon_cs_appraise_star_unselected);
        appraiseConnectedImgView();
    }

    public void appraiseConnectedImgView() {
        if (null != mPreviousImageView) {
            mPreviousImageView.appraiseNegative();
        }

        if (null != mNextImageView) {
            mNextImageView.appraisePositive();
        }
    }
}
