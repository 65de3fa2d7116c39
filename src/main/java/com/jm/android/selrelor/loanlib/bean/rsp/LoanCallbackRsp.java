/*
 * Empty response type for the loan callback that carries only what BaseRsp defines.
 */
package com.jm.android.selrelor.loanlib.bean.rsp;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class LoanCallbackRsp extends BaseRsp {
}
