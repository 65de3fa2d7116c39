/*
 * Extends a city entry with a letter label and a flag used by the letter index.
 */
package com.selrelor.addcart.skudialog.address.domain;

import com.jm.android.selrelor.baselib.database.entity.CitySelector;

public class LetterGroup extends CitySelector {
    public String label;// A -> Z
    public boolean flag;// 索引专用
}
