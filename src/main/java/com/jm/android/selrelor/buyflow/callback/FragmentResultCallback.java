package com.jm.android.selrelor.buyflow.callback;

import android.content.Intent;

/**
 * Receives the result of a buy-flow page started with startFragmentForResult, once that page closes.
 */
public interface FragmentResultCallback {
    void onFragmentResult(int requestCode, int resultCode, Intent data);
}
