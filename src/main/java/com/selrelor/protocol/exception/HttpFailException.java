package com.selrelor.protocol.exception;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

/**
 * Unchecked, so it can be thrown from callbacks without being declared. It carries the parsed
 * response.
 */
public class HttpFailException extends RuntimeException {

    private BaseJsonData entityBase;

    private HttpFailException(BaseJsonData entityBase) {
        this.entityBase = entityBase;
    }

    /**
     * This is the only way to build one, because the constructor is private.
     */
    public static HttpFailException create(BaseJsonData entity) {
        return new HttpFailException(entity);
    }

    public BaseJsonData getEntityBase() {
        return entityBase;
    }
}
