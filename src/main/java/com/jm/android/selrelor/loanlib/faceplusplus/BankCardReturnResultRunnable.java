/*
 * Puts a recognized bank card number, its confidence string and an image file path into a
 * BankCardData object. It attaches that object as an intent extra, returns it as an OK result and
 * closes the scan screen.
 */
package com.jm.android.selrelor.loanlib.faceplusplus;

import android.app.Activity;
import android.content.Intent;

import com.jm.android.selrelor.loanlib.bean.BankCardData;

class BankCardReturnResultRunnable implements Runnable {
    final BankCardScanActivity activity;
    final String bankNum;
    final String confidence;
    final String filePath;

    BankCardReturnResultRunnable(final BankCardScanActivity activity, final String bankNum, final String confidence, final String filePath) {
        this.activity = activity;
        this.bankNum = bankNum;
        this.confidence = confidence;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        final Intent intent = new Intent();
        BankCardData mBankCardData = new BankCardData();
        mBankCardData.number = this.bankNum;
        mBankCardData.confidence = this.confidence;
        mBankCardData.image = this.filePath;
        // Code that reads this data back must use the same "result" key.
        intent.putExtra("result", mBankCardData);
        // setResult has to run before finish for the caller to receive the data.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
