/*
 * Response with two int flags that read 0 when never assigned.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class CanWeiboAuth extends BaseRsp {
    public int is_micro;
    public int dis_token;
}
