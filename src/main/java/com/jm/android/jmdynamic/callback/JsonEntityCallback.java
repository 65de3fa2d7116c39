/*
 * Callbacks reporting a string result, an error, and completion of loading.
 */
package com.jm.android.jmdynamic.callback;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

public interface JsonEntityCallback<T extends BaseJsonData> {

    void onSuccess(String entity);

    void onError();

    void onFinish();

}
