/*
 * Picks the step that matches a cart status string. An unknown status gets an anonymous step whose
 * three methods do nothing, so callers can run whatever comes back without checking for null.
 */
package com.selrelor.addcart.strategy;

import android.content.Context;

public class AddStrategyFactory {

    public static <T extends AddStrategy> T createAddStrategy(String cartStatus, Context context) {
        AddStrategy strategy;
        // A switch on a String throws NullPointerException when cartStatus is null.
        switch (cartStatus) {
            case "show_refund":
                strategy = new ShowRefundStrategy(context);
                break;
            case "need_verify_code":
                strategy = new VerifyCodeStrategy(context);
                break;
            case "need_verify_phone":
                strategy = new VerifyPhoneStrategy(context);
                break;
            case "show_dm":
                strategy = new ShowDMStrategy(context);
                break;
            case "just_pay":
                strategy = new JustPayStrategy(context);
                break;
            case "need_alarm":
                strategy = new ShowAlarmStrategy(context);
                break;
            default:
                strategy = new AddStrategy() {
                    @Override
                    public void operate() {
                        //DO NOTHING
                    }

                    @Override
                    public void data(Object o) {
                    }

                    @Override
                    public void strategyListener(AddStrategyListener addStrategyListener) {
                    }
                };
                break;
        }
        // The unchecked cast lets callers assign the result to a concrete type such as
        // JustPayStrategy. Assigning the do-nothing fallback to a subclass type throws
        // ClassCastException at the call site.
        return (T) strategy;
    }

}
