/*
 * Loads a product list, turns the response into one flat list of section headers, products and
 * padding cells, and hands that list to the attached view. It also records analytics events for
 * what is shown and handles taps on items: open the detail page, add to cart, or find similar
 * products. requestDatas drives the load, and its success callback calls makeUpDatas. makeUpDatas
 * writes each item's index and categoty, and the click handlers later read categoty as the
 * analytics position. Every view call goes through the base presenter's getView(), guarded in most
 * places by isViewAttached().
 */
package com.selrelor.usercenter.component.activities.order.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.usercenter.component.activities.order.view.RegularShoppingFragmentView;
import com.selrelor.usercenter.component.api.NewOrderApis;
import com.selrelor.usercenter.component.pojo.RegularShoppingRsp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegularShoppingFragmentPresenter extends UserCenterBasePresenter<RegularShoppingFragmentView> {

    /**
     * Does nothing, and sends no request, if no view is attached when called. Otherwise the
     * progress dialog is shown first, and each of the three callbacks dismisses it before
     * reporting success, failure or error. The abCase value is captured by the callback and passed
     * unchanged into every analytics event that makeUpDatas records.
     */
    public void requestDatas(final String abCase) {
        if (isViewAttached()) {
            getView().showProgressDialog();
            CommonRspHandler<RegularShoppingRsp> commonRspHandler = new CommonRspHandler<RegularShoppingRsp>() {
                @Override
                public void onResponse(final RegularShoppingRsp rsp) {
                    // Attachment is checked again because the view may have been detached while
                    // the request was in flight; calling getView() then would touch a gone screen.
                    if (RegularShoppingFragmentPresenter.this.isViewAttached()) {
                        RegularShoppingFragmentPresenter.this.getView().dismissProgressDialog();
                        RegularShoppingFragmentPresenter.this.makeUpDatas(rsp, abCase);
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {
                    if (RegularShoppingFragmentPresenter.this.isViewAttached()) {
                        RegularShoppingFragmentPresenter.this.getView().dismissProgressDialog();
                        RegularShoppingFragmentPresenter.this.getView().onRequestDataFailed();
                    }
                }

                @Override
                public void onError(NetError error) {
                    if (RegularShoppingFragmentPresenter.this.isViewAttached()) {
                        RegularShoppingFragmentPresenter.this.getView().dismissProgressDialog();
                        RegularShoppingFragmentPresenter.this.getView().onRequestDataError();
                    }
                }
            };

            // The response arrives through commonRspHandler, so everything after this point
            // happens in the callbacks above.
            NewOrderApis.getBuyOftenList("0",commonRspHandler);

        }
    }

    /**
     * Builds the list in a fixed order: for each comment group, a Header, then its items, then
     * filler items until the group's count is a multiple of 3. The recommend group follows the
     * same pattern, padded to a multiple of 2. getView() is used here without its own attachment
     * check; requestDatas checks before calling it.
     */
    public void makeUpDatas(RegularShoppingRsp rsp, String abCase) {
        List<Object> datas = new ArrayList<>();


        // Collects group aliases joined by "&" for the page-level event. For aliases "a", "b" and
        // "c" it ends as "a&b&c".
        StringBuilder content = new StringBuilder("");

        // Page-wide flags. Each becomes "1" once any comment item anywhere has that flag.
        // Recommend items never change them.
        String preheat_show = "0";
        String sell_out_show = "0";

        // A null or empty comment list skips straight to the recommend section.
        if (rsp.comment != null && !rsp.comment.isEmpty()) {

            for (int i = 0; i < rsp.comment.size(); i++) {

                // These per-group flags and counters are declared inside the loop, so each group
                // starts again from zero.
                String category_preheat_show = "0";// 类
                String category_sell_out_show = "0";// 类

                int category_product_count = 0;// 类
                int category_preheat_count = 0;// 类
                int category_sell_out_count = 0;// 类

                RegularShoppingRsp.Comment commentItem = rsp.comment.get(i);
                // The "&" separator is added only when the builder is non-empty. An empty first
                // alias therefore leaves no separator before the second one.
                if (TextUtils.isEmpty(content.toString())) {
                    content.append(commentItem.alias);
                } else {
                    content.append("&" + commentItem.alias);
                }

                RegularShoppingRsp.Header header = new RegularShoppingRsp.Header();
                header.icon = commentItem.icon;
                header.title = commentItem.title;

                datas.add(header);
                // commentItem.list must be non-null here. Each item may add a label event and
                // always adds a product-show event.
                for (int j = 0; j < commentItem.list.size(); j++) {
                    RegularShoppingRsp.Comment.CommentListItem commentListItem = commentItem.list.get(j);
                    // A flag can equal only one of "preheat" and "sell_out", so at most one label
                    // event is sent per item.
                    if (isPreHeat(commentListItem.product_flag)) {
                        //有一个商品有preheat 就是1
                        preheat_show = "1";
                        category_preheat_show = "1";
                        category_preheat_count++;
                        Map<String, String> param = new HashMap<>();
                        param.put("position", commentItem.alias);
                        param.put("type", "preheat");
                        param.put("product_mark", assembleMask(commentListItem.product_id, commentListItem.sku_no, commentListItem.hash_id));
                        param.put("ab_case", abCase);
                        AnalyticsTracker.trackSensorsEvent("purchasing_list_lable_show", param, getView().getContext());
                    } else if (isSellOut(commentListItem.product_flag)) {
                        sell_out_show = "1";
                        category_sell_out_show = "1";
                        category_sell_out_count++;
                        Map<String, String> param = new HashMap<>();
                        param.put("position", commentItem.alias);
                        param.put("type", "sell_out");
                        param.put("product_mark", assembleMask(commentListItem.product_id, commentListItem.sku_no, commentListItem.hash_id));
                        param.put("ab_case", abCase);
                        AnalyticsTracker.trackSensorsEvent("purchasing_list_lable_show", param, getView().getContext());
                    }

                    // Sent for every item, labelled or not, with 0/1 flags worked out again from
                    // product_flag.
                    Map<String, String> param = new HashMap<>();
                    param.put("position", commentItem.alias);
                    param.put("preheat_show", isPreHeat(commentListItem.product_flag) ? "1" : "0");
                    param.put("sell_out_show", isSellOut(commentListItem.product_flag) ? "1" : "0");
                    param.put("product_mark", assembleMask(commentListItem.product_id, commentListItem.sku_no, commentListItem.hash_id));
                    param.put("ab_case", abCase);
                    AnalyticsTracker.trackSensorsEvent("purchasing_list_product_show", param, getView().getContext());

                    // index counts from 0 within this group only; categoty is the group alias that
                    // the click handlers later report as position.
                    commentListItem.index = category_product_count;
                    commentListItem.categoty = commentItem.alias;

                    datas.add(commentListItem);

                    category_product_count++;
                }

                // One card-show event per group, carrying the totals counted in the loop above.
                Map<String, String> param = new HashMap<>();
                param.put("position", commentItem.alias);
                param.put("preheat_show", category_preheat_show);
                param.put("sell_out_show", category_sell_out_show);

                param.put("products_num", category_product_count + "");
                param.put("products_with_preheat_num", category_preheat_count + "");
                param.put("products_with_sell_out_num", category_sell_out_count + "");

                param.put("ab_case", abCase);
                AnalyticsTracker.trackSensorsEvent("purchasing_card_show", param, getView().getContext());

                // Filler count to fill out the last row of three. For 4 items: 4%3=1, 3-1=2, 2%3=2
                // fillers. For 3 items: 3%3=0, 3-0=3, 3%3=0 fillers. An empty list gives 0
                // fillers.
                int commentRest = (3 - commentItem.list.size() % 3) % 3;
                for (int x = 0; x < commentRest; x++) {
                    // Fillers only have isRestItem set. They are added after the card event, so
                    // they are not counted in products_num.
                    RegularShoppingRsp.Comment.CommentListItem commentListItem = new RegularShoppingRsp.Comment.CommentListItem();
                    commentListItem.isRestItem = true;
                    datas.add(commentListItem);
                }
            }
        }


        // The recommend section is handled as one extra group. Its items carry no labels, so its
        // preheat and sell-out counts stay 0.
        if (rsp.recommend != null) {

            if (TextUtils.isEmpty(content.toString())) {
                content.append(rsp.recommend.alias);
            } else {
                content.append("&" + rsp.recommend.alias);
            }

            String category_preheat_show = "0";// 类
            String category_sell_out_show = "0";// 类

            int category_product_count = 0;
            int category_preheat_count = 0;
            int category_sell_out_count = 0;

            RegularShoppingRsp.Header header = new RegularShoppingRsp.Header();
            header.title = rsp.recommend.title;
            header.icon = rsp.recommend.icon;

            datas.add(header);
            // rsp.recommend.list must be non-null. Each item gets a product-show event with both
            // flags fixed at "0".
            for (int k = 0; k < rsp.recommend.list.size(); k++) {
                RegularShoppingRsp.Recommend.RecommendListItem recommendListItem = rsp.recommend.list.get(k);
                //日日猜你喜欢没有标签

                Map<String, String> param = new HashMap<>();
                param.put("position", rsp.recommend.alias);
                param.put("preheat_show", "0");
                param.put("sell_out_show",  "0");
                param.put("product_mark", assembleMask(recommendListItem.product_id, recommendListItem.sku_no, recommendListItem.hash_id));
                param.put("ab_case", abCase);
                AnalyticsTracker.trackSensorsEvent("purchasing_list_product_show", param, getView().getContext());

                recommendListItem.index = category_product_count;
                recommendListItem.categoty = rsp.recommend.alias;
                datas.add(recommendListItem);

                category_product_count++;
            }

            // The card event for the recommend group always reports "0" for both flags and both
            // labelled counts.
            Map<String, String> param = new HashMap<>();
            param.put("position", rsp.recommend.alias);
            param.put("preheat_show", category_preheat_show);
            param.put("sell_out_show", category_sell_out_show);
            param.put("products_num", category_product_count + "");
            param.put("products_with_preheat_num", category_preheat_count + "");
            param.put("products_with_sell_out_num", category_sell_out_count + "");

            param.put("ab_case", abCase);
            AnalyticsTracker.trackSensorsEvent("purchasing_card_show", param, getView().getContext());

            // Pads to a row of two. For 5 items: 5%2=1, 2-1=1, 1%2=1 filler. For 4 items: 4%2=0,
            // 2-0=2, 2%2=0 fillers.
            int recommendRest = (2 - rsp.recommend.list.size() % 2) % 2;
            for (int y = 0; y < recommendRest; y++) {
                RegularShoppingRsp.Recommend.RecommendListItem recommendListItem = new RegularShoppingRsp.Recommend.RecommendListItem();
                recommendListItem.isRestItem = true;
                datas.add(recommendListItem);
            }
        }

        // Sent once per load, after every group has been handled, so content and the page-wide
        // flags are complete.
        Map<String, String> param = new HashMap<>();
        param.put("content", content.toString());
        param.put("preheat_show", preheat_show);
        param.put("sell_out_show", sell_out_show);
        param.put("ab_case", abCase);
        AnalyticsTracker.trackSensorsEvent("purchasing_list_show", param, getView().getContext());

        // The finished list, with headers, products and fillers mixed, is the only data passed to
        // the view.
        getView().onRequestDataSuccess(datas);
    }


    /**
     * Joins the arguments with "&". ("p1", "s2", "h3") gives "p1&s2&h3". No arguments give "".
     * StringBuilder writes a null argument as "null".
     */
    public static String assembleMask(String... s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length; i++) {
            if (i == 0) {
                sb.append(s[i]);
            } else {
                sb.append("&" + s[i]);
            }
        }
        return sb.toString();
    }

    /***
     * 是否是预热商品
     */
    public static boolean isPreHeat(String type) {
        // The literal's equals is called, so a null type gives false rather than throwing.
        return "preheat".equals(type);
    }

    /***
     * 是否售罄
     */
    public static boolean isSellOut(String type) {
        // Same null handling as isPreHeat: a null type gives false.
        return "sell_out".equals(type);
    }

    /**
     * Dispatches on the runtime type. Comment items open detail_url and recommend items open
     * url_schema. Any other object, such as a Header, does nothing. The click event is sent after
     * handleJump even when it only showed a toast.
     */
    public void jumpToDetail(Object item, String abCase) {
        if (item instanceof RegularShoppingRsp.Comment.CommentListItem) {
            RegularShoppingRsp.Comment.CommentListItem commentListItem = ((RegularShoppingRsp.Comment.CommentListItem) item);
            handleJump(commentListItem.detail_url);

            EventBuilder builder = EventBuilder.create("click_material").setMaterialPage("purchasing_list")
                    .setMaterialPosition(commentListItem.categoty)
                    .setParams("type:" + commentListItem.product_flag)
                    .setMaterialId((assembleMask(commentListItem.product_id, commentListItem.sku_no, commentListItem.hash_id)));
            builder.send(getView().getContext());

        } else if (item instanceof RegularShoppingRsp.Recommend.RecommendListItem) {
            RegularShoppingRsp.Recommend.RecommendListItem recommendListItem = (RegularShoppingRsp.Recommend.RecommendListItem) item;
            handleJump(recommendListItem.url_schema);

            EventBuilder builder = EventBuilder.create("click_material").setMaterialPage("purchasing_list")
                    .setMaterialPosition(recommendListItem.categoty)
                    .setParams("type:" + recommendListItem.product_flag)
                    .setMaterialId((assembleMask(recommendListItem.product_id, recommendListItem.sku_no, recommendListItem.hash_id)));
            builder.send(getView().getContext());

        }
    }

    /**
     * A null or empty URL shows a toast instead of routing. Otherwise the Router opens the URL
     * from the view's context.
     */
    public void handleJump(String jumpUrl) {
        if (TextUtils.isEmpty(jumpUrl)) {
            getView().getUserCenterActivity().toastMessage("跳转url不能为空");
        } else {
            Router.create(jumpUrl).start(getView().getContext());
        }
    }

    /**
     * Starts the add-to-cart flow for either item type and then records the click. The event is
     * sent even when addShopcarImpl did nothing because the view was detached or the network was
     * down.
     */
    public void addShopcar(ImageView targetView, View endView, Object item, String abCase) {
        if (item instanceof RegularShoppingRsp.Comment.CommentListItem) {

            RegularShoppingRsp.Comment.CommentListItem commentListItem = ((RegularShoppingRsp.Comment.CommentListItem) item);
            addShopcarImpl(targetView, endView, commentListItem.add_cart_info, "purchasing_list", commentListItem.categoty,
                    commentListItem.product_flag);

            Map<String, String> param = new HashMap<>();
            param.put("position", commentListItem.categoty);
            param.put("preheat_show", isPreHeat(commentListItem.product_flag) ? "1" : "0");
            param.put("sell_out_show", isSellOut(commentListItem.product_flag) ? "1" : "0");
            param.put("product_mark", assembleMask(commentListItem.product_id, commentListItem.sku_no, commentListItem.hash_id));
            param.put("ab_case", abCase);
            AnalyticsTracker.trackSensorsEvent("purchasing_list_add_cart_click", param, getView().getContext());

        } else if (item instanceof RegularShoppingRsp.Recommend.RecommendListItem) {

            RegularShoppingRsp.Recommend.RecommendListItem recommendListItem = ((RegularShoppingRsp.Recommend.RecommendListItem) item);
            addShopcarImpl(targetView, endView, recommendListItem.add_cart_info, "purchasing_list", recommendListItem.categoty,
                    recommendListItem.product_flag);

            Map<String, String> param = new HashMap<>();
            param.put("position", recommendListItem.categoty);
            param.put("preheat_show", isPreHeat(recommendListItem.product_flag) ? "1" : "0");
            param.put("sell_out_show", isSellOut(recommendListItem.product_flag) ? "1" : "0");
            param.put("product_mark", assembleMask(recommendListItem.product_id, recommendListItem.sku_no, recommendListItem.hash_id));
            param.put("ab_case", abCase);
            AnalyticsTracker.trackSensorsEvent("purchasing_list_add_cart_click", param, getView().getContext());
        }
    }


    /**
     * Runs only when a view is attached and the network check passes; otherwise nothing happens
     * and no message is shown. The checker is set up with the start and end views before the
     * add-cart page is routed to. Its listener callbacks are all empty. add_cart_info must be
     * non-null.
     */
    private void addShopcarImpl(final ImageView targetView, View endView, RegularShoppingRsp.AddCartInfo add_cart_info, String sellType, String label
            , String pFlag) {
        if (isViewAttached()) {

            if (checkNetworkConnected(getView().getContext())) {
                AddCartManager.getChecker().check(getView().getUserCenterActivity())
                        .bindStartView(targetView).bindEndView(endView).bindAddCartListener(new AddCartListener() {

                    @Override
                    public void onAddSucc(int addAmount) {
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

                // A missing flag is sent as "normal". A null pFlag gives
                // "product_flag:normal,react_function:normal". "preheat" gives
                // "product_flag:preheat,react_function:normal".
                String sell_params = "product_flag:" + (TextUtils.isEmpty(pFlag) ? "normal" : pFlag) + ",react_function:" + "normal";
                Bundle bundle = new Bundle();
                bundle.putString("item_id", add_cart_info.item_id);
                bundle.putString("type", add_cart_info.type);
                bundle.putString("sell_type", sellType);
                bundle.putString("sell_label", label);
                bundle.putString("sell_params", sell_params);
                Router.create("jumeimall://page/add-cart")
                        .withExtras(bundle)
                        .start(getView().getUserCenterActivity());
            }
        }
    }


    /**
     * For a comment item with no similar_info, a toast is shown and the method returns before any
     * jump or event. The toast uses the item's own text when present, or the default text
     * otherwise. When similar_info exists, its url goes through handleJump and the click event
     * follows.
     */
    public void findSimilar(Object item, String abCase) {

        if (item instanceof RegularShoppingRsp.Comment.CommentListItem) {

            RegularShoppingRsp.Comment.CommentListItem commentListItem = ((RegularShoppingRsp.Comment.CommentListItem) item);
            if (commentListItem.similar_info == null) {
                String no_similar_toast = "没有相似商品";
                // An empty no_similar_toast counts as missing, so the default text is kept.
                if (!TextUtils.isEmpty(commentListItem.no_similar_toast)) {
                    no_similar_toast = commentListItem.no_similar_toast;
                }
                getView().getUserCenterActivity().toastMessage(no_similar_toast);

                return;
            }

            handleJump(commentListItem.similar_info.url);

            Map<String, String> param = new HashMap<>();
            param.put("position", commentListItem.categoty);
            param.put("preheat_show", isPreHeat(commentListItem.product_flag) ? "1" : "0");
            param.put("sell_out_show", isSellOut(commentListItem.product_flag) ? "1" : "0");
            param.put("product_mark", assembleMask(commentListItem.product_id, commentListItem.sku_no, commentListItem.hash_id));
            param.put("ab_case", abCase);
            AnalyticsTracker.trackSensorsEvent("purchasing_list_find_similar_click", param, getView().getContext());

        } else if (item instanceof RegularShoppingRsp.Recommend.RecommendListItem) {


        }
    }
}
