/*
 * Declares one callback carrying an activity result's request code, result code and intent.
 */
package com.jm.android.buyflow.listener;

import android.content.Intent;

public interface ActivityResultListener {
    public void onActivityResult2(int requestCode, int resultCode, Intent data);
}
