/*
 * Exception reporting a missing item provider; it subclasses NullPointerException.
 */
package com.selrelor.list.base.util;

public class ItemProviderException extends NullPointerException {

    public ItemProviderException(String message) {
        super(message);
    }
}
