/*
 * Interface for objects that hand out a ScrollView through getScrollView.
 */
package com.jm.android.selrelor.listener;

import android.widget.ScrollView;

public interface ScrollViewProvider {

	ScrollView getScrollView();

}
