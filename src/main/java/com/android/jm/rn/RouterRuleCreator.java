/*
 * Supplies the router's route tables: one activity rule keyed by the react page scheme, and an
 * empty action table.
 */
package com.android.jm.rn;

import com.android.jm.rn.base.RNActivityLauncher;
import com.android.jm.rn.base.RnConfigConstants;
import com.android.jm.rn.base.activity.ReactMainActivity;
import com.android.jm.rn.base.activity.ReactRouterInterceptor;
import com.lzh.nonview.router.module.a_2;
import com.lzh.nonview.router.module.b_2;
import com.lzh.nonview.router.module.c;

import java.util.HashMap;
import java.util.Map;

public class RouterRuleCreator implements c {

    @Override
    public Map<String, b_2> createActivityRouteRules() {
        Map<String, b_2> activitys = new HashMap<>();

        // The rule targets ReactMainActivity. RNActivityLauncher and ReactRouterInterceptor are
        // chained onto it through b and a before it is stored, so the single key REACT_SCHEME maps
        // to this configured rule.
        b_2 rule = new b_2(ReactMainActivity.class);

        activitys.put(RnConfigConstants.REACT_SCHEME, rule.b(RNActivityLauncher.class)
                .a(ReactRouterInterceptor.class));

        return activitys;
    }

    @Override
    public Map<String, a_2> createActionRouteRules() {
        Map<String, a_2> actions = new HashMap<>();

        return actions;
    }
}
