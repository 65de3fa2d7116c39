/*
 * Callbacks a holder consults for buy and click handling, for analytics properties per item, and
 * for an activity name.
 */
package com.selrelor.storage.holders;

import android.widget.ImageView;

import com.selrelor.storage.datas.StorageData;

import java.util.Map;

public interface Interceptor {
    boolean buyAction(ImageView shopIcon, StorageData data);

    boolean clickAction(StorageData data);

    Map<String, String> statistics(StorageData data);

    String getAttachActivityName();
}
