/*
 * Click handler for an item's wish toggle. A logged-out user is sent to login, the view's
 * wishState is marked checked, and an alias built from the item's type and activity id is
 * registered. For a logged-in user, the wish is removed when AccountBinder reports a binding for
 * that type and id, and added otherwise.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.pushcontrol.AccountBinder;
import com.jm.android.jumeisdk.UrlParamParser;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActivityItemClickListener implements View.OnClickListener {
    final CallActivityListATitleView view;
    final ActivityListHandler.MixItem item;
    final int position;

    ActivityItemClickListener(CallActivityListATitleView callActivityListATitleView, ActivityListHandler.MixItem mixItem, int i) {
        this.view = callActivityListATitleView;
        this.item = mixItem;
        this.position = i;
    }

    public void onClick(View v) {
        // The trace enter and exit calls bracket the whole handler, and both branches fall through
        // to the single exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!UrlParamParser.isLoggedIn(this.view.homeActivity)) {
            SelreLorBaseActivity.intentToLoginActivity(this.view.homeActivity);
            // wishState is marked checked before login completes, and this branch sends no add
            // request.
            this.view.wishState.setChecked(true);
            // For type "brand" and activity_id "42" the alias is "brand_42".
            AccountBinder.setSingleAlias(this.item.type + "_" + this.item.activity_id);
        } else {
            if (AccountBinder.checkBinding(this.view.homeActivity, this.item.type, this.item.activity_id)) {
                this.view.removeWish(this.item, this.position);
            } else {
                this.view.addWish(this.item, this.position);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
