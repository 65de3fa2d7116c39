/*
 * Implemented by objects that hold a BaseJsonData entity set from outside.
 */
package com.jm.android.jmdynamic.downloader;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

public interface JsonEntityConsumer {

    void setJsonEntity(BaseJsonData jsonEntityBase);

}
