/*
 * SpecialListAdapter implements this and hands itself to its item delegates. It offers change
 * notifications for the whole list, for one item or for a removal, plus footer paging and load-end
 * text and a statistics model type. It also exposes the model list and keyed map, the location
 * window config, and values supplied by the controller.
 */
package com.selrelor.list.active.adapter;

import android.os.Handler;

import com.selrelor.list.active.model.LocationWindowConfig;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.adapterdelegate.AdapterDelegateController;

import java.util.HashMap;
import java.util.List;

public interface SpecialAdapterDelegateController extends AdapterDelegateController {

    void refreshAdapter();

    void refreshItemChanged(int position);

    void refreshItemRemoved(int position);

    void setHasMore(boolean hasMore);

    void setStatisticsModelType(String statisticsModelType);

    String getStatisticsModelType();

    String getNeedLogin();

    String getLabel();

    String getActivityId();

    Handler getNotifyHandler();

    List<ModelInfo> getModelInfos();

    HashMap<String,ModelInfo> getModelInfoMap();

    LocationWindowConfig getLocationWindowConfig();

    void setFooterViewTextId(int resId);
}
