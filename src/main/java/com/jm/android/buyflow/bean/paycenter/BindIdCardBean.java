/*
 * Response for binding an ID card, carrying only the resulting cert_id.
 */
package com.jm.android.buyflow.bean.paycenter;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class BindIdCardBean extends BaseRsp {

    public String cert_id;

}
