/*
 * Shows the "top_location_windows" row and remembers the last bound holder and its adapter
 * position, so other code can ask where the window sits on screen. Each bind registers the holder
 * with the shared LocationWindowHolderLogic instance and passes it the controller's config and the
 * row's anchors. The delegate makes no async request: getPresenter returns null.
 */
package com.selrelor.list.active.adapter.adapterdelegate;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.active.adapter.SpecialAdapterDelegateController;
import com.selrelor.list.active.model.LocationWindowContent;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.active.presenter.SpecialListAsyncPresenter;
import com.selrelor.list.active.viewholder.LocationWindowHolder;
import com.selrelor.list.active.viewholder.LocationWindowHolderLogic;

public class LocationWindowAdapterDelegate extends SpecialAdapterDelegate {

	/**
	 * Holds the most recently created or bound holder, which getLocationWindowLocation reads.
	 */
	private LocationWindowHolder locationWindowHolder;
	/**
	 * Stays -1 until the first bind, then keeps the position of the latest bind.
	 */
	private int locationWindowPosition = -1;

	public LocationWindowAdapterDelegate(SpecialAdapterDelegateController controller) {
		super(controller);
	}

	@Override
	public boolean isExistViewType(ModelInfo modelInfo, int position) {
		return modelInfo != null && TextUtils.equals(modelInfo.getModel_type(), "top_location_windows");
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		locationWindowHolder = new LocationWindowHolder(layoutInflater.inflate(R.layout.ls_layout_location_window_item,
				parent, false));
		return locationWindowHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, ModelInfo modelInfo, int position) {
		locationWindowPosition = position;
		locationWindowHolder = (LocationWindowHolder) holder;
		// Registration runs on every bind, so the shared logic sees whichever holder is showing
		// the row now.
		LocationWindowHolderLogic.getInstance(context).register(locationWindowHolder);
		LocationWindowContent locationWindowContent = (LocationWindowContent) modelInfo.getModelContent();
		// The content must be a non-null LocationWindowContent, because its anchors are read
		// without a check.
		locationWindowHolder.initData(controller.getLocationWindowConfig(), locationWindowContent.getLocationAnchors());
	}

	@Override
	protected SpecialListAsyncPresenter getPresenter() {
		return null;
	}

	/**
	 * Gives a two-element array of zeros when no holder exists yet; otherwise returns the holder's
	 * own array.
	 */
	public int[] getLocationWindowLocation() {
		int[] location = new int[2];
		if (locationWindowHolder != null)
			location = locationWindowHolder.getLocationWindowLocation();
		return location;
	}

	public int getLocationWindowPosition() {
		return locationWindowPosition;
	}
}
