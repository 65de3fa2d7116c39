/*
 * An activity that behaves as ScanViewActivity, except that isNeedCustomTheme returns the
 * translucent theme resource.
 */
package com.jm.android.selrelor.views;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.ScanViewActivity;

public class TrackView extends ScanViewActivity {

    @Override
    public int isNeedCustomTheme() {
        return R.style.ActivityTranslucentTheme_complete;
    }
}
