/*
 * Loads one page of store item search results into a ProductListView and toggles an empty-state
 * message around it. search first checks connectivity. When offline, it shows the no-network text
 * and reports an error without sending anything. When online, it sends a TYPE_ITEM_SEARCH request
 * with a SearchProductHandler as the entity. The listener then either shows the no-product empty
 * state for an empty page, or hides that state and passes the data plus a has-more flag to the
 * view. Both showEmptyView helpers skip the view call when isNullView reports no view.
 */
package com.selrelor.list.shop.presenter;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.list.R;
import com.selrelor.list.base.ListPresenter;
import com.selrelor.list.handler.SearchProductHandler;
import com.selrelor.list.model.ListBaseModel;
import com.selrelor.list.shop.model.ShopModel;
import com.selrelor.list.shop.view.ProductListView;

import java.util.HashMap;
import java.util.Map;

public class SearchProductPresenter extends ListPresenter<ProductListView> {

    public SearchProductPresenter(ProductListView view) {
        attachView(view);
    }

    public void search(Map<String, String> searchParams) {
        // The whole search is skipped when isNullView reports no attached view.
        if (!isNullView()) {

            // Offline case: no request is sent, and the view gets the no-network empty text
            // followed by requestError.
            if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) {
                showEmptyView(true, getView().getContext().getString(R.string.ls_msg_no_network));
                getView().requestError();
            } else {
                final SearchProductHandler data = new SearchProductHandler();

                HashMap<String, String> params = new HashMap<>();
                params.putAll(searchParams);

                ListBaseModel listModel = new ListBaseModel.Builder(params, ShopModel.ShopApiTypeBuilder.TYPE_ITEM_SEARCH.getApiType())
                        .entity(data)
                        .listener(new ApiListener() {
                            @Override
                            public void onSuccess() {
                                if (!isNullView()) {
                                    // A null item list is treated the same as an empty one and
                                    // shows the no-product text.
                                    if (data.getItems() == null || data.getItems().size() == 0) {//加载无数据
                                        showEmptyView(true);
                                    } else {
                                        showEmptyView(false);
                                        //处理加载更多
                                        boolean hasNext = data.page >= data.page_count ? false : true;
                                        // hasNext is true only while page is below page_count. For
                                        // example, page 2 of 5 gives true, while page 5 of 5 or
                                        // page 6 of 5 gives false.
                                        getView().notifyRecyclerView(data, hasNext);
                                    }
                                }
                            }

                            @Override
                            public void onFail() {
                                if (!isNullView()) {
                                    // On fail the empty view uses the default no-product text,
                                    // while on error it uses the no-network text.
                                    showEmptyView(true);
                                    getView().requestError();
                                }
                            }

                            @Override
                            public void onError() {
                                if (!isNullView()) {
                                    showEmptyView(true, getView().getContext().getString(R.string.ls_msg_no_network));
                                    getView().requestError();
                                }
                            }
                        })
                        .context(getView().getContext())
                        .create();
                listModel.requestListApi();
            }
        }
    }

    /**
     * Default overload that shows or hides the empty state using the no-product string.
     */
    private void showEmptyView(boolean flag){
        if (!isNullView()) {
            showEmptyView(flag, getView().getContext().getString(R.string.ls_msg_no_product));
        }
    }

    private void showEmptyView(boolean flag,String emptyText){
        if (!isNullView()) {
            getView().showEmptyView(flag, emptyText);
        }
    }


}
