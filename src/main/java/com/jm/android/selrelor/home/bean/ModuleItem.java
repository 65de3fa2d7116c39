/*
 * A home card carrying one ModuleItemData value through a plain getter and setter, null until set.
 */
package com.jm.android.selrelor.home.bean;

import com.selrelor.list.model.ModuleItemData;

public class ModuleItem extends HomeCard {

    protected ModuleItemData moduleData;

    public ModuleItemData getModuleData() {
        return moduleData;
    }

    public void setModuleData(ModuleItemData moduleData) {
        this.moduleData = moduleData;
    }
}
