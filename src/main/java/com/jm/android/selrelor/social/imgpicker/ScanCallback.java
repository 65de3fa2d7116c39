/*
 * Result callback for ImageScanner's background scans, invoked on the worker thread.
 */
package com.jm.android.selrelor.social.imgpicker;

public interface ScanCallback {
    public void loadSuccess ();

    public void loadFailure (); 
}
