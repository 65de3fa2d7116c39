/*
 * Searches stores by keyword, one page at a time, and feeds the results to an IShopListView.
 * searchShop checks connectivity first. When offline, it shows the network error and calls onError
 * without sending anything. When online, it sends a request to /Search/StoreOrActivity on the
 * default API host through NetRequester's get call, parsing the reply into a ShopHandler. Each
 * callback closes the progress dialog before reporting the list with a has-more flag, an empty
 * result or an error. Unlike the other presenters here, it builds the request directly instead of
 * going through ListBaseModel.
 */
package com.selrelor.list.shop.presenter;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.base.ListPresenter;
import com.selrelor.list.handler.ShopHandler;
import com.selrelor.list.listhome.IShopListView;

import java.util.HashMap;

public class ShopListPresenter extends ListPresenter<IShopListView> {


    public ShopListPresenter(IShopListView view) {

        super(view);
    }

    /**
     * page is sent as its decimal string, so 3 becomes "3". sellparams is added only when it is
     * non-empty.
     */
    public void searchShop(String searchInput, int page ,String sellparams) {

        if (getView() != null) {
            if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) {
                NetworkUtils2.showNetworkError(getView().getContext());
                getView().onError();
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("search", searchInput);
                // search_type is always "store" for this call.
                params.put("search_type", "store");
                params.put("page", page + "");
                if (!TextUtils.isEmpty(sellparams)){
                    params.put("sellparams",sellparams);
                }
                String path = "/Search/StoreOrActivity";
                // The cancel tag is the path plus "ShopList", giving
                // "/Search/StoreOrActivityShopList" for every call of this method.
                String tag = path + "ShopList";
                new NetRequester(ServerUrls.apiDefaultUrl, path).setCancelTag(tag)
                        .setParams(params)
                        .setEntityCallback(new ShopHandler(), new NetCallback<ShopHandler>() {
                            @Override
                            public void callSucc(ShopHandler data) {

                                // The view may have gone away before the callback runs, so it is
                                // checked again here.
                                if (getView() != null) {
                                    getView().closeProgressDialog();
                                    if (data.shopItems == null || data.shopItems.size() == 0) {
                                        getView().notListData();
                                    } else {
                                        // Uses the same has-more rule as the product search: page
                                        // 4 of 4 passes false, and page 1 of 4 passes true.
                                        if (data.page >= data.page_count) {
                                            getView().refreshListData(data.shopItems, false);
                                        } else {
                                            getView().refreshListData(data.shopItems, true);
                                        }

                                    }
                                }
                            }

                            @Override
                            public void callFail(BaseJsonData response) {

                                if (getView() != null) {
                                    // Fail and error both close the dialog and then call onError.
                                    getView().closeProgressDialog();
                                    getView().onError();
                                }
                            }

                            @Override
                            public void callError(NetError error) {

                                if (getView() != null) {
                                    getView().closeProgressDialog();
                                    getView().onError();
                                }
                            }
                        }).setContext(getView().getContext()).get();
            }
        }
    }
}
