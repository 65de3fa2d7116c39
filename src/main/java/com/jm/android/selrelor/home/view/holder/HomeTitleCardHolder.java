/*
 * Adds nothing to CardTitleViewHolder; it only passes the activity and row view up.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import com.jm.android.selrelor.SelreLorBaseActivity;

public class HomeTitleCardHolder extends CardTitleViewHolder {

    public HomeTitleCardHolder(SelreLorBaseActivity activity, View itemView) {
        super(activity, itemView);
    }

}
