/*
 * Shows the paged after-sale ticket progress for one order and shipping number, and passes both
 * values to the presenter on each request. Page 1 comes from initPages and later pages from
 * addMoreDatas while the presenter reports more data. Results return through setItems, addItems
 * and updateItem. A pending single-row refresh in itemRefreshParams is replayed when the local
 * refresh item is clicked.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.shopafter;

import android.os.Bundle;
import android.view.View;

import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.serviceguide.progress.ShopAfterProgressActivity;
import com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.ListFragment;
import com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.viewholder.AfterShopProgressViewHolder;
import com.selrelor.usercenter.component.pojo.ShopAfterProgressResp;

import java.util.List;

public class ShopAfterFragment extends ListFragment<ShopAfterProgressResp.TicketsBean, ShopAfterProgressPresenter> implements ShopAfterProgressView {
    private String orderId;
    private String shipingNo;

    /**
     * The bundle keys must match the ones read back in handleArguments.
     */
    public static ShopAfterFragment newInstance(String orderId, String shipingNo) {
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        args.putString("shipingNo", shipingNo);
        ShopAfterFragment fragment = new ShopAfterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        orderId = arguments.getString("orderId");
        shipingNo = arguments.getString("shipingNo");
    }

    @Override
    public ShopAfterProgressPresenter createPresenter() {
        return new ShopAfterProgressPresenter();
    }

    @Override
    public void addMoreDatas(int pageIndex) {
        // Stops paging once the presenter has flagged the last page.
        if (getPresenter().hasMoreData()) {
            getPresenter().getAfterShopProgress(pageIndex, orderId, shipingNo);
        }
    }

    @Override
    protected void initPages() {
        super.initPages();
        getPresenter().getAfterShopProgress(1, orderId, shipingNo);
    }

    @Override
    protected int getEmptyText() {
        return R.string.uc_shopafter_no_shopAfter;
    }

    @Override
    public void setItems(List<ShopAfterProgressResp.TicketsBean> itemsBean) {
        // hasMoreData already reflects this page when read, so the list can decide whether to
        // offer loading more.
        setListItems(itemsBean, true, getPresenter().hasMoreData());
    }

    @Override
    public void addItems(List<ShopAfterProgressResp.TicketsBean> itemsBean) {
        addListItems(itemsBean, getPresenter().hasMoreData());
    }

    @Override
    public Class<? extends ItemViewHolder> getItemViewHolder() {
        return AfterShopProgressViewHolder.class;
    }

    @Override
    public void updateItem(ShopAfterProgressResp.TicketsBean itemBean, Integer pos) {
        // With arguments (Integer, bean) this resolves to the inherited overload, not to this
        // method, so there is no recursion.
        updateItem(pos, itemBean);
    }

    @Override
    protected void onLocalRefreshItemClick() {
        // Cleared after sending so one click replays a pending refresh only once, and later clicks
        // do nothing until a new refresh is stored.
        if (null != itemRefreshParams) {
            getPresenter().getLocalAfterShopProgress(itemRefreshParams, orderId, shipingNo);
            itemRefreshParams = null;
        }
    }

    /**
     * setUserVisibleHint can run before the view exists, and this flag keeps the statistics call
     * from firing that early.
     */
    private boolean isViewCreate = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreate = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Index 0 identifies this tab to the activity's statistics, while the RMA tab reports 1.
        // The host must be a ShopAfterProgressActivity or the cast throws.
        if (getUserVisibleHint() && isViewCreate) {
            ((ShopAfterProgressActivity) getActivity()).statisticsFragmentViewScreen(0);
        }
    }
}
