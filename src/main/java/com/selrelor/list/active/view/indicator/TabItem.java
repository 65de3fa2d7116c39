/*
 * Reads the text, icon and layout resource declared on a tab element in XML into final fields
 * once, at construction, through the design library's TabItem styleable.
 */
package com.selrelor.list.active.view.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.R;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.view.View;

/**
 * Holds the text, icon and custom layout declared for a tab in XML.
 */
public class TabItem extends View {

    final CharSequence mText;
    final Drawable mIcon;
    final int mCustomLayout;

    public TabItem(Context context) {
        // With null attributes nothing is declared, so each field holds its unset value.
        this(context, null);
    }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TabItem);
        mText = typedArray.getText(R.styleable.TabItem_android_text);
        mIcon = typedArray.getDrawable(R.styleable.TabItem_android_icon);
        // 0 stands for no custom layout.
        mCustomLayout = typedArray.getResourceId(R.styleable.TabItem_android_layout, 0);
        typedArray.recycle();
    }
}
