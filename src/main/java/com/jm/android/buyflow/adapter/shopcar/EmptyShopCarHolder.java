/*
 * Binds the empty-cart row: it shows the data's empty message when one is set, relabels and
 * recolours the home button from the shared `AppPaths.homeMainLabel`, routes to the home page on
 * tap, and sizes the container by the adapter's full-screen mode. The base holder's `bind` stores
 * `data` and then calls `bindViews`, so the message and layout work here always sees the current
 * row's data.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.resources.BuyFlowResources;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.EventStatistics;
import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.jm.android.jumeisdk.AppPaths;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class EmptyShopCarHolder extends ShopCarItemHolder<ShowShopCarData> {

    public EmptyShopCarHolder(@NonNull Context context, @NonNull ShopCarAdapter shopCarAdapter) {
        super(context, BuyFlowResources.layout.item_shop_car_empty, shopCarAdapter);
    }

    @Override
    protected void bindViews() {
        // When the data's message is empty, the text view keeps whatever text it already has,
        // which is the layout's default on first bind.
        TextView emptyMessageTV = (TextView) getView(BuyFlowResources.id.empty_message);

        if (!TextUtils.isEmpty(data.getEmptyMessage())) {
            emptyMessageTV.setText(data.getEmptyMessage());
        }

        TextView toMainTV = (TextView) getView(BuyFlowResources.id.to_main);
        // The text and colour change only together; with an empty label the button keeps its
        // layout text and colour.
        if (!TextUtils.isEmpty(AppPaths.homeMainLabel)) {
            toMainTV.setText(AppPaths.homeMainLabel);
            // `contextRef` is a soft reference and can be cleared, so every use is null-checked.
            if (contextRef.get() != null) {
                toMainTV.setTextColor(contextRef.get().getResources().getColor(BuyFlowResources.color.to_main_text));
            }
        }

        // A new listener is set on each bind, replacing the one from the previous bind.
        toMainTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CrashTracker.onClick(v);
                // If the context has been cleared by tap time, the tap only runs the
                // instrumentation enter and exit calls and navigates nowhere.
                if (contextRef.get() != null) {
                    EventStatistics.trackEvent(contextRef.get(), "");
                    // The bundle is sized for its single extra, `type=home_main`, which is passed
                    // to the home route.
                    Bundle bundle = new Bundle(1);
                    bundle.putString("type", "home_main");
                    RouteBuilder.of("appshop://page/newhome").withExtras(bundle).start(contextRef.get());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // These params centre the message horizontally; only the top margin differs between the
        // two modes below.
        RelativeLayout.LayoutParams contentRLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentRLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams layoutParams;
        // In full-screen mode the container wraps its content and the message sits 16dp from its
        // top; otherwise the container fills the parent and the message is pushed 120dp down.
        if (shopCarAdapter.isFullScreen()) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentRLP.topMargin = DisplayUtils.dpToPx(16.0F);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentRLP.topMargin = DisplayUtils.dpToPx(120.0F);
        }
        getView(BuyFlowResources.id.empty_container).setLayoutParams(layoutParams);
        emptyMessageTV.setLayoutParams(contentRLP);

    }


}
