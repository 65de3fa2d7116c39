/*
 * Cart tab that reuses the base tab behaviour but inflates the shopcart layout in place of the
 * normal one.
 */
package com.jm.android.selrelor.home.tab;

import android.content.Context;
import android.view.LayoutInflater;

import com.jm.android.selrelor.R;

public class ShopcartTabView extends TabView {

    public ShopcartTabView(Context context) {
        super(context, LayoutInflater.from(context).inflate(R.layout.layout_home_shopcart_tab, null));
    }
}
