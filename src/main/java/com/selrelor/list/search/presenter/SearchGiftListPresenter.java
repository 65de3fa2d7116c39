/*
 * Fetches the gift choices for a rule and submits the gifts the user picked, then passes each
 * server result to the attached view. Both requests first go through checkNetwork, which stops
 * them when offline. Each request builds a parameter map that carries the cart's unselected goods,
 * read from the buy-flow pipe. A fresh handler is given to ListBaseModel.Builder as the entity,
 * and the listener hands that same instance to the view on success. Failure and error share one
 * path, and every callback first checks that a view is still attached.
 */
package com.selrelor.list.search.presenter;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.list.R;
import com.selrelor.list.base.ListPresenter;
import com.selrelor.list.model.ListBaseModel;
import com.selrelor.list.search.ISearchGiftList;
import com.selrelor.list.search.handler.GiftConfirmHandler;
import com.selrelor.list.search.handler.GiftListHandler;
import com.selrelor.list.search.model.SearchListModel;
import com.selrelor.protocol.pipe.BuyFlowPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import java.util.HashMap;

public class SearchGiftListPresenter extends ListPresenter<ISearchGiftList.ISearchGiftListView> implements ISearchGiftList.ISearchGiftListPresenter {
    public SearchGiftListPresenter(ISearchGiftList.ISearchGiftListView view) {
        super(view);
    }

    /**
     * Returns true when a network is available. Otherwise it notifies the user and, if a view is
     * attached, closes progress and shows the empty state, then returns false so the caller sends
     * nothing.
     */
    private boolean checkNetwork() {
        boolean flag = true;
        if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) {
            NetworkUtils2.notifyNetworkUnavailable(getView().getContext());
            flag = false;

            if (getView() != null) {
                getView().cancelProgress();
                getView().showEmpty(true);
            }
        }
        return flag;
    }

    @Override
    public void giftListRequest(String ruleId) {
        if (checkNetwork()) {
            getView().showProgress();
            HashMap<String, String> params = new HashMap<>();
            params.put("ruleid", ruleId);
            // Both requests send un_select. getShopCarUnselectedGoods turns a null from the pipe
            // into an empty string, so this value is never null.
            params.put("un_select", getShopCarUnselectedGoods());
            // Declared final so the anonymous listener can read it. onSuccess passes this same
            // instance to updateProductList as the parsed result.
            final GiftListHandler bean = new GiftListHandler();
            new ListBaseModel.Builder(params, SearchListModel.SearchApiTypeBuilder.TYPE_GIFT_LIST.getApiType())
                    .entity(bean).listener(new ApiListener() {
                @Override
                public void onSuccess() {
                    if (getView() != null) {
                        getView().cancelProgress();
                        getView().updateProductList(bean);
                    }
                }

                @Override
                public void onFail() {
                    if (getView() != null) {
                        getView().cancelProgress();
                        getView().toast(R.string.ls_request_error);
                    }
                }

                @Override
                public void onError() {
                    // Errors reuse onFail, so both paths close progress and show the same generic
                    // request-error toast.
                    onFail();
                }
            }).create().requestListApi();
        }
    }

    @Override
    public void giftConfirmRequest(String ruleId, String selectGoods) {
        if (checkNetwork()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("ruleid", ruleId);
            // selectGoods is sent as given under "items", next to the rule id and the cart's
            // unselected goods.
            params.put("items", selectGoods);
            params.put("un_select", getShopCarUnselectedGoods());
            final GiftConfirmHandler bean = new GiftConfirmHandler();
            new ListBaseModel.Builder(params, SearchListModel.SearchApiTypeBuilder.TYPE_CONFIRM_GIFT.getApiType())
                    .entity(bean).listener(new ApiListener() {
                @Override
                public void onSuccess() {
                    if (getView() != null) {
                        getView().cancelProgress();
                        // On success the filled GiftConfirmHandler is handed to productSelected,
                        // the counterpart of updateProductList in giftListRequest.
                        getView().productSelected(bean);
                    }
                }

                @Override
                public void onFail() {
                    if (getView() != null) {
                        getView().cancelProgress();
                        showErrorMessage(bean);
                    }
                }

                @Override
                public void onError() {
                    onFail();
                }

                // Prefers the server's tip text from the handler. It falls back to the generic
                // request-error string when the handler is null or its tip is null or empty.
                private void showErrorMessage(GiftConfirmHandler dataObj) {
                    if (dataObj != null && !TextUtils.isEmpty(dataObj.tip)) {
                        getView().toast(dataObj.tip);
                    } else {
                        getView().toast(R.string.ls_request_error);
                    }
                }

            }).create().requestListApi();
        }
    }

    /**
     * Reads the unselected goods of the clicked group from BuyFlowPipe through PipeManager. Null
     * becomes "", so the request always carries the key, possibly with an empty value.
     */
    private String getShopCarUnselectedGoods() {
        String selected = PipeManager.get(BuyFlowPipe.class).getClickGroupUnselectGoods();
        return (selected == null) ? "" : selected;
    }
}
