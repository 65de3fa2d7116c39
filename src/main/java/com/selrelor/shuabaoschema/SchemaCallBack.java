package com.selrelor.shuabaoschema;

import android.net.Uri;

/**
 * Receives the uri that SchemaHelper.registerSchemaCallBack hands on.
 */
public interface SchemaCallBack {

    void getSchemaUri(Uri uri);
}
