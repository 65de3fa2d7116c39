/*
 * Shows placeholder rows of model type "doubleShelfPlace" as double cards and fills them in once
 * their shelf data arrives. Binding a row that has no item data asks the async presenter for that
 * page's shelf. Only the first ask per page id goes out, because the page entry is taken out of
 * the shared model-info map. The presenter answers through notifyShelvesData, which rewrites the
 * controller's model list in place and refreshes the whole adapter.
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
import com.selrelor.list.view.cards.DoubleCardView;
import com.selrelor.list.viewholder.ListDoubleHolder;

import java.util.ArrayList;
import java.util.List;

public class DoubleShelfAdapterDelegate extends SpecialAdapterDelegate implements ISpecialModelContent.IShelvesModelContent{
	public DoubleShelfAdapterDelegate(SpecialAdapterDelegateController controller) {
		super(controller);
		// The presenter gets this delegate as its callback target, and shelf results come back
		// through notifyShelvesData.
		presenter = new SpecialListAsyncPresenter(this);
		presenter.setContext(controller.getContext());
	}

	@Override
	protected SpecialListAsyncPresenter getPresenter() {
		return presenter;
	}

	@Override
	public boolean isExistViewType(ModelInfo modelInfo, int position) {
		// Only the model type decides the match; the position argument is not used.
		return modelInfo != null && TextUtils.equals(modelInfo.getModel_type(), "doubleShelfPlace");
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		// The card is built in code, not inflated, so its layout params are set here: full
		// RecyclerView width and height wrapping the card.
		RecyclerView.LayoutParams mParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		DoubleCardView mView = new DoubleCardView(context);
		mView.setLayoutParams(mParams);
		return new ListDoubleHolder(mView);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, ModelInfo modelInfo, int position) {
		ListDoubleHolder listDoubleHolder = (ListDoubleHolder) holder;
		listDoubleHolder.setModelId(modelInfo.getPage_id());
		listDoubleHolder.setModel(controller.getStatisticsModelType());
		// The row index is stored on the item view under a tag key, so code that holds only the
		// view can recover it.
		listDoubleHolder.itemView.setTag(R.id.ls_tag_index, modelInfo.getIndex());
		ShelvesContent shelvesContent = (ShelvesContent) modelInfo.getModelContent();
		// A row without item data is hidden until its shelf arrives, so a recycled holder does not
		// show its previous item.
		listDoubleHolder.itemView.setVisibility(shelvesContent != null && shelvesContent.isHaveData() ? View.VISIBLE : View.INVISIBLE);
		if(shelvesContent != null){
			if(shelvesContent.isHaveData()){
				ModuleItemData mModuleItemData = shelvesContent.getItemData();
				// The controller's login requirement is written onto the item data before binding
				// and replaces whatever value it held.
				mModuleItemData.need_login = controller.getNeedLogin();
				listDoubleHolder.bindData(mModuleItemData);
			}else{
				// A row with no data yet requests its shelf, and later binds of the same empty row
				// send nothing while the map entry is gone.
				asyncLoadShelvesData(modelInfo.getPage_id(), shelvesContent.getShelf_type());
			}
		}
	}

	private void asyncLoadShelvesData(String pageId, String shelfType){
		// Removing and then checking makes this a once-only guard: the first caller takes the
		// entry and later calls for that page id get null. Host, path and model type come from the
		// stored entry, not from the bound row.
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
		// The title row "<pageId>_normalShelf" gives pos, and each "<pageId>_doubleShelfPlace"
		// placeholder takes the next returned row in list order. Example: three placeholders and
		// two returned rows replace the first two and collect the third for removal. A null or
		// empty result has size 0, so every placeholder is collected.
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
		// The title row is dropped only when nothing came back. The leftovers go through
		// removeAll, which matches by object, so the index removal before it does not shift them.
		if (!isLoadShelves && pos >= 0)
			modelInfos.remove(pos);
		modelInfos.removeAll(tempList);
		// A full refresh is used because rows may have been replaced and removed at several
		// positions.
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
