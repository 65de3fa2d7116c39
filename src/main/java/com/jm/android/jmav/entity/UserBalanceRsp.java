/*
 * Response holding the user balance as unparsed text.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class UserBalanceRsp extends BaseRsp {
    public String balance;
}
