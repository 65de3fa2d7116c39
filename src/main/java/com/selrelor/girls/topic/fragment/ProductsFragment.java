/*
 * Product tab of the tag center: it supplies a lazily created ProductsPresenter and
 * ProductsAdapter to the shared base fragment and reloads the list for a chosen sort.
 */
package com.selrelor.girls.topic.fragment;

import android.support.v7.widget.RecyclerView;

import com.selrelor.girls.topic.adapter.ProductsAdapter;
import com.selrelor.girls.topic.base.TopicBaseFragment;
import com.selrelor.girls.topic.data.TopicProductItem;
import com.selrelor.girls.topic.presenter.ProductsPresenter;

public class ProductsFragment extends TopicBaseFragment<ProductsPresenter, TopicProductItem> {

    @Override
    protected ProductsPresenter getPresenter() {
        // sub_screen is set on every call, even when the presenter already exists.
        sub_screen = "product";
        if (presenter == null) {
            presenter = new ProductsPresenter(this);
        }
        return presenter;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        if (adapter == null) {
            adapter = new ProductsAdapter();
        }
        return adapter;
    }

    /**
     * Restarts at page 1 with the new sort. It uses the presenter field directly, so getPresenter
     * must have run before this.
     */
    public void getListData(String sort) {
        requestParams.put("sort", sort);
        page = 1;
        presenter.getListData(requestParams);
    }
}
