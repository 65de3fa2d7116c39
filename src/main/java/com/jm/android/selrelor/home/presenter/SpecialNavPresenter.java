/*
 * Loads a special navigation page and then the recommendation list for that page's first deal
 * card. loadSpecialNav fetches the card list through SpecialNavPageHandler and shows it. It then
 * scans the cards for the first type containing "call_deal_", which becomes the nav title and the
 * type for page 1 of loadRecommendList. Every failure path, and a page without a deal card, ends
 * in the view's refreshNav. Both handlers receive the same requestParams map instance.
 */
package com.jm.android.selrelor.home.presenter;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.home.bean.CardListBean;
import com.jm.android.selrelor.home.bean.SpecialNavBean;
import com.jm.android.selrelor.home.handler.SpecialNavListHandler;
import com.jm.android.selrelor.home.handler.SpecialNavPageHandler;
import com.jm.android.selrelor.home.host.HomeNavView;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.selrelor.storage.datas.StorageData;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialNavPresenter extends BaseViewPresenter<HomeNavView> {

    /**
     * Reset to false at the start of each loadSpecialNav and set true only when a deal card is
     * found. After the scan it decides whether refreshNav is called.
     */
    private boolean hasDealCard = true;

    private Map<String, String> requestParams = new HashMap<>();

    private HomeNavView navView;

    public SpecialNavPresenter(HomeNavView bView) {
        navView = bView;
    }

    /**
     * 加载Nav页面
     *
     * @param type          类型
     * @param categoryItem  频道中标签的item
     * @param sellparams    sellparams参数
     */
    public void loadSpecialNav(final String type, final SpecialNavBean.Material categoryItem, final String sellparams) {
        hasDealCard = false;
        final SpecialNavPageHandler navPageHandler = new SpecialNavPageHandler();
        navPageHandler.request(requestParams, type, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData response) {
                if (!isNullView()) {
                    CardListBean navPage = navPageHandler.navPage;
                    // A missing page or card list counts as a failure, so the empty state is shown
                    // instead of the material.
                    if (navPage != null && navPage.cardList != null) {
                        getView().showNavMaterial(navPage, categoryItem);
                        int cardSize = navPage.cardList.size();
                        for (int i = 0; i < cardSize; i++) {
                            CardListBean.CardItem cardItem = navPage.cardList.get(i);
                            // Only the first match is used because of the break. For example,
                            // types [banner, call_deal_a, call_deal_b] load the list for
                            // call_deal_a only.
                            if (cardItem.type.contains("call_deal_")) {
                                hasDealCard = true;
                                getView().setNavTitle(cardItem.type);
                                loadRecommendList(1, cardItem.type, sellparams);
                                break;
                            }
                        }
                        if (!hasDealCard) {
                            getView().refreshNav();
                        }
                    } else {
                        //获取数据失败
                        showEmptyState();
                    }
                }

            }

            @Override
            public void onFail(BaseJsonData response) {
                showEmptyState();
            }

            @Override
            public void onError(NetError error) {
                showEmptyState();
            }
        });
    }


    public void loadRecommendList(int pages, final String type, final String sellparams) {
        final SpecialNavListHandler recommendListHandler = new SpecialNavListHandler();
        recommendListHandler.request(requestParams, pages, type, sellparams, new ApiRequest.ApiWithParamListener() {
            @Override
            public void onSuccess(BaseJsonData response) {
                if (!isNullView()) {
                    List<StorageData> storages = recommendListHandler.storages;
                    // More pages exist only when the current page is below page_count and this
                    // page returned items. Page 1 of 3 with 20 items gives true; page 3 of 3, or
                    // an empty page, gives false.
                    boolean more = recommendListHandler.page < recommendListHandler.page_count && storages != null && storages.size() > 0;
                    // A null list is treated as a failed load, while an empty list is still shown,
                    // with more set to false.
                    if (storages == null) {      //数据加载获取数据失败
                        showEmptyState();
                    } else {
                        getView().showStorageData(storages, more);
                    }
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
                showEmptyState();
            }

            @Override
            public void onError(NetError error) {
                showEmptyState();
            }
        });
    }

    //获取数据失败
    private void showEmptyState() {
        // Checks the view itself, so onFail and onError call this directly without their own
        // check.
        if (!isNullView()) {
            getView().refreshNav();
        }
    }
}
