/*
 * Row of small dot indicators for a ViewPager, one 7dp dot per page with 3dp side margins, where
 * the dot for the current page gets the selected background. setViewPager rebuilds the dots from
 * the adapter's page count and marks the first one. updateSelected re-marks the dots for a given
 * position, wrapped by the count.
 */
package com.jm.android.buyflow.wight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

public class LooperIndicator extends LinearLayout {

    int count;
    Context context;

    public LooperIndicator(Context context) {
        this(context, null);

    }

    public LooperIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LooperIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        // Without an adapter nothing changes, including the old dots and count.
        if (viewPager.getAdapter() != null) {
            this.count = viewPager.getAdapter().getCount();
            removeAllViews();
            // A single page or none hides the indicator. The count is still stored, so
            // updateSelected then does nothing.
            if (this.count > 1) {
                setVisibility(VISIBLE);
                for (int i = 0; i < this.count; i++) {
                    ImageView imageView = new ImageView(this.context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ScreenUtils.dpToPx(7f),
                            ScreenUtils.dpToPx(7f));
                    params.leftMargin = ScreenUtils.dpToPx(3f);
                    params.rightMargin = ScreenUtils.dpToPx(3f);
                    imageView.setLayoutParams(params);
                    this.addView(imageView);
                }
                updateSelected(0);
            } else {
                setVisibility(GONE);
            }
        }
    }

    public void updateSelected(int currentPosition) {
        if (this.count > 1) {
            for (int i = 0; i < this.count; i++) {
                // The modulo maps positions past the page count back onto a dot; for example,
                // count 3 and position 7 select dot 1.
                if (i == currentPosition % this.count) {
                    this.getChildAt(i).setBackgroundResource(R.drawable.uc_bg_indicator_selected);
                } else {
                    this.getChildAt(i).setBackgroundResource(R.drawable.uc_bg_indicator_normal);
                }
            }
        }
    }

}
