/*
 * Plain holder of store display fields; group replacement carries is_show across.
 */
package com.jm.android.buyflow.bean.shopcar;

public class ShoppeInfo{

    public String is_show;
    public String distance;
    public String shoppe_period;
    public String shoppe_addr;
    public String title;
}
