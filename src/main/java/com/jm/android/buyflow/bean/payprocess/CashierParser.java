/*
 * Parses the cashier response into EtCashier through ApiResponseData. It then derives the enum
 * localAction from the raw action string, so callers should read localAction only after parseData
 * has run.
 */
package com.jm.android.buyflow.bean.payprocess;

import android.text.TextUtils;

import com.jm.android.buyflow.bean.ApiResponseData;

public class CashierParser extends ApiResponseData<EtCashier> {

    public CashierParser(Class<EtCashier> cls) {
        super(cls);
    }

    @Override
    protected void parseData(String strData) {
        // The parent call must come first because it fills this.data, which parseLocalAction
        // reads.
        super.parseData(strData);
        parseLocalAction();
    }

    /**
     * Leaves localAction at its NONE default when data is null or action is empty. Matching is
     * exact and case-sensitive: "redirect" gives REDIRECTION, "show" gives SHOW, and "Redirect" or
     * "none" give NONE.
     */
    public void parseLocalAction() {
        if (this.data != null && !TextUtils.isEmpty(this.data.action)) {
            EtCashier.ACTION_TYPE type = EtCashier.ACTION_TYPE.NONE;
            if (EtCashier.ACTION_TYPE.REDIRECTION.value.equals(this.data.action)) {
                type = EtCashier.ACTION_TYPE.REDIRECTION;
            } else if (EtCashier.ACTION_TYPE.SHOW.value.equals(this.data.action)) {
                type = EtCashier.ACTION_TYPE.SHOW;
            }
            this.data.localAction = type;
        }
    }
}
