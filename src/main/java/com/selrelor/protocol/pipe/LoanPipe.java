/*
 * Pipe contract that opens the identity check, bank-card binding and main screens of the loan
 * module from a given Context.
 */
package com.selrelor.protocol.pipe;

import android.content.Context;

import com.selrelor.protocol.pipe.core.Pipe;

public interface LoanPipe extends Pipe {
    /**
     * 身份认证
     */
    void startAuthenticationActivity(Context activity);

    /**
     * 银行绑卡
     */
    void startBankBindActivity(Context activity);

    /**
     * 开始主界面
     */
    void startMainActivity(Context activity);
}
