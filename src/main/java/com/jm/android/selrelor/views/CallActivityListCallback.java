package com.jm.android.selrelor.views;

/**
 * Receives the title view that a call-activity list shows above its second group.
 */
public interface CallActivityListCallback {

    void setTitleView(CallActivityListTitleView titleView);
}
