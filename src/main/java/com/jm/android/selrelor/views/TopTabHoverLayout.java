/*
 * Inflates product_detail_toptabbar_hover_layout into this frame and does nothing else. No fields
 * are bound and the class has only constructors, so callers reach its children by id.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.jm.android.selrelor.R;

/**
 * 功能描述： 悬停topTabHover
 */

public class TopTabHoverLayout extends FrameLayout {

    
    // 组合视图填充器
    private LayoutInflater inflater = null;

    private Context context;
    public TopTabHoverLayout( Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The two shorter constructors chain here, so the layout is inflated once per instance.
        init();
    }

    public TopTabHoverLayout( Context context, AttributeSet attrs) {
       this(context,attrs,0);
    }

    public TopTabHoverLayout( Context context) {
      this(context,null);
    }

    private void init(){
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.product_detail_toptabbar_hover_layout, this);
    }

}
