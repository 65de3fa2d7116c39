/*
 * Holds the three price strings filled by DetailCounterHandler, each defaulting to empty.
 */
package com.jm.android.selrelor.detail.product.bean;

import java.io.Serializable;

public class DetailCounterPrice implements Serializable {
    public String selrelorPrice = "";
    public String marketPrice = "";
    public String presalePrice = "";
}
