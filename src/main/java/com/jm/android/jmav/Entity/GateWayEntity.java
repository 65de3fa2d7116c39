/*
 * Serializable holder of public string fields; isDefault and sort stay as text and are never
 * parsed here.
 */
package com.jm.android.jmav.Entity;

import java.io.Serializable;

public class GateWayEntity implements Serializable {
    public String displayName;
    public String gateway;
    public String displayDesc;
    public String iconURL;
    public String isDefault;
    public String sort;
}
