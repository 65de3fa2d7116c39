package com.jm.android.app.loan;

import com.jm.android.selrelor.loan.activities.AuthenticationActivity;
import com.jm.android.selrelor.loan.activities.BankCardBindActivity;
import com.lzh.nonview.router.module.a_2;
import com.lzh.nonview.router.module.b;
import com.lzh.nonview.router.module.c;

import java.util.HashMap;
import java.util.Map;

public class RouterRuleCreator implements c {
    @Override
    public Map<String, b> createActivityRouteRules() {
        Map<String, b> simple = new HashMap<>();
        simple.put("jumeimall://page/finance/bindBankCard", new b(BankCardBindActivity.class));
        simple.put("jumeimall://page/finance/identityVerify", new b(AuthenticationActivity.class));
        return simple;
    }

    @Override
    public Map<String, a_2> createActionRouteRules() {
        // No action routes for this module; an empty map rather than null is returned, like the
        // creator table below.
        Map<String, a_2> simple = new HashMap<>();
        return simple;
    }

    @Override
    public Map<String, Object> createCreatorRouteRule() {
        Map<String, Object> simple = new HashMap<>();
        return simple;
    }
}
