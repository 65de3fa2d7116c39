/*
 * Address-check response type that adds no fields to its base type.
 */
package com.jm.android.buyflow.bean.usercenter;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class CheckAddr extends BaseRsp {
}
