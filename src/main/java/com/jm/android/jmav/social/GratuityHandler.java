/*
 * Starts a gratuity payment for a user from a GratuityRsp, reports through PayCallback and returns
 * a string.
 */
package com.jm.android.jmav.social;

import android.app.Activity;

import com.jm.android.jmav.entity.GratuityRsp;

public interface GratuityHandler {
    String startGratuity(Activity context, String userId, GratuityRsp gratuityRs, PayCallback payCallback);
}
