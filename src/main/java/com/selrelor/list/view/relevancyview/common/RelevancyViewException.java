package com.selrelor.list.view.relevancyview.common;

/**
 * Custom the exception class.
 */
public class RelevancyViewException extends RuntimeException {

    /**
     * This is unchecked because it extends RuntimeException. Callers are not forced to catch or
     * declare it.
     */
    public RelevancyViewException() {
        super();
    }

    /**
     * @param detailMessage detail message
     */
    public RelevancyViewException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * @param detailMessage detail message
     * @param throwable throwable
     */
    public RelevancyViewException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * @param throwable throwable
     */
    public RelevancyViewException(Throwable throwable) {
        super(throwable);
    }

}
