/*
 * Card holding module data and a title, with both fields protected so subclasses read them
 * directly. Only moduleData has a public getter.
 */
package com.jm.android.selrelor.home.bean;

import com.selrelor.list.model.ModuleItemData;

/**
 * Modular structural display card
 */
public class ModuleCard extends HomeCard {
    protected ModuleItemData moduleData;
    protected String title;

    public ModuleItemData getModuleData() {
        return moduleData;
    }

    public void setModuleData(ModuleItemData data){
        this.moduleData = data;
    }

    public void setTitle(String title){
        this.title = title;
    }
}
