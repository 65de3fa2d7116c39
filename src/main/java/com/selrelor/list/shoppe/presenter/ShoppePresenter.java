/*
 * Builds the counter listing screen: a top navigation bar, a per-tab navigation page, a common
 * info block and a paged counter list, all requested with a shared parameter map taken from the
 * launching Activity's intent extras. requestNavPage scans the page's cards and, on finding a
 * "call_shoppe_list" card, starts loadShoppeList at page 1; otherwise it shows an empty list. Each
 * list response returns paging state (page_key, item_per_page, line_tag) that is echoed into the
 * next request and reset when page 1 is asked for. toFollow follows or unfollows a counter once
 * the user is logged in.
 */
package com.selrelor.list.shoppe.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.base.ListPresenter;
import com.selrelor.list.shoppe.handler.CountersCommonHandler;
import com.selrelor.list.shoppe.handler.NavPageHandler;
import com.selrelor.list.shoppe.handler.NavTopHandler;
import com.selrelor.list.shoppe.handler.ShoppeListHandler;
import com.selrelor.list.shoppe.interfaces.IShoppeView;
import com.selrelor.list.shoppe.model.BrandItem;
import com.selrelor.list.shoppe.model.CountersCommon;
import com.selrelor.list.shoppe.model.NavPage;
import com.selrelor.list.shoppe.model.NavTop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShoppePresenter extends ListPresenter<IShoppeView> {

    /**
     * Base query parameters for every request, filled once in the constructor; requestNavTop and
     * requestNavPage pass this map itself, while loadShoppeList works on a copy.
     */
    private Map<String, String> defaultParams = new HashMap<>();

    public ShoppePresenter(IShoppeView shoppeView) {
        super(shoppeView);
        // The view's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) shoppeView.getContext();
        Intent intent = activity.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Iterator<String> keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                Object object = bundle.get(key);
                // Only String extras become parameters; numbers, booleans and other extra types
                // are dropped.
                if (object != null && object instanceof String) {
                    String value = object.toString();
                    defaultParams.put(key, value);
                }
            }
        }
        // source_scheme is taken out so it is never sent as a request parameter.
        defaultParams.remove("source_scheme");
        // Defaults apply only when no category_id extra was given. Extras {sell_params: x} give
        // category_id 107 and keep sell_params x, while extras {category_id: 5} get no sell_params
        // default at all.
        if (!defaultParams.containsKey("category_id")) {
            defaultParams.put("category_id", "107");
            if (!defaultParams.containsKey("sell_params")){
                defaultParams.put("sell_params", "fold_home_main");
            }
        }
        // title is removed before any request is built, so it only sets the page title; with no
        // title extra, remove returns null and null is passed on.
        shoppeView.setPageTitle(defaultParams.remove("title"));
    }

    public void requestNavTop() {
        final NavTopHandler navTopHandler = new NavTopHandler();
        navTopHandler.request(defaultParams, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData response) {
                // The result is read from the handler's navTop field rather than from response,
                // and a null navTop is treated like a failed request.
                if (!isNullView()) {
                    NavTop navTop = navTopHandler.navTop;
                    if (navTop == null) {
                        requestFail();
                        return;
                    }
                    getView().updateNavTop(navTop);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                requestFail();
            }

            @Override
            public void onError(NetError error) {
                requestFail();
            }
        });
    }

    public void requestNavPage(String page_key, final NavTop.Material categoryItem) {
        // Cleared before the request and set only when a list card is found; while false,
        // loadShoppeList returns an empty list unless brands are selected.
        hasShoppeCard = false;
        final NavPageHandler navPageHandler = new NavPageHandler();
        navPageHandler.request(defaultParams, page_key, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData response) {
                if (!isNullView()) {
                    NavPage navPage = navPageHandler.navPage;
                    if (navPage == null || navPage.cardLists == null) {
                        requestFail();
                        return;
                    }
                    getView().updateNavPage(navPage, categoryItem);
                    List<NavPage.CardList> cardLists = navPage.cardLists;
                    // Every card up to and including the first "call_shoppe_list" card sets the
                    // view's category id, so the id left is that card's, and loadShoppeList reads
                    // it when no brand is selected; with no match, the last card's id remains.
                    for (int i = 0, size = cardLists.size(); i < size; i++) {
                        NavPage.CardList cardList = cardLists.get(i);
                        getView().setCategoryId(cardList.getCategoryId());
                        if ("call_shoppe_list".equals(cardList.type)) {
                            hasShoppeCard = true;
                            // Only the first list card starts a load; break stops the scan so page
                            // 1 is never requested twice.
                            loadShoppeList(1, categoryItem);
                            break;
                        }
                    }
                    // With no list card, an empty page with no more data and max 0 is still pushed
                    // so the view replaces its previous list.
                    if (!hasShoppeCard) {
                        // 一阶页没有专柜
                        getView().refreshShoppeData(new ArrayList<>(), new ArrayList<>(), false, categoryItem, 0);
                    }
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                requestFail();
            }

            @Override
            public void onError(NetError error) {
                requestFail();
            }
        });
    }

    public void requestCommonApi(){
        final CountersCommonHandler commonHandler = new CountersCommonHandler();
        // The city goes into defaultParams itself, not a copy, so it stays and is sent by every
        // later request built from that map, including nav top and nav page.
        defaultParams.put("city",getView().getCity());
        commonHandler.request(defaultParams, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData response) {
                if (!isNullView()){
                    CountersCommon common = commonHandler.common;
                    if (common == null){
                        requestFail();
                        return;
                    }
                    getView().updateCommon(common);
                }
            }

            // Unlike a null common in onSuccess, a failed call does not show the empty-category
            // prompt; updateCommon(null) is passed and the view handles the missing block.
            @Override
            public void onFail(BaseJsonData response) {
                if (!isNullView()) {
                    getView().updateCommon(null);
                }
            }

            @Override
            public void onError(NetError error) {
                if (!isNullView()) {
                    getView().updateCommon(null);
                }
            }
        });
    }


    /**
     * Shared failure path for nav top, nav page and a null common body; it does nothing once the
     * view is detached.
     */
    private void requestFail() {
        if (!isNullView()) {
            getView().showEmptyCategoryPrompt();
        }
    }

    //page_key&page&&item_per_page&&line_tag
    private int pageSize = -1;
    /**
     * Paging cursor shared across loadShoppeList calls: an empty page_key and a pageSize of -1
     * mean not yet known, so the first request omits page_key and item_per_page, and each
     * successful response overwrites them.
     */
    private String page_key = "";
    /**
     * Starts true so a list load made before any nav page response is not cut short.
     */
    private boolean hasShoppeCard = true;
    private boolean hasLineTag = false;

    /**
     * Non-search overload; passes isFromSearch false to the handler.
     */
    public void loadShoppeList(int page, final NavTop.Material categoryItem) {
        loadShoppeList(page, categoryItem, false);
    }

    public void loadShoppeList(final int page, final NavTop.Material categoryItem, final boolean isFromSearch) {
        if (!isNullView()) {
            // 一阶页没有专柜 || 二阶页没有品牌
            if (!hasShoppeCard && getView().getSelectBrandItemList().size() == 0) {
                // Both conditions must hold: a selected brand lets the list load even when the nav
                // page had no list card.
                getView().refreshShoppeData(new ArrayList<>(), new ArrayList<>(), false, categoryItem, 0);
                return;
            }
            // A copy, so per-page keys, the brand filter, location and city do not leak into
            // defaultParams.
            Map<String, String> params = new HashMap<>(defaultParams);
            // Page 1 clears the cursor so a fresh list never reuses the previous list's page_key,
            // page size or line tag.
            if (page == 1) {
                page_key = "";
                hasLineTag = false;
                pageSize = -1;
            }
            if (pageSize > 0) {
                params.put("item_per_page", pageSize + "");
            }
            if (!"".equals(page_key)) {
                params.put("page_key", page_key);
            }
            if (hasLineTag) {
                params.put("line_tag", "1");
            }
            // After page 1 returns item_per_page 20 and a page key, a page 2 request sends page=2,
            // item_per_page=20 and that page_key, plus line_tag=1 if the response reported one.
            params.put("page", page + "");
            String latitudeAndLongitude = getView().getLatitudeAndLongitude();
            if (!TextUtils.isEmpty(latitudeAndLongitude)) {
                params.put("location", latitudeAndLongitude);
            }
            params.put("city",getView().getCity());

            ArrayList<BrandItem> selectBrandItemList = getView().getSelectBrandItemList();
            // With brands selected, ids are joined by commas in selection order, in parallel
            // lists, so brands {1,a} and {2,b} give brand_id "1,2" and pop_brand_id "a,b", and
            // category_id is dropped; otherwise both brand keys are dropped and category_id comes
            // from the view, replacing the default.
            if (selectBrandItemList != null && selectBrandItemList.size() > 0) {
                StringBuilder brandIds = new StringBuilder();
                StringBuilder popBrandIds = new StringBuilder();
                int size = selectBrandItemList.size();
                for (int i = 0; i < size; i++) {
                    BrandItem brandItem = selectBrandItemList.get(i);
                    brandIds.append(brandItem.brand_id);
                    popBrandIds.append(brandItem.pop_brand_id);
                    if (i != size - 1) {
                        brandIds.append(",");
                        popBrandIds.append(",");
                    }
                }
                params.put("brand_id", brandIds.toString());
                params.put("pop_brand_id", popBrandIds.toString());
                params.remove("category_id");
            } else {
                params.remove("brand_id");
                params.remove("pop_brand_id");
                params.put("category_id",getView().getCategoryId());
            }

            final ShoppeListHandler shoppeListHandler = new ShoppeListHandler(isFromSearch);
            String url = "/Counters/ShoppeList";
            new ApiBuilder(ServerUrls.apiDefaultUrl, url)
                    .setMethodType(ApiTool.MethodType.GET)
                    .setNetResponse(shoppeListHandler)
                    .setParams(params)
                    .setParamListener(new ApiRequest.ApiWithParamListener() {
                        @Override
                        public void onSuccess(BaseJsonData response) {
                            if (!isNullView()) {
                                // Paging state is stored only on success with the view attached; a
                                // failure leaves the old cursor, so requesting the same page again
                                // reuses it.
                                pageSize = shoppeListHandler.item_per_page;
                                page_key = shoppeListHandler.page_key;
                                hasLineTag = shoppeListHandler.hasLineTag;
                                // Page 2 of 3 with 10 items gives true, page 3 of 3 gives false,
                                // and an empty page gives false even when page_count is higher.
                                boolean hasMoreData = shoppeListHandler.page < shoppeListHandler.page_count && shoppeListHandler.dataEntities.size() > 0;
                                getView().refreshShoppeData(shoppeListHandler.dataEntities, shoppeListHandler.liveIdList, hasMoreData, categoryItem, shoppeListHandler.max_num);
                            }
                        }

                        @Override
                        public void onFail(BaseJsonData response) {
                            if (!isNullView()) {
                                // Failures are delivered as an empty page with no more data and
                                // max 0, the same shape used when no list card exists.
                                getView().refreshShoppeData(new ArrayList<>(), new ArrayList<>(), false, categoryItem, 0);
                            }
                        }

                        @Override
                        public void onError(NetError error) {
                            if (!isNullView()) {
                                getView().refreshShoppeData(new ArrayList<>(), new ArrayList<>(), false, categoryItem, 0);
                            }
                        }
                    }).
                    build().
                    signRequest();
        }
    }


    public void toFollow(String shoppe_id, final int position, final boolean isFollow) {
        // A user who is not logged in gets a toast and the login page, and no request is sent.
        if (!UserUtil.isLogin(getView().getContext())) {
            JmToast.show("请先登录哦~");
            Router.create("jumeimall://page/login").start(getView().getContext());
            return;
        }
        // isFollow picks the add or delete endpoint on the user-centre host; the view's follow
        // state changes only when the server returns code 0, and callFail and callError leave it
        // as it was.
        String s = isFollow ? "/UserFav/AddFavShoppe" : "/UserFav/DelFavShoppe";
        new NetRequester(ServerUrls.h2UcApiDefaultUrl, s)
                .addParam("shoppe_id", shoppe_id)
                .setCallback(new NetCallback<BaseJsonData>() {
                    @Override
                    public void callSucc(BaseJsonData data) {
                        if (data.getCode() == 0) {
                            getView().setFollow(position, isFollow);
                        } else {
                            JmToast.show("关注失败，请重试");
                        }
                    }

                    @Override
                    public void callFail(BaseJsonData response) {

                    }

                    @Override
                    public void callError(NetError error) {

                    }
                }).post();

    }
}
