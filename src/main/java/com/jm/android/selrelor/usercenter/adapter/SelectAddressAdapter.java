/*
 * Exposes the login module's SelectAddressAdapter in this package, passing the context and address
 * list straight to its constructor.
 */
package com.jm.android.selrelor.usercenter.adapter;

import android.content.Context;

import com.selrelor.login.loginbiz.pojo.SelectAddressResp;

import java.util.List;

public class SelectAddressAdapter extends com.selrelor.login.loginbiz.activities.selectaddress.SelectAddressAdapter {

    public SelectAddressAdapter(Context context, List<SelectAddressResp> list) {
        super(context, list);
    }
}
