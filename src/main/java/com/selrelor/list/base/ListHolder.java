/*
 * Base RecyclerView holder for list items that sends view and click analytics and opens product
 * pages. Subclasses bind a ModuleItemData through bindData, and every exposure, click and buy path
 * reads that item together with the shared paramsForSA map. On attach, one of the
 * onViewAttachedToWindow variants fills paramsForSA and posts a runnable 2000 ms later that sends
 * a view_material event. onViewDetachedFromWindow cancels that runnable, so an item only counts as
 * seen after two seconds on screen. A whole-item click reads shared attributes from
 * ListStatisticParamsPool, sends click events and routes to the item's scheme, while the buy
 * button routes to the scheme it is given.
 */
package com.selrelor.list.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.statistics.AddCartContent;
import com.selrelor.list.active.SpecialListActivity;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.search.SearchListActivity;
import com.selrelor.list.statistics.ListStatisticParamsPool;
import com.selrelor.list.statistics.SAListConstant;
import com.selrelor.list.tools.EffortRunnable;
import com.selrelor.list.view.cards.BuyActionListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * list 界面 Item Holder 基类
 */
@NBSInstrumented
public abstract class ListHolder extends RecyclerView.ViewHolder implements View.OnClickListener, BuyActionListener {

    /**
     * Created on the first delayed click and then reused for every later delayed jump from this
     * holder.
     */
    protected EffortRunnable effortRunnable;
    /***
     * 用于 曝光 时统计页面的参数 ，用于统一管理
     */
    protected Map<String, String> paramsForSA = new HashMap<>();
    /**
     * Item set by bindData; while it is null, onClick and buyAction do no tracking or routing.
     */
    protected ModuleItemData data;
    /**
     * Created on the first delayed click and kept for later delayed jumps.
     */
    protected Handler handler;
    protected Context context;
    /**
     * Set by setModel; on SpecialListActivity, onClick appends it to the from-page attributes when
     * it is non-empty.
     */
    protected String module;
    /**
     * Set by setModelId; used as material_position in active-list exposure and appended after
     * module on click.
     */
    protected String moduleId;

    /**
     * The holder registers itself as the click listener for the whole item, so onClick handles
     * taps anywhere on the row.
     */
    public ListHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        itemView.setOnClickListener(this);
    }

    /**
     * 供具体子 ListHolder 绑定具体数据
     *
     * @param data item 数据
     */
    public void bindData(ModuleItemData data) {
        // Subclasses that override this must still set this field, for example by calling super,
        // because exposure, click and buy all read it.
        this.data = data;
    }

    /***
     * 添加用户统计的参数值
     * @param key
     * @param value
     */
    public void addSAParam(String key, String value) {
        // Null or empty keys are dropped, but a null value is still stored because HashMap accepts
        // null values.
        if (!TextUtils.isEmpty(key)) {
            paramsForSA.put(key, value);
        }
    }

    /**
     * Keeps only the most recently posted exposure runnable, so onViewDetachedFromWindow can
     * cancel it.
     */
    protected Runnable mRunnableForSABrowse;

    /***
     * 曝光统计，item 停留两秒即视为曝光
     */
    public void onViewAttachedToWindow() {
        // material_link is read when the runnable fires, not at attach time, so it uses whatever
        // item is bound at that moment.
        mRunnableForSABrowse = new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    paramsForSA.put("material_link", data.scheme);
                }
                AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material",
                        paramsForSA, itemView.getContext());
            }
        };
        // Posted on the item view's queue; if the view detaches within 2000 ms, the event never
        // fires.
        itemView.postDelayed(mRunnableForSABrowse, 2000);
    }

    /***
     * 搜索列表的曝光统计，item 停留两秒即视为曝光
     */
    public void onViewAttachedToWindowForSearch(String remindId, String storeId, String searchKey, String searchWordType) {
        // An empty storeId selects the plain search page; any store id marks the view as a search
        // inside a store.
        if (TextUtils.isEmpty(storeId)) {
            paramsForSA.put("material_page",
                    "product_search_list");
        } else {
            paramsForSA.put("material_page",
                    "product_search_list_instore");
        }
        paramsForSA.put("material_position",
                "product_list");
        // The zero-based adapter position as text, so the first row gives "0".
        paramsForSA.put("material_order",
                "" + getAdapterPosition());
        paramsForSA.put("remind_id", remindId);
        /***
         * search_keywords=xxx&search_word_type=xxx 这样的格式
         */
        StringBuilder keyParams = new StringBuilder();
        // With searchKey "shoe" and type "hot" the result is
        // "search_keywords=shoe&search_word_type=hot"; with only the type it is
        // "search_word_type=hot"; with neither it is "".
        if (!TextUtils.isEmpty(searchKey)) {
            keyParams.append("search_keywords=").append(searchKey);
        }
        // The "&" is added only when both parts will be present, so the string never starts or
        // ends with a separator.
        if (!TextUtils.isEmpty(keyParams) && !TextUtils.isEmpty(searchWordType)) {
            keyParams.append("&");
        }
        if (!TextUtils.isEmpty(searchWordType)) {
            keyParams.append("search_word_type=").append(searchWordType);
        }
        paramsForSA.put("params", keyParams.toString());
        // Unlike the generic variant, these item fields are captured at attach time rather than
        // when the runnable fires.
        if (data != null) {
            paramsForSA.put("material_id", data.info.itemId);
            paramsForSA.put("material_name", data.mainTitle.description);
            paramsForSA.put("material_link", data.scheme);
        }
        mRunnableForSABrowse = new Runnable() {
            @Override
            public void run() {
                AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material",
                        SAListConstant.fixSAParams(paramsForSA), itemView.getContext());
            }
        };
        itemView.postDelayed(mRunnableForSABrowse, 2000);
    }

    /***
     * 活动列表的曝光统计，item 停留两秒即视为曝光
     */
    public void onViewAttachedToWindowForActive() {
        // The label comes from the shared statistics pool and falls back to "" when none was set.
        String label = ListStatisticParamsPool.getInstance().getParam("activity_label", "");
        if (data != null) {
            paramsForSA.put("material_link", data.scheme);
            paramsForSA.put("material_id", data.info.itemId);
            paramsForSA.put("material_name", data.mainTitle.description);
            // The order here is one-based, so an item with index 0 is reported as "1".
            paramsForSA.put("material_order", String.valueOf(data.index + 1));
        }
        paramsForSA.put("activity_label", label);
        paramsForSA.put("material_page",
                "activity_list");
        paramsForSA.put("material_position", moduleId);
        mRunnableForSABrowse = new Runnable() {
            @Override
            public void run() {
                AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material",
                        SAListConstant.fixSAParams(paramsForSA), itemView.getContext());
            }
        };
        itemView.postDelayed(mRunnableForSABrowse, 2000);
    }

    /***
     * 商城列表的曝光统计，item 停留两秒即视为曝光
     */
    public void onViewAttachedToWindowForShop() {
        // Only material_link is added here; any other shop fields must already be in paramsForSA
        // through addSAParam.
        mRunnableForSABrowse = new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    paramsForSA.put("material_link", data.scheme);
                }
                AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material",
                        SAListConstant.fixSAParams(paramsForSA), itemView.getContext());
            }
        };
        itemView.postDelayed(mRunnableForSABrowse, 2000);
    }


    /**
     * Cancels only the pending exposure, so an item detached before two seconds is never reported.
     */
    public void onViewDetachedFromWindow() {
        if (mRunnableForSABrowse != null) {
            itemView.removeCallbacks(mRunnableForSABrowse);
        }
    }

    /**
     * 整个 Item View 的点击处理：统计并跳转
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LogManager.getInstance().logInfo("ListHolder --> ", "点击条目 跳转");
        if (data != null) {
            // Page and source attributes are shared through a singleton pool filled elsewhere, and
            // each missing key falls back to "".
            ListStatisticParamsPool pool = ListStatisticParamsPool.getInstance();
            String eventPage = pool.getParam("event_page", "");    //点击事件页面
            String fromPage = pool.getParam("from_page", "");      //来源页面
            String eventId = pool.getParam("event_id", "");           //事件id
            String eventType = pool.getParam("from_type", "");    //来源页面来源类型
            String pageAttr = pool.getParam("page_attr_for_click", "");  //点击事件页面参数
            // The separator is added only when the pool has a value, so pool "a=1" at position 3
            // gives "a=1&pos=3".
            if (!TextUtils.isEmpty(pageAttr)) {
                pageAttr += "&";
            }
            // With an empty pool value, position 3 gives "pos=3".
            pageAttr += "pos=" + getAdapterPosition();

            String fromPageAttr = pool.getParam("from_page_attr_for_click", "");      //来源页面参数
            if (!TextUtils.isEmpty(fromPageAttr)) {
                fromPageAttr += "&";
            }
            // With pool "x=y", position 2 and item id "77", this gives "x=y&pos=2&itemId=77".
            fromPageAttr += "pos=" + getAdapterPosition() + "&itemId=" + data.info.itemId;
            // Only SpecialListActivity and SearchListActivity hosts send click_material, and only
            // the special list adds module details; moduleId is appended only when module is also
            // set.
            if (context instanceof SpecialListActivity) {
                if (!TextUtils.isEmpty(module)) {
                    fromPageAttr += "&module=" + module;
                    if (!TextUtils.isEmpty(moduleId)) {
                        fromPageAttr += "&moduleId=" + moduleId;
                    }
                }
                AnalyticsTracker.trackSensorsEvent("click_material",
                        SAListConstant.fixSAParams(paramsForSA), context);
            } else if (context instanceof SearchListActivity) {
                AnalyticsTracker.trackSensorsEvent("click_material",
                        SAListConstant.fixSAParams(paramsForSA), context);
            }
            // Uses the key productId here, while the from-page attributes use itemId for the same
            // id.
            String eventAttr = "pos=" + getAdapterPosition() + "&productId=" + data.info.itemId; //event_attr
            LogManager.getInstance().logInfo("ListDoubleHolder --> ", "条目点击  位置 = " + getAdapterPosition());
            AnalyticsTracker.trackEventWithAbTest(eventId, eventPage, System.currentTimeMillis(), eventAttr, pageAttr);

            // The bundle carries the click's statistics to the destination page as router extras.
            Bundle bundle = new Bundle();
            bundle.putString(AddCartContent.EVENT_PAGE, eventPage);
            bundle.putString(AddCartContent.EVENT_ATTRS, eventAttr);

            bundle.putString(AddCartContent.PAGE_ATTRS, pageAttr);
            bundle.putString(AddCartContent.PARAM_FROM_PAGE_ATTRI, fromPageAttr);
            bundle.putString(AddCartContent.PARAM_FROM_PAGE, fromPage);
            bundle.putString(AddCartContent.PARAM_FROM_TYPE, eventType);
            bundle.putString(AddCartContent.PRODUCT_SCHEME, data.scheme);
            // need_login is forwarded only when non-empty, so the destination sees no key at all
            // otherwise.
            if (!TextUtils.isEmpty(data.need_login)) {
                bundle.putString(AddCartContent.NEED_LOGIN, data.need_login);
            }

            // 随机延迟跳转，延迟为 0 时立即跳转
            long loginTime = (long) (Math.random() * ServerUrls.zeroLongCZ);
            if (loginTime <= 0) {
                Router.create(data.scheme).withExtras(bundle).start(context);
            } else {

                if (effortRunnable == null) {
                    effortRunnable = new EffortRunnable(context);
                }
                if (handler == null) {
                    // The no-argument Handler binds to the current thread's Looper, which for a
                    // click callback is the main thread.
                    handler = new Handler();
                }
                effortRunnable.setScheme(data.scheme, bundle);
                // While a delayed jump is pending, further clicks only replace the scheme and
                // bundle and do not post the runnable again.
                if (!effortRunnable.isRun()) {
                    effortRunnable.setRun(true);
                    handler.postDelayed(effortRunnable, loginTime);
                }
            }
        }
        // These instrumentation calls run even when data is null.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 购买按钮点击：统计并跳转加购
     */
    @Override
    public void buyAction(ImageView img, String scheme) {
        LogManager.getInstance().logInfo("ListHolder --> ", "点击加购按钮  scheme = " + scheme);
        if (data != null) {
            // Casting the context assumes the holder lives in an Activity; the clicked image is
            // bound as the start view.
            AddCartManager cartManager = AddCartManager.getChecker().check((Activity) context).bindStartView(img);
            if (context instanceof SpecialListActivity) {
                View shoppingCart = ((SpecialListActivity) context).getShopView();
                // The cart view is bound as the end view only on a special list and only while it
                // is visible.
                if (shoppingCart != null && shoppingCart.getVisibility() == View.VISIBLE) {
                    cartManager.bindEndView(shoppingCart);
                }
            }
            ListStatisticParamsPool pool = ListStatisticParamsPool.getInstance();
            StringBuilder pageAttr = new StringBuilder();
            // Position comes first here, the reverse of onClick: position 4 with pool "a=1" gives
            // "pos=4&a=1".
            pageAttr.append("pos=").append(getAdapterPosition());
            String patam = pool.getParam("page_attr_for_buy", "");
            if (!TextUtils.isEmpty(patam)) {
                pageAttr.append("&").append(patam);
            }
            String eventPage = pool.getParam("event_page", "");
            String eventAttr = pool.getParam("event_attr_for_buy", "");
            Bundle bundle = new Bundle();
            bundle.putString(AddCartContent.EVENT_PAGE, eventPage); // 事件页面
            bundle.putString(AddCartContent.EVENT_ATTRS, eventAttr);      // 事件参数
            bundle.putString(AddCartContent.PAGE_ATTRS, pageAttr.toString());    // 事件页面参数
            bundle.putString(AddCartContent.PRODUCT_SCHEME, data.scheme);
            if (!TextUtils.isEmpty(data.need_login)) {
                bundle.putString(AddCartContent.NEED_LOGIN, data.need_login);
            }
            // Routes to the scheme argument, while the item's own scheme travels in the bundle as
            // PRODUCT_SCHEME.
            Router.create(scheme).withExtras(bundle).start(context);
        }
    }

    /**
     * Stores the value read as moduleId by active-list exposure and item clicks.
     */
    public void setModelId(String moduleId) {
        this.moduleId = moduleId;
    }
    /**
     * Stores the module name appended to the from-page attributes on a special-list click.
     */
    public void setModel(String module) {
        this.module = module;
    }

}
