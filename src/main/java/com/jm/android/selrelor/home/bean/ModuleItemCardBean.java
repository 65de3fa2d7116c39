/*
 * HomeCard subtype that only carries one ModuleItemData through a getter and setter.
 */
package com.jm.android.selrelor.home.bean;

import com.selrelor.list.model.ModuleItemData;

public class ModuleItemCardBean extends HomeCard {
    protected ModuleItemData moduleItem;
    public ModuleItemData getModuleItem() {
        return moduleItem;
    }
    public void setModuleItem(ModuleItemData moduleItem) {
        this.moduleItem = moduleItem;
    }
}
