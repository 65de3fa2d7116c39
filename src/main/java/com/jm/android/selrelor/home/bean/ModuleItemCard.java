/*
 * Home card wrapping one ModuleItemData with an item type string. itemType has a setter but no
 * getter, so only subclasses and package code read it.
 */
package com.jm.android.selrelor.home.bean;

import com.selrelor.list.model.ModuleItemData;

public class ModuleItemCard extends HomeCard {

    protected ModuleItemData item;
    protected String itemType;

    public ModuleItemData getItem() {
        return item;
    }

    public void setItem(ModuleItemData moduleItemData) {
        this.item = moduleItemData;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
