/*
 * Shows a rank from 1 to 99 as a horizontal row of digit images and rebuilds its children on each
 * setRank call. The single-digit ranks 1 to 3 use dedicated icons. Every other digit uses the
 * plain digit drawables, and out-of-range ranks hide the view.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jm.android.selrelor.R;

import java.util.ArrayList;

/**
 * 排行标志，只显示1到99
 */
public class RankLayout extends LinearLayout {

    private final static int MAX_RANK = 99;
    /**
     * Indexed by digit value 0 to 9, so the drawables must stay in digit order.
     */
    int[] digitResId = new int[] { 
            R.drawable.number_0, 
            R.drawable.number_1, 
            R.drawable.number_2, 
            R.drawable.number_3, 
            R.drawable.number_4, 
            R.drawable.number_5, 
            R.drawable.number_6, 
            R.drawable.number_7, 
            R.drawable.number_8,
            R.drawable.number_9 };
    /**
     * Indexed by rank minus one, for the single-digit ranks 1 to 3 only.
     */
    int [] rankResId = 
        new int [] {
            R.drawable.rank_1,
            R.drawable.rank_2,
            R.drawable.rank_3
        };
            

    public RankLayout(Context context) {
        super(context);
        this.setOrientation(HORIZONTAL);
    }

    public RankLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(HORIZONTAL);
    }

    /**
     * 设置排行
     * 
     * @param rank 排名，超出1到99时隐藏
     */
    public void setRank(int rank) {
        // Old digits are cleared first, on the hidden path too, so a later valid rank never shows
        // stale images.
        removeAllViews();
        if (rank <= 0 || rank > MAX_RANK) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        ArrayList<Integer> digits = new ArrayList<Integer>();
        // Peels digits least significant first: 47 gives [7, 4], and the loop below walks
        // backwards to add 4 and then 7.
        while (rank > 0) {
            digits.add(rank % 10);
            rank = rank / 10;
        }
        
        for (int i = digits.size() - 1; i >= 0; i--) {
            int num = digits.get(i);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            // Only a single-digit rank gets the special icon; in 13 the digit 1 still uses the
            // plain drawable. Because rank is at least 1 here, num - 1 stays within 0 to 2.
            if (digits.size() == 1) {
                if (num <= 3) { // 前三名使用专用图标
                    imageView.setImageResource(rankResId[num - 1]);
                } else {
                    imageView.setImageResource(digitResId[num]);
                }
            } else {
                imageView.setImageResource(digitResId[num]);
            }
            addView(imageView, params);

        }
    }
}
