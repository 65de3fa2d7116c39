/*
 * Binds shelf title rows of type "normalShelf" and starts the fetch of that shelf's items. Each
 * bind sets the controller's statistics model type to "normalShelf", which the shelf item
 * delegates read back when binding. The request goes out once per page id, guarded by removing it
 * from the shared model-info map. notifyShelvesData fills the page's placeholder rows from the
 * result and drops any that are unused. It also drops the title row if nothing came back, then
 * refreshes the adapter.
 */
package com.selrelor.list.active.adapter.adapterdelegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.active.adapter.SpecialAdapterDelegateController;
import com.selrelor.list.active.interfaces.ISpecialModelContent;
import com.selrelor.list.active.model.AsyncRequestParams;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.active.model.ShelvesContent;
import com.selrelor.list.active.presenter.SpecialListAsyncPresenter;
import com.selrelor.list.active.viewholder.ShelfTitleHolder;

import java.util.ArrayList;
import java.util.List;

public class ShelvesTitleAdapterDelegate extends SpecialAdapterDelegate implements ISpecialModelContent.IShelvesModelContent{
	public ShelvesTitleAdapterDelegate(SpecialAdapterDelegateController controller) {
		super(controller);
		// The presenter calls back into this delegate's notifyShelvesData with the shelf rows for
		// a page.
		presenter = new SpecialListAsyncPresenter(this);
		presenter.setContext(controller.getContext());
	}

	@Override
	protected SpecialListAsyncPresenter getPresenter() {
		return presenter;
	}

	@Override
	public boolean isExistViewType(ModelInfo modelInfo, int position) {
		return modelInfo != null && TextUtils.equals(modelInfo.getModel_type(), "normalShelf");
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = layoutInflater.inflate(R.layout.ls_layout_shelf_title,
				parent, false);
		return new ShelfTitleHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, ModelInfo modelInfo, int position) {
		// The value is shared through the controller, and the item holders' setModel receives it
		// later from getStatisticsModelType.
		controller.setStatisticsModelType("normalShelf");
		ShelfTitleHolder shelfTitleHolder = (ShelfTitleHolder) holder;
		ShelvesContent shelvesContent = (ShelvesContent) modelInfo.getModelContent();
		shelfTitleHolder.initData(shelvesContent);
		// Unlike the item delegates, the title row requests on every bind without checking for
		// data, so the map guard is what stops repeated requests. shelvesContent must be non-null
		// here.
		asyncLoadShelvesData(modelInfo.getPage_id(), shelvesContent.getShelf_type());
	}

	private void asyncLoadShelvesData(String pageId, String shelfType){
		// Only the first call for a page id finds an entry and sends a request.
		ModelInfo loadObj = getModelInfoMap().remove(pageId);
		if (loadObj != null) {
			AsyncRequestParams mAsyncRequestParams = new AsyncRequestParams();
			mAsyncRequestParams.setPageId(pageId);
			mAsyncRequestParams.setShelfType(shelfType);
			mAsyncRequestParams.setModelType(loadObj.getModel_type());
			mAsyncRequestParams.setHost(loadObj.getCustom_request_domain());
			mAsyncRequestParams.setPath(loadObj.getCustom_request_url());
			presenter.requestByParams(mAsyncRequestParams);
		}
	}

	@Override
	public void notifyShelvesData(String pageId, List<ModelInfo> shelvesModelInfoList) {
		boolean isLoadShelves = shelvesModelInfoList != null && shelvesModelInfoList.size() != 0;
		List<ModelInfo> modelInfos = controller.getModelInfos();
		List<ModelInfo> tempList = new ArrayList<>();
		int pos = -1;
		int index = 0;
		int size = shelvesModelInfoList == null ? 0 : shelvesModelInfoList.size();
		for (int i = 0; i < modelInfos.size(); i++) {
			ModelInfo modelInfo = modelInfos.get(i);
			// 1 normalShelf
			String parentUniqueId = pageId + "_normalShelf";
			// 2 doubleShelfPlace
			String childUniqueId = pageId + "_doubleShelfPlace";
			// 3 singleShelfPlace
			if ("1".equals(modelInfo.getShow_shelf_type()))
				childUniqueId = pageId + "_singleShelfPlace";

			if (TextUtils.equals(modelInfo.getUniqueId(), parentUniqueId)) {
				pos = i;
			} else if (TextUtils.equals(modelInfo.getUniqueId(), childUniqueId)) {
				// Returned rows replace matching placeholders in list order, and placeholders
				// beyond the result's size are collected.
				if (index < size) {
					modelInfos.set(i, shelvesModelInfoList.get(index));
					index++;
				} else {
					tempList.add(modelInfo);
				}
			}
		}
		// The title row is removed only for a null or empty result. The collected placeholders are
		// then removed by object, so that earlier index removal does not affect them.
		if (!isLoadShelves && pos >= 0)
			modelInfos.remove(pos);
		modelInfos.removeAll(tempList);
		controller.refreshAdapter();
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void requestAsyncFail() {

	}

	@Override
	public void requestAsyncError() {

	}
}
