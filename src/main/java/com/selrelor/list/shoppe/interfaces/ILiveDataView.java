/*
 * IListView contract that receives a list of LiveData items, or an error call instead.
 */
package com.selrelor.list.shoppe.interfaces;

import com.selrelor.list.base.IListView;
import com.selrelor.list.shoppe.model.LiveData;

import java.util.List;

public interface ILiveDataView extends IListView {

    void refreshLiveData(List<LiveData> list);

    void liveDataError();
}
