/*
 * Holds the current sort key, filter selections, source and titles, and pushes each change to
 * registered listeners as soon as it arrives. Three listener lists are kept: data-out listeners
 * for sort, filter and title changes, click-permission listeners, and decoration-hide listeners.
 * Callers bind it to a Context with register and release it with unregister. Between those, the
 * *In and action methods store a value and then fan it out synchronously on the caller's thread.
 */
package com.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.model.Option;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 控制类，完成对象的应用传值
 *
 */
public class FilterDataController {

    /**
     * Holds at most one listener, because addDataOurListener clears the list before adding.
     */
    private List<DataOutListener> dataOutListeners;

    private List<CanClickListener> canClickListeners;

    private List<NotifyViewHideListener> viewHideListeners;

    private String sort;
    private Map<String, List<Option>> filter;
    /**
     * -1 after reset means no filter source has been set.
     */
    private int source;
    /**
     * Starts true and keeps the last value passed to canClickAction, even when no click listener
     * exists.
     */
    private boolean canClick = true;
    private List<Option> singleFilter;

    private Map<String, String> titles;

    private Context context;

    /**
     * Binding a different Context clears sort, filter and source; binding the same Context again
     * only logs and keeps the state.
     */
    public void register(Context context) {
        if (this.context != context) {
            reset();
            this.context = context;
        } else {
            LogManager.getInstance().logInfo("FilterDataController --> ", "管理器已注册过了");
        }
    }

    /**
     * Only data-out listeners are dropped; click and hide listeners stay registered.
     */
    public void unregister() {
        reset();
        this.dataOutListeners = null;
        this.context = null;
    }

    /**
     * singleFilter, titles and canClick are left as they are.
     */
    public void reset() {
        sort = "";
        filter = null;
        source = -1;
    }

    /**
     * Stores the sort key first, so the listeners and later reads see the new value.
     */
    public void sortDataIn(String len) {
        LogManager.getInstance().logInfo("FilterDataController --> ", "sort = " + len);
        sort = len;
        notifySortListener();
    }

    public void filterDataIn(List<Option> single, Map<String, List<com.selrelor.list.model.Option>> len, int source) {
        this.filter = len;
        this.source = source;
        this.singleFilter = single;
        notifyFilterDataListeners();
    }

    public void filterTitlesIn(Map<String, String> len) {
        this.titles = len;
        notifyFilterTitlesListeners();
    }

    public Map<String, List<Option>> getFilterData() {
        return filter;
    }

    public void canClickAction(boolean can) {
        notifyClickStatus(can);
    }

    public void hideView(String name) {
        notifyViewHideListener(name);
    }

    public int getSource() {
        return source;
    }

    public boolean canClick() {
        return this.canClick;
    }

    /**
     * Replaces any earlier data-out listener rather than adding to it; null is ignored and keeps
     * the current listener.
     */
    public void addDataOurListener(DataOutListener listener) {
        if (listener != null) {
            if (this.dataOutListeners != null) {
                this.dataOutListeners.clear();
            } else {
                this.dataOutListeners = new ArrayList<>();
            }
            this.dataOutListeners.add(listener);
        }
    }

    /**
     * Duplicates are not filtered, so adding the same listener twice makes it fire twice per
     * notification.
     */
    public void addCanClickListener(CanClickListener listener) {
        if (listener != null) {
            if (this.canClickListeners == null) {
                this.canClickListeners = new ArrayList<>();
            }
            this.canClickListeners.add(listener);
        }
    }

    public void addViewHideListener(NotifyViewHideListener len) {
        if (len != null) {
            if (this.viewHideListeners == null) {
                this.viewHideListeners = new ArrayList<>();
            }
            this.viewHideListeners.add(len);
        }
    }

    private void notifySortListener() {
        if (this.dataOutListeners != null && dataOutListeners.size() > 0) {
            for (DataOutListener listener : dataOutListeners) {
                listener.sortDataOut(sort);
            }
        }
    }

    private void notifyFilterDataListeners() {
        if (this.dataOutListeners != null && dataOutListeners.size() > 0) {
            for (DataOutListener listener : dataOutListeners) {
                listener.filterDataOut(singleFilter, filter, source);
            }
        }
    }

    private void notifyFilterTitlesListeners() {
        if (this.dataOutListeners != null && dataOutListeners.size() > 0) {
            for (DataOutListener listener : dataOutListeners) {
                listener.filterTitlesOut(titles);
            }
        }
    }

    /**
     * The flag is saved before the loop, so canClick() is already up to date when listeners run.
     */
    private void notifyClickStatus(boolean login) {
        canClick = login;
        if (this.canClickListeners != null && canClickListeners.size() > 0) {
            for (CanClickListener listener : canClickListeners) {
                listener.canClick(login);
            }
        }
    }

    /**
     * Only "banner", "coutuan" and "correct" trigger a callback. Any other name, including null,
     * notifies nobody, since TextUtils.equals tolerates null.
     */
    private void notifyViewHideListener(String name) {
        if (this.viewHideListeners != null && viewHideListeners.size() > 0) {
            for (NotifyViewHideListener len : viewHideListeners) {
                if (TextUtils.equals(name,"banner")){
                    len.hideBannerView();
                }else if (TextUtils.equals(name,"coutuan")){
                    len.hideCoutuanView();
                }else if (TextUtils.equals(name,"correct")){
                    len.hideCorrectView();
                }
            }
        }
    }


    /**
     * 装饰部分的隐藏通知器
     */
    public interface NotifyViewHideListener {
        void hideBannerView();

        void hideCorrectView();

        void hideCoutuanView();
    }

    /**
     * 是否可以使用的回调。
     */
    public interface CanClickListener {
        void canClick(boolean login);
    }

    public interface DataOutListener {

        void sortDataOut(String len);

        void filterDataOut(List<Option> single, Map<String, List<com.selrelor.list.model.Option>> len, int source);

        void filterTitlesOut(Map<String, String> len);
    }
}
