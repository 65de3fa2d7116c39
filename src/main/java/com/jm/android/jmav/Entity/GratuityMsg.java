/*
 * Plain holder of public string fields; amounts, durations and times are kept as unparsed text
 * with no validation.
 */
package com.jm.android.jmav.Entity;

public class GratuityMsg {
    public String head_url;

    public String nick_name;
    public String redEnvelope_des;
    public String redEnvelope_animationtype;
    public String redEnvelope_animationduration;
    public String redEnvelope_messageshowTime;
    public String redEnvelope_totalreward;
    public String user_id;
    public String redEnvelope_money;

}
