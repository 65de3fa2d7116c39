package com.jm.android.selrelor.loan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.loan.activities.AuthenticationActivity;
import com.jm.android.selrelor.loan.activities.BankCardBindActivity;
import com.jm.android.selrelor.loan.activities.MainActivity;
import com.selrelor.protocol.pipe.LoanPipe;

/**
 * LoanPipe of the loan module: opens its screens from any context.
 */
public class LoanPipeImpl implements LoanPipe {
    @Override
    public void startAuthenticationActivity(Context activity) {
        start(activity, AuthenticationActivity.class);
    }

    @Override
    public void startBankBindActivity(Context activity) {
        start(activity, BankCardBindActivity.class);
    }

    @Override
    public void startMainActivity(Context activity) {
        start(activity, MainActivity.class);
    }

    private static void start(Context context, Class<?> screen) {
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
