/*
 * Serializable balance option, with int flags and a float total.
 */
package com.jm.android.selrelor.paylib.entity.sub;

import java.io.Serializable;

public class OptBalance implements Serializable {
    public int enable;
    public int checked;
    public float total;
}
