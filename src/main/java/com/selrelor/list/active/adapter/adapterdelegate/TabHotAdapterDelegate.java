/*
 * Handles "dengfen_tab_vertial_hot" rows. On bind it passes the TabHotContent to TabHotHolder and
 * reports a pending tab choice to analytics once. If the sold-out data is not loaded yet, it asks
 * its presenter through asyncLoadData. The presenter answers with notifyTabHotData, which stores
 * the sold-out ids on the matching row, sets the loaded flag and refreshes only that item. The
 * rebind that follows then skips the request.
 */
package com.selrelor.list.active.adapter.adapterdelegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.list.R;
import com.selrelor.list.active.adapter.SpecialAdapterDelegateController;
import com.selrelor.list.active.interfaces.ISpecialModelContent;
import com.selrelor.list.active.model.ModelContent;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.active.model.TabHotContent;
import com.selrelor.list.active.presenter.SpecialListAsyncPresenter;
import com.selrelor.list.active.viewholder.TabHotHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des:热卖tab
 */

public class TabHotAdapterDelegate extends SpecialAdapterDelegate implements ISpecialModelContent.ITabHotDataModelContent {

    public TabHotAdapterDelegate(SpecialAdapterDelegateController controller) {
        super(controller);
        presenter = new SpecialListAsyncPresenter(this);
        presenter.setContext(controller.getContext());
    }

    @Override
    protected SpecialListAsyncPresenter getPresenter() {
        return presenter;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isExistViewType(ModelInfo data, int position) {
        return data != null && TextUtils.equals(data.getModel_type(), "dengfen_tab_vertial_hot");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = layoutInflater.inflate(R.layout.ls_layout_special_tab_hot, parent, false);
        return new TabHotHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ModelInfo item, int position) {
        TabHotHolder tabHotHolder = (TabHotHolder) holder;
        // The content is cast and read with no null check, so these rows must carry a
        // TabHotContent.
        TabHotContent tabHotData = (TabHotContent) item.getModelContent();
        tabHotHolder.initData(tabHotData);
        //点击tab 发送埋点
        if (!TextUtils.isEmpty(tabHotData.choose_tab_name)) {
            Map<String, String> params = new HashMap<>();
            params.put("tab_name", tabHotData.choose_tab_name);
            // The event always reports "default" as "1" and "type" as "hot".
            params.put("default", "1");
            params.put("type", "hot");
            AnalyticsTracker.trackSensorsEvent("click_speciallist_tab", params, context);
            tabHotData.choose_tab_name = "";
        }
        if (!tabHotData.isLoadSoldoutFlag) {
            // Only the first bind of an unloaded row sends a request, because asyncLoadData
            // removes the page id from the map.
            asyncLoadData(item.getPage_id());
        }
    }

    @Override
    public void notifyTabHotData(String uniqueId, List<String> soldoutIdList) {
        List<ModelInfo> modelInfos = controller.getModelInfos();
        // The search by unique id stops at the first match, even when that row's content is not a
        // TabHotContent.
        for (int i = 0, len = modelInfos.size(); i < len; i++) {
            ModelInfo modelInfo = modelInfos.get(i);
            if (TextUtils.equals(modelInfo.getUniqueId(), uniqueId)) {
                ModelContent modelContent = modelInfo.getModelContent();
                if (modelContent instanceof TabHotContent) {
                    TabHotContent tabHotContent = (TabHotContent) modelContent;
                    tabHotContent.isLoadSoldoutFlag = true;
                    tabHotContent.soldoutIdList = soldoutIdList;
                    // Only this item is refreshed, not the whole adapter.
                    controller.refreshItemChanged(i);
                }
                break;
            }
        }
    }

    @Override
    public void requestAsyncFail() {

    }

    @Override
    public void requestAsyncError() {

    }


}
