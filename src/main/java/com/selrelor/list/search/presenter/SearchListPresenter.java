/*
 * Drives the search results screen: it requests the product list, the mixed "all" list, a summary
 * block and a store advert, and turns each response into view updates. Every request is built
 * through ListBaseModel.Builder with a fresh handler and tagged with TAG, and the listener reads
 * that handler on success. An optional RequestListener is told when the list and advert requests
 * start and finish. A non-redirect list response with showStore set leads to checkADData, which
 * writes paging data back into the SearchParams and starts the advert request. A failed first page
 * switches the view to its failed and empty state, while a failed later page only closes progress.
 */
package com.selrelor.list.search.presenter;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.location.LocationInfo;
import com.jm.android.selrelor.baselib.location.LocationManager2;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.SdkContext;
import com.selrelor.list.base.ListPresenter;
import com.selrelor.list.model.ListBaseModel;
import com.selrelor.list.search.ISearchList;
import com.selrelor.list.search.SearchListNewActivity;
import com.selrelor.list.search.handler.CoudanSummaryHandler;
import com.selrelor.list.search.handler.SearchListHandler;
import com.selrelor.list.search.handler.SearchMixListHandler;
import com.selrelor.list.search.handler.ShopADHandler;
import com.selrelor.list.search.model.SearchListModel;
import com.selrelor.list.search.model.SearchParams;
import com.selrelor.storage.datas.StorageData;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SearchListPresenter extends ListPresenter<ISearchList.ISearchListView> implements ISearchList.ISearchListPresenter {

    /**
     * Optional. When it is null, updataRequestListener does nothing.
     */
    private RequestListener requestListener;
    /**
     * Becomes true after the first product-list response from requestListData, so that path asks
     * for store adverts only on its first success. requestAllListData neither reads nor sets it.
     */
    private boolean hasRquestedListData = false;
    private String TAG;


    public SearchListPresenter(ISearchList.ISearchListView view) {
        super(view);
        // Math.random() is in [0,1), so the id is 0 to 999. For example, 0.4567 gives 456 and TAG
        // "SearchList456". Two presenters can draw the same id.
        int mRandomId = (int) (Math.random() * 1000);
        TAG = "SearchList" + mRandomId;
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Like the gift presenter's check, but it also lowers the requesting flag and calls
     * requestListDataFailed before showing the empty state, so a skipped request looks like a
     * failed one.
     */
    private boolean checkNetwork() {
        boolean flag = true;
        if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) {
            NetworkUtils2.notifyNetworkUnavailable(getView().getContext());
            flag = false;
            updataRequestListener(false);
            if (getView() != null) {
                getView().cancelProgress();
                getView().requestListDataFailed();
                getView().showEmpty(true);
            }
        }

        return flag;
    }

    @Override
    public void requestCoudanSummary(HashMap<String, String> param) {
        if (checkNetwork()) {
            // The caller supplies every parameter. Only success is acted on; failure and error
            // leave the view as it was and do not touch the requesting flag.
            final CoudanSummaryHandler summaryHandler = new CoudanSummaryHandler();
            new ListBaseModel.Builder(param, SearchListModel.SearchApiTypeBuilder.TYPE_COUDAN_SUMMARY.getApiType())
                    .entity(summaryHandler).listener(new ApiListener() {
                @Override
                public void onSuccess() {
                    if (getView() != null) {
                        getView().updateCoudanSummary(summaryHandler);
                    }
                }

                @Override
                public void onFail() {
                }

                @Override
                public void onError() {

                }
            }).tag(TAG).create().requestListApi();
        }
    }

    @Override
    public void requestListData(SearchParams searchParams) {
        LogManager.getInstance().logError("debug_request_time", "requestListData = " + System.currentTimeMillis());
        if (checkNetwork()) {
            final SearchListHandler searchHandler = new SearchListHandler();
            // Raised before the parameters are built. Each of the three callbacks lowers it again.
            updataRequestListener(true);
            HashMap<String, String> param = new HashMap<>();
            Map<String, String> filterParams = searchParams.getFilterParams();
            // Filter params go in first, so the explicit keys set below (page, item_per_page,
            // auto_correct, is_first_search, search) overwrite any filter entry with the same
            // name.
            param.putAll(filterParams);

            if (TextUtils.isEmpty(searchParams.getSearchSource())) {
                // The default source is added only when the search source is empty. A non-empty
                // source is not added here and reaches the server only if the filter params
                // already hold it.
                param.put("search_source", "mSearch");
            }
            param.put("page", "" + searchParams.page);
            param.put("item_per_page", "" + SearchParams.itemPerPage);
            param.put("auto_correct", "" + searchParams.autoCorrect);
            // isFirst is sent as "1" or "0". page and autoCorrect are sent as their string forms,
            // so page 3 becomes "3".
            param.put("is_first_search", searchParams.isFirst ? "1" : "0");
            // 标记 请求时，需要带上是跟随筛选还是重置筛选
            if (AppConfig.tabBarLoaded) {
                param.put("is_together_filter_brand", String.valueOf(true));
            }
            // 解决纠错的问题
            if (!getView().isOriginClicked() && !TextUtils.isEmpty(searchParams.getCorrectSearch())) {
                // Used only when the user did not tap the original keyword and a corrected term
                // exists. The corrected term then replaces any search value copied from the filter
                // params.
                param.put("search", searchParams.getCorrectSearch());
            }

            Set<Map.Entry<String, String>> entries = param.entrySet();
            // The dump runs after every key is set, so when SdkContext.sdkEnabled is on it lists
            // exactly what is sent.
            if (SdkContext.sdkEnabled) {
                for (Map.Entry<String, String> entry : entries) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    LogManager.getInstance().logInfo("SearchListPresenter --> ", "请求参数" + "  key = " + key + "         value = " + value);
                }
            }

            new ListBaseModel.Builder(param, SearchListModel.SearchApiTypeBuilder.TYPE_SEARCH_LIST.getApiType())
                    .entity(searchHandler).listener(new ApiListener() {
                @Override
                public void onSuccess() {
                    LogManager.getInstance().logError("debug_request_time", "SearchListModel.onSuccess = " + System.currentTimeMillis());
                    updataRequestListener(false);
                    if (getView() != null) {
                        // A redirect response sends the view to searchHandler.redirect. It skips
                        // cancelProgress, the list update and the advert lookup.
                        if (searchHandler.redModel) {
                            getView().goRedirectScheme(searchHandler.redirect);
                        } else {
                            getView().cancelProgress();
                            SearchListPresenter.this.onSuccess(searchHandler);
                            // The advert lookup happens only when the response asks for stores and
                            // no earlier product-list response has arrived for this presenter.
                            if (searchHandler.showStore && !hasRquestedListData) {
                                checkADData(searchHandler, searchParams);
                            }
                        }
                    }
                    // Set even when the view is gone or the response redirected, so later pages
                    // never trigger the advert lookup again.
                    hasRquestedListData = true;
                }

                @Override
                public void onFail() {
                    updataRequestListener(false);
                    if (getView() != null) {
                        getView().cancelProgress();
                        // Only a failed first page replaces the screen with the failed and empty
                        // state. A failed later page keeps the rows already shown and just closes
                        // progress.
                        if (searchParams.page == 1) {
                            getView().requestListDataFailed();
                            getView().showEmpty(true);
                        }
                    }
                }

                @Override
                public void onError() {
                    updataRequestListener(false);
                    if (getView() != null) {
                        getView().cancelProgress();
                        if (searchParams.page == 1) {
                            getView().requestListDataFailed();
                            getView().showEmpty(true);
                        }
                    }
                }
            }).tag(TAG).create().requestListApi();
        }
    }


    /**
     * The view always gets notifyDataChange first. On page 1 or below, zero items with exactly one
     * storage entry shows that entry's words as the empty message and stops. Otherwise zero items
     * or an empty items list reports requestListDataEmpty and stops. Storages are pushed only when
     * itemCount is above zero and the list is non-empty.
     */
    private void onSuccess(SearchListHandler searchHandler) {
        LogManager.getInstance().logError("debug_request_time", "SearchListPresenter.onSuccess = " + System.currentTimeMillis());
        if (searchHandler != null) {
            getView().notifyDataChange(searchHandler);

            if (searchHandler.currentPage <= 1) {
                if (searchHandler.itemCount == 0 && searchHandler.storages != null && searchHandler.storages.size() == 1) {
                    getView().showEmpty(searchHandler.storages.get(0).words);
                    return;
                }

                if (searchHandler.itemCount == 0 || searchHandler.items == null || searchHandler.items.size() == 0) {
                    getView().requestListDataEmpty();
                    return;
                }
            }
            boolean hasMore = false;
            // The server page counters decide paging. Page 2 of 5 gives hasMore true, and page 5
            // of 5 gives false.
            if (searchHandler.currentPage < searchHandler.pageCount) {
                hasMore = true;
            }
            if (searchHandler.itemCount > 0 && searchHandler.storages != null && searchHandler.storages.size() > 0) {
                getView().showEmpty(false);
                getView().notifyStorageDataChange(searchHandler.storages, hasMore);
            }
        }
    }

    /**
     * Writes the response's current page, page count and server version into the caller's
     * searchParams, changing that object, then requests store adverts. A null handler does
     * nothing.
     */
    public void checkADData(SearchListHandler filterHandler, SearchParams searchParams) {
        if (filterHandler != null) {
            searchParams.page = filterHandler.currentPage;
            searchParams.pageCount = filterHandler.pageCount;
            searchParams.serverVersion = filterHandler.serverVersion;
            requestShopADData(searchParams);
        }
    }

    /**
     * The advert request sends the brand id from the scheme params, the keyword, the corrected
     * term, the fixed search_type "store" and from "search_prd_tab", and the location. Only
     * success updates the view, but every outcome lowers the requesting flag.
     */
    private void requestShopADData(SearchParams searchParams) {
        final ShopADHandler shopADHandler = new ShopADHandler();
        updataRequestListener(true);
        HashMap<String, String> param = new HashMap<>();
        param.put("brand_id", searchParams.getSchemeParams().get("brand_id"));
        param.put("search", searchParams.getKeyword());
        param.put("search_type", "store");
        param.put("from", "search_prd_tab");
        param.put("correct_search", searchParams.getCorrectSearch());
        addPositionParam(param);
        new ListBaseModel.Builder(param, SearchListModel.SearchApiTypeBuilder.TYPE_SHOP_AD.getApiType())
                .entity(shopADHandler).listener(new ApiListener() {
            @Override
            public void onSuccess() {
                if (getView() != null) {
                    getView().notifyShopADData(shopADHandler);
                }
                updataRequestListener(false);

            }

            @Override
            public void onFail() {
                updataRequestListener(false);

            }

            @Override
            public void onError() {
                updataRequestListener(false);

            }
        }).tag(TAG).create().requestListApi();
    }

    /**
     * Uses the last known location. When there is none, both keys are still sent, as empty
     * strings.
     */
    private void addPositionParam(HashMap<String, String> param) {
        LocationInfo info = LocationManager2.getLastLocation(getView().getContext());
        if (info != null) {
            param.put("latitude", "" + info.latitude);
            param.put("longitude", "" + info.longitude);

        } else {
            param.put("latitude", "");
            param.put("longitude", "");
        }
    }

    private void updataRequestListener(boolean isRequesting) {
        if (requestListener != null) {
            requestListener.onRequesting(isRequesting);
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public SearchListPresenter setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
        return this;
    }


    public interface RequestListener {
        void onRequesting(boolean isRequesting);
    }


    /**
     * A mixed-list variant of requestListData. It starts from the keyword instead of copying all
     * filter params, sends rows_per_page and page_key, forwards only the banner key from the
     * filters, and asks for adverts on every showStore success, not just the first.
     */
    public void requestAllListData(SearchParams searchParams) {
        if (checkNetwork()) {
            final SearchMixListHandler searchHandler = new SearchMixListHandler();
            updataRequestListener(true);
            HashMap<String, String> param = new HashMap<>();
            param.put("search", searchParams.getKeyword());
            param.put("page", "" + searchParams.page);
            param.put("auto_correct", "" + searchParams.autoCorrect);
            param.put("is_first_search", searchParams.isFirst ? "1" : "0");
            param.put("rows_per_page", "" + SearchParams.itemPerPage);
            param.put("page_key", searchParams.page_key);

            Map<String, String> filterParams = searchParams.getFilterParams();
            // Of all the filter params, only the search banner entry is forwarded, and only when
            // present.
            if (filterParams.containsKey(SearchListNewActivity.search_banner_key)) {
                param.put(SearchListNewActivity.search_banner_key, filterParams.get(SearchListNewActivity.search_banner_key));
            }

            // 解决纠错的问题
            if (!getView().isOriginClicked() && !TextUtils.isEmpty(searchParams.getCorrectSearch())) {
                param.put("search", searchParams.getCorrectSearch());
            }

            Set<Map.Entry<String, String>> entries = param.entrySet();
            if (SdkContext.sdkEnabled) {
                for (Map.Entry<String, String> entry : entries) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    LogManager.getInstance().logInfo("SearchListPresenter --> ", "请求参数" + "  key = " + key + "         value = " + value);
                }
            }

            new ListBaseModel.Builder(param, SearchListModel.SearchApiTypeBuilder.TYPE_SEARCH_LIST_ALL.getApiType())
                    .entity(searchHandler).listener(new ApiListener() {
                @Override
                public void onSuccess() {
                    updataRequestListener(false);
                    if (getView() != null) {
                        if (searchHandler.redModel) {
                            getView().goRedirectScheme(searchHandler.redirect);
                        } else {
                            getView().cancelProgress();
                            SearchListPresenter.this.onSuccess(searchHandler);
                            // Unlike requestListData there is no hasRquestedListData check here,
                            // so each successful page with showStore triggers another advert
                            // request.
                            if (searchHandler.showStore) {
                                checkADData(searchHandler, searchParams);
                            }
                        }
                    }
                }

                @Override
                public void onFail() {
                    updataRequestListener(false);
                    if (getView() != null) {
                        getView().cancelProgress();
                        if (searchParams.page == 1) {
                            getView().requestListDataFailed();
                            getView().showEmpty(true);
                        }
                    }
                }

                @Override
                public void onError() {
                    updataRequestListener(false);
                    if (getView() != null) {
                        getView().cancelProgress();
                        if (searchParams.page == 1) {
                            getView().requestListDataFailed();
                            getView().showEmpty(true);
                        }
                    }
                }
            }).tag(TAG).create().requestListApi();
        }
    }

    /**
     * Branches on main_tab_ab. For "a" it uses the mixed resData list; for "b" it uses the B
     * model. Any other value leaves the view unchanged.
     */
    private void onSuccess(SearchMixListHandler searchHandler) {
        if (searchHandler != null) {
            switch (searchHandler.main_tab_ab) {
                case "a": {
                    if (searchHandler.resData != null && searchHandler.resData.size() > 0) {
                        getView().notifyDataChange(searchHandler);

                        if (searchHandler.currentPage <= 1) {
                            // Unlike the product path, this does not return. With itemCount 0 the
                            // next check also fires, so requestListDataEmpty follows the showEmpty
                            // call.
                            if (searchHandler.itemCount == 0 && searchHandler.resData != null && searchHandler.resData.size() == 1) {
                                Object obj = searchHandler.resData.get(0);
                                if (obj instanceof StorageData) {
                                    getView().showEmpty(((StorageData) obj).words);
                                } else {
                                    getView().showEmpty(true);
                                }
                            }

                            if (searchHandler.itemCount == 0 || searchHandler.resData == null || searchHandler.resData.size() == 0) {
                                getView().requestListDataEmpty();
                                return;
                            }
                        }
                        boolean hasMore = false;
                        // Paging is derived from the item count. For example, with itemPerPage 20,
                        // page 2 and 45 items gives 40 < 45, so hasMore is true. Page 3 gives 60,
                        // so hasMore is false.
                        if (searchHandler.currentPage * SearchParams.itemPerPage < searchHandler.itemCount) {
                            hasMore = true;
                        }
                        if (searchHandler.itemCount > 0 && searchHandler.resData != null && searchHandler.resData.size() > 0) {
                            getView().showEmpty(false);
                            getView().notifyMixedDataChange(searchHandler, hasMore);
                        }
                    } else {
                        getView().showEmpty(true);
                    }
                    break;
                }
                case "b": {
                    if (searchHandler.mSearchMixedBModel != null) {
                        // Variant b takes the item count from the B model's list count and tells
                        // the view there are no further pages.
                        searchHandler.itemCount = searchHandler.mSearchMixedBModel.getListCount();
                        getView().showEmpty(false);
                        getView().notifyMixedDataChange(searchHandler, false);
                    } else {
                        getView().showEmpty(true);
                    }
                    break;
                }
            }
        }
    }

    public void cancelSearchRequest() {
        // Hands this presenter's TAG, the same tag attached to each of its requests, to
        // ApiRequest.setLogTag.
        ApiRequest.setLogTag(TAG);
    }

}
