/*
 * Dialog click listener that opens targetClass as a new activity from the given activity's
 * context.
 */
package com.jm.android.selrelor;

import android.content.Intent;

import com.jm.android.selrelor.controls.SelreLorDialog;

class StartActivityClickListener implements SelreLorDialog.OnClickListener {

    final SelreLorBaseActivity activity;
    final Class targetClass;
    StartActivityClickListener(SelreLorBaseActivity activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    @Override
    public void onClick() {
        // A null target makes the click a no-op.
        if (this.targetClass != null) {
            Intent intent = new Intent();
            intent.setClass(this.activity.mContext, this.targetClass);
            this.activity.startActivity(intent);
        }
    }
}
