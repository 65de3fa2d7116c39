/*
 * Drives a shopping cart screen. It sends cart requests: full load, select, delete, move to
 * favorites, quantity change, recommendations, ad positions, wish-list import and checkout. Most
 * replies are posted to one Handler as integer message codes, so results are handled on the thread
 * that owns it. The handler either replaces shopCarData with a full load, or merges latestCarData
 * (the reply to a local operation) into it using the groups held in the CartDataManager singleton,
 * then renders through the ShopCartView. Selection state is saved to the "shopcart_choose"
 * SharedPreferences and sent back as un_select on the next load. initCartManager must run before
 * any merge, selection or cached-recommendation path, and onDestroy stops queued and late messages
 * from reaching the view.
 */
package com.jm.android.buyflow.presenter.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.PostDelay;
import com.jm.android.buyflow.bean.paycenter.InitConfirmBean;
import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.buyflow.bean.shopcar.GroupsBean;
import com.jm.android.buyflow.bean.shopcar.LoadWishBean;
import com.jm.android.buyflow.bean.shopcar.RecommendProductData;
import com.jm.android.buyflow.bean.shopcar.ShopCarBaseBean;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.bean.shopcar.SuitsBean;
import com.jm.android.buyflow.callback2.Refreshable;
import com.jm.android.buyflow.network.ConfirmApi;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.buyflow.network.ShopCarNetwork;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflow.util.CartDataManager;
import com.jm.android.buyflow.views.shopcar.ShopCartView;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.ui.ProgressDialogController;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.lzh.compiler.parceler.Parceler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view for its whole lifetime and reaches the Activity only through getActivity, which
 * returns null once the Activity is finishing, so most public methods quietly do nothing after
 * that.
 */
public class ShopCarPresenter {
    private ShopCartView view;
    /**
     * Set from data.stagger of each successful full load; startCheckout postpones initConfirm by
     * its delay_msec when BuyflowUtils.isWithinDelay accepts it, otherwise there is no delay.
     */
    public PostDelay postDelay;
    /**
     * The CartDataManager singleton, assigned only in initCartManager; it carries the groups,
     * items and checked flag of the operation in flight so the reply handler can merge and persist
     * them.
     */
    private CartDataManager cartManager;
    /**
     * The cart currently on screen: replaced by full loads in updateCartData and merged with
     * latestCarData after select, delete and quantity replies in renderCart.
     */
    private ShowShopCarData shopCarData;
    /**
     * Reply of the latest local operation (messages 3, 4, 5), kept until renderCart merges it into
     * shopCarData.
     */
    private ShowShopCarData latestCarData;
    private RecommendProductData recommendData;        // 推荐商品数据
    private String pageAttribute = "activitySymbol=AppMainActivity";
    private String pageName = "";
    /**
     * Blocks a second checkout while initConfirm is pending; cleared by every confirm callback, by
     * message 16 and by onResumeView.
     */
    private boolean submitting;
    /**
     * Cleared at the start of each render; hasPromoSale is set again by checkPromoSale and
     * hasDeliveryCheck only by updateDeliveryFlag, and both steer sendPageStatistics.
     */
    private boolean hasPromoSale;
    private boolean hasDeliveryCheck;
    /**
     * Becomes true when the 10-second wish-import timeout (message 25) fires, so a late result
     * (message 24) saves its flag without starting a second cart load.
     */
    private boolean wishLoaded;
    /**
     * Set in onDestroy; the handler checks it first so messages posted by requests still in flight
     * are dropped.
     */
    private boolean destroyed = false;
    /**
     * onPageShown sends the page statistics once while this is true; afterwards onResumeView sends
     * them on each resume.
     */
    private boolean firstLoad = true;
    /**
     * Time of the last accepted pull refresh, compared by canRefresh against a 1500 ms window.
     */
    private long lastRefreshTime = 0L;

    public ShopCarPresenter(ShopCartView view) {
        this.view = view;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so
     * network callbacks can post here from any thread and the switch below runs on that owning
     * thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final Activity activity = getActivity();
            // Every message is dropped once the presenter is destroyed or the view or Activity is
            // gone or finishing, so no branch below needs its own lifecycle check.
            if (destroyed || view == null || activity == null || activity.isFinishing()) {
                return;
            }
            // Codes: 1 and 2 report operation errors, 3/4/5 carry modify/select/delete replies,
            // 6/7 full loads, 8 to 11 load failures, 13 to 15 ads and recommendations, 16 a
            // checkout notice, 20 ends a throttled refresh, 21 is the server-clock tick, 23
            // reloads, 24/25 end the wish import.
            switch (msg.what) {
                // The payload is cast straight to boolean, so a true Boolean asks for a list
                // redraw; a MessageInfo built with the one-argument constructor has a null payload
                // and only shows the toast.
                case 1:
                    if (msg.obj != null) {
                        if (activity instanceof ProgressDialogController) {
                            ((ProgressDialogController) activity).dismissProgressDialog();
                        }
                        if (msg.obj instanceof MessageInfo) {
                            MessageInfo info = (MessageInfo) msg.obj;
                            if (info.payload != null && (boolean) info.payload) {
                                view.notifyAdapterChanged();
                            }
                            if (!TextUtils.isEmpty(info.message)) {
                                JmToast.show(info.message);
                            }
                        }
                    }
                    break;
                // Unlike code 1, this only dismisses the dialog and optionally redraws the list;
                // the text in MessageInfo is not shown.
                case 2:
                    if (msg.obj != null) {
                        if (activity instanceof ProgressDialogController) {
                            ((ProgressDialogController) activity).dismissProgressDialog();
                        }
                        activity.getString(R.string.bf_shopcar_errorcontent);
                        if (msg.obj instanceof MessageInfo) {
                            MessageInfo info = (MessageInfo) msg.obj;
                            if (info.payload != null && (boolean) info.payload) {
                                view.notifyAdapterChanged();
                            }
                        }
                    }
                    break;
                // Reply to modifyQty. A subCode of 302 is not merged and triggers a full reload
                // through message 23 instead, and the reload's own progress handling takes over
                // from there.
                case 3:
                    if (msg.obj != null && msg.obj instanceof ShowShopCarData) {
                        latestCarData = (ShowShopCarData) msg.obj;
                        if (isResponseOk(latestCarData)) {
                            if (latestCarData.subCode == 302) {
                                this.sendEmptyMessage(23);
                                break;
                            }
                            if (activity instanceof ProgressDialogController) {
                                ((ProgressDialogController) activity).dismissProgressDialog();
                            }
                            renderCart(true);
                        }
                    }
                    break;
                // Reply to selectCart. saveSelection must run before renderCart, because it reads
                // the items and checked flag that selectItems stored in cartManager and writes
                // them per item_key.
                case 4:
                    if (msg.obj != null && msg.obj instanceof ShowShopCarData) {
                        latestCarData = (ShowShopCarData) msg.obj;
                        if (isResponseOk(latestCarData)) {
                            if (latestCarData.subCode == 302) {
                                this.sendEmptyMessage(23);
                                break;
                            }
                            if (activity instanceof ProgressDialogController) {
                                ((ProgressDialogController) activity).dismissProgressDialog();
                            }
                            saveSelection();
                            renderCart(true);
                        }
                    }
                    break;
                // Reply to deleteCartItem, merged the same way as a quantity change without saving
                // selections.
                case 5:
                    if (msg.obj != null && msg.obj instanceof ShowShopCarData) {
                        latestCarData = (ShowShopCarData) msg.obj;
                        if (isResponseOk(latestCarData)) {
                            if (latestCarData.subCode == 302) {
                                this.sendEmptyMessage(23);
                                break;
                            }
                            if (activity instanceof ProgressDialogController) {
                                ((ProgressDialogController) activity).dismissProgressDialog();
                            }
                            renderCart(true);
                        }
                    }
                    break;
                // Full load from a non-pull request. The cast is unchecked, so only
                // ShowShopCarData may be posted with codes 6 and 7.
                case 6:
                    if (msg.obj != null) {
                        updateCartData((ShowShopCarData) msg.obj, false);
                    }
                    break;
                case 7:
                    if (msg.obj != null) {
                        updateCartData((ShowShopCarData) msg.obj, true);
                    }
                    break;
                // Network error on a normal load: nothing usable is shown, so the retry view
                // appears along with the error toast.
                case 8:
                    if (msg.obj != null) {
                        view.showErrorRetry();
                        showLoadResult(false, false);
                        String message_error_show_normal = (String) msg.obj;
                        if (!TextUtils.isEmpty(message_error_show_normal)) {
                            JmToast.show(message_error_show_normal);
                        }
                    }
                    break;
                // Network error during pull refresh: the current list stays, so only a toast is
                // shown and the refresh spinner is stopped.
                case 9:
                    if (msg.obj != null && msg.obj instanceof MessageInfo) {
                        MessageInfo info = (MessageInfo) msg.obj;
                        if (!TextUtils.isEmpty(info.message)) {
                            JmToast.show(info.message);
                        }
                    }
                    showLoadResult(false, true);
                    break;
                // Server-side failure on a normal load: the dialog's confirm button reloads the
                // cart; an empty message falls back to the default error text.
                case 10:
                    if (msg.obj != null) {
                        showLoadResult(false, false);
                        String message_failed_show_normal = (String) msg.obj;
                        showErrorDialog(TextUtils.isEmpty(message_failed_show_normal) ? activity.getString(R.string.bf_shopcar_errorcontent) : message_failed_show_normal);
                    }
                    break;
                // The pull-refresh counterpart of code 10; the spinner is stopped even when no
                // MessageInfo is attached.
                case 11:
                    if (msg.obj != null && msg.obj instanceof MessageInfo) {
                        MessageInfo info = (MessageInfo) msg.obj;
                        String message_failed_show_refresh = info.message;
                        showErrorDialog(TextUtils.isEmpty(message_failed_show_refresh) ? activity.getString(R.string.bf_shopcar_errorcontent) : message_failed_show_refresh);
                    }
                    showLoadResult(false, true);
                    break;
                case 13:
                    showAdPosition((EtAdPosition) msg.obj);
                    break;
                // Fallback when the recommendation request fails: shows whatever recommendations
                // are cached.
                case 14:
                    showCachedRecommend();
                    break;
                case 15:
                    if (msg.obj != null && msg.obj instanceof RecommendProductData) {
                        recommendData = (RecommendProductData) msg.obj;
                        view.showRecommend(recommendData, true);
                    }
                    break;
                // The literal "price_changed" is replaced by the localized refresh text; any other
                // string is shown as is. submitting is cleared so the user can check out again.
                case 16:
                    if (activity instanceof ProgressDialogController) {
                        ((ProgressDialogController) activity).dismissProgressDialog();
                    }
                    String freshStr = (String) msg.obj;
                    showErrorDialog("price_changed".equals(freshStr) ? activity.getString(R.string.bf_shopcar_need_refresh) : freshStr);
                    submitting = false;
                    break;
                // Posted by refreshCart when a refresh is throttled, so the pull spinner does not
                // hang.
                case 20:
                    view.finishRefresh();
                    break;
                // Advances the cart's server clock once per second and reposts itself, so one
                // chain keeps ticking while a cart exists; the visible rows are redrawn each tick.
                case 21:
                    if (shopCarData != null) {
                        shopCarData.elapseServerCurrentTime();
                        scheduleServerTimeTick();
                        if (view != null) {
                            view.updateVisibleItems();
                        }
                    }
                    break;
                case 23:
                    loadCart(false);
                    break;
                // Saves whether the wish import succeeded, so the next resume skips the import
                // when it is true. The cart is reloaded here only if the timeout (25) has not
                // already done it.
                case 24:
                    boolean result = false;
                    if (msg.obj != null && msg.obj instanceof MessageInfo) {
                        MessageInfo info = (MessageInfo) msg.obj;
                        if (info.payload != null && info.payload instanceof Boolean) {
                            result = (boolean) info.payload;
                        }
                    }
                    SharedPreferences preferences = activity.getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE);
                    if (preferences != null) {
                        SharedPreferences.Editor preferenceEditor = preferences.edit();
                        preferenceEditor.putBoolean("key_shopcar_wish_loaded", result);
                        preferenceEditor.apply();
                    }
                    if (!wishLoaded) {
                        this.sendEmptyMessage(23);
                    }
                    break;
                // Timeout fallback posted 10 s after loadWishList starts; it marks the import as
                // finished and loads the cart without waiting.
                case 25:
                    wishLoaded = true;
                    this.sendEmptyMessage(23);
                    break;
            }
        }
    };

    /**
     * When the server sets use_cache to "1" and a cart is already shown, the current cart is kept
     * instead of the reply. Otherwise the reply is adopted even on failure. On success the pending
     * tick is removed before a new one is scheduled, so repeated loads leave only one clock chain.
     */
    private void updateCartData(ShowShopCarData obj, boolean isPullRefresh) {
        if (obj.data != null
                && !TextUtils.isEmpty(obj.data.use_cache)
                && "1".equals(obj.data.use_cache)
                && shopCarData != null) {
            obj = shopCarData;
        }
        if (isResponseOk(obj)) {
            shopCarData = obj;
            messageHandler.removeMessages(21);
            scheduleServerTimeTick();
            showLoadResult(true, isPullRefresh);
        } else {
            shopCarData = obj;
            showLoadResult(false, isPullRefresh);
        }
    }

    /**
     * 显示加载后的商品数据
     *
     * @param requestSuccess 购物车请求是否成功
     */
    private void showLoadResult(boolean requestSuccess, boolean isPullRefresh) {
        // On success it renders the full cart (not a local merge) and then requests
        // recommendations. Either way it undoes what loadCart set up: it stops the pull spinner,
        // or re-enables pull refresh and dismisses the progress dialog.
        Activity activity = getActivity();
        if (view == null || activity == null) {
            return;
        }
        if (requestSuccess) {
            // 渲染购物车
            renderCart(false);
            // 获取推荐位并渲染
            loadRecommend();
        }
        if (isPullRefresh) {
            view.finishRefresh();
        } else {
            view.setRefreshEnabled(true);
            if (activity instanceof ProgressDialogController) {
                ((ProgressDialogController) activity).dismissProgressDialog();
            }
        }
    }

    private void scheduleServerTimeTick() {
        messageHandler.sendEmptyMessageDelayed(21, 1000L);
    }

    /**
     * 刷新购物车消息
     */
    public void refreshCart() {
        // Throttled calls still post code 20 after 100 ms so the refresh spinner finishes.
        if (canRefresh()) {
            loadCart(true);
        } else {
            messageHandler.sendEmptyMessageDelayed(20, 100L);
        }
    }

    /**
     * 判断是否满足刷新条件
     */
    private boolean canRefresh() {
        // The stamp moves only when a refresh is accepted. Example: last accepted at 10,000 ms, a
        // call at 11,200 gives 1200 < 1500 and is refused; a call at 11,600 is accepted and
        // stored.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRefreshTime < 1500L) {
            return false;
        }
        lastRefreshTime = currentTime;
        return true;
    }

    /**
     * 判断请求是否成功，若失败则进行错误提示
     *
     * @param data 接口返回数据
     * @return true-成功 false-失败
     */
    private boolean isResponseOk(com.jm.android.buyflow.bean.ApiResponseData data) {
        // Only code 0 counts as success. Any other reply, or a null one, dismisses the progress
        // dialog and shows its message, or the default error text for null, so every call on a
        // failed reply shows a toast.
        if (data != null && data.getCode() == 0) {
            return true;
        }
        if (getActivity() != null) {
            if (getActivity() instanceof ProgressDialogController) {
                ((ProgressDialogController) getActivity()).dismissProgressDialog();
            }
            ToastUtils.show2(data == null ? getActivity().getString(R.string.bf_shopcar_errorcontent) : data.getMessage());
        }
        return false;
    }

    /**
     * 购物清单渲染
     *
     * @param islocal 是否是本地操作
     */
    private void renderCart(boolean islocal) {
        // With islocal it first merges latestCarData into shopCarData; this needs both carts and
        // cartManager to be set. It then recounts goods, decides on the price popup and pushes
        // notices and the cart to the view.
        final Activity activity = getActivity();
        if (activity == null || view == null) {
            return;
        }
        // 清除活动标记
        hasDeliveryCheck = false;
        hasPromoSale = false;
        // 本地数据处理更新
        if (islocal) {
            // With calType "all" the reply is a whole cart: it becomes shopCarData, after taking
            // over the previous recommend block and being passed the previous cart through
            // replaceDataBasicInfo.
            if ("all".equalsIgnoreCase(shopCarData.getCalType())) {
                if (shopCarData.data != null && latestCarData.data != null) {
                    latestCarData.data.recommend = shopCarData.data.recommend;
                    latestCarData.replaceDataBasicInfo(shopCarData);
                }
                shopCarData = latestCarData;
            } else {
                // Partial reply: only groups recorded in cartManager are touched. Each one is
                // replaced by the reply group with the same group_key or, if the reply lacks it,
                // deleted from the cart. An empty reply deletes every recorded group.
                shopCarData.replaceCartBasicInfo(latestCarData);
                List<GroupsBean> srcGroups = latestCarData.getGroupBeans();
                if (srcGroups != null && !srcGroups.isEmpty() && cartManager.getGroups() != null) {
                    for (GroupsBean cashBean : cartManager.getGroups()) {
                        boolean isExist = false;
                        for (GroupsBean srcBean : srcGroups) {
                            if (srcBean.group_key.equals(cashBean.group_key)) {
                                shopCarData.replaceGroupsBean(cashBean, srcBean);
                                isExist = true;
                            }
                        }
                        if (!isExist) {
                            shopCarData.deleteCacheData(cashBean);
                        }
                    }
                } else {
                    shopCarData.deleteCacheData(cartManager.getGroups());
                }
            }
        }
        // 统计商品数量
        List<GroupsBean> groups = shopCarData.getGroupBeans();
        int goodsTotal = 0;
        if (groups != null && !groups.isEmpty()) {
            checkPromoSale(groups);
            goodsTotal = getTotalGoodsCount();
        }
        view.showGoodsCount(goodsTotal);

        // 显示提醒信息
        ShowShopCarData.DataBean.PrivilegeNotice privilegeNotice = null;
        ShowShopCarData.DataBean.PromotionRuleGroupNotice ruleGroupNotice = null;
        if (activity != null && shopCarData != null && shopCarData.getCartBean() != null) {
            ShowShopCarData.DataBean.ReducePrice reducePrice = shopCarData.getCartBean().cart_popups;
            // The last popup time and text are read here but not written, so the throttle depends
            // on whoever stores them.
            long preShowTime = SelreLorPreference.getInstance(activity).getShopcarPreToastNoticeTime();
            String preText = SelreLorPreference.getInstance(activity).getShopcarPreToastNoticeText();
            if (reducePrice != null) {
                // delay is in seconds. Example: last shown 60,000 ms ago with delay 90 gives 60 <
                // 90, so the delay is not over.
                boolean delayOver = ((System.currentTimeMillis() - preShowTime) / 1000) >= reducePrice.delay;
                // A "bottom" popup appears only after its delay. Other popups with text are shown
                // unless the same text was shown within the delay; in that case cart_popups is
                // cleared so bindCartData has none to display.
                if ("bottom".equals(reducePrice.type)) {
                    if (delayOver) {
                        view.showReducePrice(reducePrice);
                    }
                } else if (!TextUtils.isEmpty(reducePrice.txt)) {
                    if (reducePrice.txt.equals(preText) && !delayOver) {
                        shopCarData.getCartBean().cart_popups = null;
                    } else {
                        view.showReducePrice(reducePrice);
                    }
                }
            }
            // 优惠提醒
            privilegeNotice = shopCarData.getCartBean().privilege_notice;
            // 规则提示
            if (shopCarData.getCartBean().rule_list != null && shopCarData.getCartBean().rule_list.size() > 0) {
                // Only the first rule notice is shown; an empty or null rule_list hides it.
                ruleGroupNotice = shopCarData.getCartBean().rule_list.get(0);
            }
            // 更多优惠
            view.showPromoActivityIcon(shopCarData.getCartBean().rule_group);
        }
        // The notices are pushed after bindCartData, so the view has the new cart by the time they
        // are applied.
        view.bindCartData(shopCarData, islocal);
        view.showRuleGroupNotice(ruleGroupNotice);
        view.showPrivilegeNotice(privilegeNotice);
    }

    /**
     * 显示错误弹层，点击确认后重新加载购物车
     */
    private void showErrorDialog(String message) {
        // Confirming the dialog starts a full non-pull reload with the progress dialog.
        Activity activity = getActivity();
        if (activity == null || view == null) {
            return;
        }
        view.showDialogFull(activity.getString(R.string.bf_alert_dialog_title_default),
                message, null, null,
                activity.getString(R.string.bf_btn_confirm),
                new Refreshable() {
                    @Override
                    public void refresh() {
                        loadCart(false);
                    }
                }, null);
    }

    /**
     * 显示缓存的推荐数据
     */
    private void showCachedRecommend() {
        // Recommendations from cartManager's cache are passed with false, while fresh ones from
        // code 15 are passed with true.
        Activity activity = getActivity();
        if (view == null || activity == null) {
            return;
        }
        RecommendProductData recommendProductData = cartManager.getCachedRecommend();
        if (recommendProductData != null) {
            view.showRecommend(recommendProductData, false);
        }
    }

    /**
     * 移除商品
     */
    public void removeItem(String items, final CartItemsBean bean) {
        // items is sent as given. un_select is built from the single bean's group, plus every
        // group when calType is "all". The request carries the cart's current server time, and the
        // reply is merged through code 3.
        Activity activity = getActivity();
        if (activity == null || view == null) {
            return;
        }
        if (TextUtils.isEmpty(items)) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("items", items);

        List<CartItemsBean> tempCarts = new ArrayList<>();
        tempCarts.add(bean);
        param.put("un_select", buildUnselectJson(tempCarts));
        param.put("stime", String.valueOf(shopCarData.getServerCurrentTime()));
        param.put("", shopCarData.getCalType());
        if (activity instanceof ProgressDialogController) {
            ((ProgressDialogController) activity).showProgressDialog();
        }
        ShopCarNetwork.modifyQty(activity, param, new ResponseListener() {
            @Override
            public void onFail(com.jm.android.buyflow.bean.ApiResponseData data) {
                handleFail((ShowShopCarData) data);
            }

            @Override
            public void onSuccess(com.jm.android.buyflow.bean.ApiResponseData data) {
                handleSuccess((ShowShopCarData) data);
            }

            @Override
            public void onError(ResponseListener.ErrorInfo error) {
                if (isAlive(error)) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(1, new MessageInfo(error.errorMessage, true)));
                }
            }

            public void handleSuccess(ShowShopCarData data) {
                if (isResponseOk(data)) {
                    messageHandler.sendMessage(messageHandler
                            .obtainMessage(3, data));
                }
            }

            public void handleFail(ShowShopCarData data) {
                if (isResponseOk(data)) {
                    String m_sMessage = data.getMessage();
                    messageHandler.sendMessage(messageHandler
                            .obtainMessage(2, new MessageInfo(m_sMessage, true)));
                }
            }
        });
    }

    /**
     * Plain delete, without the add_fav_flag that moveToFavorite sets.
     */
    public void deleteItems(final List<CartItemsBean> deleteItems) {
        deleteItems(deleteItems, false);
    }

    /**
     * Walks backwards so remove(i) never shifts an index still to be visited. The caller's list is
     * changed: afterwards it holds only goods whose is_show_add_fav_button is 1. If any good
     * cannot be favorited, both lists go to a dialog and nothing is deleted here.
     */
    public void moveToFavorite(List<CartItemsBean> favItems) {
        if (view == null || favItems == null || favItems.isEmpty()) {
            return;
        }
        List<CartItemsBean> cannotFavList = null;
        for (int i = favItems.size() - 1; i >= 0; i--) {
            CartItemsBean bean = favItems.get(i);
            if (bean.is_show_add_fav_button != 1) {
                if (cannotFavList == null) {
                    cannotFavList = new ArrayList<>();
                }
                cannotFavList.add(bean);
                favItems.remove(i);
            }
        }
        if (cannotFavList != null && cannotFavList.size() > 0) {
            view.showCannotFavDialog(cannotFavList, favItems);
        } else {
            deleteItems(favItems, true);
        }
    }

    /**
     * 删除商品
     */
    public void deleteItems(final List<CartItemsBean> deleteItems, boolean moveFav) {
        // Records the distinct parent groups in the CartDataManager singleton before the request,
        // so renderCart later merges or drops just those groups. The items JSON maps group_key to
        // distinct item keys; for example a, b in g1 and c in g2 give {"g1":["a","b"],"g2":["c"]}.
        Activity activity = getActivity();
        if (activity == null || view == null || deleteItems == null || deleteItems.isEmpty()) {
            return;
        }

        List<GroupsBean> groups = new ArrayList<>();
        for (CartItemsBean cartItemsBean : deleteItems) {
            if (!groups.contains(cartItemsBean.parent)) {
                groups.add(cartItemsBean.parent);
            }
        }
        CartDataManager.getInstance().setGroups(groups);


        Map<String, List<String>> tempMap = new HashMap<>();
        for (CartItemsBean item : deleteItems) {
            List<String> tempList;
            if (tempMap.containsKey(item.parent.group_key)) {
                tempList = tempMap.get(item.parent.group_key);
                if (!tempList.contains(item.item_key)) {
                    tempList.add(item.item_key);
                }
            } else {
                tempList = new ArrayList<>();
                tempList.add(item.item_key);
            }
            tempMap.put(item.parent.group_key, tempList);
        }

        String items = com.alibaba.fastjson.JSON.toJSONString(tempMap);

        HashMap<String, String> param = new HashMap<>();
        param.put("items", items);
        param.put("un_select", buildUnselectJson(deleteItems));
        param.put("stime", String.valueOf(shopCarData.getServerCurrentTime()));
        param.put("", shopCarData.getCalType());
        if (moveFav) {
            param.put("add_fav_flag", "1");
        }
        if (activity instanceof ProgressDialogController) {
            ((ProgressDialogController) activity).showProgressDialog();
        }
        // The reply goes through code 5 to the local merge; network errors go through code 1 with
        // a redraw.
        ShopCarNetwork.deleteCartItem(activity, param, new ResponseListener() {
            @Override
            public void onFail(com.jm.android.buyflow.bean.ApiResponseData data) {
                handleFail((ShowShopCarData) data);
            }

            @Override
            public void onSuccess(com.jm.android.buyflow.bean.ApiResponseData data) {
                handleSuccess((ShowShopCarData) data);
            }

            @Override
            public void onError(ResponseListener.ErrorInfo error) {
                if (isAlive(error)) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(1, new MessageInfo(error.errorMessage, true)));
                }
            }

            public void handleSuccess(ShowShopCarData data) {
                if (isResponseOk(data)) {
                    messageHandler.sendMessage(messageHandler
                            .obtainMessage(5, data));
                }
            }

            public void handleFail(ShowShopCarData data) {
                if (isResponseOk(data)) {
                    String m_sMessage = data.getMessage();
                    messageHandler.sendMessage(messageHandler
                            .obtainMessage(2, new MessageInfo(m_sMessage, true)));
                }
            }
        });

    }

    /**
     * 构建商品所在分组的未选中参数
     *
     * @param items
     */
    private String buildUnselectJson(final List<CartItemsBean> items) {
        // For each distinct group of the given items, the first item of that group adds the
        // group's getSelectStatusList(false, true), the same form saveSelectionState stores as
        // "unselect". fillUnselectedGroups then adds the remaining groups when calType is "all".
        Map<String, List<String>> tempMap = new HashMap<>();
        for (CartItemsBean item : items) {
            if (!tempMap.containsKey(item.parent.group_key)) {
                tempMap.put(item.parent.group_key, item.parent.getSelectStatusList(false, true));
            }
        }
        fillUnselectedGroups(tempMap);
        return com.alibaba.fastjson.JSON.toJSONString(tempMap);
    }

    /**
     * Builds the selection request as per-group lists. A whole group sends an empty list when
     * checked or all its child keys when unchecked. A single item starts from its group's current
     * list, or from the list built earlier in this call, then removes its key when checking or
     * adds it when unchecking. Example: group g with [a], unchecking b gives [b, a]-style contents
     * {"g":["a","b"]}.
     */
    private String buildSelectParams(final List<ShopCarBaseBean> items, boolean isChecked) {
        Map<String, List<String>> param = new HashMap<>();
        for (ShopCarBaseBean item : items) {
            if (item instanceof GroupsBean) {
                GroupsBean groupsBean = (GroupsBean) item;
                param.put(groupsBean.group_key, isChecked ? new ArrayList<String>() : groupsBean.getAllChildrenKeys());
            } else if (item instanceof CartItemsBean) {
                CartItemsBean cartItemsBean = (CartItemsBean) item;
                GroupsBean currentGroupsBean = cartItemsBean.parent;
                List<String> keys = param.containsKey(currentGroupsBean.group_key) ? param.get(currentGroupsBean.group_key) : currentGroupsBean.getSelectStatusList(false, true);
                if (isChecked) {
                    if (keys.contains(cartItemsBean.item_key)) {
                        keys.remove(cartItemsBean.item_key);
                    }
                } else {
                    if (!keys.contains(cartItemsBean.item_key)) {
                        keys.add(cartItemsBean.item_key);
                    }
                }
                param.put(currentGroupsBean.group_key, keys);
            }
        }
        fillUnselectedGroups(param);
        return com.alibaba.fastjson.JSON.toJSONString(param);
    }

    /**
     * When calType is "all" the request must describe every group, so each group missing from the
     * map is added with its current status list. The map is changed in place and also returned.
     */
    private Map<String, List<String>> fillUnselectedGroups(Map<String, List<String>> param) {
        if (param != null
                && shopCarData != null
                && "all".equalsIgnoreCase(shopCarData.getCalType())
                && shopCarData.getGroupBeans() != null) {
            Set<String> existKeySet = param.keySet();
            for (GroupsBean otherGroup : shopCarData.getGroupBeans()) {
                if (!existKeySet.contains(otherGroup.group_key)) {
                    param.put(otherGroup.group_key, otherGroup.getSelectStatusList(false, true));
                }
            }
        }
        return param;
    }

    /**
     * 购物车数据加载
     */
    public void loadCart(final boolean isPullToRefresh) {
        // The un_select saved by saveSelectionState goes with every load. force_refresh is added
        // when there is no cart or no groups yet. A normal load hides the retry view, shows the
        // progress dialog and disables pull refresh; showLoadResult undoes this. The try/catch
        // falls back to no un_select if the stored value cannot be read as a string.
        final Activity activity = getActivity();
        if (activity == null || view == null) {
            return;
        }
        SharedPreferences preferences = activity.getSharedPreferences("shopcart_choose", Activity.MODE_PRIVATE);
        String unSelectStr = "";
        try {
            unSelectStr = preferences.getString("unselect", "");
        } catch (Exception e) {
            unSelectStr = "";
        }
        HashMap<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(unSelectStr)) {
            param.put("un_select", unSelectStr);
        }
        if (shopCarData == null || !shopCarData.hasGroup()) {
            param.put("force_refresh", "1");
        }
        if (!isPullToRefresh) {
            view.hideErrorRetry();
            if (activity instanceof ProgressDialogController) {
                ((ProgressDialogController) activity).showProgressDialog();
            }
            view.setRefreshEnabled(false);
        }
        ShopCarNetwork.showCart(activity, param, new ResponseListener() {
            @Override
            public void onFail(com.jm.android.buyflow.bean.ApiResponseData data) {
                handleFail((ShowShopCarData) data);
            }

            @Override
            public void onSuccess(com.jm.android.buyflow.bean.ApiResponseData data) {
                handleSuccess((ShowShopCarData) data);
            }

            public void handleSuccess(ShowShopCarData data) {
                if (isResponseOk(data)) {
                    if (data.data != null) {
                        // Captured on every successful load, so checkout uses the latest stagger
                        // settings.
                        postDelay = data.data.stagger;
                    }
                    messageHandler.sendMessage(messageHandler
                            .obtainMessage(isPullToRefresh ? 7 : 6, data));
                }
            }

            public void handleFail(ShowShopCarData data) {
                // isResponseOk has already shown a toast for a failed reply. Results go to 11 or
                // 10 only while the page is alive; otherwise, or when the reply still has code 0,
                // a pull refresh just stops its spinner.
                if (!isResponseOk(data) && isAlive(data)) {
                    if (isPullToRefresh) {
                        messageHandler.sendMessage(messageHandler
                                .obtainMessage(11, new MessageInfo(data.message, isPullToRefresh)));
                    } else {
                        messageHandler.sendMessage(messageHandler
                                .obtainMessage(10, data.message));
                    }
                    // First-view statistics are sent even when the load fails.
                    onPageShown();
                } else if (isPullToRefresh) {
                    view.finishRefresh();
                }
            }

            @Override
            public void onError(ResponseListener.ErrorInfo error) {
                if (isAlive(error)) {
                    if (isPullToRefresh) {
                        messageHandler.sendMessage(messageHandler
                                .obtainMessage(9, new MessageInfo(error.errorMessage, isPullToRefresh)));
                    } else {
                        messageHandler.sendMessage(messageHandler
                                .obtainMessage(8, error.errorMessage));
                    }
                    onPageShown();
                } else if (isPullToRefresh) {
                    view.finishRefresh();
                }
            }
        });
    }

    /**
     * 购物车推荐接口
     */
    private void loadRecommend() {
        // Runs only after a successful render, so shopCarData is set. Nothing is requested when
        // recommendations are disabled or their params are empty. Failures and network errors both
        // fall back to the cached list through code 14.
        final Activity activity = getActivity();
        ShowShopCarData.DataBean.RecommendParams recommendBean = shopCarData.getRecommendParams();
        String param = recommendBean == null ? null : recommendBean.params;
        if (activity == null || !shopCarData.isRecommendEnable() || TextUtils.isEmpty(param)) {
            return;
        }
        ShopCarNetwork.getRecommendProducts(activity, param, new ResponseListener() {
            @Override
            public void onFail(com.jm.android.buyflow.bean.ApiResponseData data) {
                handleFail((RecommendProductData) data);
            }

            @Override
            public void onSuccess(com.jm.android.buyflow.bean.ApiResponseData data) {
                handleSuccess((RecommendProductData) data);
            }

            @Override
            public void onError(ResponseListener.ErrorInfo error) {
                handleFail(null);
            }

            public void handleSuccess(RecommendProductData data) {
                if (isResponseOk(data)) {
                    messageHandler.sendMessage(messageHandler
                            .obtainMessage(15, data));
                }
            }

            public void handleFail(RecommendProductData data) {
                if (messageHandler != null && !activity.isFinishing()) {
                    messageHandler.sendEmptyMessage(14);
                }
            }
        });
    }

    /**
     * Sends the page statistics and the cart-show event once; later shows go through onResumeView.
     */
    public void onPageShown() {
        if (firstLoad) {
            firstLoad = false;
            // 页面展示详细统计
            sendPageStatistics();
            // 神策页面数据统计
            sendShowStatistics();
        }
    }

    /**
     * 去结算
     */
    private void startCheckout() {
        // The progress dialog is shown before the submitting check. With nothing selectable the
        // dialog is dismissed and a toast explains. Otherwise submitting is set and initConfirm
        // runs after the stagger delay.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof ProgressDialogController) {
            ((ProgressDialogController) activity).showProgressDialog();
        }
        if (submitting) {
            JmToast.show(activity.getString(R.string.bf_shopcar_jumpping_text));
            return;
        }

        final StringBuilder items = collectSelectedKeys();
        if (items == null) {
            return;
        }
        final String itemKeys = items.toString();
        if (items.length() < 1) {
            if (activity instanceof ProgressDialogController) {
                ((ProgressDialogController) activity).dismissProgressDialog();
            }
            JmToast.show(activity.getString(R.string.bf_shopcar_no_selected_text));
            return;
        }
        submitting = true;
        final ResponseListener<ApiResponseData<InitConfirmBean>> listener = new ResponseListener<ApiResponseData<InitConfirmBean>>() {
            @Override
            public void onSuccess(ApiResponseData<InitConfirmBean> reponseData) {
                submitting = false;
                if (activity == null || null == view) {
                    return;
                }
                if (activity instanceof ProgressDialogController) {
                    ((ProgressDialogController) activity).dismissProgressDialog();
                }
                boolean result = false;
                if (reponseData != null && reponseData.data != null) {
                    result = true;
                }

                String message = reponseData != null ? reponseData.message : null;

                if (result) {
                    // An empty status means the order can proceed: the cart duration is reported
                    // and the returned url is opened. Any status shows its notice, and "refresh"
                    // also reloads the cart through code 23.
                    if (TextUtils.isEmpty(reponseData.data.status)) {
                        String url = reponseData.data.url;
                        view.reportCartDuration(url);
                        Router.create(url).start(activity);
                    } else {
                        JmToast.show(reponseData.data.notice);
                        if ("refresh".equals(reponseData.data.status)) {
                            messageHandler.sendEmptyMessage(23);
                        }
                    }
                }

                trackSubmitResult(result, reponseData.getCode(), message);
            }

            @Override
            public void onFail(ApiResponseData<InitConfirmBean> reponseData) {
                submitting = false;
                String message = reponseData.message;
                trackSubmitResult(false, reponseData.getCode(), message);
                messageHandler.sendMessage(messageHandler
                        .obtainMessage(2, new MessageInfo(message)));
            }

            @Override
            public void onError(ResponseListener.ErrorInfo error) {
                submitting = false;
                trackSubmitResult(false, error.errorCode, error.errorMessage);
                messageHandler.sendMessage(messageHandler
                        .obtainMessage(1, new MessageInfo(error.getErrorMessage())));
            }
        };
        // The delay runs on a Handler bound to the calling thread, so a second tap during it is
        // caught by submitting.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ConfirmApi.initConfirm(activity, itemKeys, listener);
            }
        }, BuyflowUtils.isWithinDelay(postDelay) ? postDelay.delay_msec : 0L);
    }

    /**
     * Example: failure code 500 with message "x" sends
     * {"status":"fail","status_desc":["500","x"]}; success sends only {"status":"success"}.
     */
    public void trackSubmitResult(boolean success, int code, String message) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", success ? "success" : "fail");
            if (!success) {
                JSONArray list = new JSONArray();
                list.put(String.valueOf(code));
                list.put(message);
                jsonObject.put("status_desc", list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackSensorsEventWithJson(activity, "app_cart_submit", jsonObject);
    }

    /**
     * Stores the touched groups (one entry per item, duplicates allowed), the items and the
     * checked flag in cartManager before the request. The reply handler (code 4) reads them to
     * merge groups and persist selections, so a second selectItems before the reply overwrites
     * them.
     */
    public void selectItems(final List<ShopCarBaseBean> items, boolean isChecked) {
        final Activity activity = getActivity();
        if (activity == null || items == null || items.isEmpty()) {
            return;
        }
        List<GroupsBean> groupList = new ArrayList<>();
        for (ShopCarBaseBean bean : items) {
            if (bean instanceof GroupsBean) {
                groupList.add((GroupsBean) bean);
            } else if (bean instanceof CartItemsBean) {
                groupList.add(((CartItemsBean) bean).parent);
            }
        }

        //暂存分组选中状态（全选状态）
        cartManager.setGroups(groupList);
        //暂存选中的商品集合
        cartManager.setSelectItems(items);
        //暂存选中状态
        cartManager.setChecked(isChecked);


        if (activity instanceof ProgressDialogController) {
            ((ProgressDialogController) activity).showProgressDialog();
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("un_select", buildSelectParams(items, isChecked));
        param.put("stime", String.valueOf(shopCarData.getServerCurrentTime()));
        param.put("", shopCarData.getCalType());
        ShopCarNetwork.selectCart(activity, param, new ResponseListener() {
            @Override
            public void onFail(com.jm.android.buyflow.bean.ApiResponseData data) {
                handleFail((ShowShopCarData) data);
            }

            @Override
            public void onSuccess(com.jm.android.buyflow.bean.ApiResponseData data) {
                handleSuccess((ShowShopCarData) data);
            }

            @Override
            public void onError(ResponseListener.ErrorInfo error) {
                if (isAlive(error)) {
                    messageHandler.sendMessage(messageHandler
                            .obtainMessage(1, new MessageInfo(error.errorMessage, true)));
                }
            }

            public void handleSuccess(ShowShopCarData data) {
                if (isResponseOk(data)) {
                    if (messageHandler != null && !activity.isFinishing()) {
                        messageHandler.sendMessage(
                                messageHandler.obtainMessage(4, data));
                    }
                }
            }

            public void handleFail(ShowShopCarData data) {
                if (isResponseOk(data)) {
                    String m_sMessage = data.getMessage();
                    messageHandler.sendMessage(messageHandler
                            .obtainMessage(2, new MessageInfo(m_sMessage, true)));
                }
            }
        });
    }

    /**
     * True only with a live Activity and a non-null reply or error object, so a null error or
     * reply is dropped instead of posted.
     */
    private boolean isAlive(Object object) {
        Activity activity = getActivity();
        return messageHandler != null
                && object != null
                && activity != null
                && !activity.isFinishing();
    }

    /**
     * Expands each group into every item of its suits and writes item_key → checked flag into
     * "shopcart_choose". A group with null suits adds nothing, and a non-group entry is cast to
     * CartItemsBean.
     */
    private void saveSelection() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        List<ShopCarBaseBean> items = cartManager.getSelectItems();
        List<CartItemsBean> cartItems = new ArrayList<>();
        boolean isChecked = cartManager.isChecked();

        if (items != null)
            for (ShopCarBaseBean item : items) {
                if (item instanceof GroupsBean) {
                    // 遍历普通商品套件
                    if (((GroupsBean) item).suits != null) {
                        for (SuitsBean suitsBean : ((GroupsBean) item).suits) {
                            for (CartItemsBean cartItemsBean : suitsBean.items) {
                                cartItems.add(cartItemsBean);
                            }
                        }
                    }
                } else {
                    CartItemsBean cartItemsBean = (CartItemsBean) item;
                    cartItems.add(cartItemsBean);
                }
            }

        SharedPreferences preferences = activity.getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE);
        SharedPreferences.Editor goodsSelectEditor = preferences.edit();
        for (CartItemsBean cartItemsBean : cartItems) {
            goodsSelectEditor.putBoolean(cartItemsBean.item_key, isChecked);
        }

        goodsSelectEditor.apply();

    }


    /**
     * 初始化广告位数据
     *
     * @param cartText CART_TEXT 广告位开关，0-关闭
     * @param cartShow CART_SHOW 广告位开关，0-关闭
     */
    public void loadAdPositions(int cartText, int cartShow) {
        // Picks which ad pages to request: (0,1) gives CART_SHOW, (1,0) gives CART_TEXT, and both
        // (1,1) and (0,0) request both names joined by a comma. Failures and errors are ignored,
        // so no ad is shown.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        StringBuilder param;
        if (cartText == 0 && cartShow != 0) {
            param = new StringBuilder(EtAdPosition.AdPage.CART_SHOW.name);
        } else if (cartText != 0 && cartShow == 0) {
            param = new StringBuilder(EtAdPosition.AdPage.CART_TEXT.name);
        } else {
            param = new StringBuilder(EtAdPosition.AdPage.CART_SHOW.name);
            param.append(",").append(EtAdPosition.AdPage.CART_TEXT.name);
        }
        ShopCarNetwork.fetchAdPosition(activity, param.toString(), new ResponseListener<ApiResponseData<EtAdPosition>>() {
            @Override
            public void onSuccess(ApiResponseData<EtAdPosition> responseData) {
                if (responseData != null && responseData.data != null) {
                    messageHandler.sendMessage(messageHandler
                            .obtainMessage(13, responseData.data));
                }
            }

            @Override
            public void onFail(ApiResponseData<EtAdPosition> responseData) {
            }

            @Override
            public void onError(ResponseListener.ErrorInfo error) {
            }
        });
    }

    public void onCheckoutClick() {
        final Activity activity = getActivity();
        if (activity == null || view == null) {
            return;
        }
        if (view.isAllChosen()) {
            AnalyticsTracker.trackEvent(activity, "", "");
        } else {
            AnalyticsTracker.trackEvent(activity, "", "");
        }
        AnalyticsTracker.trackUmengEvent(activity, "");

        AnalyticsTracker.trackEvent(activity, "");

        // Stops at the first selected good that has sale type 128; the result only chooses which
        // analytics event is sent.
        boolean hasHuanGouGoods = false;
        List<CartItemsBean> selectGoodsList = getSelectedChildren(true);
        if (selectGoodsList != null && selectGoodsList.size() > 0) {
            for (CartItemsBean goods : selectGoodsList) {
                hasHuanGouGoods |= goods.hasSaleTypes(128);
                if (hasHuanGouGoods) {
                    break;
                }
            }
        }
        AnalyticsTracker.trackEvent(activity, hasHuanGouGoods ? "" : "");

        // A logged-out user is sent to login and the attempt is logged as a failed submit with
        // code -1; the result code handled in onActivityResult reloads the cart after a successful
        // login.
        if (UserUtil.isLogin(activity)) {
            startCheckout();
        } else {
            Router.create("jumeimall://page/login").withExtras(Parceler.a(new Bundle())
                    .a("showGuideDialog", false).a()).start(activity);
            AnalyticsTracker.trackEvent(activity, "", "购物车到登陆界面点击次数");
            trackSubmitResult(false, -1, "");
        }
    }

    /**
     * 获取选中商品的 item_key，以逗号拼接
     */
    private StringBuilder collectSelectedKeys() {

        // Returns null only when the view is gone. Null items, empty keys, expired goods and goods
        // in the "upcoming" group are left out. Each key is followed by a comma, so keys a and b
        // give "a,b,", and an empty builder means nothing can be checked out.
        StringBuilder items;
        if (view == null) {
            return null;

        } else {
            items = new StringBuilder();
            List<CartItemsBean> list = getSelectedChildren(true);
            if (list != null) {
                for (CartItemsBean item : list) {
                    if (item != null && !TextUtils.isEmpty(item.item_key) && !item.isExpired && !"upcoming".equals(item.parent.group_key)) {
                        items.append(item.item_key).append(",");
                    }
                }
            }
        }
        return items;
    }

    /**
     * 检查购物车中参与促销的商品
     *
     * @param goodsList
     */
    private void checkPromoSale(List<GroupsBean> goodsList) {
        // Once any non-expired good has a non-empty promo_sale the flag stays true for the rest of
        // the scan; renderCart clears it before each call.
        for (GroupsBean mGoodsBean : goodsList) {
            if (mGoodsBean.suits != null) {
                for (SuitsBean suitsBean : mGoodsBean.suits) {
                    if (suitsBean.items != null && !suitsBean.items.isEmpty()) {
                        for (CartItemsBean shopCarBean : suitsBean.items) {
                            if (!shopCarBean.isExpired) {
                                if (!hasPromoSale && shopCarBean.promo_sale != null) {
                                    hasPromoSale = !shopCarBean.promo_sale.isEmpty();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新包邮凑单标记
     */
    public void updateDeliveryFlag() {
        // Needs a shown cart. The flag is true only when the delivery version is "check" and at
        // least one good is selected in normal mode.
        int size = getSelectedChildren(true).size();
        hasDeliveryCheck = "check".equals(shopCarData.getDeliveryVersion()) && size > 0;
    }


    /**
     * 获取选中的商品列表
     *
     * @param normalModel 是否是普通模式
     */
    public List<CartItemsBean> getSelectedChildren(boolean normalModel) {
        // In edit mode with every group fully selected, all children are added regardless of their
        // own flags. isAllSelected is evaluated again for each group. Otherwise each child's
        // normal or edit selection flag decides.
        List<CartItemsBean> goodsList = new ArrayList<>();
        if (shopCarData != null && shopCarData.hasGroup()) {
            List<GroupsBean> list = shopCarData.getGroupBeans();
            for (GroupsBean group : list) {
                List<CartItemsBean> childrenList = group.getAllChildren();
                if (childrenList != null) {
                    if (!normalModel && isAllSelected(normalModel)) {
                        goodsList.addAll(childrenList);
                    } else {
                        for (CartItemsBean bean : childrenList) {
                            if (normalModel ? bean.selectedNormalModel : bean.selectedEditModel) {
                                goodsList.add(bean);
                            }
                        }
                    }
                }
            }
        }
        return goodsList;
    }


    /**
     * 计算普通模式下选中商品的价格
     */
    public double getSelectedAmount() {
        // Sums each group's normal-mode selected amount with BuyflowUtils.add, and gives 0 without
        // a cart or groups.
        double d1 = 0;
        if (shopCarData != null && shopCarData.hasGroup()) {
            List<GroupsBean> list = shopCarData.getGroupBeans();
            for (GroupsBean group : list) {
                d1 = BuyflowUtils.add(d1, group.getSelectedAmountNormalModel());
            }
        }
        return d1;
    }


    /**
     * 判断组中是否有可选择的
     *
     * @param normalModel 是否是普通模式
     */
    public boolean hasSelectableGroup(boolean normalModel) {
        // True as soon as one group reports a selectable item for the given mode.
        if (shopCarData != null && shopCarData.hasGroup()) {
            List<GroupsBean> list = shopCarData.getGroupBeans();
            for (GroupsBean group : list) {
                if (group.getCanSelectStatus(normalModel)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 判断是否全选
     *
     * @param normalModel 是否在普通模式
     */
    public boolean isAllSelected(boolean normalModel) {
        // A cart whose group list is empty counts as all selected, while no cart or a null list
        // counts as not selected.
        if (shopCarData != null && shopCarData.getGroupBeans() != null) {
            for (GroupsBean groupBean : shopCarData.getGroupBeans()) {
                if (!groupBean.isSelectedAll(normalModel)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 商品全选或取消全选
     */
    public void selectAll(boolean selectAll, boolean normalModel) {
        // Needs shopCarData. In normal mode with checkVersion "check" the server decides: every
        // group goes through selectItems and the method returns early, leaving the redraw to the
        // reply. "all" selects locally and saves; any other version changes nothing but still
        // redraws. Edit mode selects locally and copies the keys into cartManager.
        if (shopCarData.getGroupBeans() != null) {
            if (normalModel) {
                String checkVersion = shopCarData != null ? shopCarData.getCheckVersion() : null;
                if (!TextUtils.isEmpty(checkVersion)) {
                    if ("check".equals(checkVersion)) {
                        List<ShopCarBaseBean> shopCarDataItems = new ArrayList<>();
                        shopCarDataItems.addAll(shopCarData.getGroupBeans());
                        view.getPresenter().selectItems(shopCarDataItems, selectAll);
                        return;
                    }
                    if ("all".equals(checkVersion)) {
                        for (GroupsBean bean : shopCarData.getGroupBeans()) {
                            bean.selectAll(true, selectAll);
                        }
                        saveSelectionState();
                    }
                }
            } else {
                for (GroupsBean bean : shopCarData.getGroupBeans()) {
                    bean.selectAll(false, selectAll);
                }
                syncSelectedToManager();
            }
        }
        view.notifyAdapterChanged();
    }

    /**
     * 用户一个个的选中，保存选中状态
     */
    public void saveSelectionState() {
        // Clears the whole "shopcart_choose" file, which also drops keys written by saveSelection
        // and entries for goods no longer in the cart. It keeps only the promo-notice text and the
        // wish flag (when true). Then it writes each good whose check_type is not 0 and the
        // "unselect" JSON that loadCart sends next.
        if (getActivity() != null) {
            SharedPreferences preferences = getActivity().getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            String preCloseNotice = preferences.getString("key_pre_close_promo_notice", null);
            boolean wishLoaded = preferences.getBoolean("key_shopcar_wish_loaded", false);
            editor.clear();
            if (!TextUtils.isEmpty(preCloseNotice)) {
                editor.putString("key_pre_close_promo_notice", preCloseNotice);
            }
            if (wishLoaded) {
                editor.putBoolean("key_shopcar_wish_loaded", true);
            }
            Map<String, List<String>> unSelectMap = new HashMap<>();
            if (shopCarData.hasGroup()) {
                for (GroupsBean groupsBean : shopCarData.getGroupBeans()) {
                    unSelectMap.put(groupsBean.group_key, groupsBean.getSelectStatusList(false, true));
                    List<CartItemsBean> childList = groupsBean.getAllChildren();
                    if (childList != null) {
                        for (CartItemsBean child : childList) {
                            if (child.check_type != 0) {
                                editor.putBoolean(child.item_key, child.selectedNormalModel);
                            }
                        }
                    }
                }
            }
            editor.putString("unselect", com.alibaba.fastjson.JSON.toJSONString(unSelectMap));
            editor.apply();
        }
    }

    /**
     * 计算选中商品个数
     *
     * @param normalModel 是否是普通模式
     */
    public int getSelectedCount(boolean normalModel) {
        int i = 0;
        if (shopCarData != null && shopCarData.hasGroup()) {
            List<GroupsBean> list = shopCarData.getGroupBeans();
            for (GroupsBean group : list) {
                i += group.getSelectedCount(normalModel);
            }
        }
        return i;
    }


    /**
     * Unlike refreshCart this is not throttled, and it loads with the progress dialog instead of
     * the pull spinner.
     */
    public void onRefresh() {
        loadCart(false);

    }

    /**
     * Hides the keyboard, clears a stale checkout lock, sends page statistics and leaves edit
     * mode. A logged-out user, or one whose wish list was already imported, gets a direct cart
     * load; otherwise the wish import runs first and reloads the cart through code 24 or 25.
     */
    public void onResumeView() {
        Activity activity = getActivity();
        if (activity == null || view == null) {
            return;
        }
        View currentView = activity.getCurrentFocus();
        if (currentView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
        }
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        submitting = false;
        if (!firstLoad) {
            sendPageStatistics();
        }
        AnalyticsTracker.trackEvent(activity, "");
        sendShowStatistics();
        MobclickAgent.onResume(activity);

        if (view.isEditMode()) {
            view.resetEditMode();
        }
        if (activity instanceof ProgressDialogController) {
            ((ProgressDialogController) activity).dismissProgressDialog();
        }
        SharedPreferences preferences = activity.getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE);
        if (!UserUtil.isLogin(activity) || (preferences != null && preferences.getBoolean("key_shopcar_wish_loaded", false))) {
            loadCart(false);
        } else {
            loadWishList();
        }
        AnalyticsTracker.trackEvent(activity, "");
    }

    /**
     * Posts the 10 s timeout (code 25) before the request; both the success and failure paths
     * remove it and post code 24 with the import result. onError reuses onFail, which ignores its
     * argument.
     */
    private void loadWishList() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        wishLoaded = false;
        messageHandler.sendEmptyMessageDelayed(25, 10000L);
        if (activity instanceof ProgressDialogController) {
            ((ProgressDialogController) activity).showProgressDialog();
        }
        ShopCarNetwork.wishToAddCart(getActivity(), new ResponseListener<ApiResponseData<LoadWishBean>>() {
            @Override
            public void onSuccess(ApiResponseData<LoadWishBean> responseData) {
                if (messageHandler != null) {
                    messageHandler.removeMessages(25);
                    messageHandler.sendMessage(messageHandler.obtainMessage(24,
                            new MessageInfo(null, responseData.data == null ? false : responseData.data.isLoadSuccess())));
                }
            }

            @Override
            public void onFail(ApiResponseData<LoadWishBean> responseData) {
                if (messageHandler != null) {
                    messageHandler.removeMessages(25);
                    messageHandler.sendMessage(messageHandler.obtainMessage(24,
                            new MessageInfo(null, false)));
                }
            }

            @Override
            public void onError(ResponseListener.ErrorInfo error) {
                onFail(null);
            }
        });
    }

    /**
     * 页面显示的统计
     */
    private void sendPageStatistics() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (hasPromoSale) {
            AnalyticsTracker.trackEvent(activity, "");
        }
        if (hasDeliveryCheck) {
            AnalyticsTracker.trackEvent(activity, "");
        }
        String couDanAttri = null;
        if (hasPromoSale) {
            couDanAttri = "pageflag=promocoudan";
        }
        // Example: with a promo the attribute becomes
        // "activitySymbol=AppMainActivity&pageflag=promocoudan"; an empty pageAttribute leaves
        // just the promo flag.
        String currentPageAttri = pageAttribute;
        if (!TextUtils.isEmpty(couDanAttri)) {
            if (TextUtils.isEmpty(pageAttribute)) {
                currentPageAttri = couDanAttri;
            } else {
                currentPageAttri = pageAttribute + "&" + couDanAttri;
            }
        }
        AnalyticsTracker.trackPageEnterWithAbTest(pageName, pageName, "", "", System.currentTimeMillis(),
                currentPageAttri, pageAttribute);
        if (hasDeliveryCheck) {
            AnalyticsTracker.trackPageEnterWithAbTest("shop_car_baoyoucoudan",
                    "", "", "", System.currentTimeMillis(), "pageflag=null", pageAttribute);
        }
    }


    private void sendShowStatistics() {
        Activity activity = getActivity();
        if (shopCarData == null || activity == null) {
            return;
        }
        // 购物车 SA 神策统计
        AnalyticsTracker.trackSensorsEventWithJson(activity, "app_cart_show", shopCarData.buildSAStatisticsParams(activity));
    }

    /**
     * 初始化购物车缓存管理
     */
    public void initCartManager() {
        // Must run while the Activity is available and before any path that uses cartManager, or
        // those paths fail on a null manager.
        Activity activity = getActivity();
        if (activity != null) {
            cartManager = CartDataManager.getInstance();
        }
    }

    public void onPause() {
        Activity activity = getActivity();
        if (activity != null) {
            MobclickAgent.onPause(activity);
        }
    }

    /**
     * Removes every queued message, including the clock tick, the wish timeout and pending
     * results. The flag makes the handler ignore anything posted afterwards by requests still in
     * flight.
     */
    public void onDestroy() {
        destroyed = true;
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Request 1026 with result 1001 reloads the cart only if the user is now logged in;
        // request 1025 with RESULT_OK resumes checkout.
        if (requestCode == 1026 && resultCode == 1001) {
            if (UserUtil.isLogin(activity)) {
                AnalyticsTracker.trackEvent(activity, "", "登陆成功返回到购物车次数");
                loadCart(false);
            }
        } else if (requestCode == 1025 && resultCode == Activity.RESULT_OK) {
            startCheckout();
        }
    }

    /**
     * 展示加载好的广告位
     *
     * @param adObject 广告位数据
     */
    private void showAdPosition(EtAdPosition adObject) {
        if (adObject == null || view == null) {
            return;
        }
        view.showAdPosition(adObject);
    }

    /**
     * 获取购物车总的商品件数
     *
     * @return 总件数
     */
    public int getTotalGoodsCount() {

        return shopCarData == null ? 0 : shopCarData.getTotalCountExcludeExpiredGoods();
    }

    /**
     * Returns null when the view or Activity is missing or finishing, so the null checks elsewhere
     * also cover a finishing Activity.
     */
    public Activity getActivity() {
        if (view != null) {
            Activity activity = view.getActivity();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public void showPrivilegeNotice() {
        if (view != null) {
            view.showPrivilegeNotice(shopCarData != null && shopCarData.getCartBean() != null ? shopCarData.getCartBean().privilege_notice : null);
        }
    }

    /*********************切换模式*************************/

    /**
     * 抓取选中项
     */
    public void syncSelectedToManager() {
        // Runs only in edit mode and needs a non-null view. It collects getSelectStatusList(true,
        // false) from every group into cartManager's edit-selected keys.
        if (view.isEditMode() && shopCarData != null && shopCarData.getGroupBeans() != null) {
            List<String> list = new ArrayList<>();
            for (GroupsBean bean : shopCarData.getGroupBeans()) {
                list.addAll(bean.getSelectStatusList(true, false));
            }
            cartManager.setEditSelectedKeys(list);
        }
    }

    /**
     * Carries a message text and an optional payload for the handler; codes 1, 2 and 24 read the
     * payload as a Boolean.
     */
    private static class MessageInfo {
        String message;
        Object payload;

        public MessageInfo(String message, Object payload) {
            this.message = message;
            this.payload = payload;
        }

        /**
         * Leaves payload null, so codes 1 and 2 skip the redraw and code 24 saves false.
         */
        public MessageInfo(String message) {
            this.message = message;
        }
    }
}
