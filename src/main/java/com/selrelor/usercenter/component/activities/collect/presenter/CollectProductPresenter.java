/*
 * Drives the favourite-products screen. It loads grouped product lists by category, subscribes
 * items to sale notices, deletes favourites, adds to cart and opens linked pages, and it also
 * trims and merges cached lists on the client. Each loaded item is stamped with the favoriteId and
 * subscribeTime of the request that fetched it. deleteCurrentData compares those favoriteId values
 * to cut each cached list back to a refresh point, and deduplication drops from cached lists any
 * product that a newly loaded group repeats. Requests go through the base gate without a throttle
 * flag, while add-cart checks the network itself and hands off to a routed add-cart page.
 */
package com.selrelor.usercenter.component.activities.collect.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.StringDef;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.log.JmLog;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.usercenter.component.activities.collect.view.CollectProductView;
import com.selrelor.usercenter.component.api.CollectApis;
import com.selrelor.usercenter.component.pojo.FavProductItemGroupV2;
import com.selrelor.usercenter.component.pojo.FavProductItemV2;
import com.selrelor.usercenter.component.pojo.FavProductRspV2;
import com.selrelor.usercenter.lib.captcha.Action0;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectProductPresenter extends BaseCollectListPresenter<CollectProductView> {
    /**
     * all 全部商品
     * reduce 降价商品
     * search 搜索商品
     * promotion 促销商品
     */
    @StringDef({ALL, REDUCE, SEARCH, TODAY, PROMOTION})
    public @interface FavProductCategory {}
    /**
     * Category values passed as the status parameter of the list request.
     */
    public static final String ALL = "all";
    public static final String REDUCE = "reduce";
    public static final String SEARCH = "search";
    public static final String TODAY = "today";
    public static final String PROMOTION = "promotion";

    public static final String ACTION_ADD_NOTICE = "onsale_notice";
    public static final String ACTION_REMOVE_NOTICE = "onsale_already_notice";
    public static final String ACTION_ADD_CART = "add_cart";

    private boolean mScrollToStartV2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * favoriteId and subscribeTime are sent to the API and copied onto every returned item.
     * isAddMore marks a next-page load, which changes how empty and failed results are shown.
     */
    public void getFavProductListV2(final @FavProductCategory String status, final int on_sale, final String keys, final String favoriteId,
                                    final String subscribeTime, final boolean scrollToStartV2, final boolean isAddMore) {
        if (!isViewAttached()) return;

        final INoDataRetryCallback retryCallback = new INoDataRetryCallback() {
            @Override
            public void retry() {
                getFavProductListV2(status, on_sale, keys, favoriteId, subscribeTime, scrollToStartV2, isAddMore);
            }
        };
        // Connectivity is checked here as well as in executeRequest, so this path can show the
        // empty view with a retry that repeats these exact arguments.
        if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) {
            NetworkUtils2.handleNetworkUnavailable(getView().getContext());
            getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
            getView().onGetListComlete(false, null, scrollToStartV2, isAddMore);
        } else {
            executeRequest(new Action0() {
                @Override
                public void call() {
                    mScrollToStartV2 = scrollToStartV2;
                    CollectApis.getFavProductListV2(favoriteId, subscribeTime, status, on_sale, keys, new SimpleListener<FavProductRspV2>() {

                        @Override
                        protected void onSuccess(FavProductRspV2 response) {
                            if (isViewAttached()) {
                                JmLog.logObjects(response);
                                // Stamping and the success report happen before the emptiness
                                // check, so the view receives the completion even for an empty
                                // result.
                                handleResponse(true, response, favoriteId, subscribeTime, scrollToStartV2, isAddMore);
                                if (response.list != null && !response.list.isEmpty()) {
                                    getView().dismissEmptyView();
                                } else {
                                    // An empty next page just ends paging; only an empty first
                                    // load shows the no-data view.
                                    if (!isAddMore) {
                                        getView().showEmptyView(EmptyViewType.NO_DATA, retryCallback);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail(BaseJsonData response) {
                            super.onFail(response);
                            // A failed next-page load reports nothing to the view from here. A
                            // failed first load reports failure with the scroll flag forced off
                            // and shows the no-connection view with retry.
                            if (!isAddMore) {
                                getView().onGetListComlete(false, null, false, isAddMore);
                                getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                            }

                        }

                        @Override
                        public void onError(NetError error) {
                            super.onError(error);
                            if (!isAddMore) {
                                getView().onGetListComlete(false, null, false, isAddMore);
                                getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                            }

                        }
                    });
                }
            });
        }
    }

    /**
     * Walks every group and every non-null item, skipping null or empty groups, and writes the
     * request's favoriteId and subscribeTime into each item before the view sees the response.
     * Example: groups of 3 and 2 items requested with favoriteId "120" leave all 5 items holding
     * "120".
     */
    private void handleResponse(boolean success, FavProductRspV2 response, String favoriteId, String subscribeTime, boolean scrollToStart, boolean isAddMore) {

        if (response.list != null && !response.list.isEmpty()) {
            for (int i = 0; i < response.list.size(); i++) {
                FavProductItemGroupV2 favProductItemGroupV2 = response.list.get(i);
                if (favProductItemGroupV2 != null && favProductItemGroupV2.list != null && !favProductItemGroupV2.list.isEmpty()) {
                    for (int j = 0; j < favProductItemGroupV2.list.size(); j++) {
                        FavProductItemV2 favProductItemV2 = favProductItemGroupV2.list.get(j);
                        if (favProductItemV2 != null) {
                            favProductItemV2.favoriteId = favoriteId;
                            favProductItemV2.subscribeTime = subscribeTime;
                        }
                    }
                }
            }
        }
        getView().onGetListComlete(success, response, scrollToStart, isAddMore);
    }

    /**
     * Subscribes the item to a sale notice using its product id, type, hash id, short name and
     * price. This request is not throttled, and only success reaches the view.
     */
    public void addSalePrompt(final FavProductItemV2 item) {
        executeRequest(new Action0() {
            @Override
            public void call() {
                CollectApis.subFavProduct(item.productId, item.type, item.hashId, item.shortName, item.selrelorPrice,
                        new SimpleListener() {
                            @Override
                            protected void onSuccess(Object response) {
                                if (isViewAttached()) {
                                    getView().addSalePromptSuccess(item);
                                }
                            }
                        });
            }
        });
    }

    public void deleteFavProduct(String... ids) {
        // Arrays.asList gives a fixed-size list backed by ids, and that same list is handed to the
        // view on success.
        deleteFavProduct(Arrays.asList(ids));
    }

    /**
     * All ids go in one request; on success the view receives the same list object so it can drop
     * those rows.
     */
    public void deleteFavProduct(final List<String> productIds) {
        executeRequest(new Action0() {
            @Override
            public void call() {
                CollectApis.unSubFavProduct(productIds, new SimpleListener() {
                    @Override
                    protected void onSuccess(Object response) {
                        if (isViewAttached()) {
                            getView().onDeleteItemComlete(productIds);
                        }
                    }
                });
            }
        });
    }

    public void addCart(Activity activity, ImageView beginView, View endView, FavProductItemV2 item) {
        // Same attachment and network gate as executeRequest, but no progress dialog is shown
        // here.
        if (!isViewAttached() || !checkNetworkConnected(getView().getContext())) return;
        // The start view, end view and listener are bound on the checker before the add-cart page
        // is routed; only onAddSucc notifies the view.
        AddCartManager.getChecker().check(activity).bindStartView(beginView).bindEndView(endView)
                .bindAddCartListener(new AddCartListener() {
                    @Override
                    public void onAddSucc(int count) {
                        getView().addCartSuccess();
                    }

                    @Override
                    public void onAddFail() {

                    }

                    @Override
                    public void onAddError() {

                    }

                    @Override
                    public void onAddDone() {
                    }

                });

        // Extras for the add-cart page: the item's id, type and extend_source, plus a fixed sell
        // type and an empty sell label.
        Bundle bundle = new Bundle();
        bundle.putString("item_id", item.itemId);
        bundle.putString("type", item.type);
        bundle.putString("sell_type", "enjoy");
        bundle.putString("sell_label", "");
        bundle.putString("sellparams", item.extend_source);
        Router.create("jumeimall://page/add-cart").withExtras(bundle).start(activity);
    }


    public void jumpToDetail(FavProductItemV2 item) {
        // Opens the item's detail link with the view's context, so a view must be attached when
        // this is called.
        Router.create(item.jumeimallLink).start(getView().getContext());
    }


    public void findSimilar(FavProductItemV2 item) {
        // Works like jumpToDetail, but opens the item's similar-products link.
        Router.create(item.similarLink).start(getView().getContext());
    }

    /**
     * 删除每个List中从第一个 favoriteId 不大于 currentRefreshItem 的项开始的所有数据
     */
    public void deleteCurrentData(LinkedHashMap<String, List<FavProductItemV2>> source, FavProductItemV2 currentRefreshItem) {
        // Without a refresh item or its favoriteId there is no cut point, so nothing is removed.
        if (currentRefreshItem == null || TextUtils.isEmpty(currentRefreshItem.favoriteId)) {
            JmLog.verbose("###", "不应该走到这个逻辑");
            return;
        }

        Iterator<Map.Entry<String, List<FavProductItemV2>>> sourceIterator = source.entrySet().iterator();
        // 遍历Map 中的每一个List
        while (sourceIterator.hasNext()) {
            Map.Entry<String, List<FavProductItemV2>> sourceItem = sourceIterator.next();
            List<FavProductItemV2> favProductItemList = sourceItem.getValue();
            int firstIndex;
            // 找到第一个不大于 currentRefreshItem 的数据, firstIndex 即其位置, 找不到时为 size
            for (firstIndex = 0; firstIndex < favProductItemList.size(); firstIndex++) {
                FavProductItemV2 favProductItemV2 = favProductItemList.get(firstIndex);
                // compare turns false at the first item whose favoriteId is at most the refresh
                // item's, with "0" counting as the largest. Example: ids 9, 7, 5, 3 with refresh
                // id 5 stop at index 2, so 9 and 7 are kept.
                if (!compare(favProductItemV2.favoriteId, currentRefreshItem.favoriteId)) {
                    break;
                }
            }
            // The tail is copied out and then removed by equality. Each list is changed in place,
            // so callers see the trimmed lists through source.
            List<FavProductItemV2> tmpList = new ArrayList<>();
            // 将 firstIndex 及之后的数据添加进tmpList中
            for (int i = firstIndex; i < favProductItemList.size(); i++) {
                tmpList.add(favProductItemList.get(i));
            }
            // 集合删除 tmpList 中的数据
            favProductItemList.removeAll(tmpList);
        }
    }

    /**
     * Returns true when str1's number is greater than str2's, with 0 read as Long.MAX_VALUE. If
     * either string fails to parse as a long, the default true is returned. Example: compare("7",
     * "0") compares 7 with the maximum and returns false.
     */
    private boolean compare(String str1, String str2) {
        boolean result = true;
        try {
            long l1 = Long.valueOf(str1);
            long l2 = Long.valueOf(str2);
            // Zero maps to the maximum, so an item whose id is 0 never stops the scan in
            // deleteCurrentData unless the refresh id also maps to the maximum.
            if (l1 == 0) {
                l1 = Long.MAX_VALUE;
            }
            if (l2 == 0) {
                l2 = Long.MAX_VALUE;
            }

            result = (l1 <= l2) ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }


    /**
     * Removes from source every product whose non-empty id also appears in the target group under
     * the same text key; target itself is left unchanged. Example: source["A"] = [p1, p2, p3] with
     * target group "A" holding [p2] leaves source["A"] = [p1, p3].
     */
    public void deduplication(LinkedHashMap<String, List<FavProductItemV2>> source, List<FavProductItemGroupV2> target) {
        Iterator<FavProductItemGroupV2> iteratorGroup = target.iterator();
        FavProductItemGroupV2 targetItem;
        FavProductItemV2 productTarget;
        FavProductItemV2 productSource;
        while (iteratorGroup.hasNext()) {
            // 遍历 target 中外层的分组
            targetItem = iteratorGroup.next();
            // A group without items or without a text key cannot match a source list, so it is
            // skipped.
            if (targetItem == null || targetItem.list == null || targetItem.list.isEmpty() || TextUtils.isEmpty(targetItem.text)) {
                continue;
            }

            List<FavProductItemV2> sourceItem = source.get(targetItem.text);
            if (sourceItem == null || sourceItem.isEmpty()) {
                continue;
            }
            Iterator<FavProductItemV2> iteratorTarget = targetItem.list.iterator();
            // 遍历分组内的项目, 从 source 中移除 id 相同的项
            while (iteratorTarget.hasNext()) {
                productTarget = iteratorTarget.next();
                Iterator<FavProductItemV2> iteratorSource = sourceItem.iterator();
                while (iteratorSource.hasNext()) {
                    productSource = iteratorSource.next();
                    // Items with an empty id on either side never count as duplicates. Removal
                    // goes through the iterator, so the source list can change while it is being
                    // walked.
                    if (!TextUtils.isEmpty(productTarget.id) && !TextUtils.isEmpty(productSource.id) && productTarget.id.equals(productSource.id)) {
                        iteratorSource.remove();
                    }
                }
            }
        }
    }
}
