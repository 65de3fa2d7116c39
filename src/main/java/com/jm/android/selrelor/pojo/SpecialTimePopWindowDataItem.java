/*
 * Plain holder for one pop-up window row: name, type id, PullDownBgHandler category and effect, a
 * flag and brand data.
 */
package com.jm.android.selrelor.pojo;

import com.jm.android.selrelor.handler.PullDownBgHandler;

public class SpecialTimePopWindowDataItem {
    public String itemName;
    public String typeId;
    public PullDownBgHandler.Category category;
    public PullDownBgHandler.Effect classFunction;
    public boolean isSpecialTime;
    public BrandBeans brandBeans;
}
