package com.jm.android.selrelor.buyflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that MAY be contained within a ScrollView to wrap its content
 */

public class WapContentListView extends ListView{

    /** Cached heightMeasureSpec */
    private int heightMeasureSpec;

    public WapContentListView(Context context, AttributeSet attrs){
        super(context, attrs);
        /** Trick this list into wanting to be very large */
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    }

    public WapContentListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        // The >> 2 keeps the size inside the 30 bits a MeasureSpec leaves below its two mode bits.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // The height spec passed in is ignored. The large AT_MOST limit makes the list measure
        // every row, so inside a scroll view it grows to its full content height.
        super.onMeasure(widthMeasureSpec, this.heightMeasureSpec);
    }
}
