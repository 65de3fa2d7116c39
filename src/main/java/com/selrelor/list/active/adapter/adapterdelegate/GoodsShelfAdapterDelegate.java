/*
 * Fills "doubleShelfPlace" rows with an inflated shelf layout and loads their items on demand. The
 * flow is bind, then a one-time request, then a callback that rewrites the list. A bind without
 * item data sends a request through the async presenter, guarded by removing the page id from the
 * shared model-info map. notifyShelvesData swaps the page's placeholder rows for the returned rows
 * in order, drops unused placeholders, and drops the title row when the result is empty.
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
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.viewholder.GoodsShelfHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsShelfAdapterDelegate extends SpecialAdapterDelegate implements ISpecialModelContent.IShelvesModelContent{
	public GoodsShelfAdapterDelegate(SpecialAdapterDelegateController controller) {
		super(controller);
		// This delegate is passed as the presenter's callback, so shelf results arrive in
		// notifyShelvesData.
		presenter = new SpecialListAsyncPresenter(this);
		presenter.setContext(controller.getContext());
	}

	@Override
	protected SpecialListAsyncPresenter getPresenter() {
		return presenter;
	}

	@Override
	public boolean isExistViewType(ModelInfo modelInfo, int position) {
		return modelInfo != null && TextUtils.equals(modelInfo.getModel_type(), "doubleShelfPlace");
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		// The layout is inflated against the parent without being attached, so the RecyclerView
		// can add it later.
		View view = layoutInflater.inflate(R.layout.ls_layout_shelf_1,
				parent, false);
		return new GoodsShelfHolder(view);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, ModelInfo modelInfo, int position) {
		GoodsShelfHolder goodsShelfHolder = (GoodsShelfHolder) holder;
		goodsShelfHolder.setModelId(modelInfo.getPage_id());
		goodsShelfHolder.setModel(controller.getStatisticsModelType());
		// The row index is kept on the item view as a tag for code that only has the view.
		goodsShelfHolder.itemView.setTag(R.id.ls_tag_index, modelInfo.getIndex());
		ShelvesContent shelvesContent = (ShelvesContent) modelInfo.getModelContent();
		// A row without item data is hidden until its shelf arrives, so a recycled holder does not
		// show its previous item.
		goodsShelfHolder.itemView.setVisibility(shelvesContent != null && shelvesContent.isHaveData() ? View.VISIBLE : View.INVISIBLE);
		if(shelvesContent != null){
			if(shelvesContent.isHaveData()){
				ModuleItemData mModuleItemData = shelvesContent.getItemData();
				// The need_login value from the controller is stamped onto the item data before it
				// reaches the holder.
				mModuleItemData.need_login = controller.getNeedLogin();
				goodsShelfHolder.bindData(mModuleItemData);
			}else{
				asyncLoadShelvesData(modelInfo.getPage_id(), shelvesContent.getShelf_type());
			}
		}
	}

	private void asyncLoadShelvesData(String pageId, String shelfType){
		// The first bind for a page id takes its map entry and sends the request; any later bind
		// finds null and sends nothing.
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
		// Placeholders match "<pageId>_doubleShelfPlace" and are filled from the result in order.
		// Example: with four placeholders and one returned row, the first is replaced and the
		// other three are removed. pos keeps the last index whose id is "<pageId>_normalShelf".
		for (int i = 0; i < modelInfos.size(); i++) {
			ModelInfo modelInfo = modelInfos.get(i);
			String parentUniqueId = pageId + "_normalShelf";
			String childUniqueId = pageId + "_doubleShelfPlace";

			if (TextUtils.equals(modelInfo.getUniqueId(), parentUniqueId)) {
				pos = i;
			} else if (TextUtils.equals(modelInfo.getUniqueId(), childUniqueId)) {
				if (index < size) {
					modelInfos.set(i, shelvesModelInfoList.get(index));
					index++;
				} else {
					tempList.add(modelInfo);
				}
			}
		}
		// The title row goes only when the result was null or empty. Leftover placeholders are
		// removed by object afterwards.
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
