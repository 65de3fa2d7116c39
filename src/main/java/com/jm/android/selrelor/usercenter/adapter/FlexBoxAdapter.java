/*
 * Makes the login module's FlexBoxAdapter available in this package, passing the context and
 * string list straight through.
 */
package com.jm.android.selrelor.usercenter.adapter;

import android.content.Context;

import java.util.List;

public class FlexBoxAdapter extends com.selrelor.login.loginbiz.activities.userverify.FlexBoxAdapter {
    public FlexBoxAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
