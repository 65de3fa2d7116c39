/*
 * UI listener that is told of selection state changes and of a reset.
 */
package com.jm.android.selrelor.home.listener;

import com.android.overlay.BaseUIListener;

public interface StateListener extends BaseUIListener {

    void onStateChanged(boolean selected);

    void onReset();

}
