/*
 * Renders ShoppeItem rows and keeps their live-stream state current. Each bind fills the holder.
 * If the controller holds pending live ids, the bind then sends them to a LiveDataPresenter and
 * clears the list. refreshLiveData takes the returned LiveData and marks matching "live" entries
 * as live now, copying the link into video_url. It then asks the controller to refresh that row.
 */
package com.selrelor.list.shoppe.adapter.adapterdelegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.shoppe.adapter.ShoppeAdapterDelegateController;
import com.selrelor.list.shoppe.interfaces.ILiveDataView;
import com.selrelor.list.shoppe.model.DataEntity;
import com.selrelor.list.shoppe.model.LiveData;
import com.selrelor.list.shoppe.model.ShoppeItem;
import com.selrelor.list.shoppe.presenter.LiveDataPresenter;
import com.selrelor.list.shoppe.viewholder.ShoppeItemHolder;

import java.util.List;

public class ShoppeItemAdapterDelegate extends ShoppeAdapterDelegate implements ILiveDataView {

    /**
     * Built once per delegate and handed this delegate as its ILiveDataView, so the live-data
     * callbacks below belong to the same instance.
     */
    private LiveDataPresenter liveDataPresenter;

    public ShoppeItemAdapterDelegate(ShoppeAdapterDelegateController controller) {
        super(controller);
        liveDataPresenter = new LiveDataPresenter(this);
    }

    @Override
    public boolean isExistViewType(DataEntity data, int position) {
        return data instanceof ShoppeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.ls_holder_shoppe_item, parent, false);
        return new ShoppeItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, DataEntity mData, int position) {
        ShoppeItemHolder itemHolder = (ShoppeItemHolder) holder;
        itemHolder.initData((ShoppeItem) mData);
        // The id list is shared through the controller, and clearing it after the request means
        // later binds send nothing until new ids are added. For example, ten items bound while
        // three ids are pending trigger one request, not ten.
        if (controller.getLiveIdList() != null && controller.getLiveIdList().size() > 0) {
            liveDataPresenter.requestLiveData(controller.getLiveIdList());
            controller.getLiveIdList().clear();
        }
    }

    @Override
    public Context getContext() {
        return controller.getContext();
    }

    @Override
    public void refreshLiveData(List<LiveData> lives) {
        List<DataEntity> dataList = controller.getDataList();
        if (dataList != null &&
                lives != null &&
                lives.size() != 0) {
            ShoppeItem shoppeItem;
            ShoppeItem.Shoppe shoppe;
            LiveData liveData;
            int getListSize = dataList.size();
            int liveDataListSize = lives.size();
            // Every ShoppeItem is compared with every LiveData and with every entry in its
            // shoppe_list. A match needs type "live" and live_uid equal to uid, where
            // TextUtils.equals treats two nulls as equal.
            for (int getListPosition = 0; getListPosition < getListSize; getListPosition++) {
                DataEntity dataEntity = dataList.get(getListPosition);
                if (dataEntity instanceof ShoppeItem) {
                    shoppeItem = (ShoppeItem) dataEntity;
                    for (int liveDataPosition = 0; liveDataPosition < liveDataListSize; liveDataPosition++) {
                        liveData = lives.get(liveDataPosition);
                        if (shoppeItem.shoppe_list != null && shoppeItem.shoppe_list.size() > 0) {
                            for (int shoppeTypePosition = 0; shoppeTypePosition < shoppeItem.shoppe_list.size(); shoppeTypePosition++) {
                                shoppe = shoppeItem.shoppe_list.get(shoppeTypePosition);
                                if ("live".equals(shoppe.type) && TextUtils.equals(shoppe.live_uid, liveData.uid)) {
                                    // Only live-now results change anything, so an entry already
                                    // marked live stays marked when a later result says otherwise.
                                    // refreshAdapter receives the data-list index once per
                                    // matching entry, so one item can be refreshed several times.
                                    if (liveData.isLiveNow) {
                                        shoppe.isLiveNow = true;
                                        shoppe.video_url = liveData.liveLink;
                                        controller.refreshAdapter(getListPosition);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void liveDataError() {

    }
}
