/*
 * Handles "dengfen_tab_vertial_shelf" rows, headers with product tabs whose product rows (unique
 * id pageId_doubleShelfPlace) sit below them in the shared list. The first bind requests the
 * chosen tab's products once per page id. A tab click either reuses products cached in the
 * header's tabMap, or cancels the previous tab's request and sends a new one while a full-screen
 * ProgressView is shown. Requests are tagged modelType_pageId_tabId. notifyTabShelvesData serves
 * both the presenter callback and the cache path: it reuses existing product slots in place,
 * removes surplus ones or inserts extra ones, then refreshes the adapter.
 */
package com.selrelor.list.active.adapter.adapterdelegate;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.addcart.views.ProgressView;
import com.selrelor.list.R;
import com.selrelor.list.active.adapter.SpecialAdapterDelegateController;
import com.selrelor.list.active.interfaces.ISpecialModelContent;
import com.selrelor.list.active.model.AsyncRequestParams;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.active.model.TabItem;
import com.selrelor.list.active.model.TabShelvesContent;
import com.selrelor.list.active.presenter.SpecialListAsyncPresenter;
import com.selrelor.list.active.viewholder.TabShelfHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des:tab商品类型代理
 */

public class TabShelfAdapterDelegate extends SpecialAdapterDelegate implements ISpecialModelContent.ITabShelfDataModelContent, TabShelfHolder.TabShelfListener {

    /**
     * One overlay per delegate, added to the activity's content root. It is shown for tab-switch
     * requests and hidden when data arrive.
     */
    private ProgressView progressView;

    public TabShelfAdapterDelegate(SpecialAdapterDelegateController controller) {
        super(controller);
        presenter = new SpecialListAsyncPresenter(this);
        presenter.setContext(controller.getContext());

        // The controller's context must be an Activity, or the cast fails in the constructor.
        Activity specialActivity = (Activity) context;
        ViewGroup rootView = specialActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        progressView = new ProgressView(specialActivity);
        // The overlay starts hidden so it does not cover the list before any tab switch.
        progressView.hideProgress();
        rootView.addView(progressView);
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
        return data != null && TextUtils.equals(data.getModel_type(), "dengfen_tab_vertial_shelf");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = layoutInflater.inflate(R.layout.ls_layout_special_tab_shelf, parent, false);
        return new TabShelfHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ModelInfo item, int position) {
        TabShelfHolder tabShelfHolder = (TabShelfHolder) holder;
        tabShelfHolder.setTabShelfListener(this);
        TabShelvesContent tabShelvesContent = (TabShelvesContent) item.getModelContent();
        tabShelfHolder.initData(item, tabShelvesContent);
        // This runs on every bind, but the overload below removes the page id from the map, so
        // only the first bind sends a request and logs the event.
        asyncLoadTabShelvesData(item.getPage_id(), tabShelvesContent.shelf_type, tabShelvesContent.choose_tab, tabShelvesContent.choose_tab_name);

    }


    @Override
    public void notifyTabShelvesData(String pageId, String chooseTabId, List<ModelInfo> shelvesModelInfoList) {
        if (progressView != null) {
            progressView.hideProgress();
        }

        List<ModelInfo> modelInfos = controller.getModelInfos();
        List<ModelInfo> deleteModelInfoList = new ArrayList<>();
        // index counts the new rows already placed into existing product slots.
        int index = 0;
        int len2 = 0;
        if (shelvesModelInfoList != null) {
            len2 = shelvesModelInfoList.size();
        }
        int parentIndex = -1;
        for (int i = 0, len = modelInfos.size(); i < len; i++) {
            ModelInfo modelInfo = modelInfos.get(i);
            String parent = pageId + "_dengfen_tab_vertial_shelf";
            String child = pageId + "_doubleShelfPlace";
            if (TextUtils.equals(modelInfo.getUniqueId(), parent)) {
                parentIndex = i;
                TabShelvesContent tabShelvesContent = (TabShelvesContent) modelInfo.getModelContent();
                // A tab's products are cached only while its content is null, so the first result
                // for a tab is kept and later ones do not replace it.
                TabItem<List<ModelInfo>> tabItem = tabShelvesContent.tabMap.get(chooseTabId);
                if (tabItem != null && tabItem.content == null && shelvesModelInfoList != null) {
                    tabItem.content = new ArrayList<>();
                    tabItem.content.addAll(shelvesModelInfoList);
                }

            } else if (TextUtils.equals(modelInfo.getUniqueId(), child)) {
                // With 3 existing product rows and 5 new ones, 3 are replaced in place and rows 3
                // and 4 are inserted later. With 5 existing and 2 new, 2 are replaced and 3 are
                // marked for deletion.
                if (index < len2) {
                    modelInfos.set(i, shelvesModelInfoList.get(index));
                    index++;
                } else {
                    deleteModelInfoList.add(modelInfo);
                }
            }
        }
        // Surplus slots can exist only when every new row was placed; a null result gives len2 0,
        // so all product rows are removed.
        if (index == len2) {
            modelInfos.removeAll(deleteModelInfoList);
        } else {
            // Extra rows go at parentIndex + i + 1; in the 3-and-5 example they land at
            // parentIndex + 4 and + 5, just after the replaced rows.
            for (int i = index, len = len2; i < len; i++) {
                modelInfos.add(parentIndex + i + 1, shelvesModelInfoList.get(i));
            }
        }
        controller.refreshAdapter();
    }

    @Override
    public void onTabShelfClick(ModelInfo modelInfo, String mShelfType, String mChooseTabid, List<ModelInfo> chooseModuleItemDatas, String mPreChooseTabid) {
        // A non-empty cached list is shown at once, with no request; only the previous tab's
        // pending request is cancelled.
        if (chooseModuleItemDatas != null && chooseModuleItemDatas.size() > 0) {
            // The cancel tag uses the same modelType_pageId_tabId format that sendRequest uses.
            presenter.cancelByTag(modelInfo.getModel_type() + "_" + modelInfo.getPage_id() + "_" + mPreChooseTabid);
            notifyTabShelvesData(modelInfo.getPage_id(), mChooseTabid, chooseModuleItemDatas);
        } else {
            asyncLoadTabShelvesData(modelInfo, mShelfType, mChooseTabid, mPreChooseTabid);
        }
    }

    /**
     * tab对应的shelves数据
     *
     * @param pageId
     * @param shelfType
     * @param mChooseTabId
     */
    private void asyncLoadTabShelvesData(String pageId, String shelfType, String mChooseTabId, String tabName) {
        // Removing the entry makes this first-load path one-shot, and the analytics event is sent
        // only when the request is actually made.
        ModelInfo loadObj = getModelInfoMap().remove(pageId);
        if (loadObj != null) {
            Map<String, String> params = new HashMap<>();
            params.put("tab_name", tabName);
            params.put("default", "1");
            params.put("type", "product");
            AnalyticsTracker.trackSensorsEvent("click_speciallist_tab", params, context);
            sendRequest(pageId, shelfType, mChooseTabId, loadObj);

        }
    }

    /**
     * tab切换拉去数据
     *
     * @param module
     * @param shelfType
     * @param mChooseTabId
     */
    private void asyncLoadTabShelvesData(ModelInfo module, String shelfType, String mChooseTabId, String mPreChooseTabid) {
        // The tab-switch path does not check the map, so it sends a request on every click that
        // has no cached products.
        if (progressView != null) {
            progressView.showProgress();
        }
        String cancelTag = module.getModel_type() + "_" + module.getPage_id() + "_" + mPreChooseTabid;
        presenter.cancelByTag(cancelTag);
        sendRequest(module.getPage_id(), shelfType, mChooseTabId, module);
    }

    /**
     * 请求分类数据
     *
     * @param pageId
     * @param shelfType
     * @param mChooseTabId
     * @param loadObj
     */
    private void sendRequest(String pageId, String shelfType, String mChooseTabId, ModelInfo loadObj) {
        AsyncRequestParams params = new AsyncRequestParams();
        params.setPageId(pageId);
        params.setShelfType(shelfType);
        params.setModelType(loadObj.getModel_type());
        params.setHost(loadObj.getCustom_request_domain());
        params.setPath(loadObj.getCustom_request_url());
        params.setTabId(mChooseTabId);
        // The tag lets a later tab switch cancel this request through cancelByTag.
        String tag = loadObj.getModel_type() + "_" + loadObj.getPage_id() + "_" + mChooseTabId;
        params.setTag(tag);
        presenter.requestByParams(params);
    }

    @Override
    public void requestAsyncFail() {

    }

    @Override
    public void requestAsyncError() {

    }


}
