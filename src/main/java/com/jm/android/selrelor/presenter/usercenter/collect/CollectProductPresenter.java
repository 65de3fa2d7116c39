/*
 * Drives a list of favorited products: fetching grouped pages, adding or removing sale reminders,
 * adding to the cart and routing to detail or similar pages. getFavProductListV2 checks
 * connectivity and runs the request through executeRequest. On success it hands the response to
 * handleResponse, which stamps each item with the request's favoriteId and subscribeTime before
 * the view receives it. Callers pass already loaded data as a LinkedHashMap keyed by group text,
 * and deleteCurrentData and deduplication edit that map in place so a new page can be merged.
 * isAddMore separates appending from a fresh load and decides whether placeholders may replace the
 * list.
 */
package com.jm.android.selrelor.presenter.usercenter.collect;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.selrelor.usercenter.component.api.CollectApis;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.request.NetError;
import com.selrelor.usercenter.component.activities.collect.presenter.BaseCollectListPresenter;
import com.selrelor.usercenter.lib.captcha.Action0;
import com.jm.android.log.JmLog;
import com.selrelor.usercenter.component.activities.collect.view.CollectProductView;
import com.jm.android.jumeisdk.LoginHelper;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.usercenter.component.pojo.FavProductItemGroupV2;
import com.selrelor.usercenter.component.pojo.FavProductItemV2;
import com.selrelor.usercenter.component.pojo.FavProductRspV2;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectProductPresenter extends BaseCollectListPresenter<CollectProductView> {
    public static final String PROMOTION = "promotion";
    public static final String ALL = "all";
    public static final String SEARCH = "search";
    public static final String TODAY = "today";
    public static final String REDUCE = "reduce";

    public static final String ACTION_ADD_NOTICE = "onsale_notice";
    public static final String ACTION_REMOVE_NOTICE = "onsale_already_notice";
    public static final String ACTION_ADD_CART = "add_cart";

    /**
     * Has no members, target or retention, so it only labels the status parameter and enforces no
     * set of values.
     */
    public @interface FavProductCategory {
    }


    boolean mScrollToStartV2;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }



    /**
     * favoriteId and subscribeTime are sent with status, onSale and keys and are later copied onto
     * every returned item. Retry repeats the call with all seven arguments unchanged.
     */
    public void getFavProductListV2(@FavProductCategory final String status,
                                    final int onSale,
                                    final String keys,
                                    final String favoriteId,
                                    final String subscribeTime,
                                    final boolean scrollToStartV2,
                                    final boolean isAddMore) {
        if (isViewAttached()) {
            final INoDataRetryCallback retryCallback = new INoDataRetryCallback() {
                @Override
                public void retry() {
                    getFavProductListV2(status, onSale, keys, favoriteId, subscribeTime, scrollToStartV2, isAddMore);
                }
            };

            // When offline, the no-connection placeholder is shown even when appending, unlike the
            // failure paths below, which skip it for isAddMore.
            if (!LoginHelper.isNetworkAvailable(getView().getContext())) {
                LoginHelper.notifyNetworkUnavailable(getView().getContext());
                getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                getView().onGetListComlete(false, null, scrollToStartV2, isAddMore);
                return;
            }

            executeRequest(new Action0() {
                @Override
                public void call() {
                    mScrollToStartV2 = scrollToStartV2;
                    CollectApis.getFavProductListV2(favoriteId,subscribeTime,status,onSale,keys,new SimpleListener<FavProductRspV2>(){
                        @Override
                        protected void onSuccess(FavProductRspV2 rsp) {
                                if (isViewAttached()) {
                                    JmLog.logObjects(rsp);
                                    handleResponse(true, rsp, favoriteId, subscribeTime, scrollToStartV2, isAddMore);
                                    // An empty page while appending leaves the existing list on
                                    // screen; only a fresh load shows the no-data placeholder.
                                    if (rsp.list == null || rsp.list.isEmpty()) {
                                        if (!isAddMore) {
                                            getView().showEmptyView(EmptyViewType.NO_DATA, retryCallback);
                                        }
                                    } else {
                                        getView().dismissEmptyView();
                                    }

                                }
                            }

                        @Override
                        public void onFail(BaseJsonData error) {
                            super.onFail(error);
                            // Failure is reported with a null response. When appending, the
                            // placeholder is withheld so items already loaded stay visible.
                            getView().onGetListComlete(false, null, scrollToStartV2, isAddMore);
                            if (!isAddMore) {
                                getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                            }

                        }

                        @Override
                        public void onError(NetError e) {
                            super.onError(e);
                            getView().onGetListComlete(false, null, scrollToStartV2, isAddMore);
                            if (!isAddMore) {
                                getView().showEmptyView(EmptyViewType.NO_CONNECT, retryCallback);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 对返回的数据进行处理
     */
    final void handleResponse(boolean success, FavProductRspV2 rsp,
                              String favoriteId, String subscribeTime,
                              boolean scrollToStartV2, boolean isAddMore){
        // An empty or missing list skips the stamping loop, but the same response still reaches
        // the view below.
        if (rsp.list == null || rsp.list.isEmpty()) {

        } else {
            for (int i = 0; i < rsp.list.size(); i++) {
                FavProductItemGroupV2 groupData = rsp.list.get(i);
                // Null groups, groups with null or empty lists, and null items are skipped rather
                // than failing the whole page.
                if (groupData != null && groupData.list != null && !groupData.list.isEmpty()) {
                    for (int i1 = 0; i1 < groupData.list.size(); i1++) {
                        FavProductItemV2 item = groupData.list.get(i1);
                        if (item != null) {
                            item.favoriteId = favoriteId;
                            item.subscribeTime = subscribeTime;
                        }
                    }
                }
            }
        }

        getView().onGetListComlete(success, rsp, scrollToStartV2, isAddMore);

    }

    /**
     * 添加开售提醒
     *
     * @param item 商品
     */
    public void addSalePrompt(final FavProductItemV2 item) {
        executeRequest(new Action0() {
            @Override
            public void call() {
                // On success the view gets the same item object back, so it can update that row.
                // No failure handler is overridden here.
                CollectApis.subFavProduct(item.productId,  item.type, item.hashId, item.shortName, item.selrelorPrice,new SimpleListener<Object>(){
                    @Override
                    protected void onSuccess(Object o) {
                        if (isViewAttached()) {
                            getView().addSalePromptSuccess(item);
                        }
                    }
                });
            }
        });
    }





    public void deleteFavProduct(String... productId) {
        // Arrays.asList wraps the varargs array in a fixed-size list. That list is sent to the API
        // and handed back to the view on success.
        final List<String> ids = Arrays.asList(productId);
        deleteFavProduct(ids);
    }


    public void deleteFavProduct(final List<String> productIds) {
        executeRequest(new Action0() {
            @Override
            public void call() {
                CollectApis.unSubFavProduct(productIds,new SimpleListener<Object>(){
                    @Override
                    protected void onSuccess(Object o) {
                        if (isViewAttached()) {
                            getView().onDeleteItemComlete(productIds);
                        }
                    }
                });
            }
        });
    }



    /**
     * 添加购物车
     *
     * @param activity  当前页面
     * @param startView 一般传存放商品图片的imageView
     * @param endView   购物车的icon
     */
    public void addCart(Activity activity, ImageView startView, View endView, FavProductItemV2 item) {
        // Both guards return silently: with no view, or no network as judged by
        // checkNetworkConnected, the checker is not set up and the route is not started.
        if (!isViewAttached()) {
            return;
        }

        if (!checkNetworkConnected(getView().getContext())) {
            return;
        }

        // Only onAddSucc is forwarded to the view; the fail, done and error callbacks do nothing.
        AddCartManager.getChecker()
                .check(activity)
                .bindStartView(startView)
                .bindEndView(endView)
                .bindAddCartListener(new AddCartListener() {
                    @Override
                    public void onAddSucc(int addTotalQuantity) {
                        getView().addCartSuccess();
                    }

                    @Override
                    public void onAddFail() {

                    }

                    @Override
                    public void onAddDone() {

                    }

                    @Override
                    public void onAddError() {

                    }
                });

        Bundle param = new Bundle();
        param.putString("item_id", item.itemId);
        param.putString("type", item.type);
        //默认传enjoy
        param.putString("sell_type", "enjoy");
        param.putString("sell_label", "");
        Router.create("jumeimall://page/add-cart").withExtras(param).start(activity);
    }

    /**
     * Like findSimilar, this needs an attached view for its context and routes to a link carried
     * by the item.
     */
    public void jumpToDetail(FavProductItemV2 item) {
        Router.create(item.jumeimallLink).start(getView().getContext());
    }

    public void findSimilar(FavProductItemV2 item) {
        Router.create(item.similarLink).start(getView().getContext());
    }


    /**
     * 删除当前列表里的已有的数据 ，用LinkedHashMap保证删除之后顺序不会改变
     */
    public void deleteCurrentData(LinkedHashMap<String, List<FavProductItemV2>> myData, FavProductItemV2 data) {
        // A missing item or favoriteId only logs, and the map is left untouched.
        if(data==null||TextUtils.isEmpty(data.favoriteId)){
            JmLog.verbose("###","不应该走到这个逻辑");
        }else{
            Set<Map.Entry<String,List<FavProductItemV2>>> set = myData.entrySet();
            // Every group is trimmed, not just the one holding data: each group loses its first
            // item whose favoriteId is not greater than the deleted one, plus everything after it.
            // Example with group ids 9,7,5,3 and deleted id 5: 9 and 7 compare greater, the index
            // stops at 2, so 5 and 3 are removed. If no item qualifies, itemIndex stays at the
            // list size and nothing is removed.
            for(Map.Entry<String,List<FavProductItemV2>> e : set){
                //获取当前组的具体数据
                List<FavProductItemV2> itemData = e.getValue();
                int itemIndex = itemData.size();
                //当找到指定的favoriteId的时候停止计算
                for(int i=0;i<itemData.size();i++){
                    FavProductItemV2 item = itemData.get(i);
                    // An item whose id cannot be parsed compares as greater, so it is kept and the
                    // scan moves past it. If the deleted id itself cannot be parsed, every item
                    // compares greater and nothing is removed.
                    if(compare(item.favoriteId,data.favoriteId)){
                        //大于被删除的favoriteId 不做处理
                    }else
                    {//小于等于被删除的favoriteId,从这里开始删除之后的所有item
                        itemIndex = i;
                        break;
                    }
                }
                // The items are gathered first and then removed with removeAll, so the list is not
                // changed while it is being indexed.
                List<FavProductItemV2> removeData = new ArrayList<>();
                for(int i=itemIndex;i<itemData.size();i++){
                    removeData.add(itemData.get(i));
                }
                itemData.removeAll(removeData);//删除里面的数据


            }
        }
    }

    /**
     * 主要判断 favorite1>favorite2  1->true , 1<=2->false
     * 值为0时视为最大值，解析失败时返回true
     */
    private boolean compare(String favoriteId1,String favoriteId2){
        boolean flag = true;
        try{
            long index1 = Long.valueOf(favoriteId1);
            long index2 = Long.valueOf(favoriteId2);
            // Example: "5" vs "3" gives true, "3" vs "3" gives false, and "0" vs "9" becomes
            // Long.MAX_VALUE > 9, so true.
            flag =(index1==0?Long.MAX_VALUE:index1)>(index2==0?Long.MAX_VALUE:index2);
        }catch (Exception e){
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 去重,删除当前数据里与下一页数据id相同的条目
     */
    public void deduplication(LinkedHashMap<String, List<FavProductItemV2>> myData, List<FavProductItemGroupV2> nextPageData) {
        // nextPageData must not be null. Groups with no text or no items are skipped.
        for (FavProductItemGroupV2 nextGroupData : nextPageData) {
            if (nextGroupData != null && !TextUtils.isEmpty(nextGroupData.text) && nextGroupData.list != null && !nextGroupData.list.isEmpty()) {
                // Groups are matched by their text, so only a current group with the same key is
                // cleaned; the next page's own items are not changed.
                List<FavProductItemV2> itemData = myData.get(nextGroupData.text);
                if (itemData != null && !itemData.isEmpty()) {//进入此处去去重,如果数据不存在就直接跳过去重操作
                    for (FavProductItemV2 nextItem : nextGroupData.list) {
                        Iterator<FavProductItemV2> lastIterator = itemData.iterator();
                        while (lastIterator.hasNext()) {//遍历并删除已经存在的数据
                            FavProductItemV2 lastPageItem = lastIterator.next();
                            // Empty ids never match, so items without an id are always kept. Each
                            // next-page item gets its own pass, which removes every current item
                            // sharing its id.
                            if (!TextUtils.isEmpty(nextItem.id) && !TextUtils.isEmpty(lastPageItem.id) && nextItem.id.equals(lastPageItem.id)) {
                                lastIterator.remove();
                            }
                        }
                    }
                }
            }
        }
    }
}
