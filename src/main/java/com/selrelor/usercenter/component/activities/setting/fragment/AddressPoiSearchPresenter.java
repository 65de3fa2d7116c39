/*
 * Searches input tips for typed address text, limited to the view's city, and collects usable
 * results into searchList. The view reads them through getSearchList after switchStatus. Each
 * requestSearch clears the list and invalidates the previous listener, so only the latest
 * request's reply adds results. An empty city or text ends at once with an empty list.
 */
package com.selrelor.usercenter.component.activities.setting.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.selrelor.usercenter.component.pojo.AddressSearch;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class AddressPoiSearchPresenter extends UserCenterBasePresenter<PoiSearchView> {
    /**
     * The view gets this same instance from getSearchList, so clearing or filling it changes what
     * the view sees.
     */
    private List<AddressSearch> searchList = new ArrayList<>();
    private TipsListener listener;

    private void log(String msg) {
        Log.e("PoiSearch", msg);
    }

    void requestSearch(String content) {
        searchList.clear();
        String city = getView().getCity();
        if (listener != null) {
            // A late reply from a superseded query reaches the old listener, which now ignores it.
            listener.valid = false;
            listener = null;
        }
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(content)) {
            getView().switchStatus();
            return;
        }
        log(String.format("搜索城市：%s", city));
        InputtipsQuery query = new InputtipsQuery(content, city);
        // Restricts tips to the given city rather than only ranking them.
        query.setCityLimit(true);
        Inputtips tips = new Inputtips(getContext(), query);
        listener = new TipsListener();
        tips.setInputtipsListener(listener);
        tips.requestInputtipsAsyn();
    }

    /**
     * Keeps tips that have an address and whose type code does not contain "15"; switchStatus runs
     * even when nothing is kept.
     */
    public void onGetInputtips(List<Tip> list, int rcode) {
        for (Tip tip : list) {
            if (!TextUtils.isEmpty(tip.getAddress()) && !tip.getTypeCode().contains("15")) {
                AddressSearch search = new AddressSearch();
                search.name = tip.getName();
                search.address = tip.getAddress();
                searchList.add(search);
            }
        }
        getView().switchStatus();
    }

    List<AddressSearch> getSearchList() {
        return searchList;
    }

    private class TipsListener implements Inputtips.InputtipsListener {
        /**
         * Cleared by requestSearch once a newer search replaces this listener.
         */
        boolean valid = true;

        @Override
        public void onGetInputtips(List<Tip> list, int rcode) {
            log("获取到搜索结果");
            if (valid) {
                AddressPoiSearchPresenter.this.onGetInputtips(list, rcode);
            }
        }
    }


}
