/*
 * List view contract that also receives a SpecialNavBean through setSpecialNav.
 */
package com.jm.android.selrelor.home.listener;

import com.jm.android.selrelor.home.bean.SpecialNavBean;
import com.selrelor.list.base.IListView;

public interface SpecialNavView extends IListView {

    void setSpecialNav(SpecialNavBean navBean);
}
