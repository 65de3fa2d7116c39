/*
 * Runs an add-to-cart, wish or pay action as a chain of one-shot steps. Each pass of
 * dispatchStrategy refreshes addParams from stockHandler, the selected sku and the verify token.
 * It then starts the first step whose controlInfo flag is set and whose label is not yet in
 * strategies, and records that label. A step calls goNext to re-enter dispatch or finishThis to
 * end with addDone. When no step is left, the request goes to the wish or cart requester. Login
 * and phone verification leave the screen, so the host must forward results to onActivityResult to
 * resume the chain.
 */
package com.selrelor.addcart.strategy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.addcart.action.AddCartRequester;
import com.selrelor.addcart.action.AddWishRequester;
import com.selrelor.addcart.annotations.AddActionType;
import com.selrelor.addcart.data.AddParams;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.listeners.InnerAddPiper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 控制策略模式相关的东西
 */
public class StrategyController implements AddStrategyListener {

    private Context context;

    /**
     * Only 1001 and 1003 get their own branches in dispatchStrategy and setAddType; any other
     * value is passed through to the cart requester.
     */
    @AddActionType
    private int addType;

    private StockHandler stockHandler;
    /**
     * When non-empty, this replaces selectedSku.sku as the "sku" param.
     */
    private String defaultCounterSku;
    /**
     * Built lazily on the first 1003 pass and reused after that, so it keeps the wishTime of the
     * stockHandler that was set at that moment.
     */
    private AddWishRequester addWishRequester;

    private StockHandler.Size selectedSku;

    /**
     * Labels of steps already started in this run; dispatch skips a flagged step whose label is
     * here. The list is cleared by setStockHandler and setSelectedSku and trimmed by abradStep, so
     * a step runs again only after one of those calls.
     */
    private List<String> strategies = new ArrayList<>();

    private AddCartRequester addCartRequester;

    private InnerAddPiper innerAddPiper;

    private AddParams addParams;

    /**
     * Set by the verify-code step's checkPass and written to the "token" param on every pass; null
     * until that step passes.
     */
    private String token;//verify token

    /**
     * addParams may be null, but then every dispatch ends at once with addDone; the cart requester
     * is created here, so it is never null afterwards.
     */
    public StrategyController(Context context, AddParams addParams) {
        this.context = context;
        this.addParams = addParams;
        addCartRequester = new AddCartRequester(context);
    }

    public StrategyController(Context context) {
        this(context, null);
    }

    /**
     * Call this before setAddType, because setAddType only adjusts needLogin when a handler is
     * already present; a new handler also restarts the step chain.
     */
    public StrategyController setStockHandler(StockHandler stockHandler) {
        this.stockHandler = stockHandler;
        if (stockHandler != null)
            addCartRequester.setPreAddTime(stockHandler.wishTime);
        strategies.clear();
        return this;
    }

    public StrategyController setSelectedSku(StockHandler.Size selectedSku) {
        this.selectedSku = selectedSku;
        strategies.clear();
        return this;
    }

    public StrategyController setDefaultCounterSku(String defaultCounterSku) {
        this.defaultCounterSku = defaultCounterSku;
        return this;
    }

    public String getDefaultCounterSku() {
        return defaultCounterSku;
    }

    public StrategyController setInnerAddPiper(InnerAddPiper innerAddPiper) {
        this.innerAddPiper = innerAddPiper;
        if (addCartRequester != null)
            addCartRequester.setInnerAddPiper(innerAddPiper);
        return this;
    }


    /**
     * The needLogin override runs only when directButtonText is non-empty and writes into the
     * shared controlInfo. Example: addType 1003 sets it to false, but need_login "1" in addParams
     * turns it back to true.
     */
    public StrategyController setAddType(@AddActionType int addType) {
        this.addType = addType;
        //弹窗按钮的两种情况，需要登录与不需要登录
        if (stockHandler != null) {
            if (!TextUtils.isEmpty(stockHandler.directButtonText)) {
                if (addType == 1001) {
                    stockHandler.controlInfo.needLogin = true;
                } else {
                    stockHandler.controlInfo.needLogin = false;
                }
                if (addParams != null) {
                    String needLogin = addParams.get("need_login");
                    if (TextUtils.equals("1", needLogin)) {
                        stockHandler.controlInfo.needLogin = true;
                    }
                }
            }
        }
        return this;
    }

    /**
     * 启动
     */
    public void operate() {
        dispatchStrategy();
    }

    /**
     * 策略被 abrad了，注意代理取消的时候也要更改step
     */
    public void abradStep(String step) {
        // Removing the label lets the next dispatch run that step again.
        strategies.remove(step);
    }

    /**
     * Result codes RESULT_OK or 1001 resume the chain. A failed login result ends silently without
     * addDone, while a failed phone result only shows a toast. After login the whole pass repeats,
     * because the login check is never recorded in strategies.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //10001是登陆返回的，10002是验证手机返回的
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK || resultCode == 1001) {
                dispatchStrategy();
            }
        } else if (requestCode == 10002) {
            if (resultCode == Activity.RESULT_OK || resultCode == 1001) {
                dispatchStrategy();
            } else {
                ToastUtils.show3(context, "请求失败");
            }
        }
    }

    private void dispatchStrategy() {
        // Without stock data or params nothing can be sent, so the chain ends right away.
        if (stockHandler == null || addParams == null) {
            if (innerAddPiper != null) innerAddPiper.addDone();
            return;
        }

        //添加参数
        addParams.addParam("token", this.token);
        addParams.addParam("pro_status", stockHandler.status);
        // Example: fenqiNum 3 gives youFenqi "1"; 0 or a negative value gives "0".
        addParams.youFenqi = stockHandler.fenqiNum > 0 ? "1" : "0";
        addParams.feiqiNum = stockHandler.fenqiNum;
        if (selectedSku != null) {
            if (!TextUtils.isEmpty(defaultCounterSku)) {
                addParams.addParam("sku", defaultCounterSku);
            } else {
                addParams.addParam("sku", selectedSku.sku);
            }
            addParams.addParam("quantity", String.valueOf(selectedSku.buyCount));
            addParams.addParam("url_scheme", selectedSku.urlScheme);
            // counter_id and product_id are filled only when missing, so values supplied by the
            // caller win.
            if (TextUtils.isEmpty(addParams.get("counter_id"))) {
                addParams.addParam("counter_id", selectedSku.counter_id);
            }
        }
        if (TextUtils.isEmpty(addParams.get("product_id"))) {
            addParams.addParam("product_id", stockHandler.productId);
        }

        //需要登录
        if (stockHandler.controlInfo.needLogin && !UserUtil.isLogin(context)) {
            if (innerAddPiper != null) innerAddPiper.hideDialog();

            Bundle bundle = new Bundle();
            bundle.putBoolean("showGuideDialog", !isJustPay());
            Router.create("jumeimall://page/login").withExtras(bundle).withRequestCode(10001).start(context);
        } else if (stockHandler.controlInfo.showRefund && !strategies.contains(StrategiestepLabel.LABEL_SHOW_REFUND)) {
            strategies.add(StrategiestepLabel.LABEL_SHOW_REFUND);
            AddStrategy refund = AddStrategyFactory.createAddStrategy(StrategiestepLabel.LABEL_SHOW_REFUND, context);
            refund.strategyListener(this);
            refund.operate();
        } else {
            // The DM label is recorded even when the "notip" preference is true; in that case the
            // step is skipped for this run and the same pass falls through to the checks below.
            if (stockHandler.controlInfo.showDm && !strategies.contains(StrategiestepLabel.LABEL_SHOW_DM)) {
                strategies.add(StrategiestepLabel.LABEL_SHOW_DM);
                SharedPrefsManager preferenceUtil = SharedPrefsManager.getInstance(context);
                preferenceUtil.init(context, "notip");
                if (!preferenceUtil.getBoolean("notip", false)) {
                    AddStrategy showDmStrategy = AddStrategyFactory.createAddStrategy(StrategiestepLabel.LABEL_SHOW_DM, context);
                    showDmStrategy.strategyListener(this);
                    showDmStrategy.operate();
                    return;
                }
            }
            // From here at most one branch runs per pass, in this order: code, phone, alarm,
            // justPay, 1001 pay, 1003 wish, cart. The token callback fires before goNext, so the
            // next pass writes the token into params.
            if (stockHandler.controlInfo.needVerify && !strategies.contains(StrategiestepLabel.LABEL_NEED_VERIFY_CODE)) {
                strategies.add(StrategiestepLabel.LABEL_NEED_VERIFY_CODE);
                VerifyCodeStrategy verifyStrategy = (VerifyCodeStrategy) AddStrategyFactory.createAddStrategy(StrategiestepLabel.LABEL_NEED_VERIFY_CODE, context);
                verifyStrategy.strategyListener(this);
                verifyStrategy.setVerifyListener(new VerifyCodeStrategy.VerifyListener() {
                    @Override
                    public void checkPass(String token) {
                        StrategyController.this.token = token;
                    }
                });
                verifyStrategy.operate();
            } else if (stockHandler.controlInfo.needPhone && !strategies.contains(StrategiestepLabel.LABEL_NEED_VERIFY_PHONE)) {
                strategies.add(StrategiestepLabel.LABEL_NEED_VERIFY_PHONE);
                VerifyPhoneStrategy verifyStrategy = (VerifyPhoneStrategy) AddStrategyFactory.createAddStrategy(StrategiestepLabel.LABEL_NEED_VERIFY_PHONE, context);
                verifyStrategy.strategyListener(this);
                verifyStrategy.setItemId(addParams.get("item_id"));
                verifyStrategy.operate();
            } else if (stockHandler.controlInfo.needAlarm && !strategies.contains(StrategiestepLabel.LABEL_NEED_ALARM)) {
                strategies.add(StrategiestepLabel.LABEL_NEED_ALARM);
                ShowAlarmStrategy alarmStrategy = (ShowAlarmStrategy) AddStrategyFactory.createAddStrategy(StrategiestepLabel.LABEL_NEED_ALARM, context);
                alarmStrategy.strategyListener(this);
                alarmStrategy.setInnerAddPiper(innerAddPiper);
                alarmStrategy.setAddType(addType);
                alarmStrategy.setStockHandler(stockHandler);
                alarmStrategy.setAddParams(addParams);
                alarmStrategy.operate();
            } else if (stockHandler.controlInfo.justPay && !strategies.contains(StrategiestepLabel.LABEL_JUST_PAY)) {
                strategies.add(StrategiestepLabel.LABEL_JUST_PAY);
                JustPayStrategy justPayStrategy = (JustPayStrategy) AddStrategyFactory.createAddStrategy(StrategiestepLabel.LABEL_JUST_PAY, context);
                justPayStrategy.strategyListener(this);
                justPayStrategy.setIsPresell(stockHandler.isPresell);
                justPayStrategy.setAddressId(stockHandler.addressId);
                justPayStrategy.setItemId(addParams.get("item_id"));
                justPayStrategy.setType(addParams.get("type"));
                justPayStrategy.setStatus(addParams.get("pro_status"));
                justPayStrategy.setSellLabel(addParams.get("sell_label"));
                justPayStrategy.setSellType(addParams.get("sell_type"));
                justPayStrategy.setSellParams(addParams.get("sell_params"));
                justPayStrategy.setProductScheme(addParams.get("product_scheme"));
                justPayStrategy.setSku(addParams.get("sku"));
                justPayStrategy.setCount(addParams.get("quantity"));
                justPayStrategy.setProductId(addParams.get("product_id"));
                justPayStrategy.setCounterId(addParams.get("counter_id"));
                justPayStrategy.setDefaultScheme(addParams.get("url_scheme"));
                justPayStrategy.setIsYuanJiaBuy(addParams.get("is_yuanjia_button"));
                justPayStrategy.operate();
            } else if (addType == 1001 && !strategies.contains(StrategiestepLabel.LABEL_DIRECT_PAY)) {
                strategies.add(StrategiestepLabel.LABEL_DIRECT_PAY);
                JustPayStrategy justPayStrategy = (JustPayStrategy) AddStrategyFactory.createAddStrategy(StrategiestepLabel.LABEL_JUST_PAY, context);
                justPayStrategy.strategyListener(this);
                justPayStrategy.setIsVideoBuy("1".equals(stockHandler.buy_type));
                justPayStrategy.setIsPresell(stockHandler.isPresell);
                justPayStrategy.setAddressId(stockHandler.addressId);
                justPayStrategy.setItemId(addParams.get("item_id"));
                justPayStrategy.setType(addParams.get("type"));
                justPayStrategy.setFenqi(addParams.feiqiNum);
                justPayStrategy.setStatus(addParams.get("pro_status"));
                justPayStrategy.setSellLabel(addParams.get("sell_label"));
                justPayStrategy.setSellType(addParams.get("sell_type"));
                justPayStrategy.setSellParams(addParams.get("sell_params"));
                justPayStrategy.setProductScheme(addParams.get("product_scheme"));
                justPayStrategy.setSku(addParams.get("sku"));
                justPayStrategy.setCount(addParams.get("quantity"));
                justPayStrategy.setProductId(addParams.get("product_id"));
                justPayStrategy.setCounterId(addParams.get("counter_id"));
                justPayStrategy.setDefaultScheme(addParams.get("url_scheme"));
                justPayStrategy.setIsYuanJiaBuy(addParams.get("is_yuanjia_button"));
                justPayStrategy.operate();
            } else if (addType == 1003) {
                if (addWishRequester == null) {
                    addWishRequester = new AddWishRequester(context, stockHandler.wishTime);
                    addWishRequester.setInnerAddPiper(innerAddPiper);
                }
                addWishRequester.add(addParams);
            } else {
                // Every other addType, including the default 0, goes straight to the cart
                // requester along with the type.
                addCartRequester.add(addParams, addType);
            }
        }
    }

    /**
     * 根据 Add BUY，通知更改dialog的文本
     */
    private boolean isJustPay() {
        // True while either pay step is still pending. Example: addType 1001 with no recorded
        // labels gives true, so login is opened with showGuideDialog false.
        return (addType == 1001 && !strategies.contains(StrategiestepLabel.LABEL_DIRECT_PAY))
                || (stockHandler.controlInfo.justPay && !strategies.contains(StrategiestepLabel.LABEL_JUST_PAY));
    }


    ///////////////////实现策略执行的回调函数

    @Override
    public void startThis() {
        LogManager.getInstance().logInfo("StrategyController#startThis() --> ", "开始执行策略");
    }

    @Override
    public void waiting() {
        LogManager.getInstance().logInfo("StrategyController#waiting() --> ", "策略执行过程中。。。");
    }

    @Override
    public void goNext() {
        LogManager.getInstance().logInfo("StrategyController#goNext() --> ", "策略完成 ，进行下一步操作");
        // Re-entering dispatch moves on, because the finished step's label is already recorded.
        dispatchStrategy();
    }

    @Override
    public void finishThis() {
        LogManager.getInstance().logInfo("StrategyController#finishThis() --> ", "策略止步完成");
        // A step ending the chain early, or a step that hands off to another page, closes the add
        // flow through the piper.
        if (innerAddPiper != null) {
            innerAddPiper.addDone();
        }
    }

    /**
     * 只执行一次的步骤标签
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StrategiestepLabel {
        /**
         * These strings are the values stored in and checked against strategies.
         */
        String LABEL_LOGIN = "need_login";
        String LABEL_NEED_VERIFY_CODE = "need_verify_code";
        String LABEL_NEED_VERIFY_PHONE = "need_verify_phone";
        String LABEL_NEED_ALARM = "need_alarm";
        String LABEL_JUST_PAY = "just_pay";
        String LABEL_DIRECT_PAY = "direct_pay";
        String LABEL_SHOW_DM = "show_dm";
        String LABEL_SHOW_REFUND = "show_refund";
    }
}
