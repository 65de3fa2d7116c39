/*
 * Shows "hot" rows in an inflated window layout and fetches the ids of sold-out items for each
 * row. Binding passes the row's HotContent to the holder and, while the content's loaded flag is
 * false, calls the inherited asyncLoadData with the page id. The result comes back in
 * notifyHotData. It stores the ids on the matching row, sets the flag so later binds stop
 * requesting, and refreshes just that position.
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
import com.selrelor.list.active.model.HotContent;
import com.selrelor.list.active.model.ModelContent;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.active.presenter.SpecialListAsyncPresenter;
import com.selrelor.list.active.viewholder.HotWindowHolder;

import java.util.List;

public class HotWindowAdapterDelegate extends SpecialAdapterDelegate implements ISpecialModelContent.IHotDataModelContent {
	public HotWindowAdapterDelegate(SpecialAdapterDelegateController controller) {
		super(controller);
		// This delegate is the presenter's callback, and sold-out results arrive through
		// notifyHotData.
		presenter = new SpecialListAsyncPresenter(this);
	}

	@Override
	protected SpecialListAsyncPresenter getPresenter() {
		return presenter;
	}

	@Override
	public boolean isExistViewType(ModelInfo modelInfo, int position) {
		return modelInfo != null && TextUtils.equals(modelInfo.getModel_type(), "hot");
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = layoutInflater.inflate(R.layout.ls_layout_hot_window,
				parent, false);
		return new HotWindowHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, ModelInfo modelInfo, int position) {
		HotWindowHolder hotWindowHolder = (HotWindowHolder) holder;
		// The content must be a non-null HotContent, since its flag is read below with no check.
		HotContent hotContent = (HotContent) modelInfo.getModelContent();
		hotWindowHolder.setModelId(modelInfo.getPage_id());
		hotWindowHolder.setPosition(position);
		hotWindowHolder.initData(hotContent);
		// Every bind before the flag is set calls asyncLoadData again.
		if (!hotContent.isLoadSoldoutFlag()) {
			asyncLoadData(modelInfo.getPage_id());
		}
	}

	@Override
	public void notifyHotData(String uniqueId, List<String> soldoutIdList) {
		for (int i = 0, size = controller.getModelInfos().size(); i < size; i++) {
			ModelInfo modelInfo = controller.getModelInfos().get(i);
			// Only the first row with this unique id is updated; the loop stops there.
			if (TextUtils.equals(modelInfo.getUniqueId(), uniqueId)){
				ModelContent modelContent = modelInfo.getModelContent();
				// If the matched row's content is not a HotContent, nothing changes, but the
				// search still ends.
				if(modelContent instanceof HotContent){
					HotContent hotContent = (HotContent) modelContent;
					hotContent.setLoadSoldoutFlag(true);
					hotContent.setSoldoutIdList(soldoutIdList);
					// Only one position changed, so a single item refresh is enough.
					controller.refreshItemChanged(i);
				}
				break;
			}
		}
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
