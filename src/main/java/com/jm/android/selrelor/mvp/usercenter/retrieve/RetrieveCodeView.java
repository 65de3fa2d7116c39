/*
 * Retrieve view that shows a countdown value and receives the retrieve-code response.
 */
package com.jm.android.selrelor.mvp.usercenter.retrieve;

import com.jm.android.selrelor.pojo.RetriveRsp;

public interface RetrieveCodeView extends RetrieveBaseView {
    void showCountdown(int count);
    void onRetrieveCodeResult(RetriveRsp retriveRsp);
}
