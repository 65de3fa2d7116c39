/*
 * Response whose only field beyond BaseRsp is the sig string.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class SignRsp extends BaseRsp {
    public String sig;
}
