/*
 * Serializable holder of public fields, all strings except the isSelect flag, which starts false.
 */
package com.jm.android.jmav.Entity;

import java.io.Serializable;

public class RedProductEntity implements Serializable {
    public String amount;
    public String dislayName;
    public String productId;
    public String animationDuration;
    public String default2;
    public String duration;
    public boolean isSelect;
}
