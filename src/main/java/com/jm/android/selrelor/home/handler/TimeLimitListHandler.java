/*
 * Extends SpecialDealPageListHandler. After the base parse fills its fields, it copies them onto
 * the HomeTimeLimitCardBean given at construction, so the caller's bean is filled in place and is
 * also returned by getCardBean.
 */
package com.jm.android.selrelor.home.handler;

import com.jm.android.selrelor.handler.SpecialDealPageListHandler;
import com.jm.android.selrelor.home.bean.HomeTimeLimitCardBean;

import org.json.JSONObject;

public class TimeLimitListHandler extends SpecialDealPageListHandler {
    private final HomeTimeLimitCardBean mCardBean;

    public TimeLimitListHandler(HomeTimeLimitCardBean cardBean) {
        mCardBean = cardBean;
    }

    @Override
    public void parse(JSONObject data) {
        super.parse(data);

        mCardBean.card = this.card;
        mCardBean.deals = this.goodsList;
        mCardBean.extraText = this.startTime;
        mCardBean.startTime = this.endTime;
        mCardBean.endTime = this.serverTime;
        // The bean's serverTime is the device clock at parse time, not a value taken from the
        // response.
        mCardBean.serverTime = System.currentTimeMillis();

        // isFinished is true only when isSecondShelf is exactly 1.
        mCardBean.isFinished = this.isSecondShelf == 1; // TODO 字段名好像反了
    }

    public HomeTimeLimitCardBean getCardBean() {
        return this.mCardBean;
    }
}
