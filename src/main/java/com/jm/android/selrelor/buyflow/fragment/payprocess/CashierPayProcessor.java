package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.app.Activity;
import android.content.Intent;

import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.selrelor.buyflow.bean.ApiResponseData;
import com.jm.android.selrelor.buyflow.bean.payprocess.CashierSubmitParser;
import com.jm.android.selrelor.buyflow.bean.payprocess.EtCashierSubmit;
import com.jm.android.selrelor.paylib.PAYMENT;
import com.jm.android.selrelor.paylib.cashier.CashierController;

import java.util.HashMap;

/**
 * Submits a buy-flow payment through the pay library's cashier (cashier submit, then the chosen
 * third-party payment) and reports the outcome to the legacy pay screens' listener.
 */
public class CashierPayProcessor {

    private final Activity activity;
    private final CashierController controller;

    public CashierPayProcessor(BuyFlowBaseActivity activity) {
        this((Activity) activity);
    }

    /** For pages outside the buy flow (the web pay bridge): the listener shows their progress. */
    public CashierPayProcessor(Activity activity) {
        this.activity = activity;
        this.controller = new CashierController(activity);
    }

    /**
     * The gateway is the request's "pay_method" (a PAYMENT text); paymentStatName is the name the
     * screens report the method under. The gift-card and balance flags and the request parameters
     * go to the cashier unchanged.
     */
    public void pay(String paymentStatName, boolean useGiftCard, boolean useBalance, HashMap<String, String> param,
                    final PayResultListener<CashierSubmitParser> listener) {
        controller.startCashier(PAYMENT.getPaymentByText(param == null ? null : param.get("pay_method")), useGiftCard, useBalance, param,
                new CashierController.CashierCallback<com.jm.android.selrelor.paylib.parser.CashierSubmitParser>() {
                    @Override
                    public void onPayApiFailed(com.jm.android.selrelor.paylib.parser.CashierSubmitParser response) {
                        CashierSubmitParser failure = null;
                        if (response != null) {
                            failure = new CashierSubmitParser(EtCashierSubmit.class);
                            failure.code = response.getCode();
                            failure.message = response.getMessage();
                        }
                        listener.onPayApiFailed(failure);
                    }

                    @Override
                    public void onThirdPaySuccess(String thirdPlatformUrl) {
                        listener.onThirdPaySuccess();
                    }

                    @Override
                    public void onThirdPayFail(String thirdPlatformUrl) {
                        listener.onThirdPayFail();
                    }

                    @Override
                    public void onThirdPayCancel() {
                        listener.onThirdPayCancel();
                    }

                    @Override
                    public void onThirdPayWait() {
                        listener.onThirdPayWait();
                    }

                    @Override
                    public void showProgressDialog() {
                        if (activity instanceof BuyFlowBaseActivity) {
                            ((BuyFlowBaseActivity) activity).showProgressDialog();
                        } else {
                            listener.showProgressDialog();
                        }
                    }
                });
    }

    /** The same as pay. **/
    public void submitPay(String paymentStatName, boolean useGiftCard, boolean useBalance, HashMap<String, String> param,
                          PayResultListener listener) {
        pay(paymentStatName, useGiftCard, useBalance, param, listener);
    }

    /** The web bridge's form: a payment with neither gift card nor balance. */
    public void submit(HashMap<String, String> param, PayResultListener listener) {
        pay(param == null ? null : param.get("pay_method"), false, false, param, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        controller.onActivityResult(requestCode, resultCode, data);
    }

    public interface PayResultListener<T extends ApiResponseData> {
        void onPayApiFailed(T data);

        void onThirdPaySuccess();

        void onThirdPayCancel();

        void onThirdPayFail();

        void onThirdPayWait();

        /** Called before the third-party payment starts on a page outside the buy flow. */
        default void showProgressDialog() {
        }
    }
}
