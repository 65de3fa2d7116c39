/*
 * Process-wide singleton that passes a schema Uri to at most one callback. setSchemaCallBack
 * stores the callback, and registerSchemaCallBack hands the Uri to it, or drops the Uri when no
 * callback is set.
 */
package com.selrelor.shuabaoschema;

import android.net.Uri;

public class SchemaHelper {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SchemaHelper helper = null;
    private SchemaCallBack schemaCallBack;

    private SchemaHelper() {

    }

    public static SchemaHelper getInstance() {
        if (helper == null) {
            synchronized (SchemaHelper.class) {
                if (helper == null) {
                    helper = new SchemaHelper();
                }
            }
        }
        return helper;
    }

    public void registerSchemaCallBack(Uri uri) {
        if(schemaCallBack != null) {
            schemaCallBack.getSchemaUri(uri);
        }
    }

    public void setSchemaCallBack(SchemaCallBack schemaCallBack1) {
        schemaCallBack = schemaCallBack1;
    }
}
