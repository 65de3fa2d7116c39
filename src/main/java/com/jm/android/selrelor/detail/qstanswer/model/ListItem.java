/*
 * Serializable base class whose int viewType subclasses assign; Question sets 2001.
 */
package com.jm.android.selrelor.detail.qstanswer.model;

import java.io.Serializable;

public class ListItem implements Serializable{
    public int viewType;

}
