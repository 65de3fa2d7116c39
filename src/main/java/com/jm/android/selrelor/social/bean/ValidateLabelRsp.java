/*
 * Holds a label-validation result. message and is_black start as empty strings rather than null,
 * while label stays null until it is set.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class ValidateLabelRsp extends BaseRsp {

    public String message = "";
    public String is_black = "";
    public String label;


}
