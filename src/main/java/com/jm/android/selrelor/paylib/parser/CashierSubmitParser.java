/*
 * Decodes the cashier submit response in steps. First it decodes EtCashierSubmit, then it maps the
 * action string to localAction. Then it decodes the nested data string into the one typed object
 * that matches that action.
 */
package com.jm.android.selrelor.paylib.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.paylib.entity.EtCashierSubmit;
import com.jm.android.selrelor.paylib.thirdpay.unpay.UnionPayParameter;
import com.jm.android.selrelor.paylib.thirdpay.wx.WxPayParams;

public class CashierSubmitParser extends BaseParser<EtCashierSubmit> {

    public CashierSubmitParser(Class<EtCashierSubmit> tClass) {
        super(tClass);
    }

    @Override
    protected void parseData(String dataContent) {
        // The order matters. The three decoders below each test localAction, so it must be set
        // first, or none of them would run.
        super.parseData(dataContent);
        parseLocalAction();
        parseDelayData();
        parseWeixinSignData();
        parseUnionPayData();
    }

    /**
     * Maps data.action to an enum value by exact string match. An unknown string, or the string
     * none, gives NONE. If action is empty, localAction keeps its NONE default. For example,
     * native_unionpay becomes UNION_PAY.
     */
    public void parseLocalAction() {
        if (data != null && !TextUtils.isEmpty(data.action)) {
            EtCashierSubmit.ACTION_TYPE actionType = EtCashierSubmit.ACTION_TYPE.NONE;
            if (EtCashierSubmit.ACTION_TYPE.REDIRECTION.value.equals(data.action)) {
                actionType = EtCashierSubmit.ACTION_TYPE.REDIRECTION;
            } else if (EtCashierSubmit.ACTION_TYPE.REDIRECTION_DELAY.value.equals(data.action)) {
                actionType = EtCashierSubmit.ACTION_TYPE.REDIRECTION_DELAY;
            } else if (EtCashierSubmit.ACTION_TYPE.BIND_MOBILE.value.equals(data.action)) {
                actionType = EtCashierSubmit.ACTION_TYPE.BIND_MOBILE;
            } else if (EtCashierSubmit.ACTION_TYPE.SAFETY_VERIFY.value.equals(data.action)) {
                actionType = EtCashierSubmit.ACTION_TYPE.SAFETY_VERIFY;
            } else if (EtCashierSubmit.ACTION_TYPE.NATIVE_ALIPAY.value.equals(data.action)) {
                actionType = EtCashierSubmit.ACTION_TYPE.NATIVE_ALIPAY;
            } else if (EtCashierSubmit.ACTION_TYPE.NATIVE_WEIXIN.value.equals(data.action)) {
                actionType = EtCashierSubmit.ACTION_TYPE.NATIVE_WEIXIN;
            } else if (EtCashierSubmit.ACTION_TYPE.WAP_ALIPAY.value.equals(data.action)) {
                actionType = EtCashierSubmit.ACTION_TYPE.WAP_ALIPAY;
            } else if(EtCashierSubmit.ACTION_TYPE.UNION_PAY.value.equals(data.action)) {
                actionType = EtCashierSubmit.ACTION_TYPE.UNION_PAY;
            }

            data.localAction = actionType;
        }
    }

    /**
     * For example, the action redirect_delay sets REDIRECTION_DELAY, and data is then decoded into
     * DataDelay. For any other action, dataDelay stays null.
     */
    public void parseDelayData() {
        if (data != null
                && !TextUtils.isEmpty(data.data)
                && data.localAction == EtCashierSubmit.ACTION_TYPE.REDIRECTION_DELAY) {

            data.dataDelay = JSON.parseObject(data.data, EtCashierSubmit.DataDelay.class);
        }
    }

    /**
     * Only for native_weixin: decodes data into WxPayParams.
     */
    public void parseWeixinSignData() {
        // The parse happens only when data is non-empty. Otherwise weiXinSignData stays null even
        // for a native_weixin action.
        if (data != null
                && !TextUtils.isEmpty(data.data)
                && data.localAction == EtCashierSubmit.ACTION_TYPE.NATIVE_WEIXIN) {
            data.weiXinSignData = JSON.parseObject(data.data, WxPayParams.class);
        }
    }
    /**
     * Fills unionPayParameter only for UNION_PAY with a non-empty data string. Exactly one of the
     * three typed fields is set per response.
     */
    public void parseUnionPayData() {
        if (data != null
                && !TextUtils.isEmpty(data.data)
                && data.localAction == EtCashierSubmit.ACTION_TYPE.UNION_PAY) {
            data.unionPayParameter = JSON.parseObject(data.data, UnionPayParameter.class);
        }
    }

}
