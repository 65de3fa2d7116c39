/*
 * Handler bound to the download guide page that keeps a reference to it but adds no message
 * handling of its own.
 */
package com.jm.android.selrelor;

import android.os.Handler;

class DownAppGuideHandler extends Handler {

    final DownAppGuidePageActivity activity;

    DownAppGuideHandler(final DownAppGuidePageActivity aty) {
        activity = aty;
    }

}
