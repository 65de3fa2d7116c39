/*
 * Response with two hot values that default to empty strings rather than null.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;

public class HotValueResponse extends BaseRsp implements Serializable {
    public String hotValue = "";
    public String hot = "";
}
