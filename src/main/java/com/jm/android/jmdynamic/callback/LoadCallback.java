/*
 * Callback for a load's start, its completion, or a failure with a message.
 */
package com.jm.android.jmdynamic.callback;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

public interface LoadCallback<T extends BaseJsonData> {

    void onStart();

    void onComplete();

    void onFailure(final String message);
}
