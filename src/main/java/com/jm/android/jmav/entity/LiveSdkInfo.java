/*
 * Serializable pair of code and description strings.
 */
package com.jm.android.jmav.entity;

import java.io.Serializable;

public class LiveSdkInfo implements Serializable {
    public String code;
    public String desc;
}
