package com.jm.android.selrelor.home.view;

import android.view.View;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.ActivityListHandler;

/**
 * The activity list arrived: its groups are shown with the rows built anew (refreshStatus only
 * redraws rows already there); a list with neither group hides the card.
 */
class DataCallback implements ApiListener {
    final CallActivityListView host;

    DataCallback(CallActivityListView host) {
        this.host = host;
    }

    @Override
    public void onSuccess() {
        ActivityListHandler.PreShowObject p = host.handler.preShowObject;
        if (p != null && (p.preSellList != null && p.preSellList.size() > 0
                || p.preNormalList != null && p.preNormalList.size() > 0)) {
            host.setVisibility(View.VISIBLE);
            host.setData2(p.tab_online_name, p.tab_online_desc, p.tab_preshow_name, p.tab_preshow_desc,
                    p.tab_preshow_num, p.preSellList, p.preNormalList, false);
        } else {
            host.refreshStatus(null);
            host.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onError() {
    }
}
