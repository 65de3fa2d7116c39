/*
 * Maps the angles reported by the orientation sensor to a portrait or landscape value, which it
 * stores in JavLayout.orientation.
 */
package com.jm.android.jmav.core.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

//重力感应器
class OrientationChangeListener extends OrientationEventListener {

    final JavLayout layout;

    OrientationChangeListener(JavLayout layout, Context context) {
        super(context);
        this.layout = layout;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Angles within 45 degrees of 0 or 180 count as portrait: 200 is portrait and 100 is
        // landscape. An ORIENTATION_UNKNOWN value of -1 matches neither branch and keeps the
        // previous value.
        if ((orientation >= 0 && orientation <= 45) || (orientation >= 315) || (orientation >= 135 && orientation <= 225)) {
            this.layout.orientation = Configuration.ORIENTATION_PORTRAIT;
        } else if ((orientation > 45 && orientation < 135) || (orientation > 225 && orientation < 315)) {
            this.layout.orientation = Configuration.ORIENTATION_LANDSCAPE;
        }
    }
}
