/*
 * Shows "live" rows, registers each new holder for activity results, and loads live data for rows
 * that have none. Binding hands the holder the activity id, label, page id and live content. It
 * requests data through the inherited asyncLoadData when the content reports no live data.
 * notifyLiveData finds the row by unique id. An empty uid in the result removes the row; otherwise
 * the row's content is replaced and that position is refreshed.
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
import com.selrelor.list.active.listener.ActivityResultListenerMgr;
import com.selrelor.list.active.model.LiveContent;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.active.presenter.SpecialListAsyncPresenter;
import com.selrelor.list.active.viewholder.LiveCardHolder;

import java.util.List;

public class LiveCardAdapterDelegate extends SpecialAdapterDelegate implements ISpecialModelContent.ILiveDataModelContent {
	public LiveCardAdapterDelegate(SpecialAdapterDelegateController controller) {
		super(controller);
		presenter = new SpecialListAsyncPresenter(this);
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
	public void requestAsyncFail() {

	}

	@Override
	public void requestAsyncError() {

	}

	@Override
	public boolean isExistViewType(ModelInfo modelInfo, int position) {
		return modelInfo != null && TextUtils.equals(modelInfo.getModel_type(), "live");
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = layoutInflater.inflate(R.layout.ls_layout_live_card_item,
				parent, false);
		LiveCardHolder liveCardHolder = new LiveCardHolder(view);
		// Registration happens once per created holder, not on each bind.
		ActivityResultListenerMgr.registerListener(liveCardHolder);
		return liveCardHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, ModelInfo modelInfo, int position) {
		LiveCardHolder liveCardHolder = (LiveCardHolder) holder;
		liveCardHolder.setActivityId(controller.getActivityId());
		liveCardHolder.setActivityLabel(controller.getLabel());
		liveCardHolder.setModelId(modelInfo.getPage_id());
		LiveContent liveContent = (LiveContent) modelInfo.getModelContent();
		if (liveContent == null) {
			// A missing content becomes a fresh LiveContent, so initLiveData never receives null.
			liveContent = new LiveContent();
		}
		liveCardHolder.initLiveData(liveContent);
		// Each bind of a row still lacking live data calls asyncLoadData again with the page id.
		if (!liveContent.isHaveLiveData()) {
			asyncLoadData(modelInfo.getPage_id());
		}
	}

	@Override
	public void notifyLiveData(String uniqueId, LiveContent liveContent) {
		if (liveContent == null) {
			// A null result is treated as an empty LiveContent, so the uid check below always has
			// an object.
			liveContent = new LiveContent();
		}
		List<ModelInfo> modelInfos = controller.getModelInfos();
		int posistion = -1;
		for (int i = 0, size = modelInfos.size(); i < size; i++) {
			ModelInfo modelInfo = modelInfos.get(i);
			if (TextUtils.equals(modelInfo.getUniqueId(), uniqueId)){
				// An empty uid means the row has nothing to show. Its index is kept, and the row
				// is removed after the loop.
				if (TextUtils.isEmpty(liveContent.getUid())) {
					posistion = i;
				} else {
					modelInfo.setModelContent(liveContent);
					controller.refreshItemChanged(i);
				}
				break;
			}
		}

		// Example: a match at index 4 with an empty uid removes element 4 and reports that
		// removal, so the rows below move up by one.
		if (posistion > -1) {
			modelInfos.remove(posistion);
			controller.refreshItemRemoved(posistion);
		}
	}
}
