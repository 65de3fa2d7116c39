/*
 * Fetches an activity list for a placeholder card and reports it to a listener. The expected order
 * is constructor, then setQueryParams and setListener, then loadData. loadData builds the request
 * from the query parameters plus the card's id and sellparams, and fetches TYPE_ACTIVITY_LIST
 * through HomeCardApi into a new ActivityListHandler. The md5 of each response is compared with
 * the last delivered handler, so an unchanged network result does not notify the listener again.
 * Activity and listener are held weakly and re-read in each step.
 */
package com.jm.android.selrelor.home.service;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.PlaceHolderCard;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.LogManager;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ActivityListService {

    private static final String TAG = ActivityListService.class.getCanonicalName();
    private String pageKey;
    private String page = "";
    private String itemPerPage = "";
    private String category = "";
    private final String nopageQuery = "nopage=1";
    private String type = "";
    private boolean paramsSet = false;
    private boolean isNopage = false;
    private String extra = "";
    private boolean abVariantB = false;
    /**
     * Held weakly so that this service keeps neither the listener nor the activity alive. Once
     * either is cleared, the matching step does nothing.
     */
    WeakReference<ActivityListListener> listenerRef;
    private WeakReference<Activity> contextRef;
    private String fromPage = "";
    private HomeCard homeCard;
    private String cardId;
    private String currentValue;

    /**
     * Handler of the last response passed to the listener. Its md5 is the baseline for the next
     * non-cached response.
     */
    private ActivityListHandler lastHandler = null;

    public interface ActivityListListener {
        void onPreShow(ActivityListHandler.PreShowObject ob);
        void onLoadFailed();
    }

    /**
     * cardId and abVariantB are taken only when both the card and its inner card are non-null;
     * otherwise cardId stays null and abVariantB false. abVariantB is true only for the exact
     * string "b".
     */
    public ActivityListService(Activity context,PlaceHolderCard card,String currentValue) {
        contextRef = new WeakReference<>(context);
        homeCard = card;
        if(homeCard!=null&&homeCard.getCard()!=null) {
            cardId = homeCard.getCard().getId();
            abVariantB = "b".equals(homeCard.getCard().getAb());
        }
        this.currentValue=currentValue;
    }

    /**
     * Must run before loadData, which otherwise only logs and returns, because this is the only
     * place paramsSet becomes true.
     */
    public void setQueryParams(String page, String pageKey, String itemPerPage, String category, String type, boolean isNopage, String fromPage, String extra) {
        this.page = page;
        this.itemPerPage = itemPerPage;
        this.category = category;
        this.paramsSet = true;
        this.type = type;
        this.isNopage = isNopage;
        this.extra = extra;
        this.pageKey = pageKey;
        this.fromPage = fromPage;
    }

    public void setListener(ActivityListListener l) {
        this.listenerRef = new WeakReference<>(l);
    }

    /**
     * 发起网络请求
     */
    public void loadData(final boolean useCache) {
        if(!this.paramsSet) {
            LogManager.getInstance().logInfo("CallActivityListView", "loadData->no param setted");
            return;
        }
        try {
            HttpHelper.parseQueryString(this.extra);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If the activity has been collected, no request is sent and the listener is never told.
        Activity mContext = contextRef.get();
        if(mContext != null) {
            HashMap<String, String> p = ApiTool.getPageParams(mContext);
            p.put("page", this.page);
            p.put("item_per_page", this.itemPerPage);
            // type selects the extra key. "category" adds category; "card_id" adds the card's own
            // id, not a query parameter; "PreAct" adds type and, if non-empty, card_id. Any other
            // type adds neither.
            if(TextUtils.isEmpty(type) == false && type.equals("category")) {
                p.put("category", this.category);

            } else if(TextUtils.isEmpty(type) == false && type.equals("card_id")) {
                p.put("card_id", this.cardId);
            } else if ("PreAct".equals(this.type)) {
                p.put("type", this.type);
                if (!TextUtils.isEmpty(this.cardId)) {
                    p.put("card_id", this.cardId);
                }
            }
            if(isNopage) {
                p.put("nopage", "1");
            }

            String sellparam = null;
            if(homeCard!=null&&homeCard.getCard()!=null) {
                sellparam = homeCard.getCard().sellparams;
            }
            if (!TextUtils.isEmpty(sellparam)) {
                p.put("sellparams", sellparam);
            }
            p.put("join_from",this.fromPage);
            p.put("page_key", pageKey);
            final ActivityListHandler tempHandler = new ActivityListHandler();
            HomeCardApi.fetch(p, new ApiListener() {
                @Override
                public void onSuccess() {
                    String currentMd5 = "";
                    if (lastHandler != null) {
                        currentMd5 = lastHandler.getMd5value();
                        Log.i(TAG, "md5 e c :" + currentMd5);
                    }
                    Log.i(TAG, "md5 e d :" + tempHandler.getMd5value());
                    // A non-cached response whose md5 equals the last delivered one is dropped,
                    // leaving lastHandler and the listener untouched; two network loads both
                    // returning md5 "m1" notify only once. The first load, any cached load, or an
                    // empty previous md5 always notifies.
                    if(useCache == false && TextUtils.isEmpty(currentMd5) == false && currentMd5.equals(tempHandler.getMd5value())) {
                        LogManager.getInstance().logInfo(TAG, "md5 equals");
                    } else {
                        // Replaced before notifying, so the response just delivered becomes the
                        // baseline for the next comparison.
                        lastHandler = tempHandler;
                        //notify listener
                        ActivityListListener l = listenerRef.get();
                        // A successful response without a preShowObject is still reported as
                        // onLoadFailed. listenerRef is set only by setListener, which therefore
                        // has to be called before any response arrives.
                        if(lastHandler.preShowObject != null) {
                            ActivityListHandler.PreShowObject ob = lastHandler.preShowObject;
                            if(l != null) {
                                l.onPreShow(ob);
                            }
                        } else {
                            if(l != null) {
                                l.onLoadFailed();
                            }
                        }
                    }
                }

                @Override
                public void onFail() {
                    ActivityListListener l = listenerRef.get();
                    if(l != null) {
                        l.onLoadFailed();
                    }
                }

                @Override
                public void onError() {
                    ActivityListListener l = listenerRef.get();
                    if(l != null) {
                        l.onLoadFailed();
                    }
                }
            }, HomeCardApi.HomeApiType.TYPE_ACTIVITY_LIST, tempHandler, useCache);
        }
    }
}
