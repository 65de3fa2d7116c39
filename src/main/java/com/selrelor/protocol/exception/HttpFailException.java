/*
 * Unchecked exception that carries the ApiResponse2 of a failed HTTP call. It is built only
 * through create, and the response is read back with getEntityBase.
 */
package com.selrelor.protocol.exception;

import com.jm.android.jumeisdk.http.ApiResponse2;

public class HttpFailException extends RuntimeException {

    private ApiResponse2 entityBase;

    private HttpFailException(ApiResponse2 entityBase) {
        this.entityBase = entityBase;
    }

    public static HttpFailException create(ApiResponse2 entity) {
        return new HttpFailException(entity);
    }

    public ApiResponse2 getEntityBase() {
        return entityBase;
    }
}
