/*
 * Callback receiving a clicked view and its item position.
 */
package com.selrelor.videorelease.listener;

import android.view.View;

public interface MyItemClickListener {
    void onItemClick(View view, int postion);
}
