/*
 * UI listener that receives the selected position as an int.
 */
package com.jm.android.selrelor.home.listener;

import com.android.overlay.BaseUIListener;

public interface IndexListener  extends BaseUIListener {
    void onPositionSelected(int pos);
}
