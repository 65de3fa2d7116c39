/*
 * Serializable holder of seven public string fields with no logic; even timestamp is kept as text.
 */
package com.jm.android.jmav.Entity;

import java.io.Serializable;

public class PartnerSignEntity implements Serializable {
    public String appid;
    public String noncestr;
    public String package2; //特殊处理
    public String partnerid;
    public String prepayid;
    public String sign;
    public String timestamp;
}
