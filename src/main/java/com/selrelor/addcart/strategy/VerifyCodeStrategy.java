/*
 * Wraps a VerifyCodeDialog as one step of the add chain. It maps dialog events to listener calls:
 * cancel ends the chain, while a change or a failed check only reports waiting. A passing check
 * hands the token to verifyListener and then calls goNext. When canGo() is false, the step ends
 * the chain without building the dialog.
 */
package com.selrelor.addcart.strategy;

import android.content.Context;

import com.selrelor.addcart.views.VerifyCodeDialog;

public class VerifyCodeStrategy extends AbsAddStrategy {

    private VerifyListener verifyListener;

    public VerifyCodeStrategy(Context context) {
        super(context);
    }

    public void setVerifyListener(VerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    @Override
    public void operate() {
        super.operate();
        if (!canGo()) {
            if (listener != null) listener.finishThis();
        } else {
            VerifyCodeDialog verifyDialog = new VerifyCodeDialog(context);
            verifyDialog.setVerifyListener(new VerifyCodeDialog.VerifyListener() {
                @Override
                public void onCommit(String code) {
                }

                @Override
                public void onCancel() {
                    if (listener != null) listener.finishThis();
                }

                @Override
                public void onChanged() {
                    if (listener != null) listener.waiting();
                }

                @Override
                public void checkPass(String token) {
                    // The token must reach verifyListener before goNext, because goNext dispatches
                    // again at once and writes the stored token into params.
                    if (verifyListener != null)
                        verifyListener.checkPass(token);
                    if (listener != null) listener.goNext();
                }

                @Override
                public void checkFail() {
                    if (listener != null) listener.waiting();
                }
            });
        }
    }


    public interface VerifyListener {
        void checkPass(String token);
    }
}
