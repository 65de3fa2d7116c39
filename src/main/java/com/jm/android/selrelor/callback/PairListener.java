/*
 * Callback that receives a name and a price, both as strings.
 */
package com.jm.android.selrelor.callback;

public interface PairListener {
    public void onPair(String name, String price);
}
