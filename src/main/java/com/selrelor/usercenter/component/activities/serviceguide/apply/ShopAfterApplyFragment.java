/*
 * List screen of after-sales records built on ListFragment, with each row drawn by
 * AfterShopApplyViewHolder. It asks ShopAfterApplyPresenter for page 1 on setup and for further
 * pages on demand. The presenter then calls back into setItems, addItems or updateItem.
 */
package com.selrelor.usercenter.component.activities.serviceguide.apply;

import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.ListFragment;
import com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.viewholder.AfterShopApplyViewHolder;
import com.selrelor.usercenter.component.pojo.AfterSalesListResp;

import java.util.List;

public class ShopAfterApplyFragment extends ListFragment<AfterSalesListResp.AfterSales, ShopAfterApplyPresenter> implements ShopAfterApplyView {

    @Override
    public ShopAfterApplyPresenter createPresenter() {
        return new ShopAfterApplyPresenter();
    }

    @Override
    public void addMoreDatas(int nextPage) {
        // No request is made once the presenter has seen an empty page.
        if (getPresenter().hasMoreData()) {
            getPresenter().getAfterSalesList(nextPage);
        }
    }

    @Override
    protected void initPages() {
        super.initPages();
        getPresenter().getAfterSalesList(1);
    }

    @Override
    public void setItems(List<AfterSalesListResp.AfterSales> items) {
        // The list's more-data state follows the presenter flag at the moment the page arrives.
        setListItems(items, true, getPresenter().hasMoreData());
    }

    @Override
    public void addItems(List<AfterSalesListResp.AfterSales> items) {
        addListItems(items, getPresenter().hasMoreData());
    }

    @Override
    public void updateItem(AfterSalesListResp.AfterSales afterSales, Integer position) {
        super.updateItem(position, afterSales);
    }

    @Override
    public Class<? extends ItemViewHolder> getItemViewHolder() {
        return AfterShopApplyViewHolder.class;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending single-item refresh is sent once on resume and then cleared, so later resumes
        // do not repeat it.
        if (itemRefreshParams != null) {
            getPresenter().getAfterSalesList(itemRefreshParams);
            itemRefreshParams = null;
        }
    }
}
