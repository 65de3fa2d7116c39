/*
 * Turns device tilt into requested orientations for the host Activity, but only while the system
 * auto-rotate setting is on. enable() registers a ContentObserver on that setting, reads it once,
 * then starts the sensor. disable() stops the sensor, blocks rotation and unregisters the
 * observer. The mCanRotate flag is shared between the observer and sensor callbacks under a lock
 * on the observer. Each reading is snapped to 0, 90, 180 or 270 degrees. The Activity and the
 * listener are notified only when the snapped value changes.
 */
package com.jm.android.jmvdplayer.simple;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.OrientationEventListener;

public class SimpleOrientationDetector extends OrientationEventListener {

    /**
     * -1 means no angle has been snapped yet. Resetting it in enable() and disable() makes the
     * next valid reading always apply.
     */
    private int mCurrentOrientation = -1;
    private Activity mContext;

    private boolean mCanRotate = true;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so this object must be
     * created on a thread that has one.
     */
    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            checkRotationSetting();
        }
    };

    public SimpleOrientationDetector(Context context, int rate) {
        super(context, rate);
        // The context must be an Activity, since setRequestedOrientation is called on it.
        mContext = (Activity) context;
    }

    private void checkRotationSetting() {
        if (mContext != null) {
            // A missing setting reads as 0, which disables rotation.
            int isRotation = Settings.System.getInt(mContext.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0);
            synchronized (mContentObserver) {
                if (isRotation == 0) {
                    mCanRotate = false;
                } else {
                    mCanRotate = true;
                }
            }
        }
    }

    @Override
    public void disable() {
        super.disable();
        synchronized (mContentObserver) {
            mCanRotate = false;
        }
        mCurrentOrientation = -1;
        mContext.getContentResolver().unregisterContentObserver(mContentObserver);
    }

    @Override
    public void enable() {
        mCurrentOrientation = -1;
        // The observer is registered before the setting is read, then the sensor starts once
        // mCanRotate is known.
        mContext.getContentResolver().registerContentObserver(
                Uri.withAppendedPath(Settings.System.CONTENT_URI, Settings.System.ACCELEROMETER_ROTATION),
                true, mContentObserver);
        checkRotationSetting();
        super.enable();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN)
            return;

        synchronized (mContentObserver) {
            if (!mCanRotate)
                return;
        }

        // Only angles strictly within 10 degrees of an axis count. For example, 355 snaps to 0, 95
        // to 90, and 45 is ignored.
        int orien = 0;
        // check absolute orientation
        if (orientation > 350 || orientation < 10) {
            orien = 0;
        } else if (orientation > 80 && orientation < 100) {
            orien = 90;
        } else if (orientation > 170 && orientation < 190) {
            orien = 180;
        } else if (orientation > 260 && orientation < 280) {
            orien = 270;
        } else {
            // unreliable range, ignore
            return;
        }

        if (orien != mCurrentOrientation) {
            // Both 0 and 180 request normal portrait, while 90 requests reverse landscape and 270
            // requests landscape.
            if (orien == 0) {
                // we rotate 0 degrees
                requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                portrait();
            } else if (orien == 90) {
                // we rotate 90 degrees
                requestOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                landscape();
            } else if (orien == 180) {
                // we rotate 180 degrees
                requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                portrait();
            } else if (orien == 270) {
                // we rotate 270 degrees
                requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                landscape();
            }
            mCurrentOrientation = orien;
        }
    }

    private void requestOrientation(int orientation) {
        mContext.setRequestedOrientation(orientation);
    }

    public interface OnOrientationChangedListener {

        void onPortrait();

        void onLandscape();
    }

    private void portrait() {
        if (mOnOrientationChangedListener != null) {
            mOnOrientationChangedListener.onPortrait();
        }
    }

    private void landscape() {
        if (mOnOrientationChangedListener != null) {
            mOnOrientationChangedListener.onLandscape();
        }
    }

    private OnOrientationChangedListener mOnOrientationChangedListener;

    public void setOnOrientationChangedListener(OnOrientationChangedListener onOrientationChangedListener){
        this.mOnOrientationChangedListener = onOrientationChangedListener;
    }
}
