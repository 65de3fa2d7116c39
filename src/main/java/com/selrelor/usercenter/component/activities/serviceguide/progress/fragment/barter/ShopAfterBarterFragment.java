/*
 * Shows the exchange records of an after-sale order as a paged list. newInstance stores the order
 * id and shipping number, and handleArguments reads them back. initPages loads page 1 through
 * ShopAfterBarterProgressPresenter, and the presenter calls back setItems, addItems or updateItem.
 * After a row click, onResume asks the presenter to reload that row's page and replace only that
 * item.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.barter;

import android.os.Bundle;
import android.view.View;

import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.serviceguide.progress.ShopAfterProgressActivity;
import com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.ListFragment;
import com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.viewholder.AfterShopProgressViewHolder;
import com.selrelor.usercenter.component.pojo.ShopAfterBarterProgressResp;

import java.util.List;

public class ShopAfterBarterFragment extends ListFragment<ShopAfterBarterProgressResp.ExchangesBean, ShopAfterBarterProgressPresenter> implements ShopAfterBarterProgressView {

    private String shipingNo;
    private String orderId;
    private boolean isViewCreate = false;

    public static ShopAfterBarterFragment newInstance(String order_id, String shipping_no) {
        Bundle args = new Bundle();
        // The keys must match the ones handleArguments reads.
        args.putString("orderId", order_id);
        args.putString("shipingNo", shipping_no);
        ShopAfterBarterFragment fragment = new ShopAfterBarterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);
        orderId = args.getString("orderId");
        shipingNo = args.getString("shipingNo");
    }


    @SuppressWarnings("unchecked")
    @Override
    public ShopAfterBarterProgressPresenter createPresenter() {
        return new ShopAfterBarterProgressPresenter();
    }

    @Override
    public void addMoreDatas(int pageIndex) {
        // The presenter's flag can turn false after the last page or an over-range request; then
        // the request is skipped.
        if (getPresenter().hasMoreData())
            getPresenter().getAfterShopProgress(pageIndex, orderId, shipingNo);
    }

    @Override
    protected void initPages() {
        super.initPages();
        // Loads the first page with a literal 1, matching the base class default pageIndexStart().
        getPresenter().getAfterShopProgress(1, orderId, shipingNo);
    }

    @Override
    public void setItems(List<ShopAfterBarterProgressResp.ExchangesBean> items) {
        // First-page results always use the notifying replace path, with the footer following the
        // presenter's flag.
        setListItems(items, true, getPresenter().hasMoreData());
    }

    @Override
    public void addItems(List<ShopAfterBarterProgressResp.ExchangesBean> items) {
        addListItems(items, getPresenter().hasMoreData());
    }

    @Override
    public Class<? extends ItemViewHolder> getItemViewHolder() {
        return AfterShopProgressViewHolder.class;
    }


    @Override
    public void updateItem(ShopAfterBarterProgressResp.ExchangesBean exchangesBean, Integer position) {
        // Adapts the view interface's argument order to the base updateItem(position, data).
        super.updateItem(position, exchangesBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set by a row click. It is cleared after one reload request, so later resumes do not
        // repeat it.
        if (itemRefreshParams != null) {
            getPresenter().getBarterProgress(itemRefreshParams, orderId, shipingNo);
            itemRefreshParams = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreate = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isViewCreate skips hints that arrive before the view exists. The host activity must be a
        // ShopAfterProgressActivity, or the cast throws.
        if (getUserVisibleHint() && isViewCreate) {
            ((ShopAfterProgressActivity) getActivity()).statisticsFragmentViewScreen(2);
        }
    }

    @Override
    protected int getEmptyText() {
        return R.string.uc_shopafter_no_exchange;
    }
}
