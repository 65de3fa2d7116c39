/*
 * Handles a click inside a popup that drops a recommended card. It cancels the recommendation with
 * the stored title and url, closes the popup, then asks the presenter to remove the card. All
 * inputs are captured at construction.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.service.RecommendService;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class PopupDismissListener implements View.OnClickListener {

    final Context context;
    final String title;
    final String url;
    final PopupWindow popupWindow;
    final HomeCardListPresenter listener;
    final HomeCard card;

    PopupDismissListener(Context c, String t, String u, PopupWindow p, HomeCardListPresenter l, HomeCard cd) {
        context = c;
        title = t;
        url = u;
        popupWindow = p;
        listener = l;
        card = cd;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // With a null context the cancel call is skipped, but the popup still closes and the card
        // is still removed.
        if (context != null) {
            RecommendService.cancelRecommend(title, url, context);
        }
        // No null check here, so popupWindow must be non-null when the listener is built.
        popupWindow.dismiss();
        // A null presenter leaves the card in the list after the popup closes.
        if (listener != null) {
            listener.removeCard(card);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
