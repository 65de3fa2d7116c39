/*
 * Shows a notice dialog, and either button moves the flow on through goNext. The no-tip button
 * also writes true under "notip" through SharedPrefsManager first. Unlike the other dialog steps,
 * this one doesn't check canGo() before showing the dialog, and it never calls finishThis or
 * waiting.
 */
package com.selrelor.addcart.strategy;

import android.content.Context;

import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.selrelor.addcart.views.DirectPostDialog;

public class ShowDMStrategy extends AbsAddStrategy {
    public ShowDMStrategy(Context context) {
        super(context);
    }

    @Override
    public void operate() {
        super.operate();
        DirectPostDialog dialog = new DirectPostDialog(context);
        dialog.setDirectPostClickListener(new DirectPostDialog.DirectPostClickListener() {
            @Override
            public void onKnowClick() {
                if(listener != null)
                    listener.goNext();
            }

            @Override
            public void onNoTipClick() {
                SharedPrefsManager preferenceUtil = SharedPrefsManager.getInstance(context);
                preferenceUtil.init(context, "notip");
                // The flag is written before goNext, so it is already stored when the next step
                // runs.
                preferenceUtil.putBoolean("notip", true);
                if(listener != null)
                    listener.goNext();
            }
        });
        dialog.show();
    }


}
