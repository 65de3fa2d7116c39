/*
 * View contract whose one callback receives the parsed price list and group-buy entry.
 */
package com.jm.android.selrelor.detail.coutuan.view;

import com.jm.android.selrelor.detail.coutuan.bean.ProminentPriceHandler;
import com.jm.android.selrelor.contract.mvp.MvpContractView;

public interface CoutuanView extends MvpContractView {
    void showProminentPrice(ProminentPriceHandler handler);
}
