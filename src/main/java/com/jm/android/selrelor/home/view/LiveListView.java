/*
 * RelativeLayout subclass whose only constructor is protected, so it is created only within its
 * package or by subclasses.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class LiveListView extends RelativeLayout {

    protected LiveListView(Context context) {
        super(context);
    }
}
