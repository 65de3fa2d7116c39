/*
 * Runs the shopping-cart screen. It sends cart, recommendation, ad-slot, selection, delete and
 * wish-list requests through ShopCartApi, and passes itself to each request's callback object.
 * Selection state is kept in three places: the flags on the beans inside showData, the
 * CartDataManager instance held in groupManager, and a SharedPreferences file whose "unselect"
 * JSON goes out with the next cart request. A Handler built on this presenter receives delayed
 * messages for throttled reloads, selection sync and the wish-list request, and onDestroy clears
 * them. initManager must run before any path that reads groupManager. Many entry points do nothing
 * once getActivity returns null.
 */
package com.jm.android.buyflow.shopcar.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.buyflow.bean.shopcar.GroupsBean;
import com.jm.android.buyflow.bean.shopcar.RecommendProductData;
import com.jm.android.buyflow.bean.shopcar.ShopCarBaseBean;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.bean.shopcar.SuitsBean;
import com.jm.android.buyflow.network.OrderConfirmApi;
import com.jm.android.buyflow.network.ShopCartApi;
import com.jm.android.buyflow.util.CartDataManager;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflow.views.shopcar.ShopCarView;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.selrelor.baselib.util.ScreenUtils;
import com.jm.android.selrelor.baselib.util.UserUtils;
import com.jm.android.resources.R;
import com.lzh.compiler.parceler.Parceler;
import com.stats.page.PageStatsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private fields and methods such as applyData, fetchedData and showAdPosition are the
 * surface that the callback and handler objects in this package can reach.
 */
public class ShopCarPresenter {
    /**
     * Stored in the SP_CART_CHOOSE file. persistSelection reads it before clearing the file and
     * writes it back afterwards, so it survives the clear.
     */
    private static final String KEY_PRE_CLOSE_PROMO_NOTICE = "key_pre_close_promo_notice";
    /**
     * Posted by requestRefresh, 100 ms later, when a refresh arrives inside the 1500 ms throttle
     * window.
     */
    public static final int MSG_REQ_CART_LIST = 20;
    /**
     * Posted 1000 ms after each successful applyData. The pending copy is removed first, so only
     * one is queued at a time.
     */
    public static final int MSG_SYNC_SELECTION_TO_MANAGER = 21;
    /**
     * Posted 10 s after a wish-list import request starts.
     */
    public static final int MSG_REQ_WISH = 25;
    /**
     * When this flag is true, or the user is logged out, onResume reloads the cart instead of
     * importing the wish list. persistSelection keeps the flag across its clear.
     */
    private static final String KEY_SHOPCAR_WISH_LOADED = "key_shopcar_wish_loaded";
    /**
     * Set just before the order-confirm request is sent and reset in onResume. While it is true,
     * submitOrder shows a "submitting" message and returns.
     */
    boolean submitting;
    /**
     * Base query string for the page-start statistics events. reportPageStart appends a pageflag
     * to it when a promotion is present.
     */
    private String activityParams = "activitySymbol=shopCarActivity";
    private String pageId = "";

    ShopCarView view;
    /**
     * Cleared to false each time requestWishList starts a request.
     */
    boolean wishRequested;
    Handler handler;
    /**
     * Set once in onDestroy and never reset in this class.
     */
    boolean destroyed = false;

    /**
     * Lets onStart report the page start and cart show only once. onResume reports page start only
     * after this has been cleared.
     */
    private boolean firstLoad = true;  //第一次进来
    /**
     * The cart that is drawn and that every selection query reads. applyData replaces it, and
     * refreshCart(true) merges fetchedData into it.
     */
    ShowShopCarData showData;   //静态购物车全局显示的数据
    /**
     * The newer copy that refreshCart(true) merges into showData or swaps in whole.
     */
    ShowShopCarData fetchedData;
    RecommendProductData recommendData; // 猜你喜欢数据
    /**
     * Time of the last cart request that the throttle let through. It starts at 0, so the first
     * request is allowed.
     */
    private long lastRequestTime = 0;
    /**
     * Cleared in refreshCart and set again by updatePromoFlags when any non-expired item carries a
     * promotion.
     */
    private boolean hasPromo;
    /**
     * Cleared in refreshCart. Only checkDeliveryFlag sets it true.
     */
    private boolean deliveryCheck;

    /**
     * Null until initManager runs. It carries the groups and selection recorded before a request,
     * for use after the response.
     */
    private CartDataManager groupManager;

    /**
     * Delay before MSG_SYNC_SELECTION_TO_MANAGER fires after a successful apply.
     */
    private static final int DELAY_RL_REFRESH = 1000; // ms
    /**
     * One private preferences file holds the unselected-groups JSON, per-item booleans and the two
     * preserved flags.
     */
    private static final String SP_CART_CHOOSE = "shopcart_choose";
    /**
     * Holds the group-key to key-list JSON that requestCartList sends as un_select.
     */
    private static final String SP_KEY_CART_UNSELECT = "unselect";    // 未选中的加价购key
    /**
     * 0x402 is 1026. onActivityResult compares it together with RESULT_CODE_LOGIN_OK (0x3E9, which
     * is 1001).
     */
    public static final int REQ_CODE_LOGIN = 0x402;
    /**
     * A result of -1 (Activity.RESULT_OK) for this request makes onActivityResult run submitOrder
     * again.
     */
    private static final int REQ_CODE_CREATE_ORDER = 0x401;
    private static final int RESULT_CODE_LOGIN_OK = 0x3E9;

    private static final String et_statistics_cart = "app_cart_show";  //统计

    /**
     * Only the view and handler are set up here. groupManager stays null until initManager.
     */
    public ShopCarPresenter(ShopCarView view) {
        this.view = view;
        handler = new ShopCarMessageHandler(this);
    }

    /**
     * On a code-0 response, any pending selection sync is cancelled before a new one is queued, so
     * back-to-back loads leave a single message 1000 ms out. On failure, checkResponse has already
     * dismissed loading and shown a toast. The failed data is still stored, and refreshView(false)
     * only ends the loading state.
     */
    void applyData(ShowShopCarData data, boolean keepSelection) {
        if (checkResponse(data)) {
            this.showData = data;
            // 展示
            handler.removeMessages(MSG_SYNC_SELECTION_TO_MANAGER);
            scheduleDelayedRefresh();
            refreshView(true, keepSelection);
        } else {
            this.showData = data;
            refreshView(false, keepSelection);
        }
    }

    /**
     * A success redraws the cart without scrolling and asks for recommendations. keepSelection
     * picks which loading state ends: true finishes the pull-to-refresh, false reveals the content
     * and dismisses the loading dialog.
     */
    private void refreshView(boolean isSuc, boolean keepSelection) {
        final ShopCarActivity activity = getActivity();
        if (view == null || activity == null) {
            return;
        }

        if (isSuc) {
            this.refreshCart(false);
            this.requestRecommend();
        }

        if (keepSelection) {
            view.finishRefresh();
        } else {
            view.setContentVisible(true);
            activity.dismissLoading();
        }
    }

    final void scheduleDelayedRefresh() {
        handler.sendEmptyMessageDelayed(MSG_SYNC_SELECTION_TO_MANAGER, DELAY_RL_REFRESH);
    }

    /**
     * Example: a call at t=1000 ms after an allowed one at t=0 falls inside the 1500 ms window.
     * The message is then posted 100 ms later instead of requesting directly.
     */
    public void requestRefresh() {
        if (isRequestAllowed()) {
            this.requestCartList(true);
        } else {
            handler.sendEmptyMessageDelayed(MSG_REQ_CART_LIST, 100);
        }
    }

    /**
     * lastRequestTime moves only when a request is allowed, so the 1500 ms window counts from the
     * last request that went through, not from the last attempt.
     */
    private boolean isRequestAllowed() {
        boolean isAllowed = false;
        long curr = System.currentTimeMillis();
        if (curr - lastRequestTime >= 1500) {
            lastRequestTime = curr;
            isAllowed = true;
        }
        return isAllowed;
    }

    /**
     * Only code 0 counts as success. A null response shows the generic network-error string, and
     * any other response shows its own message.
     */
    private boolean checkResponse(ApiResponseData response) {
        boolean isAllowed = false;
        if (response != null && response.getCode() == 0) {
            isAllowed = true;
        } else {
            if (getActivity() != null) {
                getActivity().dismissLoading();
                getActivity().showToast(
                        response == null ? getActivity().getString(R.string.err_net_input)
                                : response.getMessage()
                );
            }
            isAllowed = false;
        }
        return isAllowed;
    }

    /**
     * scrollTop true means fetchedData has arrived and must be merged into showData before
     * drawing. False redraws showData as it is. Returns early without touching the flags when the
     * screen is gone.
     */
    final void refreshCart(boolean scrollTop) {
        ShopCarActivity activity = getActivity();
        if (activity == null || view == null) {
            return;
        }

        // Both flags are re-derived from the current data, so stale values from an earlier cart do
        // not leak into reportPageStart.
        deliveryCheck = false;
        hasPromo = false;
        if (scrollTop) {
            // In "all" mode the fetched cart replaces showData whole. The recommend block and
            // basic data info are carried over first, when both sides have data.
            if ("all".equalsIgnoreCase(showData.getCalType())) {
                if (showData.data != null && fetchedData.data != null) {
                    fetchedData.data.recommend = showData.data.recommend;
                    fetchedData.replaceDataBasicInfo(showData);
                }

                showData = fetchedData;
            } else {
                // In partial mode only the groups that groupManager recorded before the request
                // (from deleteCartItems or submitSelection) are touched. Other displayed groups
                // keep their cached contents.
                showData.replaceCartBasicInfo(fetchedData);
                List<GroupsBean> list = fetchedData.getGroupBeans();
                if (list == null || list.isEmpty()) {
                    // An empty fetched group list drops every recorded group from showData.
                    showData.deleteCacheData(groupManager.getGroups());
                } else {
                    List<GroupsBean> groups = groupManager.getGroups();
                    for (GroupsBean group : groups) {
                        boolean replaced = false;
                        for (GroupsBean group2 : list) {
                            // There is no break, so every fetched group with the same key is
                            // applied to the recorded group in turn.
                            if (group2.group_key.equals(group.group_key)) {
                                showData.replaceGroupsBean(group, group2);
                                replaced = true;
                            }
                        }
                        // A recorded group missing from the response is removed from showData.
                        if (!replaced) {
                            showData.deleteCacheData(group);
                        }
                    }
                }
            }
        }

        // The count stays 0 when showData has no groups. In that case updatePromoFlags is skipped
        // and hasPromo stays false.
        int count = 0;
        List<GroupsBean> list = showData.getGroupBeans();
        if (list != null && !list.isEmpty()) {
            updatePromoFlags(list);
            count = getTotalCount();
        }
        view.setCartCount(count);
        view.showCartData(showData, scrollTop);

        // A null notice is passed to the view when there is no cart bean.
        ShowShopCarData.DataBean.PrivilegeNotice notice = null;
        if (activity != null && showData != null && showData.getCartBean() != null) {
            view.showCartPopup(showData.getCartBean().cart_popup, showData.getCartBean().cart_popup_delay);
            notice = showData.getCartBean().privilege_notice;
        }
        view.showPrivilegeNotice(notice);
    }

    /**
     * The dialog has a single confirm button, and its handler is a RefreshCallback bound to this
     * presenter.
     */
    void showMessageDialog(String message) {
        ShopCarActivity activity = getActivity();
        if (activity != null && view != null) {
            view.showDialog(
                    activity.getString(R.string.tips),
                    message,
                    null,
                    null,
                    activity.getString(R.string.confirm),
                    new RefreshCallback(this),
                    null
            );
        }
    }

    /**
     * Draws the recommendation cached in groupManager. Nothing happens when none is cached.
     * Requires initManager to have run.
     */
    final void refreshRecommend() {
        ShopCarActivity activity = getActivity();
        if (view == null || activity == null) {
            return;
        }

        RecommendProductData data = groupManager.getCachedRecommend();
        if (data != null) {
            view.showRecommend(data, false);
        }
    }

    /**
     * Sends one item through modifyQuantity, together with its group's unselected list built by
     * buildUnselectedJson. item.parent must be set, because its group_key is read. An empty itemId
     * sends nothing.
     */
    public void requestRemoveItem(String itemId, CartItemsBean item) {
        ShopCarActivity activity = getActivity();
        if (activity == null || view == null) {
            return;
        }
        if (TextUtils.isEmpty(itemId)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("items", itemId);
        List<CartItemsBean> itemsBeanList = new ArrayList<>();
        itemsBeanList.add(item);
        String unselected = buildUnselectedJson(itemsBeanList);
        params.put("un_select", unselected);
        params.put("stime", String.valueOf(showData.getServerCurrentTime()));
        params.put("", showData.getCalType());
        activity.showLoading();
        ShopCartApi.modifyQuantity(activity, params, new ShopCarLoadCallback(this));
    }

    public void deleteCartItemsNoFav(List<CartItemsBean> beans) {
        this.deleteCartItems(beans, false);
    }

    /**
     * Walks backwards so that remove(i) only shifts entries already visited. Items whose
     * is_show_add_fav_button is not 1 are moved out of the caller's list. Example: [A(1), B(0),
     * C(1)] leaves beans as [A, C] and noFavoriteBeans as [B], and the dialog gets both lists.
     * With no such items, all are deleted with addFav true.
     */
    public void askFavoriteThenDelete(List<CartItemsBean> beans) {
        if (view == null || beans == null || beans.isEmpty()) {
            return;
        }

        List<CartItemsBean> noFavoriteBeans = null;
        for (int i = beans.size() - 1; i >= 0; --i) {
            CartItemsBean bean = beans.get(i);
            if (bean.is_show_add_fav_button != 1) {
                if (noFavoriteBeans == null) {
                    noFavoriteBeans = new ArrayList<>();
                }
                noFavoriteBeans.add(bean);
                beans.remove(i);
            }
        }
        if (noFavoriteBeans != null && noFavoriteBeans.size() > 0) {
            view.showAddFavoriteDialog(noFavoriteBeans, beans);
        } else {
            deleteCartItems(beans, true);
        }
    }

    /**
     * The distinct parent groups are recorded in CartDataManager before the request. This gives
     * refreshCart's partial merge the groups to replace or drop when the reload arrives.
     * add_fav_flag is sent only when addFav is true.
     */
    public void deleteCartItems(List<CartItemsBean> beans, boolean addFav) {
        ShopCarActivity activity = getActivity();
        if (activity == null || view == null || beans == null || beans.isEmpty()) {
            return;
        }

        List<GroupsBean> suits = new ArrayList<GroupsBean>();
        for (CartItemsBean bean : beans) {
            // contains uses equals, so items sharing a parent record that group once.
            if (!suits.contains(bean.parent)) {
                suits.add(bean.parent);
            }
        }
        CartDataManager.getInstance().setGroups(suits);
        String itemsJson = buildItemKeysJson(beans);
        HashMap<String, String> params = new HashMap<>();
        params.put("items", itemsJson);
        String unselectedJson = buildUnselectedJson(beans);
        params.put("un_select", unselectedJson);
        params.put("stime", String.valueOf(showData.getServerCurrentTime()));
        params.put("", showData.getCalType());
        if (addFav) {
            params.put("add_fav_flag", "1");
        }
        activity.showLoading();
        ShopCartApi.deleteCartItems(activity, params, new ShopCarReloadCallback(this));
    }

    /**
     * Adds one entry per distinct parent group key, holding that group's
     * getSelectStatusList(false, true) list. This is the same list persistSelection stores.
     * fillUnselectedGroups then adds the remaining groups in "all" mode.
     */
    private String buildUnselectedJson(List<CartItemsBean> beans) {
        Map<String, List<String>> map = new HashMap<>();
        for (CartItemsBean bean : beans) {
            if (!map.containsKey(bean.parent.group_key)) {
                map.put(bean.parent.group_key, bean.parent.getSelectStatusList(false, true));
            }
        }
        map = fillUnselectedGroups(map);
        String unselectedJson = JSON.toJSONString(map);
        return unselectedJson;
    }

    /**
     * Group beans map to an empty list when cancel is true, or to all child keys otherwise. Item
     * beans edit their group's list: it starts from the entry already built, or else from
     * getSelectStatusList(false, true). Example: group G currently listing [a]; item b with cancel
     * false gives [a, b], while item a with cancel true gives [].
     */
    private String buildSelectionJson(List<ShopCarBaseBean> list, boolean cancel) {
        Map<String, List<String>> map = new HashMap<>();
        for (ShopCarBaseBean bean : list) {
            if (bean instanceof GroupsBean) {
                GroupsBean group = (GroupsBean) bean;
                map.put(group.group_key, cancel ? new ArrayList<String>() : group.getAllChildrenKeys());
            } else if (bean instanceof CartItemsBean) {
                CartItemsBean item = (CartItemsBean) bean;
                GroupsBean parent = item.parent;
                // Reusing the map entry lets several items of one group accumulate into a single
                // list instead of overwriting each other.
                List<String> keys = map.containsKey(parent.group_key) ? map.get(parent.group_key) : parent.getSelectStatusList(false, true);
                if (cancel) {
                    if (keys.contains(item.item_key)) {
                        keys.remove(item.item_key);
                    }
                } else {
                    if (!keys.contains(item.item_key)) {
                        keys.add(item.item_key);
                    }
                }
                map.put(parent.group_key, keys);
            }
        }
        map = fillUnselectedGroups(map);
        return JSON.toJSONString(map);
    }

    /**
     * Returns the map unchanged unless the cart is in "all" mode and has groups. In "all" mode
     * every displayed group missing from the map is added with its current list, so the request
     * describes the whole cart.
     */
    private Map<String, List<String>> fillUnselectedGroups(Map<String, List<String>> map) {
        if (map == null || showData == null || !"all".equalsIgnoreCase(showData.getCalType())
                || showData.getGroupBeans() == null) {
            return map;
        }
        // keySet is a live view, so a group added in this loop is seen by later iterations, and a
        // repeated group key is added only once.
        Set<String> keys = map.keySet();
        for (GroupsBean group : showData.getGroupBeans()) {
            if (!keys.contains(group.group_key)) {
                map.put(group.group_key, group.getSelectStatusList(false, true));
            }
        }
        return map;
    }

    /**
     * Groups item keys under their parent group key and drops duplicate keys. Example: items a and
     * b in G1 and c in G2 give {"G1":["a","b"],"G2":["c"]}. Key order in the JSON follows the
     * HashMap.
     */
    private String buildItemKeysJson(List<CartItemsBean> beans) {
        Map<String, List<String>> map = new HashMap<>();
        for (CartItemsBean bean : beans) {
            List<String> items = null;
            if (map.containsKey(bean.parent.group_key)) {
                items = map.get(bean.parent.group_key);
                if (!items.contains(bean.item_key)) {
                    items.add(bean.item_key);
                }
            } else {
                items = new ArrayList<>();
                items.add(bean.item_key);
            }
            map.put(bean.parent.group_key, items);
        }
        String itemsJson = JSON.toJSONString(map);
        return itemsJson;
    }

    /**
     * Sends the stored un_select JSON when present. If reading it fails, for instance because the
     * key holds a non-string value, the request goes out without it. scrollTop false is a full
     * reload that hides content behind the loading dialog, and the flag travels to the callback.
     */
    public void requestCartList(boolean scrollTop) {
        ShopCarActivity activity = getActivity();
        if (activity == null || view == null) {
            return;
        }

        SharedPreferences preferences = activity.getSharedPreferences(SP_CART_CHOOSE, Context.MODE_PRIVATE);
        String unSelect = "";
        try {
            unSelect = preferences.getString(SP_KEY_CART_UNSELECT, "");
        } catch (Exception e) {
        }
        HashMap<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(unSelect)) {
            params.put("un_select", unSelect);
        }

        if (!scrollTop) {
            view.prepareReload();
            activity.showLoading();
            view.setContentVisible(false);
        }
        ShopCartApi.showCart(activity, params, new ShopCarFlaggedCallback(this, scrollTop));
    }

    /**
     * The request is made only when the cart enables recommendations and supplies non-empty
     * parameters.
     */
    private void requestRecommend() { // 猜你喜欢
        ShopCarActivity activity = getActivity();
        String params = showData.getRecommendParams();
        if (activity == null || !showData.isRecommendEnable()
                || TextUtils.isEmpty(params)) {
            return;
        }
        ShopCartApi.getRecommend(activity, params, new RecommendCallback(this, activity));
    }

    /**
     * Runs the page-start and cart-show reports on the first start only. Later visits report
     * through onResume.
     */
    public void onStart() {
        if (firstLoad) {
            firstLoad = false;
            reportPageStart();
            reportCartShow();
        }
    }

    /**
     * Needs at least one eligible selected item. Their keys are joined with a trailing comma, e.g.
     * "a,b,". submitting is raised before the async call so repeated taps are refused until
     * onResume resets it.
     */
    private void submitOrder() {
        ShopCarActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.showLoading();
        // 如果正在提交 返回
        if (submitting) {
            ScreenUtils.show(activity.getString(R.string.shop_car_submitting));
            return;
        }
        StringBuilder itemIdsStr = buildCheckedItemIds();
        if (itemIdsStr == null) {
            return;
        }
        String allItemIds = itemIdsStr.toString();
        // An empty builder means no eligible item was selected, so loading is dismissed and a
        // "nothing chosen" message is shown.
        if (itemIdsStr.length() < 1) {
            activity.dismissLoading();
            ScreenUtils.show(activity.getString(R.string.shop_car_no_choose));
            return;
        }
        submitting = true;
        OrderConfirmApi.initConfirm(activity, allItemIds, new ConfirmOrderCallback(this, activity));
    }

    /**
     * A success sends {"status":"success"}. A failure adds status_desc as a two-element array: the
     * status number as a string, then the description.
     */
    public void reportSubmitResult(boolean isSuccess, int status, String statusDesc) {
        ShopCarActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            String status_str = "fail";
            if (isSuccess) {
                status_str = "success";
            }
            object.put("status", status_str);
            if (!isSuccess) {
                JSONArray status_desc = new JSONArray();
                status_desc.put(String.valueOf(status));
                status_desc.put(statusDesc);
                object.put("status_desc", status_desc);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        StatisticsHelper.trackJsonEvent(activity, "app_cart_submit", object);
    }

    /**
     * The groups, the selection and the cancel flag are recorded in groupManager before the
     * request. refreshCart and syncSelectionToManager read them after the response. Unlike
     * deleteCartItems, a group can be listed more than once here.
     */
    public void submitSelection(List<ShopCarBaseBean> allSelected, boolean cancelAll) {
        ShopCarActivity activity = getActivity();
        if (activity == null || allSelected == null || allSelected.isEmpty()) {
            return;
        }

        List<GroupsBean> groups = new ArrayList<>();
        for (ShopCarBaseBean bean : allSelected) {
            if (bean instanceof GroupsBean) {
                groups.add((GroupsBean) bean);
            } else if (bean instanceof CartItemsBean) {
                groups.add(((CartItemsBean) bean).parent);
            }
        }
        groupManager.setGroups(groups);
        groupManager.setSelectItems(allSelected);
        groupManager.setChecked(cancelAll);
        activity.showLoading();
        HashMap<String, String> params = new HashMap<>();
        String unselectJson = buildSelectionJson(allSelected, cancelAll);
        params.put("un_select", unselectJson);
        params.put("stime", String.valueOf(showData.getServerCurrentTime()));
        params.put("", showData.getCalType());
        ShopCartApi.selectCart(activity, params, new ShopCarActivityCallback(this, activity));
    }

    /**
     * True only when the handler exists, data is non-null and the activity is present and not
     * finishing.
     */
    boolean isViewAlive(Object data) {
        ShopCarActivity activity = getActivity();
        return handler != null && data != null && activity != null && !activity.isFinishing();
    }

    /**
     * Writes each recorded item key to preferences with the isChecked flag that submitSelection
     * stored from cancelAll. Groups expand to every item in every suit. Every non-group entry must
     * be a CartItemsBean, and each suit must have a non-null items list.
     */
    final void syncSelectionToManager() {
        ShopCarActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        List<ShopCarBaseBean> data = groupManager.getSelectItems();
        List<CartItemsBean> list = new ArrayList<>();
        boolean selectAll = groupManager.isChecked();
        for (ShopCarBaseBean value : data) {
            if (value instanceof GroupsBean) {
                GroupsBean group = (GroupsBean) value;
                if (group.suits != null) {
                    for (SuitsBean suit : group.suits) {
                        for (CartItemsBean item : suit.items) {
                            list.add(item);
                        }
                    }
                }
            } else {
                list.add((CartItemsBean) value);
            }
        }
        // Only the listed keys are written, and other entries in the file stay as they are.
        SharedPreferences.Editor editor = activity.getSharedPreferences(SP_CART_CHOOSE, Context.MODE_PRIVATE).edit();
        for (CartItemsBean cartItems : list) {
            editor.putBoolean(cartItems.item_key, selectAll);
        }
        editor.apply();
    }

    /**
     * showItem 0 with a non-zero reminder asks for CART_SHOW only. A non-zero showItem with
     * reminder 0 asks for CART_TEXT only. Every other pair, including both zero, asks for both,
     * comma-joined.
     */
    public void requestAdPositions(int showItem, int reminder) {
        ShopCarActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        StringBuilder positions = null;
        if (showItem == 0 && reminder != 0) {
            positions = new StringBuilder(EtAdPosition.AdPage.CART_SHOW.name);
        } else if (showItem != 0 && reminder == 0) {
            positions = new StringBuilder(EtAdPosition.AdPage.CART_TEXT.name);
        } else {
            positions = new StringBuilder(EtAdPosition.AdPage.CART_SHOW.name);
            positions.append(",").append(EtAdPosition.AdPage.CART_TEXT.name);
        }
        ShopCartApi.getAdPosition(activity, positions.toString(), new EtAdCallback(this));
    }

    public void onCheckout() {
        ShopCarActivity activity = getActivity();
        if (activity == null || view == null) {
            return;
        }

        if (view.isSelectAllChecked()) {
            StatisticsHelper.trackEventWithValue(activity, "", "");
        } else {
            StatisticsHelper.trackEventWithValue(activity, "", "");
        }
        StatisticsHelper.trackSensorsEvent(activity, "");
        StatisticsHelper.trackEvent(activity, "");
        // Only normal-mode selections are scanned. The loop stops at the first item where
        // hasSaleTypes(128) is true.
        List<CartItemsBean> selectedItems = getSelectedItems(true);
        boolean isCrowdFlag = false;
        if (selectedItems != null && selectedItems.size() > 0) {
            for (CartItemsBean item : selectedItems) {
                isCrowdFlag |= item.hasSaleTypes(128);
                if (isCrowdFlag) {
                    break;
                }
            }
        }
        StatisticsHelper.trackEvent(activity, isCrowdFlag ? "" : "");
        // A logged-in user goes straight to submitOrder. Otherwise the login page opens with
        // showGuideDialog false, and the attempt is recorded as a failed submit with status -1.
        if (UserUtils.isLogin(activity)) {
            submitOrder();
        } else {
            RouteBuilder.create("jumeimall://page/login")
                    .putExtras(
                            Parceler.a(new Bundle())
                                    .a("showGuideDialog", false)
                                    .a()
                    )
                    .start(activity);
            StatisticsHelper.trackEventWithValue(activity, "", "购物车到登陆界面点击次数");
            reportSubmitResult(false, -1, "");
        }
    }

    /**
     * Returns null only when the view is gone. Null items, empty keys, expired items and items
     * whose group key is "upcoming" are skipped.
     */
    private StringBuilder buildCheckedItemIds() {
        if (view == null) {
            return null;
        }

        StringBuilder itemIdsStr = new StringBuilder();
        List<CartItemsBean> items = getSelectedItems(true);
        if (items != null) {
            for (CartItemsBean item : items) {
                if (item != null && !TextUtils.isEmpty(item.item_key)
                        && !item.isExpired && !"upcoming".equals(item.parent.group_key)
                        ) {
                    itemIdsStr.append(item.item_key);
                    itemIdsStr.append(",");
                }
            }
        }
        return itemIdsStr;
    }

    /**
     * Once hasPromo is true it is not re-evaluated for later items. It only returns to false when
     * refreshCart clears it. Expired items and empty suits are ignored.
     */
    private void updatePromoFlags(List<GroupsBean> beans) {
        for (GroupsBean group : beans) {
            if (group.suits == null) {
                continue;
            }
            for (SuitsBean suit : group.suits) {
                if (suit.items == null || suit.items.isEmpty()) {
                    continue;
                }
                for (CartItemsBean item : suit.items) {
                    if (item.isExpired) {
                        continue;
                    }
                    if (!hasPromo) {
                        if (item.promo_sale != null) {
                            hasPromo = !item.promo_sale.isEmpty();
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the delivery version is "check" and at least one normal-mode item is selected.
     * getSelectedItems returns an empty list, not null, so the size is safe.
     */
    public void checkDeliveryFlag() {
        int selectedCount = getSelectedItems(true).size();
        deliveryCheck = "check".equals(showData.getDeliveryVersion()) && selectedCount > 0;
    }

    /**
     * normal true reads selectedNormalModel flags. normal false reads selectedEditModel, except
     * when every group is fully selected in edit mode: then every child is added whatever its
     * flag. The result is empty, not null, when nothing qualifies.
     */
    public List<CartItemsBean> getSelectedItems(boolean normal) {
        List<CartItemsBean> selectedItems = new ArrayList<>();
        if (showData != null && showData.hasGroup()) {
            for (GroupsBean groupsBean : showData.getGroupBeans()) {
                List<CartItemsBean> itemsBeans = groupsBean.getAllChildren();
                if (itemsBeans != null) {
                    if (!normal && isAllSelected(normal)) {
                        selectedItems.addAll(itemsBeans);
                        continue;
                    }
                    for (CartItemsBean child : itemsBeans) {
                        if ((normal ? child.selectedNormalModel : child.selectedEditModel)) {
                            selectedItems.add(child);
                        }
                    }
                }
            }
        }
        return selectedItems;
    }

    /**
     * Sums each group's normal-mode selected amount with BuyflowUtils.add, starting from 0.
     * Returns 0 when there are no groups.
     */
    public double getSelectedAmount() {
        double sum = 0;
        if (showData != null && showData.hasGroup()) {
            for (GroupsBean groupsBean : showData.getGroupBeans()) {
                sum = BuyflowUtils.add(sum, groupsBean.getSelectedAmountNormalModel());
            }
        }
        return sum;
    }

    /**
     * Returns true as soon as one group reports it can be selected. With no groups the result is
     * false.
     */
    public boolean canSelectAll(boolean normal) {
        boolean canSelectAll = false;
        if (showData != null && showData.hasGroup()) {
            for (GroupsBean groupsBean : showData.getGroupBeans()) {
                if (groupsBean.getCanSelectStatus(normal)) {
                    return true;
                }
            }
        }
        return canSelectAll;
    }

    /**
     * A missing group list gives false, but an empty one gives true, because no group fails the
     * check.
     */
    public boolean isAllSelected(boolean normal) {
        if (showData == null || showData.getGroupBeans() == null) {
            return false;
        }
        for (GroupsBean groupsBean : showData.getGroupBeans()) {
            if (!groupsBean.isSelectedAll(normal)) {
                return false;
            }
        }
        return true;
    }

    /**
     * In normal mode the check version decides. "check" hands every group to submitSelection and
     * returns before notifyDataChanged. "all" flips the flags locally and persists them. Any other
     * version changes nothing. Edit mode flips edit flags and pushes the edit selection into
     * groupManager.
     */
    public void selectAll(boolean all, boolean normal) {
        if (showData.getGroupBeans() != null) {
            if (normal) {
                String checkVersion = showData != null ? showData.getCheckVersion() : null;
                if (!TextUtils.isEmpty(checkVersion)) {
                    if ("check".equals(checkVersion)) {
                        List<ShopCarBaseBean> list = new ArrayList<ShopCarBaseBean>();
                        list.addAll(showData.getGroupBeans());
                        view.getPresenter().submitSelection(list, all);
                        return;
                    } else if ("all".equals(checkVersion)) {
                        for (GroupsBean groupsBean : showData.getGroupBeans()) {
                            groupsBean.selectAll(true, all);
                        }
                        persistSelection();
                    }
                }
            } else {
                for (GroupsBean groupsBean : showData.getGroupBeans()) {
                    groupsBean.selectAll(false, all);
                }
                syncSelectionToManagerAll();
            }
        }
        view.notifyDataChanged();
    }

    /**
     * Clears the whole preferences file, which also removes keys written by
     * syncSelectionToManager. It then restores the two preserved flags, writes a boolean per item
     * whose check_type is non-zero, and writes the per-group JSON under "unselect". showData must
     * hold a non-null group list.
     */
    public void persistSelection() {
        if (getActivity() != null) {
            SharedPreferences preferences = getActivity().getSharedPreferences(SP_CART_CHOOSE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            String notice = preferences.getString(KEY_PRE_CLOSE_PROMO_NOTICE, null);
            boolean wishLoaded = preferences.getBoolean(KEY_SHOPCAR_WISH_LOADED, false);
            editor.clear();
            if (!TextUtils.isEmpty(notice)) {
                editor.putString(KEY_PRE_CLOSE_PROMO_NOTICE, notice);
            }
            if (wishLoaded) {
                editor.putBoolean(KEY_SHOPCAR_WISH_LOADED, true);
            }
            Map<String, List<String>> unselectMap = new HashMap<>();
            for (GroupsBean groupsBean : showData.getGroupBeans()) {
                unselectMap.put(groupsBean.group_key, groupsBean.getSelectStatusList(false, true));
                List<CartItemsBean> itemsBeans = groupsBean.getAllChildren();
                if (itemsBeans != null) {
                    for (CartItemsBean cartItemsBean : itemsBeans) {
                        // 将静态购物车所有物品的勾选信息做一份存根
                        if (cartItemsBean.check_type != 0) {
                            editor.putBoolean(cartItemsBean.item_key, cartItemsBean.selectedNormalModel);
                        }
                    }
                }
            }
            String unselectJson = JSON.toJSONString(unselectMap);
            editor.putString(SP_KEY_CART_UNSELECT, unselectJson);
            editor.apply();
        }
    }

    /**
     * Adds up each group's selected count for the chosen mode. Returns 0 when there are no groups.
     */
    public int getSelectedCount(boolean normalModel) {
        int count = 0;
        if (showData != null && showData.hasGroup()) {
            for (GroupsBean groupsBean : showData.getGroupBeans()) {
                count += groupsBean.getSelectedCount(normalModel);
            }
        }
        return count;
    }

    /**
     * A full reload: loading is shown and content is hidden until the response arrives.
     */
    public void reloadCart() {
        this.requestCartList(false);
    }

    /**
     * Hides the keyboard and resets submitting so checkout can run again. Page start is reported
     * only after the first visit, because onStart covers that one. Any edit mode is left. A
     * logged-in user whose wish list has not been imported gets the wish import; everyone else
     * gets a full cart reload.
     */
    public void onResume() {
        ShopCarActivity activity = getActivity();
        if (activity == null || view == null) {
            return;
        }
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        submitting = false;
        if (!firstLoad) {
            reportPageStart();
        }
        //进入购物车 埋点
        StatisticsHelper.trackEvent(activity, "");

        reportCartShow();
        PageStatsAgent.onResume(activity);

        if (view.isEditMode()) {
            view.exitEditMode();

        }
        activity.dismissLoading();
        SharedPreferences preferences = activity.getSharedPreferences(SP_CART_CHOOSE, Context.MODE_PRIVATE);
        if (UserUtils.isLogin(activity) && (preferences == null || !preferences.getBoolean(KEY_SHOPCAR_WISH_LOADED, false))) {
            requestWishList();
        } else {
            requestCartList(false);
        }

        StatisticsHelper.trackEvent(activity, "");
    }

    /**
     * wishRequested is cleared and MSG_REQ_WISH is queued 10 000 ms out before the import request
     * starts.
     */
    private void requestWishList() {
        ShopCarActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        wishRequested = false;
        handler.sendEmptyMessageDelayed(MSG_REQ_WISH, 10 * 1000);
        activity.showLoading();
        ShopCartApi.wishToAddCart(getActivity(), new LoadWishCallback(this));
    }

    /**
     * With a promotion, the full params become
     * "activitySymbol=shopCarActivity&pageflag=promocoudan". A separate timed event is sent when
     * deliveryCheck is set.
     */
    private void reportPageStart() {
        ShopCarActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (hasPromo) {
            StatisticsHelper.trackEvent(activity, "");
        }

        if (deliveryCheck) {
            StatisticsHelper.trackEvent(activity, "");
        }

        String pageFlag = null;

        if (hasPromo) {
            pageFlag = "pageflag=promocoudan";
        }
        String paramsFull = activityParams;

        if (!TextUtils.isEmpty(pageFlag)) {
            paramsFull = TextUtils.isEmpty(activityParams) ? pageFlag : (activityParams + "&" + pageFlag);
        }
        StatisticsHelper.sendTimedEventFull(pageId, pageId,
                "", "", System.currentTimeMillis(), paramsFull, activityParams);

        if (deliveryCheck) {
            StatisticsHelper.sendTimedEventFull("shop_car_baoyoucoudan", "", "",
                    "", System.currentTimeMillis(), "pageflag=null",
                    activityParams);
        }
    }

    // 埋点
    private void reportCartShow() {
        // Does nothing while showData is null, so the first onStart before any load sends no
        // cart-show event.
        ShopCarActivity activity = getActivity();
        if (showData == null || activity == null) {
            return;
        }
        JSONObject object = showData.buildSAStatisticsParams(activity);
        StatisticsHelper.trackJsonEvent(activity, et_statistics_cart, object);
    }

    /**
     * Only takes the CartDataManager instance while the activity is alive. Otherwise groupManager
     * stays null.
     */
    public void initManager() {
        if (getActivity() != null) {
            groupManager = CartDataManager.getInstance();
        }
    }

    public void onPause() {
        ShopCarActivity activity = getActivity();
        if (activity != null) {
            PageStatsAgent.onPause(activity);
        }
    }

    /**
     * Removes every pending message, so no throttled reload, selection sync or wish message fires
     * after destroy.
     */
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A login result of 0x3E9 reloads the cart, but only if the user really is logged in. An
     * order-creation result of -1 runs submitOrder again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShopCarActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (requestCode == REQ_CODE_LOGIN && resultCode == RESULT_CODE_LOGIN_OK) {
            if (UserUtils.isLogin(activity)) {
                StatisticsHelper.trackEventWithValue(activity, "", "登陆成功返回到购物车次数");
                requestCartList(false);
            }
        } else if (requestCode == REQ_CODE_CREATE_ORDER && resultCode == -1) {
            submitOrder();
        }
    }

    void showAdPosition(EtAdPosition data) {
        if (data != null && view != null) {
            view.showAdPosition(data);
        }
    }

    /**
     * Counts exclude expired goods. Returns 0 before any data has arrived.
     */
    public int getTotalCount() {
        return showData == null ? 0 : showData.getTotalCountExcludeExpiredGoods();
    }

    /**
     * Returns null when the view is gone or its activity is finishing. Callers treat that as a
     * reason to stop.
     */
    public ShopCarActivity getActivity() {
        if (view != null) {
            ShopCarActivity activity = view.getActivity();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public void updatePrivilegeNotice() {
        if (view != null) {
            view.refreshPrivilegeNotice(showData != null && showData.getCartBean() != null
                    ? showData.getCartBean().privilege_notice
                    : null);
        }
    }

    /**
     * Works only in edit mode. Each group's getSelectStatusList(true, false) keys are concatenated
     * and stored as groupManager's edit selection.
     */
    public void syncSelectionToManagerAll() {
        if (view.isEditMode() && showData != null && showData.getGroupBeans() != null) {
            List<String> items = new ArrayList<>();
            for (GroupsBean groupsBean : showData.getGroupBeans()) {
                items.addAll(groupsBean.getSelectStatusList(true, false));
            }
            groupManager.setEditSelectedKeys(items);
        }
    }

    /**
     * A simple key and value pair. The one-argument constructor leaves value null.
     */
    static class KeyValue2 {
        String key;
        Object value;

        public KeyValue2(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        public KeyValue2(String key) {
            this.key = key;
        }
    }
}
