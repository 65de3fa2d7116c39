/*
 * Dispatches a module-content response to the view by the response's model type, casting the view
 * to the sub-interface for that type. Hot, tab-hot and live types are keyed by a page-and-type
 * code. The shelf types use the page id instead, and unknown types are ignored. Fail and error
 * reach the view as two separate calls.
 */
package com.selrelor.list.active.presenter.callback;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.active.interfaces.ISpecialModelContent;
import com.selrelor.list.handler.ActiveContentHandler;
import com.selrelor.list.model.ListRequestCallBack;

/**
 * 刷新模块的内容的回调
 */
public class RefreshContentCallBack extends ListRequestCallBack<ISpecialModelContent> {
    public RefreshContentCallBack(ISpecialModelContent view) {
        super(view);
    }

    @Override
    public void onSuccess(BaseJsonData response) {
        if (!isNullView()) {
            ActiveContentHandler contentHandler = (ActiveContentHandler) response;
            // For example, page id "88" and model type "hot" give "88_hot"; the shelf cases below
            // use the page id alone.
            String uniqueCode = contentHandler.getPageId() + "_" + contentHandler.getModelType();
            // Each case casts the view, so the view given to this callback must implement the
            // interface matching the model type it requests, or the cast throws
            // ClassCastException.
            switch (contentHandler.getModelType()) {
                case "hot": {
                    ((ISpecialModelContent.IHotDataModelContent) getView()).notifyHotData(uniqueCode, contentHandler.getSoldoutIdList());
                }
                break;
                case "dengfen_tab_vertial_hot": {
                    ((ISpecialModelContent.ITabHotDataModelContent) getView()).notifyTabHotData(uniqueCode, contentHandler.getSoldoutIdList());
                }
                break;
                case "live": {
                    ((ISpecialModelContent.ILiveDataModelContent) getView()).notifyLiveData(uniqueCode, contentHandler.getLiveContent());
                }
                break;
                case "normalShelf": {
                    ((ISpecialModelContent.IShelvesModelContent) getView()).notifyShelvesData(contentHandler.getPageId(), contentHandler.getShelvesModelInfoList());
                }
                break;
                // Tab shelves also pass the tab id alongside the page id.
                case "dengfen_tab_vertial_shelf": {
                    ((ISpecialModelContent.ITabShelfDataModelContent) getView()).notifyTabShelvesData(contentHandler.getPageId(), contentHandler.getTabId(), contentHandler.getShelvesModelInfoList());
                }
                break;
                case "bigShelf": {
                    ((ISpecialModelContent.IBigShelfModelContent) getView()).notifyBigShelfModelData(contentHandler.getBigShelfContent(), contentHandler.getShelvesModelInfoList());
                }
                break;
                // Unrecognised model types produce no view call.
                default:
                    break;
            }
        }
    }

    @Override
    public void onFail(int jmListRequestTag) {
        if (!isNullView()) {
            getView().requestAsyncFail();
        }
    }

    @Override
    public void onError(int jmListRequestTag) {
        if (!isNullView()) {
            getView().requestAsyncError();
        }
    }
}
