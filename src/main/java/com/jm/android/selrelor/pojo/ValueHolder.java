/*
 * Serializable wrapper around a single String set through setValue.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

public class ValueHolder implements Serializable {
    private String value;

    public void setValue(String value) {
        this.value = value;
    }
}
