package com.selrelor.list.active.view.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.a_2;
import android.support.v7.widget.di;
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
        this(context, null);
    }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        di typedArray = di.a(context, attrs, a_2.i.aR);
        mText = typedArray.c(a_2.i.aU);
        mIcon = typedArray.a(a_2.i.aS);
        // Values are read once in the constructor and never change. The custom layout is 0 when
        // the attribute is absent.
        mCustomLayout = typedArray.g(a_2.i.aT, 0);
        typedArray.a();
    }
}
