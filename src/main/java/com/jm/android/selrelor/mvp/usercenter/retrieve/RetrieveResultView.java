/*
 * Retrieve view that receives the final retrieve response object.
 */
package com.jm.android.selrelor.mvp.usercenter.retrieve;

import com.jm.android.selrelor.pojo.RetriveRsp;

public interface RetrieveResultView extends RetrieveBaseView {
    void onRetrieveResult(RetriveRsp result);
}
