/*
 * Serializable holder of type, extraOne and itemId strings, all initially null.
 */
package com.jm.android.selrelor.detail.qstanswer.model;

import java.io.Serializable;

public class ItemKey implements Serializable {
    public String type;
    public String extraOne;
    public String itemId;

}
