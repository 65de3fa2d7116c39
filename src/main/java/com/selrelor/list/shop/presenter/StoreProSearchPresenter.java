/*
 * Fetches the hot search words for one store and hands them to a StoreProSearchView. getHotWord
 * checks connectivity first. When offline, it toasts the no-network text and reports no data. When
 * online, it sends a TYPE_HOT_WORD request with the view's store id and a StoreHotWordsHandler as
 * the entity. An empty list, a failure or an error all end in noHotWordData, and only a non-empty
 * list reaches refreshHotWordData.
 */
package com.selrelor.list.shop.presenter;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.list.R;
import com.selrelor.list.base.ListPresenter;
import com.selrelor.list.handler.StoreHotWordsHandler;
import com.selrelor.list.model.ListBaseModel;
import com.selrelor.list.shop.model.ShopModel;
import com.selrelor.list.shop.view.StoreProSearchView;

import java.util.HashMap;

public class StoreProSearchPresenter extends ListPresenter<StoreProSearchView> {
    public StoreProSearchPresenter(StoreProSearchView view) {
        super(view);
    }
    public void getHotWord() {
        // getView() is used here without a prior view check, so a view must be attached when this
        // runs.
        if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) {
            getView().toastMessage(getView().getContext().getResources().getString(R.string.ls_msg_no_network));
            getView().noHotWordData();
        } else {

            final StoreHotWordsHandler data = new StoreHotWordsHandler();

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("store_id", getView().getShopId());

            ListBaseModel listModel = new ListBaseModel.Builder(params, ShopModel.ShopApiTypeBuilder.TYPE_HOT_WORD.getApiType())
                    .entity(data)
                    .listener(new ApiListener() {
                        @Override
                        public void onSuccess() {

                            if (!isNullView()) {
                                // A null list is treated the same as an empty one.
                                if (data.listData == null || data.listData.size() == 0) {
                                    getView().noHotWordData();
                                } else {

                                    getView().refreshHotWordData(data.listData);
                                }
                            }
                        }

                        @Override
                        public void onFail() {
                            if (!isNullView()) {
                                // Fail and error end the same way as an empty list, so the view
                                // has a single no-data path.
                                getView().noHotWordData();
                            }
                        }

                        @Override
                        public void onError() {
                            if (!isNullView()) {
                                getView().noHotWordData();

                            }
                        }
                    }).context(getView().getContext()).create();
            listModel.requestListApi();
        }
    }
}
