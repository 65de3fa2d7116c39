/*
 * One selectable negative appraisal reason, read from the JSON keys id and name, with a local
 * selection flag.
 */
package com.jm.android.selrelor.social.customerservice.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class NegativeAppraiseReason {
    @JSONField(name = "id")
    public String reasonId;
    @JSONField(name = "name")
    public String reasonDetail;

    public boolean isSelected = false;
}
