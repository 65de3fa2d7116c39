/*
 * Asks the server how many store items match a set of search params and hands the count to the
 * attached ProductCountView. searchItemCount copies the params and builds a ListBaseModel for the
 * TYPE_ITEM_COUNT descriptor, with an ItemCountHandler as the entity, then starts the request. On
 * success the listener passes the handler's itemCount to the view; otherwise it reports an error.
 */
package com.selrelor.list.shop.presenter;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.selrelor.list.base.ListPresenter;
import com.selrelor.list.handler.ItemCountHandler;
import com.selrelor.list.model.ListBaseModel;
import com.selrelor.list.shop.model.ShopModel;
import com.selrelor.list.shop.view.ProductCountView;

import java.util.HashMap;
import java.util.Map;

public class SearchProductCountPresenter extends ListPresenter<ProductCountView> {

    public SearchProductCountPresenter(ProductCountView view) {
        attachView(view);
    }

    public void searchItemCount(Map<String, String> searchParams) {
        // The view is dereferenced here without a null check, so a view must be attached before
        // this call. No request is made when that view has no context.
        if (getView().getContext() != null) {
            ItemCountHandler itemCountHandler = new ItemCountHandler();
            HashMap<String, String> params = new HashMap<>();
            // The request works on a copy, so the caller's map is not the object handed to the
            // builder.
            params.putAll(searchParams);
            ListBaseModel listModel = new ListBaseModel.Builder(params, ShopModel.ShopApiTypeBuilder.TYPE_ITEM_COUNT.getApiType())
                    .entity(itemCountHandler)
                    .listener(new ApiListener() {
                        @Override
                        public void onSuccess() {
                            // Each callback checks isNullView before touching the view, because
                            // the response may arrive after the view is gone.
                            if (!isNullView()) {
                                getView().refreshItemCount(itemCountHandler.itemCount);
                            }
                        }

                        @Override
                        public void onFail() {
                            if (!isNullView()) {
                                // Fail and error are handled identically, with a single
                                // requestError call.
                                getView().requestError();
                            }
                        }

                        @Override
                        public void onError() {
                            if (!isNullView()) {
                                getView().requestError();
                            }
                        }
                    }).context(getView().getContext()).create();
            listModel.requestListApi();
        }
    }
}
