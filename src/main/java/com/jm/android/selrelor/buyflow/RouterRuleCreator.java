/*
 * Supplies the router library with the purchase-flow rule tables. Page URIs on a custom scheme map
 * to activity classes, the creator table is left empty, and one action rule sends the bare
 * shopping-cart URI to CartRouteHandler. Each create method builds a new HashMap on every call, so
 * no map is shared between calls.
 */
package com.jm.android.selrelor.buyflow;

import com.jm.android.buyflow.activity.paycenter.ModifyInvoiceActivity;
import com.jm.android.buyflow.activity.paycenter.PayCenterActivity;
import com.jm.android.buyflow.activity.payprocess.AtCashier;
import com.jm.android.buyflow.activity.payprocess.PayBindMobileActivity;
import com.jm.android.buyflow.activity.payprocess.PayVerifyActivity;
import com.jm.android.buyflow.activity.payprocess.PaymentResultActivity;
import com.jm.android.buyflow.activity.shopcar.CartRouteHandler;
import com.jm.android.buyflow.activity.shopcar.ShopCarGiftListActivity;
import com.jm.android.buyflow.activity.shopcar.ShopCarPromotionActivity;
import com.jm.android.buyflow.activity.shopcar.ShopCarSimilarActivity;
import com.jm.android.buyflow.fragment.shopcar.ShopCartActivity;
import com.lzh.nonview.router.module.a_2;
import com.lzh.nonview.router.module.b;
import com.lzh.nonview.router.module.c;

import java.util.HashMap;
import java.util.Map;

public class RouterRuleCreator implements c {
    public RouterRuleCreator() {
    }

    @Override
    public Map<String, b> createActivityRouteRules() {
        // Raw HashMap. Keys must match incoming URIs exactly as strings, and putting the same key
        // twice would silently replace the earlier entry.
        Map ruleMap = new HashMap();
        ruleMap.put("jumeimall://page/cart/rule_group", new b(ShopCarPromotionActivity.class));
        ruleMap.put("jumeimall://page/modify_invoice", new b(ModifyInvoiceActivity.class));
        ruleMap.put("jumeimall://page/cart/confirm/show", new b(PayCenterActivity.class));
        ruleMap.put("jumeimall://page/cart/pay/verify", new b(PayVerifyActivity.class));
        ruleMap.put("jumeimall://page/cart/payment_status/normal", new b(PaymentResultActivity.class));
        ruleMap.put("jumeimall://page/cart/pay/cashier", new b(AtCashier.class));
        ruleMap.put("jumeimall://page/cart/pay/bindphone", new b(PayBindMobileActivity.class));
        ruleMap.put("jumeimall://page/similargoods", new b(ShopCarSimilarActivity.class));
        ruleMap.put("jumeimall://page/giftlist", new b(ShopCarGiftListActivity.class));
        // This key differs from the bare shopping-cart URI, which is registered below as an action
        // rule rather than an activity rule.
        ruleMap.put("jumeimall://page/shopping-cart-activity", new b(ShopCartActivity.class));
        return ruleMap;
    }

    @Override
    public Map<String, Object> createCreatorRouteRule() {
        // This module has no creator rules, so an empty map is returned rather than null.
        Map ruleMap = new HashMap();
        return ruleMap;
    }

    @Override
    public Map<String, a_2> createActionRouteRules() {
        Map ruleMap = new HashMap();
        // CartRouteHandler goes to the a_2 constructor, and a second class is attached through the
        // chained a call. Whatever that call returns is what gets stored under this key.
        ruleMap.put("jumeimall://page/shopping-cart", new a_2(CartRouteHandler.class).a(com.lzh.nonview.router.b.a_2.class));
        return ruleMap;
    }
}
