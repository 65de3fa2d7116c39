/*
 * A holder contract: binding with or without an Interceptor, reading back the data, an end view,
 * and attach/detach callbacks.
 */
package com.selrelor.storage.holders;

import android.view.View;

import com.selrelor.storage.datas.StorageData;

public interface IHolder {
    void bindData(StorageData data);

    void bindData(StorageData data, Interceptor interceptor);

    StorageData getData();

    void setEndView(View view);

    void viewAttachedToWindow();

    void viewDetachedFromWindow();
}
