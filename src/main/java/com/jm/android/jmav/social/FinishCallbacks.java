/*
 * Nested listener told the request code when something finishes.
 */
package com.jm.android.jmav.social;

public interface FinishCallbacks {

    interface OnFinishedListener {
        void onFinished(int requestCode);
    }
}
